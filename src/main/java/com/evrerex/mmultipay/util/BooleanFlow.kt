/*
 * A cold Flow over one Boolean preference: each collection subscribes to the Preferences source
 * and maps every snapshot through BooleanCollector, emitting null where the key is unset.
 */
package com.evrerex.mmultipay.util

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanFlow(
    private val source: Flow<Preferences>,
    private val key: Preferences.Key<Boolean>
) : Flow<Boolean?> {
    override suspend fun collect(
        collector: FlowCollector<Boolean?>
    ) {
        source.collect(BooleanCollector(collector, key))
    }
}
