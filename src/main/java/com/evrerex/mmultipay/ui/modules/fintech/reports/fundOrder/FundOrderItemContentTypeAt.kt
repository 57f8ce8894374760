/*
 * Turns an item-based content-type function into the index-based form that lazy lists use, by
 * applying it to the item at that index.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.fundOrder

import com.evrerex.mmultipay.ui.modules.fintech.reports.data.FundOrderItem

class FundOrderItemContentTypeAt(
    private val contentType: Function1<FundOrderItem, Any?>,
    private val items: List<FundOrderItem>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items.get(index))
    }
}
