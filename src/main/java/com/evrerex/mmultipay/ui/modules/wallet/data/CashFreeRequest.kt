/*
 * Holds the customer, amount, currency, token and callback fields of one payment order.
 */
package com.evrerex.mmultipay.ui.modules.wallet.data

/**
 * Every property is a nullable var that defaults to null, so an empty instance can be filled in
 * one field at a time.
 */
data class CashFreeRequest(
    var appId: String? = null,
    var customerPhone: String? = null,
    var customerEmail: String? = null,
    var notifyUrl: String? = null,
    var token: String? = null,
    var orderID: String? = null,
    var orderAmount: Double? = null,
    var orderCurrency: String? = null,
    var orderNote: String? = null,
    var customerName: String? = null,
    var paymentModes: String? = null
)
