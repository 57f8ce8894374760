package com.evrerex.mmultipay.ui.modules.fintech.home

import android.content.Context
import android.content.Intent

import com.evrerex.mmultipay.ui.modules.wallet.addMoney.AddMoneyActivity

internal class OpenAddMoney2(
    private val context: Context
) : () -> Unit {
    /**
     * Explicit intent to AddMoneyActivity, with no extras and no flags.
     */
    override fun invoke() {
        context.startActivity(Intent(context, AddMoneyActivity::class.java))
    }
}
