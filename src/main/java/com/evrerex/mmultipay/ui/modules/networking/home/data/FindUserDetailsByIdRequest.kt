package com.evrerex.mmultipay.ui.modules.networking.home.data

/**
 * The user whose currencies GetCurrencyList returns, sent under the key "Request". appSession
 * true nests the session fields under "appSession".
 */
data class FindUserDetailsByIdRequest(
    val userId: Int? = null,
    val appSession: Boolean? = true,
)
