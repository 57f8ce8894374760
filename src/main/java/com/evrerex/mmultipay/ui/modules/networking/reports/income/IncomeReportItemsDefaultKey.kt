package com.evrerex.mmultipay.ui.modules.networking.reports.income

/**
 * A key function that returns null for every item, whatever is passed.
 */
internal object IncomeReportItemsDefaultKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }

}
