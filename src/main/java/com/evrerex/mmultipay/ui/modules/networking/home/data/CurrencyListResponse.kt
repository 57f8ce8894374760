package com.evrerex.mmultipay.ui.modules.networking.home.data

/**
 * The data of GetCurrencyList: the currencies the user's wallets are kept in.
 */
data class CurrencyListResponse(
    val currencyList: List<Currency>? = null,
) {
    data class Currency(
        val id: Int? = null,
        val name: String? = null,
        val symbol: String? = null,
    )
}
