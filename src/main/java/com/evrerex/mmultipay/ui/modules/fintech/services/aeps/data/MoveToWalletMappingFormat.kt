/*
 * Builds display labels for a MoveToWalletMapping's source and destination wallet types.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.aeps.data

fun MoveToWalletMapping.formatToWalletType(): String? {
    return if (toWalletID == null) null else if (toWalletID != 3) "$toWalletType Wallet" else "$toWalletType Account"
}

fun MoveToWalletMapping.formatFromWalletType(): String {
    // Every "Mini" is removed, and a null fromWalletType gives "N/A Wallet".
    return "${fromWalletType?.replace("Mini", "") ?: "N/A"} Wallet"
}
