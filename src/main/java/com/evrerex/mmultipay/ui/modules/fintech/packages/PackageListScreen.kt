/*
 * Shows a list of packages for a user and lets a tap open a confirmation dialog that asks
 * PackageListViewModel to upgrade to that package. PackageListScreen reads two flows from the view
 * model. packageListState drives the list body, and updateStatusState drives an overlay of loader,
 * error or success dialogs on top of it. When the upgrade succeeds, the screen resets the update
 * state, stores "data" = "true" in the previous back stack entry's saved state, and pops back.
 * PackagerCard draws one package row and reports a tap through its callback.
 */
package com.evrerex.mmultipay.ui.modules.fintech.packages

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.dataOrNull
import com.evrerex.mmultipay.retrofit.errorOrNull
import com.evrerex.mmultipay.ui.composables.BackButton
import com.evrerex.mmultipay.ui.composables.ErrorDialog
import com.evrerex.mmultipay.ui.composables.ErrorTextView
import com.evrerex.mmultipay.ui.composables.KeyValue
import com.evrerex.mmultipay.ui.composables.ListTile
import com.evrerex.mmultipay.ui.composables.Loader
import com.evrerex.mmultipay.ui.composables.LoaderDialog
import com.evrerex.mmultipay.ui.composables.SuccessDialog
import com.evrerex.mmultipay.ui.modules.fintech.packages.data.PackageDetails
import com.evrerex.mmultipay.ui.modules.fintech.users.data.User
import com.evrerex.mmultipay.util.ConfirmationDialog
import com.evrerex.mmultipay.util.DialogHelper
import com.evrerex.mmultipay.util.appViewModel

/**
 * Whether user.id is null decides the mode. With no id, no header card is shown, the default
 * package is marked "Active", and tapping it does nothing. With an id, the user's card is shown
 * and every package can be bought.
 */
@Composable
fun PackageListScreen(
    mainNavController: NavHostController,
    user: User,
    model: PackageListViewModel = hiltViewModel(),
) {
    // The context and lifecycle owner are captured here because the click lambda that opens the
    // dialog is not composable and cannot read composition locals itself.
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    Scaffold(topBar = {
        TopAppBar(navigationIcon = {
            BackButton(mainNavController)
        }, title = {
            Text(text = "Packages")
        }, colors = TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.primary,
            navigationIconContentColor = MaterialTheme.colorScheme.onPrimary,
            titleContentColor = MaterialTheme.colorScheme.onPrimary,
        )
        )
    }) {
        val packageListState by model.packageListState.collectAsStateWithLifecycle()
        Box(modifier = Modifier.padding(it), contentAlignment = Alignment.Center) {
            // Only Error, Loading and Success render anything; any other state leaves the centred
            // box empty.
            when (packageListState) {
                is UiState.Error -> ErrorTextView(packageListState.errorOrNull)
                UiState.Loading -> Loader(modifier = Modifier.fillMaxSize())
                is UiState.Success -> LazyColumn(
                    Modifier.fillMaxSize(), horizontalAlignment = Alignment.Start
                ) {
                    item {
                        // The header card appears only for a known user. Its title is built as
                        // outletName[prefix + id], and null parts become empty. For example,
                        // outlet "Shop", prefix "R" and id "42" give "Shop[R42]".
                        if (user.id != null) {
                            Card(
                                Modifier.padding(16.dp), colors = CardDefaults.cardColors(
                                    containerColor = MaterialTheme.colorScheme.surfaceContainer
                                )
                            ) {
                                Text(
                                    text = "${user.outletName ?: ""}[${user.prefix ?: ""}${user.id}]",
                                    color = MaterialTheme.colorScheme.primary,
                                    style = MaterialTheme.typography.titleSmall,
                                    modifier = Modifier
                                        .padding(horizontal = 16.dp)
                                        .padding(top = 12.dp)
                                )
                                KeyValue(
                                    "Mobile No", user.mobileNo ?: "",
                                    modifier = Modifier
                                        .padding(horizontal = 16.dp)
                                        .padding(bottom = 12.dp),
                                    keyWeight = 0.3f
                                )
                            }
                        }
                    }
                    // A Success with null data is treated as an empty list, so only the header
                    // item (if any) is shown.
                    items(packageListState.dataOrNull ?: emptyList()) { item ->
                        val isEnabled = user.id == null
                        PackagerCard(
                            item,
                            showActive = isEnabled
                        ) { serviceID ->
                            //not selecting default plan
                            if (item.isDefault == false || user.id != null) {
                                // The check is isDefault == false rather than != true. A package
                                // whose isDefault is null is therefore treated like a default one,
                                // and with no user id, tapping it opens nothing.
                                DialogHelper.showCustomDialog(context, lifecycleOwner) {
                                    // Confirm dismisses the dialog before starting the upgrade.
                                    // The user id comes from user.id if it parses as an Int.
                                    // Otherwise it falls back to the login data's userID, and then
                                    // to 0. A null packageId is sent as 0.
                                    ConfirmationDialog(
                                        "Press Confirm button to buy ${item.packageName}",
                                        onCancel = {
                                            it.dismiss()
                                        },
                                        onSubmit = {
                                            it.dismiss()
                                            model.upgradePackage(
                                                item.packageId ?: 0,
                                                user.id?.toIntOrNull() ?: context.appViewModel().getLoginData()?.userID ?: 0
                                            )
                                        })
                                }
                            }
                        }
                    }
                }

                else -> {}
            }
            // This overlay is evaluated apart from the list state, so loader, error and success
            // dialogs can appear over any list state.
            when (val updateState = model.updateStatusState.collectAsStateWithLifecycle().value) {
                is UiState.Error -> ErrorDialog(message = updateState.message) {
                    // Dismissing the error resets the update state; the dialog is shown for as
                    // long as the state stays Error.
                    model.resetUpdateStatusState()
                }

                // While the upgrade runs, a loader dialog covers the list.
                UiState.Loading -> LoaderDialog()
                is UiState.Success -> SuccessDialog(message = updateState.data) {
                    // The order matters. The result is written to previousBackStackEntry before
                    // popBackStack, because after popping, that entry is no longer the previous
                    // one. The previous screen gets the string "true" under the key "data".
                    model.resetUpdateStatusState()
                    //sending result back to previous screen
                    mainNavController.previousBackStackEntry?.savedStateHandle?.set(
                        "data", "true"
                    )
                    mainNavController.popBackStack()
                }

                else -> {}
            }
        }
    }
}

