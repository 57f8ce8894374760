package com.sellerix.mobikwikpglib.lib.transactional;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The gateway's answer on a transaction, as its return page writes it (JSON) or as the SDK makes it
 * when it closes without one: responseCode and responseDescription, plus the order, amount and
 * payment mode when the gateway sent them. The merchant app confirms the payment with its own
 * server.
 */
public class TransactionResponse implements Parcelable {
    /**
     * A response built with the no-arg constructor has every field null until it is set.
     */
    private String orderId;
    private String responseCode;
    private String responseDescription;
    private String amount;
    private String paymentMode;
    /**
     * checksum has no setter, so it only carries what a parcel brought in.
     */
    private String checksum;

    public TransactionResponse() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: orderId, code, description, amount, mode,
     * checksum.
     */
    protected TransactionResponse(Parcel in) {
        orderId = in.readString();
        responseCode = in.readString();
        responseDescription = in.readString();
        amount = in.readString();
        paymentMode = in.readString();
        checksum = in.readString();
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseDescription() {
        return responseDescription;
    }

    public void setResponseDescription(String responseDescription) {
        this.responseDescription = responseDescription;
    }

    /**
     * amount and paymentMode have setters but no getters; they travel only through the parcel.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(responseCode);
        dest.writeString(responseDescription);
        dest.writeString(amount);
        dest.writeString(paymentMode);
        dest.writeString(checksum);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TransactionResponse> CREATOR = new Creator<TransactionResponse>() {
        @Override
        public TransactionResponse createFromParcel(Parcel in) {
            return new TransactionResponse(in);
        }

        @Override
        public TransactionResponse[] newArray(int size) {
            return new TransactionResponse[size];
        }
    };
}
