/*
 * A cold Flow of lists: each collection subscribes to the Preferences source and sends every
 * snapshot through BankDataCollector, so each snapshot yields one parsed list.
 */
package com.evrerex.mmultipay.util

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.lang.reflect.Type

class BankDataFlow(
    private val source: Flow<Preferences>,
    private val key: Preferences.Key<String>,
    private val type: Type
) : Flow<List<Any>> {
    override suspend fun collect(
        collector: FlowCollector<List<Any>>
    ) {
        source.collect(BankDataCollector(collector, key, type))
    }
}
