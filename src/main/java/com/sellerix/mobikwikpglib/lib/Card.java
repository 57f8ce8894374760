/*
 * Holds one saved card's id, masked token and scheme as a Parcelable, so it can travel in intents
 * or bundles and be listed by SavedCardsOptionsAdapter. The Parcel constructor reads the three
 * strings in the same order that writeToParcel writes them. Changing one order without the other
 * would swap fields when a card is restored.
 */
package com.sellerix.mobikwikpglib.lib;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A card the buyer saved with the gateway earlier: it is paid with by its id and the CVV; the
 * token is the masked number shown.
 */
public class Card implements Parcelable {
    private String cardId;
    private String cardToken;
    private String cardScheme;

    public Card(String cardId, String cardToken, String cardScheme) {
        this.cardId = cardId;
        this.cardToken = cardToken;
        this.cardScheme = cardScheme;
    }

    /**
     * Any of the three may be null, because writeString and readString carry null through.
     */
    protected Card(Parcel in) {
        cardId = in.readString();
        cardToken = in.readString();
        cardScheme = in.readString();
    }

    public String getCardId() {
        return cardId;
    }

    public String getCardToken() {
        return cardToken;
    }

    public String getCardScheme() {
        return cardScheme;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardId);
        dest.writeString(cardToken);
        dest.writeString(cardScheme);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Card> CREATOR = new Creator<Card>() {
        @Override
        public Card createFromParcel(Parcel in) {
            return new Card(in);
        }

        @Override
        public Card[] newArray(int size) {
            return new Card[size];
        }
    };
}
