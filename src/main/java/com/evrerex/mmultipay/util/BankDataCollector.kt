/*
 * Adapts DataStore Preferences snapshots into lists by parsing the JSON string stored under one
 * key with the shared Gson instance and emitting the result to the wrapped collector.
 */
package com.evrerex.mmultipay.util

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import java.lang.reflect.Type

class BankDataCollector(
    private val collector: FlowCollector<List<Any>>,
    private val key: Preferences.Key<String>,
    private val type: Type
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key becomes "[]", so absent data is emitted as an empty list.
        val jsonString = value[key] ?: "[]"
        // Only values that look like a JSON array are parsed
        val result = if (jsonString.isNotEmpty() && jsonString.trim().startsWith("[")) {
            UserPreferenceStore.gson.fromJson<List<Any>>(jsonString, type) ?: emptyList()
        } else {
            emptyList()
        }
        collector.emit(result)
    }
}
