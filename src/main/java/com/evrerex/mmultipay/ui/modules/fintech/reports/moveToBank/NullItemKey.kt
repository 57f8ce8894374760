/*
 * Key function that returns null for every item, whatever the item holds.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.moveToBank

import com.evrerex.mmultipay.ui.modules.fintech.reports.data.MoveToWalletItem
import kotlin.jvm.functions.Function1

object NullItemKey : Function1<MoveToWalletItem, Any?> {
    override fun invoke(it: MoveToWalletItem): Any? {
        return null
    }
}
