/*
 * Maps a list index to that item's content type by calling the supplied contentType function.
 */
package com.evrerex.mmultipay.ui.modules.networking.reports.income

internal class IncomeReportItemsContentType(val contentType:(Any?) -> Any?, val items:List<*>) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }

}
