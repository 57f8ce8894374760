/*
 * Builds the form body for one gateway transaction and carries it across Android components. The
 * constructor stores the order and buyer fields in an insertion-ordered map, along with the
 * payment settings. One set* call then copies that map, adds the mode-specific fields and stores
 * the url-encoded result in postdata, which getPostdata hands out together with the post and
 * return urls. Card values are RSA-encrypted one by one before encoding, and postdata is parcelled
 * with everything else, so a body built before the object is passed on survives the trip.
 */
package com.sellerix.mobikwikpglib.lib;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.sellerix.mobikwikpglib.lib.PaymentInstrument.PaymentInstrumentCard;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * One transaction request to the gateway's transact url: the order and buyer fields of the
 * TransactionData, plus how it is paid. The set* methods build the form body for the chosen mode
 * (net banking or wallet, card, ATM+PIN, UPI); PgWebViewActivity posts it in a web view, and the
 * gateway answers on the return url. Card data is sent only encrypted with the server's public key.
 */
public class TransactAPI implements Parcelable {
    /**
     * RSA with PKCS#1 v1.5 padding. Each value is encrypted in a single doFinal, so each field
     * must fit in one RSA block.
     */
    private static final String RSA = "RSA/ECB/PKCS1Padding";

    /**
     * LinkedHashMap keeps insertion order, so the form fields appear in the order the constructor
     * puts them.
     */
    private final LinkedHashMap<String, String> orderFields = new LinkedHashMap<>();
    private PaymentInstrumentCard card;
    private String bankid;
    private String publicKey;
    private String keyId;
    private String paymentMode;
    private String postUrl;
    private String returnUrl;
    private String checksum;
    /**
     * Null until one of the set* methods runs; each such call replaces it entirely.
     */
    private String postdata;

    public TransactAPI(String merchantIdentifier, String orderId, String currency, String amount, String buyerEmail,
                       String buyerPhoneNumber, String buyerAddress, String buyerCity, String buyerState,
                       String buyerCountry, String buyerPincode, String buyerFirstName, String buyerLastName,
                       String productDescription, String product1Description, String product2Description,
                       String product3Description, String product4Description, String shipToAddress,
                       String shipToCity, String shipToState, String shipToCountry, String shipToPincode,
                       String shipToPhone, String shipToFirstName, String shipToLastName,
                       PaymentInstrumentCard card, String bankid, String publicKey, String keyId,
                       String paymentMode, String postUrl, String returnUrl, String checksum) {
        orderFields.put("merchantIdentifier", merchantIdentifier);
        orderFields.put("orderId", orderId);
        orderFields.put("currency", currency);
        orderFields.put("amount", amount);
        orderFields.put("buyerEmail", buyerEmail);
        orderFields.put("buyerPhoneNumber", buyerPhoneNumber);
        orderFields.put("buyerAddress", buyerAddress);
        orderFields.put("buyerCity", buyerCity);
        orderFields.put("buyerState", buyerState);
        orderFields.put("buyerCountry", buyerCountry);
        orderFields.put("buyerPincode", buyerPincode);
        orderFields.put("buyerFirstName", buyerFirstName);
        orderFields.put("buyerLastName", buyerLastName);
        orderFields.put("productDescription", productDescription);
        orderFields.put("product1Description", product1Description);
        orderFields.put("product2Description", product2Description);
        orderFields.put("product3Description", product3Description);
        orderFields.put("product4Description", product4Description);
        orderFields.put("shipToAddress", shipToAddress);
        orderFields.put("shipToCity", shipToCity);
        orderFields.put("shipToState", shipToState);
        orderFields.put("shipToCountry", shipToCountry);
        orderFields.put("shipToPincode", shipToPincode);
        orderFields.put("shipToPhone", shipToPhone);
        orderFields.put("shipToFirstName", shipToFirstName);
        orderFields.put("shipToLastName", shipToLastName);
        this.card = card;
        this.bankid = bankid;
        this.publicKey = publicKey;
        this.keyId = keyId;
        this.paymentMode = paymentMode;
        this.postUrl = postUrl;
        this.returnUrl = returnUrl;
        this.checksum = checksum;
    }

