/*
 * Turns an item-based key function into the index-based form that lazy lists use, by applying it
 * to the item at that index.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.fundOrder

import com.evrerex.mmultipay.ui.modules.fintech.reports.data.FundOrderItem

class FundOrderItemKeyAt(
    private val key: Function1<FundOrderItem, Any?>,
    private val orderItems: List<FundOrderItem>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return key.invoke(orderItems.get(index))
    }
}
