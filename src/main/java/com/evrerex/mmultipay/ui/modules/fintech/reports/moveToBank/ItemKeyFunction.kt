/*
 * Turns a per-item key function into an index-based key lookup by reading the item at that
 * position from the held list.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.moveToBank

import com.evrerex.mmultipay.ui.modules.fintech.reports.data.MoveToWalletItem
import kotlin.jvm.functions.Function1

class ItemKeyFunction(
    private val key : Function1<MoveToWalletItem, Any?>,
    private val items: List<MoveToWalletItem>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return key.invoke(
            items[index]
        )
    }
}
