/*
 * Shows the selected AEPS bank as a highlighted tile in a lazy list, but only when that bank is
 * missing from the first five banks of the loaded list. This keeps a bank picked from the full
 * list visible next to the top entries.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsHome

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.getDataOrNull
import com.evrerex.mmultipay.ui.modules.fintech.services.aeps.data.AepsBank
import com.evrerex.mmultipay.ui.modules.navigation.Destinations

@Composable
fun LazyItemScope.AepsBankListItem(
    viewModel: AEPSViewModel,
    navController: NavHostController,
    bankListState: State<UiState<List<AepsBank>>>
) {
    val selectedBank = viewModel.selectedBank ?: return
    // Nothing is drawn while no bank is selected or the state holds no data. For example, with 7
    // banks and the selected one at index 6, take(5) drops it, contains fails, and the tile
    // appears.
    val bankList = bankListState.value.getDataOrNull()?.take(5) ?: return
    if (!bankList.contains(selectedBank)) {
        val modifier = Modifier.padding(start = 8.dp)
        // Any tap opens the full AEPS bank list, whichever bank is passed in.
        val onBankClick = remember(navController) {
            { _: AepsBank -> navController.navigate(Destinations.AepsBankList.route) }
        }
        AEPSBankTile(
            bank = selectedBank,
            highlight = true,
            modifier = modifier,
            onActionTriggered = onBankClick
        )
    }
}
