package com.evrerex.mmultipay.ui.modules.wallet.data

/**
 * The order App/PGatewayTransaction creates for one payment gateway, read from "pGModelForApp" of
 * the reply. pgid names the gateway the app opens (2 Razorpay, 6 PayU, 7 Paytm, 8 Cashfree, 10 and
 * 12 UPI gateway, 20 CCAvenue, 23 ZaakPay) and only that gateway's request object is filled. tid
 * is the order's transaction id, which App/CheckPGStatus takes afterwards.
 */
data class PGModelForApp(
    val statuscode: Int? = null,
    val msg: String? = null,
    val pgid: Int? = null,
    val pgType: Int? = null,
    val tid: Int? = null,
    val token: String? = null,
    val rPayRequest: RequestRazorPay? = null,
    val payURequest: PayURequest? = null,
    val requestPTM: PayTmRequest? = null,
    val cashfreeResponse: CashFreeRequest? = null,
    val upiGatewayRequest: UpiGatewayRequest? = null,
    val ccavenueResponse: UpiGatewayRequest? = null,
    val zaakpayRequest: ZaakPayReq? = null,
)
