package com.sellerix.mobikwikpglib.utils;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/** A key listener that takes only the given characters, on the phone keypad (which has '/'). */
public class CustomDigitKeyListener extends NumberKeyListener {
    private final char[] accepted;

    private CustomDigitKeyListener(String accepted) {
        // Copied once into the array that getAcceptedChars returns.
        this.accepted = accepted.toCharArray();
    }

    public static CustomDigitKeyListener getInstance(String accepted) {
        return new CustomDigitKeyListener(accepted);
    }

    @Override
    protected char[] getAcceptedChars() {
        return accepted;
    }

    @Override
    public int getInputType() {
        // The phone class brings up a keypad that has '/'. The accepted characters still decide
        // what is kept.
        return InputType.TYPE_CLASS_PHONE;
    }
}
