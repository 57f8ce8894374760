/*
 * Groups the card payment instrument. A Builder collects card fields, and build copies them into a
 * PaymentInstrumentCard that cannot change afterwards. The card travels between Android components
 * as a Parcelable by writing and reading its seven fields in one fixed order. The outer class only
 * namespaces the nested type.
 */
package com.sellerix.mobikwikpglib.lib;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The instruments a transaction can be paid with; only cards carry data of their own (net banking,
 * wallets and UPI are named by their bank code).
 */
public final class PaymentInstrument {

    /**
     * Private and empty, so the outer class cannot be instantiated; it exists only to hold the
     * nested type.
     */
    private PaymentInstrument() {
    }

    /**
     * A card: a new one by its number, expiry and CVV (and, for ATM+PIN, the name on it), or a
     * saved one by its id and CVV. storeThisCard asks the gateway to save a new card.
     */
    public static class PaymentInstrumentCard implements Parcelable {
        /**
         * These fields are assigned only in the two constructors and have no setters, so a card
         * does not change after it is built or unparcelled; any of them may be null.
         */
        private String cardNumber;
        private String cardExpMonth;
        private String cardExpYear;
        private String cardCVV;
        private String cardId;
        private String nameOnCard;
        private boolean storeThisCard;

        private PaymentInstrumentCard(Builder builder) {
            cardNumber = builder.cardNumber;
            cardExpMonth = builder.cardExpMonth;
            cardExpYear = builder.cardExpYear;
            cardCVV = builder.cardCVV;
            cardId = builder.cardId;
            nameOnCard = builder.nameOnCard;
            storeThisCard = builder.storeThisCard;
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them; the boolean comes back
         * from one byte, where any non-zero value means true.
         */
        protected PaymentInstrumentCard(Parcel in) {
            cardNumber = in.readString();
            cardExpMonth = in.readString();
            cardExpYear = in.readString();
            cardCVV = in.readString();
            cardId = in.readString();
            nameOnCard = in.readString();
            storeThisCard = in.readByte() != 0;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public String getCardExpMonth() {
            return cardExpMonth;
        }

        public String getCardExpYear() {
            return cardExpYear;
        }

        public String getCardCVV() {
            return cardCVV;
        }

        public String getCardId() {
            return cardId;
        }

        public String getNameOnCard() {
            return nameOnCard;
        }

        public boolean isStoreThisCard() {
            return storeThisCard;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(cardNumber);
            dest.writeString(cardExpMonth);
            dest.writeString(cardExpYear);
            dest.writeString(cardCVV);
            dest.writeString(cardId);
            dest.writeString(nameOnCard);
            // The boolean is stored as one byte, 1 or 0, to match the readByte in the Parcel
            // constructor.
            dest.writeByte((byte) (storeThisCard ? 1 : 0));
        }

        @Override
        public int describeContents() {
            // No file descriptors are held, so no content flags are reported.
            return 0;
        }

        /**
         * Android uses this creator to rebuild cards, and arrays of cards, from a Parcel.
         */
        public static final Creator<PaymentInstrumentCard> CREATOR = new Creator<PaymentInstrumentCard>() {
            @Override
            public PaymentInstrumentCard createFromParcel(Parcel in) {
                return new PaymentInstrumentCard(in);
            }

            @Override
            public PaymentInstrumentCard[] newArray(int size) {
                return new PaymentInstrumentCard[size];
            }
        };

        /**
         * Setters may be called in any order and more than once, and the last value wins. Nothing
         * is checked, so unset fields stay null and storeThisCard defaults to false.
         */
        public static class Builder {
            private String cardNumber;
            private String cardExpMonth;
            private String cardExpYear;
            private String cardCVV;
            private String cardId;
            private String nameOnCard;
            private boolean storeThisCard;

            public Builder setCardNumber(String cardNumber) {
                this.cardNumber = cardNumber;
                return this;
            }

            public Builder setCardExpMonth(String cardExpMonth) {
                this.cardExpMonth = cardExpMonth;
                return this;
            }

            public Builder setCardExpYear(String cardExpYear) {
                this.cardExpYear = cardExpYear;
                return this;
            }

            public Builder setCardCVV(String cardCVV) {
                this.cardCVV = cardCVV;
                return this;
            }

            public Builder setCardId(String cardId) {
                this.cardId = cardId;
                return this;
            }

            public Builder setNameOnCard(String nameOnCard) {
                this.nameOnCard = nameOnCard;
                return this;
            }

            public Builder setStoreThisCard(boolean storeThisCard) {
                this.storeThisCard = storeThisCard;
                return this;
            }

            /**
             * Each call makes a new card from the current values, so one builder can produce
             * several independent cards.
             */
            public PaymentInstrumentCard build() {
                return new PaymentInstrumentCard(this);
            }
        }
    }
}
