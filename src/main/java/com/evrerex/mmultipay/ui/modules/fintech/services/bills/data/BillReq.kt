package com.evrerex.mmultipay.ui.modules.fintech.services.bills.data

/**
 * Body of App/FetchBill and App/Transaction. Both screens name the common fields alike: the account
 * (number, DTH id or consumer account), the customer's mobile number, the operator, the location
 * and the PIN. The optionals and biller fields are BBPS's, the status to isDthPlan fields the
 * recharge screen's; every field defaults to null, so a sender sets only its own.
 */
data class BillReq(
    val amount: String? = null,
    val accountNo: String? = null,
    val customerNumber: String? = null,
    val operatorId: String? = null,
    val coordinates: String? = null,
    val transactionPIN: String? = null,
    val isRealAPI: Boolean? = null,
    // BBPS bill fetch and payment
    val ipay_uid: String? = null,
    val optional1: String? = null,
    val optional2: String? = null,
    val optional3: String? = null,
    val optional4: String? = null,
    val billeradhoc: Int? = null,
    // Mobile, DTH and postpaid recharge
    val status: String? = null,
    val txnNumber: String? = null,
    val lastClosingDate: String? = null,
    val flag: String? = null,
    val isDthPlan: Int? = null,
    val fetchBillNo: String? = null
)
