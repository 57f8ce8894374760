/*
 * Opens the add-money activity with an explicit intent, and can be passed wherever a () -> Unit
 * callback is expected.
 */
package com.evrerex.mmultipay.ui.modules.fintech.home

import android.content.Context
import android.content.Intent

import com.evrerex.mmultipay.ui.modules.wallet.addMoney.AddMoneyActivity

internal class OpenAddMoney(
    private val context: Context
) : Function0<Unit> {
    override fun invoke() {
        context.startActivity(Intent(context, AddMoneyActivity::class.java))
    }
}
