/*
 * Flips the shared showBankBalance flag on each call, and composables that read it recompose.
 */
package com.evrerex.mmultipay.ui.modules.fintech.home

import androidx.compose.runtime.MutableState

internal class ToggleBankBalance(
    private val showBankBalance: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        showBankBalance.value = !showBankBalance.value
    }
}
