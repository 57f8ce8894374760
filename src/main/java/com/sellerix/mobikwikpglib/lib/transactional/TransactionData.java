/*
 * Holds one order's data and moves it between Android components as a Parcelable. Values enter
 * through the package-private setters, which TransactionDataBuilder calls, or through the Parcel
 * constructor; the public getters only read. writeToParcel and the Parcel constructor handle all
 * thirty-two fields in one fixed order, with the environment enum sent by its name.
 */
package com.sellerix.mobikwikpglib.lib.transactional;

import android.os.Parcel;
import android.os.Parcelable;

import com.sellerix.mobikwikpglib.utils.Enums;

/**
 * The order a merchant app hands to PaymentCheckout, built with TransactionDataBuilder: who is paid
 * (merchantId), the order and its amount in paise, the buyer, the return url the gateway posts the
 * result to, the transaction checksum and the payment-options checksum (checksumPO). Unset fields
 * are null.
 */
public class TransactionData implements Parcelable {
    private String merchantId;
    private String merchantName;
    private String merchantIconUrl;
    private String orderId;
    private String currency;
    /**
     * Kept as the decimal text of a whole number of paise, as written by
     * TransactionDataBuilder.withAmount; for example, 10050 paise (₹100.50) is stored as "10050".
     */
    private String amount;
    private String userEmail;
    /**
     * userPhoneNumber and the buyer, product and ship-to fields below have no setter in this
     * class. An instance made by the no-argument constructor therefore keeps them null; only the
     * Parcel constructor fills them.
     */
    private String userPhoneNumber;
    private String buyerAddress;
    private String buyerCity;
    private String buyerState;
    private String buyerCountry;
    private String buyerPincode;
    private String buyerFirstName;
    private String buyerLastName;
    private String productDescription;
    private String product1Description;
    private String product2Description;
    private String product3Description;
    private String product4Description;
    private String shipToAddress;
    private String shipToCity;
    private String shipToState;
    private String shipToCountry;
    private String shipToPincode;
    private String shipToPhone;
    private String shipToFirstName;
    private String shipToLastName;
    private String returnUrl;
    private String checksum;
    private String checksumPO;
    /**
     * Unlike the string fields, the enum needs converting to and from text when it is parcelled.
     */
    private Enums.Environment environment;

    /**
     * Package-private, so code outside this package cannot call it directly; every field starts
     * null.
     */
    TransactionData() {
    }

    /**
     * Reads the fields in exactly writeToParcel's order. A field added, removed or moved in one
     * method must change in the other, or each later value lands in the wrong field.
     */
    protected TransactionData(Parcel in) {
        merchantId = in.readString();
        merchantName = in.readString();
        merchantIconUrl = in.readString();
        orderId = in.readString();
        currency = in.readString();
        amount = in.readString();
        userEmail = in.readString();
        userPhoneNumber = in.readString();
        buyerAddress = in.readString();
        buyerCity = in.readString();
        buyerState = in.readString();
        buyerCountry = in.readString();
        buyerPincode = in.readString();
        buyerFirstName = in.readString();
        buyerLastName = in.readString();
        productDescription = in.readString();
        product1Description = in.readString();
        product2Description = in.readString();
        product3Description = in.readString();
        product4Description = in.readString();
        shipToAddress = in.readString();
        shipToCity = in.readString();
        shipToState = in.readString();
        shipToCountry = in.readString();
        shipToPincode = in.readString();
        shipToPhone = in.readString();
        shipToFirstName = in.readString();
        shipToLastName = in.readString();
        returnUrl = in.readString();
        checksum = in.readString();
        checksumPO = in.readString();
        String env = in.readString();
        // The environment travels as its enum name. A null stays null, and valueOf throws
        // IllegalArgumentException for a name the enum does not have.
        environment = env == null ? null : Enums.Environment.valueOf(env);
    }

