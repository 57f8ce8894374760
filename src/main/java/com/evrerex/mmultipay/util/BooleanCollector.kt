/*
 * Forwards the Boolean stored under one key from each Preferences snapshot, emitting null when the
 * key is absent.
 */
package com.evrerex.mmultipay.util

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class BooleanCollector(
    private val collector: FlowCollector<Boolean?>,
    private val key: Preferences.Key<Boolean>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val result = value[key]
        collector.emit(result)
    }
}
