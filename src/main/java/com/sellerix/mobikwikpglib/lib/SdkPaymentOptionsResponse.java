/*
 * Holds the payment options answer and moves it between Android components as a Parcelable. The
 * Parcel constructor and writeToParcel handle the same eleven fields in the same order, and the
 * getters expose them unchanged. Lists of Card and BankCode values are parcelled through those
 * types' own CREATOR objects.
 */
package com.sellerix.mobikwikpglib.lib;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The payment options the server enables for the merchant and buyer: errorCode "1001" is success.
 * Card data is encrypted with publicKey (named by keyId) before it is posted.
 */
public class SdkPaymentOptionsResponse implements Parcelable {
    private String errorCode;
    private String errorDescription;
    private ArrayList<Card> cards;
    private ArrayList<String> cardSchemes;
    private ArrayList<BankCode> enabledNetbanking;
    private ArrayList<BankCode> enabledWallets;
    private ArrayList<BankCode> enabledAtmPin;
    private boolean upiEnabled;
    private boolean upiAppEnabled;
    private String publicKey;
    private String keyId;

    /**
     * The only constructor here rebuilds the object from a Parcel. Reads must stay in
     * writeToParcel's order, or every later field is read from the wrong slot.
     */
    protected SdkPaymentOptionsResponse(Parcel in) {
        errorCode = in.readString();
        errorDescription = in.readString();
        // createTypedArrayList returns null when a null list was written, so each list getter may
        // return null.
        cards = in.createTypedArrayList(Card.CREATOR);
        cardSchemes = in.createStringArrayList();
        enabledNetbanking = in.createTypedArrayList(BankCode.CREATOR);
        enabledWallets = in.createTypedArrayList(BankCode.CREATOR);
        enabledAtmPin = in.createTypedArrayList(BankCode.CREATOR);
        upiEnabled = in.readByte() != 0;
        upiAppEnabled = in.readByte() != 0;
        publicKey = in.readString();
        keyId = in.readString();
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    /**
     * Returns the internal list itself, so changes made by the caller also change this response.
     */
    public ArrayList<Card> getCards() {
        return cards;
    }

    public ArrayList<String> getCardSchemes() {
        return cardSchemes;
    }

    public ArrayList<BankCode> getEnabledNetbanking() {
        return enabledNetbanking;
    }

    public ArrayList<BankCode> getEnabledWallets() {
        return enabledWallets;
    }

    public ArrayList<BankCode> getEnabledAtmPin() {
        return enabledAtmPin;
    }

    public boolean isUpiEnabled() {
        return upiEnabled;
    }

    public boolean isUpiAppEnabled() {
        return upiAppEnabled;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getKeyId() {
        return keyId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(errorCode);
        dest.writeString(errorDescription);
        dest.writeTypedList(cards);
        dest.writeStringList(cardSchemes);
        dest.writeTypedList(enabledNetbanking);
        dest.writeTypedList(enabledWallets);
        dest.writeTypedList(enabledAtmPin);
        // The UPI flags go as single bytes, 1 for true, and are read back with readByte() != 0.
        dest.writeByte((byte) (upiEnabled ? 1 : 0));
        dest.writeByte((byte) (upiAppEnabled ? 1 : 0));
        // The key and its id are written next to each other and must be read back in the same
        // order by the Parcel constructor.
        dest.writeString(publicKey);
        dest.writeString(keyId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this creator to rebuild responses, and arrays of them, from a Parcel.
     */
    public static final Creator<SdkPaymentOptionsResponse> CREATOR = new Creator<SdkPaymentOptionsResponse>() {
        @Override
        public SdkPaymentOptionsResponse createFromParcel(Parcel in) {
            return new SdkPaymentOptionsResponse(in);
        }

        @Override
        public SdkPaymentOptionsResponse[] newArray(int size) {
            return new SdkPaymentOptionsResponse[size];
        }
    };
}
