package com.sellerix.mobikwikpglib.utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;

/** The SDK's fixed values and the environment the payment server url follows. */
public final class Constants {

    /** Amounts travel in paise; dividing by this gives rupees. */
    public static final BigDecimal HUNDRED = new BigDecimal(100);

    /** Net banking banks shown first when the server marks them as top banks, in this order of preference. */
    public static final ArrayList<String> topNetBankingBanks = new ArrayList<>(Arrays.asList("SBI", "HDFC", "ICICI", "AXIS", "KOTAK"));

    private static final String PRODUCTION_URL = "https://api.zaakpay.com";
    private static final String SANDBOX_URL = "https://zaakstaging.zaakpay.com";

    /**
     * Static, so one setting holds for the whole process. It is sandbox until set.
     */
    private static Enums.Environment buildEnvironment = Enums.Environment.SANDBOX;

    private Constants() {
    }

    /**
     * Takes effect for every later getServerUrl call.
     */
    public static void setBuildEnvironment(Enums.Environment environment) {
        buildEnvironment = environment;
    }

    /** The payment server of the environment set last (sandbox until one is set). */
    public static String getServerUrl() {
        // Anything but PRODUCTION, null included, gives the sandbox url.
        return buildEnvironment == Enums.Environment.PRODUCTION ? PRODUCTION_URL : SANDBOX_URL;
    }
}
