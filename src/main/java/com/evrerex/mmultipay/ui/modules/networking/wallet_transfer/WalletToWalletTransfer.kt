/*
 * Shows a Compose screen that moves funds from one of the logged-in user's wallets to a receiver's
 * wallet. It reads the app-wide balance state and picks one entry by the `fromWallet` id and one
 * by currency `symbol`. Both entries appear in `DualWalletCard`. The receiver id starts as the
 * logged-in user's id, and a keyed `LaunchedEffect` looks up that user through the view model
 * whenever the text changes. The destination comes from the source entry's `allowedWallet` list.
 * The Transfer button runs ordered checks before sending a `WalletToWalletRequest`, and the
 * resulting transfer state opens a success or error dialog whose dismissal resets that state.
 */
package com.evrerex.mmultipay.ui.modules.networking.wallet_transfer

import android.content.Context
import android.text.TextUtils
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.compose.runtime.collectAsState
import com.evrerex.mmultipay.R
import com.evrerex.mmultipay.common.AppViewModel
import com.evrerex.mmultipay.common.data.CommonRes
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.getErrorOrNull
import com.evrerex.mmultipay.retrofit.isLoading
import com.evrerex.mmultipay.retrofit.isRetry
import com.evrerex.mmultipay.ui.composables.RoundedButton
import com.evrerex.mmultipay.ui.composables.SuccessDialog
import com.evrerex.mmultipay.ui.composables.ErrorDialog
import com.evrerex.mmultipay.ui.composables.textField.Form
import com.evrerex.mmultipay.ui.composables.textField.rememberFormState
import com.evrerex.mmultipay.ui.composables.textField.BasicIconTextField
import com.evrerex.mmultipay.ui.modules.networking.home.data.BalanceResponseV2
import com.evrerex.mmultipay.ui.modules.networking.wallet_transfer.data.WalletToWalletRequest
import com.evrerex.mmultipay.util.appViewModel
import com.evrerex.mmultipay.util.showToast

