/*
 * Renders one grid cell by looking up the payment gateway entry at the given index and drawing its
 * tile with the shared click callback.
 */
package com.evrerex.mmultipay.ui.modules.wallet.addMoney

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.evrerex.mmultipay.ui.modules.wallet.data.PgData

private class PaymentGatewayItemContent(
    private val items: List<PgData>,
    private val onClick: (PgData) -> Unit
) : @Composable (LazyGridItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyGridItemScope, index: Int) {
        // The index must lie within items, and the grid scope goes unused.
        val data = items[index]
        return PaymentGatewayTile(
            data,
            onClick
        )
    }
}
