/*
 * Maps each Preferences snapshot to the string stored under one key, and emits an empty string
 * when the key is missing.
 */
package com.evrerex.mmultipay.util

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class StringMapCollector<T>(private val collector: FlowCollector<String>, private val key: Preferences.Key<String>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(
            (value as Preferences)[key] ?: ""
        )
    }
}
