package com.sellerix.mobikwikpglib.utils;

import android.content.Context;
import android.widget.Toast;

import com.sellerix.mobikwikpglib.R;

/** UI helpers the SDK's screens share. */
public final class UIFunctions {

    private UIFunctions() {
    }

    /** The logo of a card scheme as CardUtils names it; the plain card image for any other. */
    public static int getCardTypeDrawable(String cardScheme) {
        // Null gets the plain card image, as an unknown scheme does.
        if (cardScheme == null) return R.drawable.base;
        // Matching ignores case, so "VISA" and "Visa" both give the visa logo.
        switch (cardScheme.toLowerCase()) {
            case "visa":
                return R.drawable.visa;
            case "mastercard":
                return R.drawable.mastercard;
            case "amex":
                return R.drawable.amex;
            case "diners":
                return R.drawable.diners;
            case "discover":
                return R.drawable.discover;
            case "maestro":
                return R.drawable.maestro;
            case "rupay":
                return R.drawable.rupay;
            default:
                return R.drawable.base;
        }
    }

    public static void showToast(Context context, String message) {
        // With no context there is no toast, and the call does nothing.
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
