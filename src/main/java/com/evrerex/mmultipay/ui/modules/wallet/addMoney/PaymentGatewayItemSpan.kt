/*
 * Adapts an item-based span function to the index-based form a lazy grid expects, passing the
 * scope through unchanged.
 */
package com.evrerex.mmultipay.ui.modules.wallet.addMoney

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

private class PaymentGatewayItemSpan(
    private val span: (LazyGridItemSpanScope, Any?) -> GridItemSpan,
    private val items: List<Any?>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {

    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        // The index must lie within items.
        return span(
            scope,
            items[index]
        )
    }
}
