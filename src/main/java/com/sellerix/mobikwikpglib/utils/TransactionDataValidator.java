package com.sellerix.mobikwikpglib.utils;

import android.util.Patterns;

import com.sellerix.mobikwikpglib.lib.SDKErrorCodes;
import com.sellerix.mobikwikpglib.lib.transactional.TransactionData;

import java.math.BigInteger;

/** Checks a TransactionData before any request is made with it. */
public final class TransactionDataValidator {

    private TransactionDataValidator() {
    }

    /**
     * TRANSACTION_DATA_VALID, or the code of the first field that fails: merchant id, order id,
     * amount (a whole number of paise above zero), currency, buyer email (when given), return url
     * and checksum.
     */
    public static SDKErrorCodes ValidateTransactionData(TransactionData data) {
        // The checks run in the documented order, and only the first failing field is reported.
        if (data == null) return SDKErrorCodes.TRANSACTION_DATA_NULL;
        if (Utils.isNullorEmpty(data.getMerchantId())) return SDKErrorCodes.MERCHANT_ID_INVALID;
        if (Utils.isNullorEmpty(data.getOrderId())) return SDKErrorCodes.ORDER_ID_INVALID;
        try {
            // BigInteger takes whole numbers only, so "10.50" or "1e3" fail. "0" and "-5" fail the
            // sign test.
            if (Utils.isNullorEmpty(data.getAmount()) || new BigInteger(data.getAmount()).signum() <= 0) {
                return SDKErrorCodes.AMOUNT_INVALID;
            }
        } catch (NumberFormatException e) {
            return SDKErrorCodes.AMOUNT_INVALID;
        }
        if (Utils.isNullorEmpty(data.getCurrency())) return SDKErrorCodes.CURRENCY_INVALID;
        // The email is optional: an empty value skips the check, and only a value that is given
        // must match.
        if (Utils.isNotNullorEmpty(data.getUserEmail()) && !Patterns.EMAIL_ADDRESS.matcher(data.getUserEmail()).matches()) {
            return SDKErrorCodes.EMAIL_INVALID;
        }
        // Unlike the email, the return url is required and must match.
        if (Utils.isNullorEmpty(data.getReturnUrl()) || !Patterns.WEB_URL.matcher(data.getReturnUrl()).matches()) {
            return SDKErrorCodes.RETURN_URL_INVALID;
        }
        // This is checked for presence only, never for its content.
        if (Utils.isNullorEmpty(data.getChecksum())) return SDKErrorCodes.CHECKSUM_INVALID;
        return SDKErrorCodes.TRANSACTION_DATA_VALID;
    }
}
