/*
 * Adds a right-aligned "Settlement Charges" button to the lazy list when the destination wallet ID
 * is 3. A click first calls the view model's realTimeCommission, then opens a custom dialog whose
 * body is SettlementChargeDialogContent, bound to the same view model. The button and the dialog
 * therefore share one view model.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsSettlement

import android.content.Context

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner

import com.evrerex.mmultipay.ui.composables.OutlineButton
import com.evrerex.mmultipay.util.DialogHelper

class AEPSSettlementCommissionItem(
    private val viewModel: AEPSSettlementViewModel,
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        if (viewModel.destinationState.toWalletID == 3) {
            Row(Modifier.fillMaxWidth(), Arrangement.End, Alignment.Top) {
                val color: Color = MaterialTheme.colorScheme.secondaryContainer
                // Remembered on the view model, context and lifecycle owner, so the handler is
                // rebuilt only when one of them changes.
                val onClick: () -> Unit = remember(viewModel, context, lifecycleOwner) {
                    {
                        viewModel.realTimeCommission()
                        // The content lambda receives the Dialog from DialogHelper and passes it
                        // to SettlementChargeDialogContent's invoke.
                        DialogHelper.showCustomDialog(
                            context,
                            lifecycleOwner,
                            content = { SettlementChargeDialogContent(viewModel)(it) },
                        )
                    }
                }
                // fillMaxWidth(0.5f) under Arrangement.End gives a half-width button on the right,
                // and the two padding calls stack to 16 dp horizontal and 8 dp vertical.
                OutlineButton(
                    text = "Settlement Charges",
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .padding(vertical = 8.dp)
                        .fillMaxWidth(0.5f),
                    outlineColor = color,
                    onClick = onClick,
                )
            }

        }
    }

}
