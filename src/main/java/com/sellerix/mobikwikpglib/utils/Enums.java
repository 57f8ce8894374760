package com.sellerix.mobikwikpglib.utils;

/** Enumerations of the SDK's settings. */
public final class Enums {

    /**
     * This class only holds the nested enums and is never instantiated.
     */
    private Enums() {
    }

    /** Which gateway the payment goes to: the test (sandbox) one or the live one. */
    public enum Environment {
        SANDBOX,
        PRODUCTION
    }
}
