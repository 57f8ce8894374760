package com.sellerix.mobikwikpglib.lib;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A bank or wallet the payment options offer: its code is sent as the transaction's bankid and its
 * type as the payment mode. Banks sort by name; top banks are shown first.
 */
public class BankCode implements Parcelable, Serializable, Comparable<BankCode> {
    private String bankCode;
    private String bankName;
    private String bankType;
    private String imageUrl;
    private boolean topBank;

    public BankCode(String bankCode, String bankName, String bankType, String imageUrl, boolean topBank) {
        this.bankCode = bankCode;
        this.bankName = bankName;
        this.bankType = bankType;
        this.imageUrl = imageUrl;
        this.topBank = topBank;
    }

    /**
     * Fields are read in the exact order writeToParcel writes them; changing one order means
     * changing the other.
     */
    protected BankCode(Parcel in) {
        bankCode = in.readString();
        bankName = in.readString();
        bankType = in.readString();
        imageUrl = in.readString();
        // Any nonzero byte reads as true.
        topBank = in.readByte() != 0;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankType() {
        return bankType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isTopBank() {
        return topBank;
    }

    /** By name, ignoring case; a bank without a name sorts last. */
    @Override
    public int compareTo(BankCode other) {
        // Two unnamed banks compare equal; topBank plays no part in the order. Example: "b", null
        // and "A" sort to "A", "b", null.
        if (bankName == null) return other.bankName == null ? 0 : 1;
        if (other.bankName == null) return -1;
        // Case is ignored, so "abc" and "ABC" compare as 0.
        return bankName.compareToIgnoreCase(other.bankName);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bankCode);
        dest.writeString(bankName);
        dest.writeString(bankType);
        dest.writeString(imageUrl);
        dest.writeByte((byte) (topBank ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BankCode> CREATOR = new Creator<BankCode>() {
        @Override
        public BankCode createFromParcel(Parcel in) {
            return new BankCode(in);
        }

        @Override
        public BankCode[] newArray(int size) {
            return new BankCode[size];
        }
    };
}
