/*
 * Turns a Preferences flow into a flow of operator lists for one operator type. Each upstream
 * emission is decoded by OperatorsMapCollector. Nothing is read until collect is called.
 */
package com.evrerex.mmultipay.util

import androidx.datastore.preferences.core.Preferences
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.Operator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class OperatorsMapFlow(private val upstream: Flow<Preferences>, private val opTypeId: Int) : Flow<List<Operator>> {
    override suspend fun collect(collector: FlowCollector<List<Operator>>) {
        upstream.collect(
            OperatorsMapCollector(
                collector = collector,
                opTypeId = opTypeId
            )
        );
    }
}
