package com.evrerex.mmultipay.ui.modules.fintech.services.bills.data

/**
 * Reply of App/FetchBill: the outer status of the call, and the fetched bill with its own status.
 */
data class FetchBillResponse(
    val statuscode: Int? = null,
    val msg: String? = null,
    val bbpsResponse: BBPSResponse? = null
)