    protected TransactAPI(Parcel in) {
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            // Java evaluates the arguments left to right, so the key is read before its value,
            // matching writeToParcel.
            orderFields.put(in.readString(), in.readString());
        }
        // The card may be null; readParcelable returns null where writeParcelable wrote a null.
        card = in.readParcelable(PaymentInstrumentCard.class.getClassLoader());
        bankid = in.readString();
        publicKey = in.readString();
        keyId = in.readString();
        paymentMode = in.readString();
        postUrl = in.readString();
        returnUrl = in.readString();
        checksum = in.readString();
        postdata = in.readString();
    }

    /** Net banking and wallets: the bank code names the bank or wallet. */
    public void setURLNetBanking() {
        // commonFields returns a fresh copy, so calling another set* method afterwards leaves none
        // of this mode's fields behind.
        LinkedHashMap<String, String> fields = commonFields();
        fields.put("bankid", bankid);
        postdata = encode(fields);
    }

    /** A new or saved card, paid with its CVV. */
    public void setUrlCard() {
        LinkedHashMap<String, String> fields = commonFields();
        putCard(fields);
        postdata = encode(fields);
    }

    /** A debit card paid with its ATM PIN at the chosen bank. */
    public void setUrlAtmPin() {
        LinkedHashMap<String, String> fields = commonFields();
        fields.put("bankid", bankid);
        // The card fields follow bankid in the body. nameOnCard below is added whenever a card
        // exists, even when putCard added nothing for lack of a key, and it goes as plain text
        // rather than through encrypt.
        putCard(fields);
        if (card != null) {
            fields.put("nameOnCard", card.getNameOnCard());
        }
        postdata = encode(fields);
    }

    /** UPI: a collect request to the VPA the bank id slot carries, or the UPI app flow (no VPA). */
    public void setUpiDataWebview() {
        LinkedHashMap<String, String> fields = commonFields();
        // A null or empty bankid selects the flow without a VPA, and no vpa field is sent.
        if (bankid != null && !bankid.isEmpty()) {
            fields.put("vpa", bankid);
        }
        postdata = encode(fields);
    }

    public String getPostUrl() {
        return postUrl;
    }

    public String getPostdata() {
        // Returns an empty string rather than null when no set* method has run yet.
        return postdata == null ? "" : postdata;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    private LinkedHashMap<String, String> commonFields() {
        // Copies orderFields so that one mode's additions never change the shared order data; the
        // three common fields come after the order fields.
        LinkedHashMap<String, String> fields = new LinkedHashMap<>(orderFields);
        fields.put("paymentMode", paymentMode);
        fields.put("returnUrl", returnUrl);
        fields.put("checksum", checksum);
        return fields;
    }

    /**
     * Card fields go only encrypted with the server's public key, under its key id; without a key
     * none is sent and the gateway declines the card.
     */
    private void putCard(Map<String, String> fields) {
        // Without a card and a non-empty key, nothing card-related is added, not even keyId or
        // cardId.
        if (card == null || publicKey == null || publicKey.isEmpty()) {
            return;
        }
        fields.put("keyId", keyId);
        fields.put("encryptedCardNumber", encrypt(card.getCardNumber()));
        fields.put("encryptedExpiryMonth", encrypt(card.getCardExpMonth()));
        fields.put("encryptedExpiryYear", encrypt(card.getCardExpYear()));
        fields.put("encryptedCvv", encrypt(card.getCardCVV()));
        // cardId goes as plain text; when it is null, encode drops it.
        fields.put("cardId", card.getCardId());
        // saveCard is sent only when true; a false flag adds no field at all.
        if (card.isStoreThisCard()) {
            fields.put("saveCard", "true");
        }
    }

    private String encrypt(String value) {
        if (value == null) {
            return null;
        }
        try {
            // The key is Base64 X.509 SubjectPublicKeyInfo and is decoded again on each call,
            // which is four times per card.
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance(RSA);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // NO_WRAP keeps the Base64 text on one line, so no line breaks enter the form value.
            return Base64.encodeToString(cipher.doFinal(value.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure yields null, and encode then leaves that field out of the body instead
            // of failing the whole build.
            return null;
        }
    }

    /** The fields as an x-www-form-urlencoded body; null values are left out. */
    private static String encode(Map<String, String> fields) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            if (e.getValue() == null) {
                continue;
            }
            // The separator is added only before a value that is actually written, so skipped
            // nulls leave no stray '&'. For example, {a="x y", b=null, c="1&2"} gives
            // a=x+y&c=1%262.
            if (sb.length() > 0) {
                sb.append('&');
            }
            try {
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException ignored) {
                // UTF-8 is always supported
            }
        }
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The count comes first so the Parcel constructor knows how many key/value pairs to read.
        dest.writeInt(orderFields.size());
        for (Map.Entry<String, String> e : orderFields.entrySet()) {
            dest.writeString(e.getKey());
            dest.writeString(e.getValue());
        }
        dest.writeParcelable(card, flags);
        dest.writeString(bankid);
        dest.writeString(publicKey);
        dest.writeString(keyId);
        dest.writeString(paymentMode);
        dest.writeString(postUrl);
        dest.writeString(returnUrl);
        dest.writeString(checksum);
        // Written last and read last; any new field must be added at the same position in both
        // methods.
        dest.writeString(postdata);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TransactAPI> CREATOR = new Creator<TransactAPI>() {
        @Override
        public TransactAPI createFromParcel(Parcel in) {
            return new TransactAPI(in);
        }

        @Override
        public TransactAPI[] newArray(int size) {
            return new TransactAPI[size];
        }
    };
}