@Composable
fun WalletToWalletTransfer(
    fromWallet: Int,
    toWallet: Int,
    mainNavController: NavHostController,
    symbol: String,
    viewModel: WalletToWalletViewModel = hiltViewModel()
) {
    val context: Context = LocalContext.current
    val appModel: AppViewModel = context.appViewModel()
    // The receiver id field starts from the login data's `userID` as text, or an empty string when
    // there is no login data. Because it is held in `remember`, later edits survive recomposition
    // instead of being rebuilt from login data.
    val defaultUserId = remember {
        mutableStateOf(
            TextFieldValue(context.appViewModel().getLoginData()?.userID?.toString() ?: "")
        )
    }
    // `collectAsStateWithLifecycle` only collects the app-wide balance flow while the lifecycle is
    // at least STARTED.
    val balanceData: State<UiState<BalanceResponseV2>> = appModel.balanceDataV2State.collectAsStateWithLifecycle()
    val focusManager = LocalFocusManager.current
    val userDetail = viewModel.userResponse.collectAsState()
    // Keyed on the current balance state, so the list is rebuilt each time that state changes. Any
    // non-Success state, or a Success with null `balanceData`, gives an empty list. An empty list
    // hides the balance card and leaves the destination menu empty.
    val balanceList = remember(balanceData.value) {
        mutableStateOf(if (balanceData.value is UiState.Success) (balanceData.value as UiState.Success<BalanceResponseV2>).data.balanceData ?: emptyList() else emptyList())
    }
    // Picks the first balance entry whose `id` equals `fromWallet`, or null when none matches. For
    // example, with entries of id 3 and 5 and `fromWallet` = 5, the second entry becomes the
    // source.
    val filterBalanceOnIds = balanceList.value.filter { it.id == fromWallet }
    val userBalance = if (filterBalanceOnIds.isNotEmpty()) filterBalanceOnIds[0] else null
    // This second entry is matched by currency symbol rather than id, and the first match in list
    // order wins. It can therefore be the same entry as `userBalance` when the source wallet has
    // that symbol.
    val filterBalanceOnCurrencySymbol = balanceList.value.filter { it.walletCurrencySymbol == symbol }
    val recentUserBalance = if (filterBalanceOnCurrencySymbol.isNotEmpty()) filterBalanceOnCurrencySymbol[0] else null
    val sourceWallet = remember { mutableStateOf<BalanceResponseV2.BalanceData.AllowedWallet?>(null) }
    // Holds the `AllowedWallet` chosen in the destination menu. Its `fromWallet` and `toWalletId`
    // both go into the request, so this one choice sets both wallet ids that are sent.
    val currentSelectedWallet = remember { mutableStateOf<BalanceResponseV2.BalanceData.AllowedWallet?>(null) }
    val allowedWalletList = remember { mutableStateOf<List<BalanceResponseV2.BalanceData.AllowedWallet>>(emptyList()) }
    val formState = rememberFormState()
    val transferAmount = remember { mutableStateOf(TextFieldValue("")) }
    val remark = remember { mutableStateOf(TextFieldValue("")) }
    val walletTransferState = viewModel.walletTransferResponse.collectAsState()
    // Runs on first composition with the prefilled id and again whenever the text changes,
    // cancelling the previous run. Only non-blank, all-digit ids trigger a lookup, so clearing the
    // field sends nothing.
    LaunchedEffect(defaultUserId.value.text) {
        val userId = defaultUserId.value.text.trim()
        if (userId.isNotBlank() && TextUtils.isDigitsOnly(userId)) {
            viewModel.findUserDetailsById(userId)
        }
    }
    Scaffold(
        topBar = {
            TopAppBar(title = {}, navigationIcon = {
                IconButton(onClick = {
                    mainNavController.popBackStack()
                }) {
                    Icon(Icons.Filled.ArrowBack, contentDescription = null)
                }
            }, colors = TopAppBarDefaults.topAppBarColors(
                containerColor = MaterialTheme.colorScheme.primary,
                navigationIconContentColor = MaterialTheme.colorScheme.onPrimary,
                titleContentColor = MaterialTheme.colorScheme.onPrimary
            ))
        }) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 10.dp)
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
        ) {
            // The card needs both entries; if either the id match or the symbol match failed, it
            // is omitted entirely.
            if (userBalance != null && recentUserBalance != null) {
                DualWalletCard(
                    leftWalletName = userBalance.walletType ?: "",
                    leftAmount = userBalance.balance,
                    leftSymbol = userBalance.walletCurrencySymbol ?: "₹",
                    rightWalletName = recentUserBalance.walletType ?: "",
                    rightAmount = recentUserBalance.balance,
                    rightSymbol = recentUserBalance.walletCurrencySymbol ?: "₹"
                )
            }
            Text(
                text = "Enter Receiver Id",
                modifier = Modifier.padding(top = 8.dp, bottom = 5.dp),
                style = MaterialTheme.typography.labelLarge
            )
            // The same transfer-state error is passed to all three input fields, so one failed
            // transfer marks every field at once.
            BasicIconTextField(
                value = defaultUserId.value,
                placeholder = "Receiver Id",
                errorString = getErrorOrNull(walletTransferState.value),
                enableValue = false,
                enableDoneAction = true,
                trailingIcon = {
                    IconButton(onClick = {
                        focusManager.clearFocus()
                        val userId = defaultUserId.value.text.trim()
                        if (userId.isNotBlank() && TextUtils.isDigitsOnly(userId)) {
                            // Manual lookup from the trailing icon, using the same guard as the
                            // `LaunchedEffect`, after focus is cleared to dismiss the keyboard.
                            viewModel.findUserDetailsById(userId)
                        }
                    }) {
                        // The icon turns into a check mark only while the user lookup state is
                        // Success, so it signals that the current id was found.
                        Icon(
                            imageVector = if (userDetail.value is UiState.Success) Icons.Filled.CheckCircle else Icons.Filled.Search,
                            contentDescription = null
                        )
                    }
                }, onValueChanged = { input ->
                    if (input.text
                            .trim().length <= 20 && TextUtils.isDigitsOnly(input.text.trim())
                    ) {
                        // Input is accepted only when the trimmed text has at most 20 characters,
                        // all digits; otherwise the previous value stays. An empty field passes
                        // because `isDigitsOnly` is true for an empty string.
                        defaultUserId.value = input
                        // Clears the previous lookup so a stale user card and check mark never
                        // show against a different id. The keyed `LaunchedEffect` then starts a
                        // fresh lookup for the new text.
                        viewModel.resetUserState()
                    }
                }
            )
            // The safe cast gives null for any non-Success state, which hides the receiver card.
            val success = userDetail.value as? UiState.Success
            // Besides a successful lookup, the id text must be non-blank; clearing the field hides
            // the card even before the reset takes effect.
            if (defaultUserId.value.text.isNotBlank() && success != null) {
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 10.dp),
                    colors = CardDefaults.cardColors(MaterialTheme.colorScheme.surfaceVariant),
                ) {
                    // `userData` may be null. `toString()` on a null value yields the text "null",
                    // so missing fields render literally as that word.
                    val userData = success.data.userData
                    Row(Modifier.padding(10.dp)) {
                        Column(
                            modifier = Modifier
                                .weight(0.5f)
                                .padding(end = 10.dp), horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Left column (weight 0.5) shows the name and single-line phone; the
                            // right column (weight 1) gets the remaining two-thirds of the row.
                            Text(
                                text = userData?.userName.toString(),
                                style = MaterialTheme.typography.bodyMedium,
                                textAlign = TextAlign.Center,
                                modifier = Modifier.padding(bottom = 4.dp)
                            )
                            Text(
                                text = userData?.phone.toString(),
                                style = MaterialTheme.typography.labelSmall,
                                maxLines = 1,
                                modifier = Modifier.padding(bottom = 2.dp),

                                )
                        }
                        Column(
                            verticalArrangement = Arrangement.Center,
                            modifier = Modifier
                                .weight(1f)
                                .wrapContentHeight()
                        ) {
                            Text(
                                text = "Language :- " + userData?.language.toString(),
                                modifier = Modifier.padding(vertical = 5.dp)
                            )
                            // Only an `isblocked` value of exactly "1" shows Blocked in red. Any
                            // other value, including null, shows Active in green.
                            Text(
                                text = "Status :- " + if (userData?.isblocked == "1") "Blocked" else "Active",
                                modifier = Modifier.padding(vertical = 5.dp),
                                color = if (userData?.isblocked == "1") Color.Red else Color.Green
                            )
                            Text(
                                text = "State :- " + userData?.state.toString(),
                                modifier = Modifier.padding(vertical = 5.dp)
                            )
                        }
                    }
                }
            }
            // `expanded` is remembered inside `Form`, so the menu's open state belongs to this
            // block and starts closed.
            Form(formState = formState) {
                var expanded by remember { mutableStateOf(false) }
                // Menu options come only from the source entry's `allowedWallet`. When no entry
                // matched `fromWallet`, the list is empty and the menu opens with no items.
                val allowedWallets = userBalance?.allowedWallet ?: emptyList()
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 10.dp),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // The left label names the source wallet from the id-matched entry, or a
                    // placeholder when there is none.
                    Text(
                        text = userBalance?.walletType ?: "Source Wallet",
                        style = MaterialTheme.typography.titleSmall,
                        modifier = Modifier.weight(0.48f)
                    )
                    Box(modifier = Modifier.weight(0.48f)) {
                        // Label fallback order: the selected wallet's `toWalletType`, then the
                        // symbol-matched entry's `walletType`, then a placeholder. Before any
                        // selection it can show a name even though `currentSelectedWallet` is
                        // still null.
                        Text(
                            text = currentSelectedWallet.value?.toWalletType
                                ?: recentUserBalance?.walletType
                                ?: "Destination Wallet",
                            style = MaterialTheme.typography.titleSmall,
                            modifier = Modifier.clickable { expanded = true }
                        )
                        // Tapping the label opens the menu. Choosing an item stores that
                        // `AllowedWallet` and closes the menu, while dismissing only closes it.
                        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                            allowedWallets.forEach { wallet ->
                                DropdownMenuItem(
                                    text = {
                                        Text(
                                            text = wallet.toWalletType.toString(),
                                            style = MaterialTheme.typography.labelMedium,
                                            color = MaterialTheme.colorScheme.onSurfaceVariant
                                        )
                                    },
                                    onClick = {
                                        currentSelectedWallet.value = wallet
                                        expanded = false
                                    }
                                )
                            }
                        }
                    }
                }
            }
            Text(
                text = "Transfer Amount",
                modifier = Modifier.padding(top = 16.dp, bottom = 5.dp),
                style = MaterialTheme.typography.labelLarge
            )
            BasicIconTextField(
                value = transferAmount.value,
                placeholder = "Transfer Amount",
                errorString = getErrorOrNull(walletTransferState.value),
                onValueChanged = { input ->
                    if (input.text.trim().length <= 40) {
                        // The amount is capped at 40 trimmed characters. The number keyboard is
                        // only an input hint, so the text is still parsed and checked when
                        // Transfer is pressed.
                        transferAmount.value = input
                    }
                },
                keyboardType = KeyboardType.Number
            )
            Text(
                text = "Enter Remark",
                modifier = Modifier.padding(top = 16.dp, bottom = 5.dp),
                style = MaterialTheme.typography.labelLarge
            )
            BasicIconTextField(
                value = remark.value,
                placeholder = "Enter Remark",
                errorString = getErrorOrNull(walletTransferState.value),
                onValueChanged = { input ->
                    if (input.text.trim().length <= 40) {
                        // The remark follows the same 40-character cap; longer input is dropped
                        // and the previous value stays.
                        remark.value = input
                    }
                },
                keyboardType = KeyboardType.Text
            )
            // The progress indicator and the enabled flag both come from the transfer state,
            // through the `isLoading` and `isRetry` helpers.
            RoundedButton(
                text = "Transfer",
                modifier = Modifier
                    .padding(top = 30.dp, bottom = 16.dp)
                    .align(Alignment.CenterHorizontally),
                enableProgress = walletTransferState.value.isLoading(),
                enable = walletTransferState.value.isRetry(),
                onClick = {
                    focusManager.clearFocus()
                    val inputAmount = transferAmount.value.text.trim()
                    val inputRemark = remark.value.text.trim()
                    val inputTransferToId = defaultUserId.value.text.trim()
                    when {
                        // The `when` stops at the first true branch, so the checks run in this
                        // order and only one toast shows per tap.
                        defaultUserId.value.text.isBlank() -> context.showToast("Enter Receiver Id")
                        userDetail.value !is UiState.Success -> context.showToast("Invalid Receiver Id")
                        currentSelectedWallet.value == null -> context.showToast("Select Source Wallet")
                        currentSelectedWallet.value == null -> {
                            context.showToast("Select Destination Wallet")
                        }

                        transferAmount.value.text.isBlank() || transferAmount.value.text.toDoubleOrNull() == null || transferAmount.value.text.toDouble() <= 0.0 -> {
                            context.showToast("Enter valid Transfer Amount")
                        }

                        // The trimmed remark must be non-blank. When every check passes, the
                        // request carries the trimmed amount, remark and receiver id, with both
                        // wallet ids taken from the selected `AllowedWallet`. `FromUserId` comes
                        // from login data, so missing login data gives the text "null"; the second
                        // constructor argument is the literal true.
                        inputRemark.isBlank() -> context.showToast("Enter Remark")
                        else -> viewModel.walletToWalletTransfer(
                            WalletToWalletRequest(
                                WalletToWalletRequest.RequestWallet(
                                    FromCurrAmount = inputAmount,
                                    FromUserId = appModel.getLoginData()?.userID.toString(),
                                    FromWalletId = currentSelectedWallet.value?.fromWallet?.toString(),
                                    remark = inputRemark,
                                    ToUserId = inputTransferToId,
                                    ToWalletId = currentSelectedWallet.value?.toWalletId?.toString()
                                ),
                                true
                            )
                        )
                    }
                }
            )
        }
    }
    // Handled after the `Scaffold`, so a dialog stays composed for as long as the transfer state
    // is Success or Error. Only the reset in `onDismissClick` removes it, and any other state
    // shows nothing.
    when (walletTransferState.value) {
        is UiState.Success -> {
            SuccessDialog(
                title = "Success",
                desc = (walletTransferState.value as UiState.Success<CommonRes>).data.msg,
                onDismissClick = {
                    viewModel.resetWalletTransferState()
                }
            )
        }

        is UiState.Error -> {
            ErrorDialog(
                title = "Error",
                desc = (walletTransferState.value as UiState.Error).message,
                onDismissClick = {
                    viewModel.resetWalletTransferState()
                }
            )
        }

        else -> {

        }
    }
}

