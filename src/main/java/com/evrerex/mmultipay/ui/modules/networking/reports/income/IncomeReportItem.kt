/*
 * Renders one list row by casting the element at index to IncomeWiseReport and showing it as a
 * card; any other element type throws ClassCastException.
 */
package com.evrerex.mmultipay.ui.modules.networking.reports.income

import androidx.compose.runtime.Composable

import com.evrerex.mmultipay.ui.modules.networking.reports.data.IncomeWiseReport

@Composable
internal fun IncomeReportItem(items:List<*>, index:Int){
    val report = items[index] as IncomeWiseReport
    IncomeReportCard(report = report)
}
