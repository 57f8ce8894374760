/*
 * Decodes the operator list for one operator type from each Preferences snapshot and passes it to
 * a downstream collector. OperatorsMapFlow uses it as its per-emission step.
 */
package com.evrerex.mmultipay.util

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.Operator
import kotlinx.coroutines.flow.FlowCollector

internal class OperatorsMapCollector<T>(
    private val collector: FlowCollector<List<Operator>>,
    private val opTypeId: Int
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The key is built from opTypeId, so 5 reads "operator_5". A missing entry falls back to
        // "[]", which parses to an empty list.
        val data = (value as Preferences)[stringPreferencesKey("operator_$opTypeId")] ?: "[]"
        // Only a stored JSON array is parsed; anything else yields an empty list
        val operators = when {
            data.isNotEmpty() && data.trim().startsWith("[") -> {
                UserPreferenceStore.gson.fromJson<List<Operator>>(data, OperatorListType().type) ?: emptyList()
            }
            else -> emptyList()
        }
        collector.emit(operators)
    }
}
