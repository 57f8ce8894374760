package com.evrerex.mmultipay.ui.modules.fintech.users.list

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.google.gson.Gson
import com.evrerex.mmultipay.ui.modules.fintech.users.data.User
import com.evrerex.mmultipay.ui.modules.navigation.Destinations
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Item content of the user list: renders one [UserCard] per user, with its actions
 * remembered against the values they capture.
 */
@OptIn(ExperimentalMaterial3Api::class)
class UserListScreenItemContent(
    private val items: List<User>,
    private val viewModel: UserListViewModel,
    private val mainNavController: NavHostController,
    private val context: Context,
    private val scope: CoroutineScope,
    private val fundTransferSheetState: SheetState,
    private val fundTransferData: MutableState<User?>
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
            onChangeStatusClick = remember(viewModel, data) {
                changeStatusAction(
                    viewModel = viewModel, user = data
                )
            },
            onPackagesClick = remember(mainNavController, data) {
                openPackagesAction(
                    mainNavController = mainNavController, user = data
                )
            },
            onFundTransferClick = remember(context, viewModel, data, scope, fundTransferSheetState) {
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

/**
 * Switches the user between active and inactive on the server; the list reloads on success.
 */
internal fun changeStatusAction(viewModel: UserListViewModel, user: User): () -> Unit = {
    user.id?.let { viewModel.changeUserStatus(it) }
}

/**
 * Opens the package list to buy a package for this user; the user goes as JSON in the route.
 */
internal fun openPackagesAction(mainNavController: NavHostController, user: User): () -> Unit = {
    mainNavController.navigate("${Destinations.PackageList.route}?user=${Uri.encode(Gson().toJson(user))}")
}

/**
 * Fetches the user's current commission rate, then opens the fund transfer sheet for the user
 * with that rate filled in.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal fun fundTransferAction(
    context: Context,
    viewModel: UserListViewModel,
    user: User,
    scope: CoroutineScope,
    fundTransferData: MutableState<User?>,
    fundTransferSheetState: SheetState
): () -> Unit = {
    user.id?.let { userId ->
        viewModel.geUserCommissionRate(userId) { rate ->
            fundTransferData.value = user.copy(commRate = rate)
            scope.launch { fundTransferSheetState.show() }
        }
    }
}
