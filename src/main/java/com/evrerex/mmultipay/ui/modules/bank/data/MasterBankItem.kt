package com.evrerex.mmultipay.ui.modules.bank.data

/**
 * A bank of the master list from App/GetBankList; it is cached and passed back to the screen that
 * opened the list as JSON. accountNumber defaults to an empty string, so it is never null.
 */
data class MasterBankItem(
    val bankName: String? = null,
    val bankCode: String? = null,
    val ifsc: String? = null,
    val accountName: String? = null,
    val accountNumber: String = ""
)
