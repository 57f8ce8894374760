/*
 * Serves as a DisposableEffect's cleanup: when the effect leaves composition or restarts, it
 * removes the given observer from the owner's lifecycle.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsSettlement

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class AEPSSettlementDisposable(private val lifecycleOwner: LifecycleOwner, private val observer: LifecycleEventObserver) : DisposableEffectResult {

    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }

}
