/*
 * Exposes a single string preference as a flow. Each upstream Preferences emission goes through
 * StringMapCollector, so every new snapshot re-emits that key's current value.
 */
package com.evrerex.mmultipay.util

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class StringMapFlow(private val upstream: Flow<Preferences>, private val key: Preferences.Key<String>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(
            StringMapCollector(
                collector = collector,
                key = key
            )
        );
    }
}
