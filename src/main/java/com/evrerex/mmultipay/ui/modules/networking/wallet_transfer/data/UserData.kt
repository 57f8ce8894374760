package com.evrerex.mmultipay.ui.modules.networking.wallet_transfer.data

/**
 * The user FindUserDetailsById finds, read from "userData" of the reply. isblocked is "1" for a
 * blocked user.
 */
data class UserData(
    val userName: String? = null,
    val phone: String? = null,
    val language: String? = null,
    val isblocked: String? = null,
    val state: String? = null,
)
