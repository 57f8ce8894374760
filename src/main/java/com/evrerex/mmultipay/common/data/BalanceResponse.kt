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

/**
 * The prepaid wallet balance (balance) and the bank wallet balance (bBalance); isCandebit lets the
 * user debit a downline user's wallet.
 */
data class BalanceData(
    val balance: Double? = null,
    val bBalance: Double? = null,
    val isFlatCommission: Boolean? = null,
    val isLookUpFromAPI: Boolean? = null,
    val isCandebit: Boolean? = null,
)
