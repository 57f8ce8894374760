package com.evrerex.mmultipay.common.data

/**
 * App/GetBalance: the wallet balances under data; the two flags come on the envelope and
 * CommonRepo copies them into the BalanceData.
 */
data class BalanceResponse(
    val statuscode: Int? = null,
    val msg: String? = null,
    val data: BalanceData? = null,
    val isFlatCommission: Boolean? = null,
    val isLookUpFromAPI: Boolean? = null,
)

/** The prepaid wallet balance (balance) and the bank wallet balance (bBalance). */
data class BalanceData(
    val balance: Double? = null,
    val bBalance: Double? = null,
    val isFlatCommission: Boolean? = null,
    val isLookUpFromAPI: Boolean? = null,
)