    /**
     * The getters return the stored values unchanged, including null for anything never set.
     */
    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantIconUrl() {
        return merchantIconUrl;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getCurrency() {
        return currency;
    }

    public String getAmount() {
        return amount;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getUserPhoneNumber() {
        return userPhoneNumber;
    }

    public String getBuyerAddress() {
        return buyerAddress;
    }

    public String getBuyerCity() {
        return buyerCity;
    }

    public String getBuyerState() {
        return buyerState;
    }

    public String getBuyerCountry() {
        return buyerCountry;
    }

    public String getBuyerPincode() {
        return buyerPincode;
    }

    public String getBuyerFirstName() {
        return buyerFirstName;
    }

    public String getBuyerLastName() {
        return buyerLastName;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public String getProduct1Description() {
        return product1Description;
    }

    public String getProduct2Description() {
        return product2Description;
    }

    public String getProduct3Description() {
        return product3Description;
    }

    public String getProduct4Description() {
        return product4Description;
    }

    public String getShipToAddress() {
        return shipToAddress;
    }

    public String getShipToCity() {
        return shipToCity;
    }

    public String getShipToState() {
        return shipToState;
    }

    public String getShipToCountry() {
        return shipToCountry;
    }

    public String getShipToPincode() {
        return shipToPincode;
    }

    public String getShipToPhone() {
        return shipToPhone;
    }

    public String getShipToFirstName() {
        return shipToFirstName;
    }

    public String getShipToLastName() {
        return shipToLastName;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public String getChecksum() {
        return checksum;
    }

    public String getChecksumPO() {
        return checksumPO;
    }

    public Enums.Environment getEnvironment() {
        return environment;
    }

    /**
     * Package-private, so outside this package values change only through TransactionDataBuilder,
     * whose with* calls still reach an instance that build has already returned.
     */
    void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    void setMerchantIconUrl(String merchantIconUrl) {
        this.merchantIconUrl = merchantIconUrl;
    }

    void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Stores the text unchecked; withAmount passes BigInteger.toString() or null.
     */
    void setAmount(String amount) {
        this.amount = amount;
    }

    void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    void setChecksumPO(String checksumPO) {
        this.checksumPO = checksumPO;
    }

    /**
     * A null environment is allowed and is parcelled as a null string.
     */
    void setEnvironment(Enums.Environment environment) {
        this.environment = environment;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(merchantId);
        dest.writeString(merchantName);
        dest.writeString(merchantIconUrl);
        dest.writeString(orderId);
        dest.writeString(currency);
        dest.writeString(amount);
        dest.writeString(userEmail);
        dest.writeString(userPhoneNumber);
        dest.writeString(buyerAddress);
        dest.writeString(buyerCity);
        dest.writeString(buyerState);
        dest.writeString(buyerCountry);
        dest.writeString(buyerPincode);
        dest.writeString(buyerFirstName);
        dest.writeString(buyerLastName);
        dest.writeString(productDescription);
        dest.writeString(product1Description);
        dest.writeString(product2Description);
        dest.writeString(product3Description);
        // The buyer, product and ship-to strings are written even when null; writeString records
        // the null, so the reader gets null back in the same slot.
        dest.writeString(product4Description);
        dest.writeString(shipToAddress);
        dest.writeString(shipToCity);
        dest.writeString(shipToState);
        dest.writeString(shipToCountry);
        dest.writeString(shipToPincode);
        dest.writeString(shipToPhone);
        dest.writeString(shipToFirstName);
        dest.writeString(shipToLastName);
        dest.writeString(returnUrl);
        dest.writeString(checksum);
        dest.writeString(checksumPO);
        // Writes name() so the reader can use valueOf; a null is written as a null string and read
        // back as null.
        dest.writeString(environment == null ? null : environment.name());
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so no content flags are set.
        return 0;
    }

    /**
     * Android uses this creator to rebuild TransactionData objects, and arrays of them, from a
     * Parcel.
     */
    public static final Creator<TransactionData> CREATOR = new Creator<TransactionData>() {
        @Override
        public TransactionData createFromParcel(Parcel in) {
            return new TransactionData(in);
        }

        @Override
        public TransactionData[] newArray(int size) {
            return new TransactionData[size];
        }
    };
}
