/*
 * Shows a settlement card in the lazy list only when the selected destination wallet ID is 3, with
 * SettlementCardContent as the body, built from the user detail state and navigation controller.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsSettlement

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.evrerex.mmultipay.common.data.UserDetailInfo
import com.evrerex.mmultipay.retrofit.UiState

class AEPSSettlementCardItem(
    private val viewModel: AEPSSettlementViewModel,
    private val userDetailInfoState: UiState<UserDetailInfo>,
    private val mainNavController: NavHostController
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        // The check runs on every composition, and for any other wallet ID this item emits nothing
        // and takes no space.
        if (viewModel.destinationState.toWalletID == 3) {
            Card(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 8.dp)
                    .heightIn(min = 150.dp)
                    .fillMaxWidth(),
                content = SettlementCardContent(
                    userDetailInfoState = userDetailInfoState,
                    mainNavController = mainNavController
                )
            )
        }
    }

}
