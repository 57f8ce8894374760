package com.sellerix.mobikwikpglib.lib;

/**
 * The server's answer on a UPI collect request: success says the order was found; its data's
 * txnStatus (Success, Pending or Failure) tells where the payment is. retryable asks the caller to
 * poll again.
 */
public class UpiCheckStatusResponse {
    private boolean success;
    private boolean retryable;
    private String responseCode;
    private String responseDescription;
    /**
     * There are no setters, so these keep whatever the parsed response gave them. data stays null
     * when the response carries none.
     */
    private OrderDetail data;

    public boolean getSuccess() {
        return success;
    }

    public boolean isRetryable() {
        return retryable;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseDescription() {
        return responseDescription;
    }

    public OrderDetail getData() {
        return data;
    }

    /**
     * txnStatus and txnFailureReason are the server's own strings, so compare them exactly as
     * sent.
     */
    public static class OrderDetail {
        private String orderId;
        private String orderAmount;
        private String paymentMode;
        private String txnStatus;
        private String errorCode;
        private String txnFailureReason;

        public String getOrderId() {
            return orderId;
        }

        public String getOrderAmount() {
            return orderAmount;
        }

        public String getPaymentMode() {
            return paymentMode;
        }

        public String getTxnStatus() {
            return txnStatus;
        }

        public String getErrorCode() {
            return errorCode;
        }

        public String getTxnFailureReason() {
            return txnFailureReason;
        }
    }
}