/**
 * Draws one package as a bordered, rounded, clickable tile. The package name is the body, service
 * names go below a divider, and an optional badge plus the price sit in a trailing column a
 * quarter of the width wide.
 */
@Composable
fun PackagerCard(item: PackageDetails, showActive: Boolean, onItemSelected: (Double) -> Unit) {
    ListTile(verticalAlignment = Alignment.CenterVertically, body = {
        Text(
            text = item.packageName ?: "",
            color = MaterialTheme.colorScheme.primary,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }, subTitle = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            HorizontalDivider()
            // A null services list draws nothing, and services with a null name are skipped.
            item.services?.forEach {
                it.serviceName?.let { serviceName ->
                    Text(text = serviceName, style = MaterialTheme.typography.labelSmall)
                }
            }
        }
    }, trailing = {
        Column(
            modifier = Modifier
                .fillMaxWidth(0.25f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The "Active" badge needs both isDefault == true and showActive, so it never shows
            // when the screen has a user id.
            if (item.isDefault == true && showActive)
                Text(
                    "Active", modifier = Modifier
                        .padding(bottom = 4.dp)
                        .background(
                            MaterialTheme.colorScheme.secondaryContainer.copy(
                                alpha = 0.2f
                            ), shape = RoundedCornerShape(50)
                        )
                        .padding(horizontal = 12.dp, vertical = 4.dp),
                    color = MaterialTheme.colorScheme.secondary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            // A cost above zero is shown as the literal symbol, a space and the Double's text, so
            // 99.0 appears as "99.0" after the symbol. A cost of zero or below shows "FREE".
            Text(
                (if (item.packageCost > 0) "\u20b9 " + item.packageCost else null) ?: "FREE",
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Bold
            )
        }
    }, modifier = Modifier
        .padding(horizontal = 8.dp)
        .padding(top = 8.dp, bottom = 4.dp)
        .border(1.dp, MaterialTheme.colorScheme.outline, RoundedCornerShape(8.dp))
        .clip(
            RoundedCornerShape(8.dp)
        )
        .clickable {
            // The callback receives packageCost, not an id. The list screen names this parameter
            // serviceID but reads the package from the captured item instead.
            onItemSelected(item.packageCost)
        })
}
