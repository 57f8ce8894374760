package com.evrerex.mmultipay.ui.modules.fintech.users.list

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.evrerex.mmultipay.ui.modules.fintech.users.data.User
import kotlinx.coroutines.CoroutineScope

/**
 * Item content of the user list: renders one [UserCard] per user, with its actions
 * remembered against the values they capture.
 */
class UserListScreenItemContent(
    private val items: List<User>,
    private val viewModel: UserListViewModel,
    private val mainNavController: NavHostController,
    private val context: Context,
    private val scope: CoroutineScope,
    private val fundTransferSheetState: SheetState,
    private val fundTransferData: MutableState<FundTransferData?>
) {

    /**
     * itemScope is unused here.
     */
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // index must lie within items; an out-of-range index throws instead of rendering an empty
        // card.
        val data = items[index]
        UserCard(
            user = data,
            actionViewDetails = remember(viewModel, data) {
                viewDetailsAction(
                    viewModel = viewModel, user = data
                )
            },
            actionOpenWallet = remember(mainNavController, data) {
                openWalletAction(
                    mainNavController = mainNavController, user = data
                )
            },
            actionFundTransfer = remember(context, viewModel, data, scope, fundTransferSheetState) {
                // fundTransferData is left out of the keys because the MutableState holder stays
                // the same object while its value changes, so the remembered action still reads
                // the current value when it runs.
                fundTransferAction(
                    context = context,
                    viewModel = viewModel,
                    user = data,
                    scope = scope,
                    fundTransferData = fundTransferData,
                    fundTransferSheetState = fundTransferSheetState
                )
            }
        )
    }
}
