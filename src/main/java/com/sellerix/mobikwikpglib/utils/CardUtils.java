/*
 * Static helpers over a card number string. detectType tests the number against a fixed list of
 * leading-digit patterns in a set order and returns the first scheme that matches.
 * validateCardNumber runs the Luhn checksum. Neither method strips spaces or dashes, so callers
 * pass the number as digits only.
 */
package com.sellerix.mobikwikpglib.utils;

import java.util.regex.Pattern;

/** Card scheme detection from the number's leading digits, and the Luhn check. */
public final class CardUtils {
    private static final Pattern VISA = Pattern.compile("^4.*");
    private static final Pattern MASTERCARD = Pattern.compile("^(5[1-5]|222[1-9]|22[3-9]|2[3-6]|27[01]|2720).*");
    private static final Pattern AMEX = Pattern.compile("^3[47].*");
    private static final Pattern DINERS = Pattern.compile("^3(0[0-5]|[68]).*");
    private static final Pattern DISCOVER = Pattern.compile("^(6011|65|64[4-9]).*");
    private static final Pattern RUPAY = Pattern.compile("^(60|6521|6522|81|82|508).*");
    private static final Pattern MAESTRO = Pattern.compile("^(5018|5020|5038|5612|5893|6304|6759|676[1-3]|0604|6390|50|5[6-9]|6).*");

    private CardUtils() {
    }

    /**
     * The scheme name ("visa", "mastercard", "amex", "diners", "discover", "rupay", "maestro") or ""
     * when the digits match none.
     */
    public static String detectType(String number) {
        if (number == null || number.isEmpty()) return "";
        // The order of the checks settles overlapping prefixes: "6011..." also fits the rupay and
        // maestro patterns, but the discover check runs first and wins.
        if (VISA.matcher(number).matches()) return "visa";
        if (MASTERCARD.matcher(number).matches()) return "mastercard";
        if (AMEX.matcher(number).matches()) return "amex";
        if (DINERS.matcher(number).matches()) return "diners";
        if (DISCOVER.matcher(number).matches()) return "discover";
        if (RUPAY.matcher(number).matches()) return "rupay";
        if (MAESTRO.matcher(number).matches()) return "maestro";
        return "";
    }

    /** The Luhn check over the digits. */
    public static boolean validateCardNumber(String number) {
        if (number == null || number.isEmpty()) return false;
        int sum = 0;
        boolean doubleIt = false;
        for (int i = number.length() - 1; i >= 0; i--) {
            char c = number.charAt(i);
            // Any non-digit, a space included, fails the whole check, so "4111 1111..." is false;
            // Utils.keepNumbersOnly gives the digit-only form.
            if (!Character.isDigit(c)) return false;
            int d = c - '0';
            // Every second digit from the right is doubled and reduced by 9 when above 9. For
            // "59", the 9 counts as it is, and 5 doubles to 10 and becomes 1; the sum 10 ends in
            // 0, so the number passes.
            if (doubleIt) {
                d *= 2;
                if (d > 9) d -= 9;
            }
            sum += d;
            doubleIt = !doubleIt;
        }
        return sum % 10 == 0;
    }
}
