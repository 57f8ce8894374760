package com.evrerex.mmultipay.ui.modules.fintech.services.bills.data

/**
 * Body of App/FetchBill and App/Transaction. The BBPS screen fills the first group of fields and
 * the recharge screen the second; every field defaults to null, so a sender sets only its own.
 */
data class BillReq(
    val amount: String? = null,
    // BBPS bill fetch and payment
    val circle: String? = null,
    val consumerNo: String? = null,
    val coordinates: String? = null,
    val ipay_uid: String? = null,
    val optional1: String? = null,
    val optional2: String? = null,
    val optional3: String? = null,
    val optional4: String? = null,
    val operatorId: String? = null,
    val billeradhoc: Int? = null,
    val transactionPIN: String? = null,
    val isRealAPI: Boolean? = null,
    // Mobile, DTH and postpaid recharge
    val mobileNumber: String? = null,
    val customerNumber: String? = null,
    val latLng: String? = null,
    val status: String? = null,
    val txnNumber: String? = null,
    val lastClosingDate: String? = null,
    val flag: String? = null,
    val operator: String? = null,
    val isDthPlan: Int? = null,
    val isLive: Boolean? = null,
    val fetchBillNo: String? = null,
    val pin: String? = null
)
