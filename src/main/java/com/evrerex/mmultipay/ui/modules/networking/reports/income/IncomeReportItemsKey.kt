/*
 * Maps a list index to that item's key by calling the supplied key function on it.
 */
package com.evrerex.mmultipay.ui.modules.networking.reports.income

internal class IncomeReportItemsKey(val key:(Any?) -> Any?, val items:List<*>):(Int)-> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return key(item)
    }

}
