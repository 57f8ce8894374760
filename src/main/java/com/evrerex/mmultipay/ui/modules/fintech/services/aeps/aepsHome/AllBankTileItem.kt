/*
 * Lazy-list row showing the tile that leads to the full AEPS bank list.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsHome

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.evrerex.mmultipay.ui.modules.navigation.Destinations

@Composable
fun LazyItemScope.AllBankTileItem(navController: NavHostController) {
    // The 8dp inset here matches the 8dp start padding of the selected-bank tile in
    // AepsBankListItem.
    val modifier = Modifier.padding(horizontal = 8.dp)
    // Remembered per controller; the tap always opens the full AEPS bank list.
    val onClick = remember(navController) {
        { navController.navigate(Destinations.AepsBankList.route) }
    }
    AllBankTile(
        modifier = modifier,
        onActionTriggered = onClick
    )
}
