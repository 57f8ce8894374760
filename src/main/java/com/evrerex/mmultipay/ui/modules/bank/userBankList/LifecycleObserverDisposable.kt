/*
 * Bundles a lifecycle owner with an event observer as a Compose effect result so that disposing
 * the effect unregisters the observer.
 */
package com.evrerex.mmultipay.ui.modules.bank.userBankList

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
