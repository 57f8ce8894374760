package com.sellerix.mobikwikpglib.lib;

import com.sellerix.mobikwikpglib.lib.transactional.TransactionData;

/**
 * The body of the payment options request: the order and who pays, plus the device it is paid
 * from. The checksumPO goes along as the "zaakchecksum" header.
 */
public class SdkPaymentOptionsRequest {
    /**
     * Copied once from the transaction data at construction; later changes to that data are not
     * seen.
     */
    private final String merchantIdentifier;
    private final String orderId;
    private final String amount;
    private final String currency;
    private final String email;
    private final String deviceModel;
    private final String androidVersion;
    private final String networkType;

    /**
     * transactionData must be non-null, since its getters are called at once.
     */
    public SdkPaymentOptionsRequest(TransactionData transactionData, String deviceModel, String androidVersion, String networkType) {
        this.merchantIdentifier = transactionData.getMerchantId();
        this.orderId = transactionData.getOrderId();
        this.amount = transactionData.getAmount();
        this.currency = transactionData.getCurrency();
        this.email = transactionData.getUserEmail();
        this.deviceModel = deviceModel;
        this.androidVersion = androidVersion;
        this.networkType = networkType;
    }
}
