/*
 * Stateless static helpers shared by the screens: string checks and filters, unit conversion,
 * logging under one tag, device details, keyboard hiding and the lookup of apps for a payment
 * intent.
 */
package com.sellerix.mobikwikpglib.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

/** Small helpers the SDK's screens share. */
public final class Utils {
    private static final String TAG = "MobiKwikPG";

    private Utils() {
    }

    public static boolean isNullorEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isNotNullorEmpty(String value) {
        return !isNullorEmpty(value);
    }

    public static int dpToPixel(Context context, int dp) {
        // Converts using the display density and rounds to the nearest pixel; for example, 16 dp
        // at a density of 2.0 gives 32 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static void logD(String message) {
        // String.valueOf turns a null message into the text "null" before it is logged.
        Log.d(TAG, String.valueOf(message));
    }

    public static void logD(String message, Throwable throwable) {
        Log.d(TAG, String.valueOf(message), throwable);
    }

    public static void logE(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static String getDeviceModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        // The keyboard is hidden for the window the view belongs to, found through the view's
        // window token.
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** The installed apps that can open the upi:// intent; empty when there is none. */
    public static List<ResolveInfo> getListOfUpiIntentApps(Context context, Intent upiIntent) {
        // MATCH_DEFAULT_ONLY keeps only activities that accept the default category, the ones an
        // implicit startActivity could open.
        return context.getPackageManager().queryIntentActivities(upiIntent, PackageManager.MATCH_DEFAULT_ONLY);
    }

    /** The digits of value, e.g. "4111 1111" gives "41111111". */
    public static String keepNumbersOnly(String value) {
        return value == null ? "" : value.replaceAll("[^0-9]", "");
    }

    /** The letters and spaces of value. */
    public static String keepCharactersOnly(String value) {
        // \p{L} keeps letters of any script while digits and punctuation are dropped, so "A. B-2"
        // gives "A B".
        return value == null ? "" : value.replaceAll("[^\\p{L} ]", "");
    }
}
