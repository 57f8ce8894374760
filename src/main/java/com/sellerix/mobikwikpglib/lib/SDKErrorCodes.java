package com.sellerix.mobikwikpglib.lib;

/**
 * The codes the SDK closes with when the payment did not reach the gateway's own answer, each with
 * the text shown to the merchant app. TRANSACTION_DATA_VALID is the validator's "no error".
 */
public enum SDKErrorCodes {
    /**
     * SDK1xx codes name bad transaction data; SDK2xx the connection, the merchant or the buyer.
     */
    TRANSACTION_DATA_VALID("SDK100", "Transaction data is valid"),
    TRANSACTION_DATA_NULL("SDK101", "Transaction data is missing"),
    MERCHANT_ID_INVALID("SDK102", "Merchant identifier is missing"),
    ORDER_ID_INVALID("SDK103", "Order id is missing"),
    AMOUNT_INVALID("SDK104", "Amount must be a whole number of paise above zero"),
    CURRENCY_INVALID("SDK105", "Currency is missing"),
    EMAIL_INVALID("SDK106", "Buyer email is not valid"),
    RETURN_URL_INVALID("SDK107", "Return url is not valid"),
    CHECKSUM_INVALID("SDK108", "Checksum is missing"),
    INTERNET_NOT_WORKING("SDK201", "Internet is not working, please check your connection"),
    INTERNET_TIMED_OUT("SDK202", "Connection timed out, please try again"),
    MERCHANT_INACTIVE("SDK203", "No payment option is enabled for this merchant"),
    USER_CANCELLED_TRANSACTION("SDK204", "Transaction cancelled by user"),
    /**
     * Declared before SDK298, so ordinal() does not follow the numeric order of the codes.
     */
    UNEXPECTED_ERROR("SDK299", "Something went wrong"),
    UNEXPECTED_ERROR_TRY_AGAIN("SDK298", "Something went wrong, please try again");

    private final String errorCode;
    private final String errorDescription;

    SDKErrorCodes(String errorCode, String errorDescription) {
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
