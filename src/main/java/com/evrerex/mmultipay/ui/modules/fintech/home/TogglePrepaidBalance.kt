/*
 * Flips the shared showPrepaidBalance flag on each call, and composables that read it recompose.
 */
package com.evrerex.mmultipay.ui.modules.fintech.home

import androidx.compose.runtime.MutableState

internal class TogglePrepaidBalance(
    private val showPrepaidBalance: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        showPrepaidBalance.value = !showPrepaidBalance.value
    }
}
