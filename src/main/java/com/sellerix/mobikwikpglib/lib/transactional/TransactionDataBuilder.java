/*
 * Fills one TransactionData through its package-private setters. Each with* call sets one field
 * and returns the builder for chaining, and build hands back that same instance.
 */
package com.sellerix.mobikwikpglib.lib.transactional;

import com.sellerix.mobikwikpglib.utils.Enums;

import java.math.BigInteger;

/**
 * Builds the TransactionData for PaymentCheckout.startPayment. The amount is a whole number of
 * paise; MobiKwikPGLibActivity checks the data before it asks for payment options.
 */
public class TransactionDataBuilder {
    /**
     * One instance per builder, created up front; every with* call writes into it, and build
     * returns it without copying.
     */
    private final TransactionData transactionData = new TransactionData();

    public TransactionDataBuilder withAmount(BigInteger amount) {
        // BigInteger.toString gives plain decimal digits, so 10050 becomes "10050"; a negative
        // amount keeps its minus sign, and null clears the field.
        transactionData.setAmount(amount == null ? null : amount.toString());
        return this;
    }

    public TransactionDataBuilder withChecksum(String checksum) {
        transactionData.setChecksum(checksum);
        return this;
    }

    public TransactionDataBuilder withChecksumPO(String checksumPO) {
        transactionData.setChecksumPO(checksumPO);
        return this;
    }

    public TransactionDataBuilder withCurrency(String currency) {
        transactionData.setCurrency(currency);
        return this;
    }

    public TransactionDataBuilder withOrderId(String orderId) {
        transactionData.setOrderId(orderId);
        return this;
    }

    public TransactionDataBuilder withUserEmail(String userEmail) {
        transactionData.setUserEmail(userEmail);
        return this;
    }

    public TransactionDataBuilder withReturnUrl(String returnUrl) {
        transactionData.setReturnUrl(returnUrl);
        return this;
    }

    public TransactionDataBuilder withMerchantIconUrl(String merchantIconUrl) {
        transactionData.setMerchantIconUrl(merchantIconUrl);
        return this;
    }

    public TransactionDataBuilder withMerchantName(String merchantName) {
        transactionData.setMerchantName(merchantName);
        return this;
    }

    public TransactionDataBuilder withMerchantId(String merchantId) {
        transactionData.setMerchantId(merchantId);
        return this;
    }

    public TransactionDataBuilder withEnvironment(Enums.Environment environment) {
        transactionData.setEnvironment(environment);
        return this;
    }

    public TransactionData build() {
        // Returns the same object each time, so with* calls made after build change a
        // TransactionData that was already handed out; a new builder gives an independent object.
        return transactionData;
    }
}
