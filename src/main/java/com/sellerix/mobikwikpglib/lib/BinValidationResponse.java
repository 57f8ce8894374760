package com.sellerix.mobikwikpglib.lib;

/**
 * The server's answer on a card's first six digits: errorCode "108" means the card can be paid
 * with; any other code comes with the reason in error_description.
 */
public class BinValidationResponse {
    /**
     * A String, so "108" is matched as text, not as a number.
     */
    private String errorCode;
    private String error_description;

    public String getErrorCode() {
        return errorCode;
    }

    public String getError_description() {
        return error_description;
    }
}