/**
 * Draws one elevated card comparing two wallets side by side: a fixed header, then a names row,
 * then a balances row. Each side has its symbol prefixed to its amount, formatted to two decimals,
 * so "₹" with 1234.5 gives "₹1234.50". `String.format` follows the default locale, so the decimal
 * separator can differ from a dot.
 */
@Composable
fun DualWalletCard(
    leftWalletName: String,
    leftAmount: Double,
    leftSymbol: String,
    rightWalletName: String,
    rightAmount: Double,
    rightSymbol: String
) {
    // Outer padding of 16dp separates the card from the screen edges, and the inner column adds
    // 20dp around the content.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 6.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp)
        ) {
            // Header row
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.SpaceAround

            ) {
                // The header pairs the coin icon with a fixed title, spread apart with
                // `SpaceAround`.
                Icon(painter = painterResource(R.drawable.ic_coin_balance), contentDescription = null)
                Text(
                    text = "Wallet to Wallet Transfer",
                    style = MaterialTheme.typography.titleMedium
                )
            }
            // The spacers set the vertical gaps: 20dp below the header and 10dp between names and
            // amounts.
            Spacer(modifier = Modifier.height(20.dp))
            // With `SpaceAround` and no weights, each name takes its own width. Names of different
            // lengths therefore do not line up exactly over their amounts in the next row.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.SpaceAround

            ) {
                Text(
                    text = leftWalletName,
                    style = MaterialTheme.typography.titleMedium

                )
                Text(
                    text = rightWalletName,
                    style = MaterialTheme.typography.titleMedium

                )
            }
            Spacer(modifier = Modifier.height(10.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.SpaceAround

            ) {
                // Left balance; the right one below uses the same format and primary color, so
                // both amounts read as a matched pair.
                Text(
                    text = "$leftSymbol${"%.2f".format(leftAmount)}",
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.bodyMedium
                )
                Text(
                    text = "$rightSymbol${"%.2f".format(rightAmount)}",
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}
