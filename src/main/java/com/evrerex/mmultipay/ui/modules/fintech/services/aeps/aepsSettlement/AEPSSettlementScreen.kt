/*
 * Builds the AEPS settlement screen, where the user moves the AEPS wallet balance to another
 * wallet or to a bank account. AEPSSettlementScreen collects balance, wallet types and profile
 * from the app-wide view model, and transfer and operator state from AEPSSettlementViewModel. Once
 * wallet types load, it stacks the screen's items in a LazyColumn. WalletTypeItem, OperatorItem
 * and the amount field write the user's choices into view model fields, which TransferItem reads
 * to build a MoveToWalletReq. The result returns through moveToWalletState, which shows a loader
 * and then an error or success dialog; SettlementChargeDialog shows the commission list as a table
 * inside an Android Dialog.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsSettlement

import android.app.Dialog
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.evrerex.mmultipay.retrofit.dataOrNull
import com.evrerex.mmultipay.retrofit.errorOrNull
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.ui.composables.ErrorDialog
import com.evrerex.mmultipay.ui.composables.ErrorTextView
import com.evrerex.mmultipay.ui.composables.Loader
import com.evrerex.mmultipay.ui.composables.OutlineButton
import com.evrerex.mmultipay.ui.composables.SuccessDialog
import com.evrerex.mmultipay.ui.modules.fintech.services.aeps.data.CommissionData
import com.evrerex.mmultipay.util.appViewModel
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.RadioButton
import androidx.compose.material3.TextButton
import com.evrerex.mmultipay.common.data.BalanceData
import com.evrerex.mmultipay.common.data.UserDetailInfo
import com.evrerex.mmultipay.retrofit.isLoading
import com.evrerex.mmultipay.ui.composables.KeyValue
import com.evrerex.mmultipay.ui.composables.LoaderDialog
import com.evrerex.mmultipay.ui.modules.fintech.services.aeps.data.MoveToWalletReq
import com.evrerex.mmultipay.ui.modules.fintech.services.aeps.data.WalletTypeResponse
import com.evrerex.mmultipay.ui.modules.fintech.services.aeps.data.formatFromWalletType
import com.evrerex.mmultipay.ui.modules.fintech.services.aeps.data.formatToWalletType
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.Operator
import com.evrerex.mmultipay.ui.modules.navigation.Destinations
import com.evrerex.mmultipay.util.showToast

/**
 * Default arguments let the screen be called with no parameters. A caller that omits the
 * controller gets a fresh NavHostController, so back and navigation calls act on that controller
 * and not on the app's graph.
 */
@Composable
fun AEPSSettlementScreen(
    controller: NavHostController = rememberNavController(), viewModel: AEPSSettlementViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // The top bar has an empty title and only a back button, coloured with the primary and
    // onPrimary scheme colours.
    Scaffold(topBar = {
        TopAppBar(title = {}, navigationIcon = { AEPSBackButtonContent(controller)() }, colors = TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.primary,
            titleContentColor = MaterialTheme.colorScheme.onPrimary,
            navigationIconContentColor = MaterialTheme.colorScheme.onPrimary
        )
        )
    }) { innerPadding ->
        val balanceData by context.appViewModel().balanceDataState.collectAsState()
        // Wallet types decide whether the list is drawn at all, because the when below renders
        // items only once this state is Success.
        val walletTypeState by context.appViewModel().walletTypeState.collectAsState()
        // The transfer result is read here once and is used twice: TransferItem disables its
        // button and shows a loader from it, and the dialogs at the bottom show the outcome.
        val moveToWalletState by viewModel.moveToWalletState.collectAsState()
        val operatorListState by viewModel.operatorListState.collectAsState()
        val userDetailInfoState by context.appViewModel().userDetailInfoState.collectAsState()

        // Observe lifecycle events
        DisposableEffect(lifecycleOwner) {
            // Profile is refetched on every ON_START, so returning from another screen or from
            // background refreshes user data shown in AEPSSettlementCardItem and used by
            // TransferItem.
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_START) {
                    // The fetch goes through the shared app view model, so the refreshed profile
                    // also reaches every other screen that collects userDetailInfoState.
                    context.appViewModel().getProfile()
                }
            }
            // A lifecycle observer that is added while the owner has already started is brought up
            // to the current state, so ON_START also fires right after the first composition and
            // triggers the first profile load.
            lifecycleOwner.lifecycle.addObserver(observer)

            // The observer is removed when lifecycleOwner changes or the screen leaves
            // composition, so a stale observer cannot keep calling getProfile.
            onDispose {
                lifecycleOwner.lifecycle.removeObserver(observer)
            }
        }

        Box(Modifier.padding(innerPadding), contentAlignment = Alignment.Center) {
            // Only a Success state builds the list. An Error shows a message with no retry,
            // Loading shows a full-size loader, and any other state leaves the box empty.
            when (val result = walletTypeState) {
                is UiState.Error -> {
                    ErrorTextView(message = result.errorOrNull)
                }

                UiState.Loading -> Loader(Modifier.fillMaxSize())
                is UiState.Success -> LazyColumn(
                    modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.Start
                ) {
                    item {
                        // Balances are read from the shared balance state and are not refreshed by
                        // this screen.
                        BalanceItem(balanceData)
                    }
                    item {
                        // The whole wallet-type state is passed on, not just result's data, and
                        // WalletTypeItem reads the mappings from it.
                        WalletTypeItem(viewModel, walletTypeState)
                    }
                    item {
                        // The call's result is invoked with this item scope as its receiver, so
                        // the card content runs inside the lazy item.
                        AEPSSettlementCardItem(viewModel, userDetailInfoState, controller)(this)
                    }
                    item {
                        // The item is always composed, but OperatorItem draws nothing unless the
                        // chosen destination is the bank.
                        OperatorItem(viewModel, operatorListState)
                    }
                    item {
                        // AEPSSettlementCommissionItem gets the lifecycle owner, so it can observe
                        // lifecycle events of this screen.
                        AEPSSettlementCommissionItem(viewModel, context, lifecycleOwner)(this)
                    }
                    item {
                        // The call's result is invoked with the item scope, the same way as the
                        // card item above. It draws the amount input that TransferItem later reads
                        // through amountTextState.
                        AEPSAmountFieldItem(viewModel)(this)
                    }
                    item {
                        // The Transfer button comes last, after every input it checks.
                        TransferItem(viewModel, context, userDetailInfoState, moveToWalletState)
                    }
                }

                else -> {}
            }
        }

        // The dialogs sit outside the wallet-type when, so they show over the content whatever
        // state the list is in.
        when (val result = moveToWalletState) {
            is UiState.Error -> ErrorDialog(
                title = "Error",
                message = result.errorOrNull?.takeIf { it.isNotBlank() } ?: "Something went wrong",
                onDismiss = { viewModel.resetMoveToWalletState() })

            is UiState.Success -> SuccessDialog(
                title = "Success",
                message = result.dataOrNull?.takeIf { it.isNotBlank() } ?: "Transaction Successful",
                dismissOnClickOutside = false,
                onPrimaryClick = {
                    controller.popBackStack()
                },
            )

            else -> {}
        }

    }
}

/**
 * The charges table is meant to be placed inside the Android Dialog passed in, which the
 * composable closes itself. It reads commissionListState on its own, so the dialog shows whatever
 * commission load is current.
 */
@Composable
fun SettlementChargeDialog(viewModel: AEPSSettlementViewModel, dialog: Dialog) {
    val commissionListState by viewModel.commissionListState.collectAsState()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                MaterialTheme.colorScheme.surface, RoundedCornerShape(16.dp)
            )
            .padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The None state renders nothing here, so only the OK button shows until a load starts.
        when (val commissionState = commissionListState) {
            is UiState.Error -> ErrorTextView(message = commissionState.errorOrNull, modifier = Modifier.heightIn(min = 300.dp)) {
                // Retry closes the dialog before it reloads the commission list, so the user has
                // to open it again to see the new result.
                dialog.dismiss()
                viewModel.realTimeCommission()
            }

            UiState.Loading -> Loader(Modifier.size(200.dp))
            UiState.None -> {}
            is UiState.Success -> {
                Text(
                    text = "Settlement Charges",
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.Bold,
                )
                // A Success with null data shows only the heading.
                commissionState.dataOrNull?.let {
                    CommissionTable(
                        list = it,
                    )
                }
            }
        }
        // OK sits outside the when, so the dialog can be closed in every state, including while
        // loading.
        OutlineButton(text = "OK", modifier = Modifier.padding(top = 16.dp)) {
            dialog.dismiss()
        }
    }
}

/**
 * The table is laid out as a Column of Rows and not as a lazy list, so every commission row is
 * composed at once.
 */
@Composable
private fun CommissionTable(
    list: List<CommissionData>
) {
    Column(
        modifier = Modifier
            .padding(top = 12.dp)
    ) {
        // The header row uses the outlineVariant background, and its three cells share the width
        // equally through weight(1f).
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.outlineVariant)
                .padding(vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            TableCell(
                text = "Operator",
                modifier = Modifier.weight(1f),
                isHeader = true,
            )

            TableCell(
                text = "Range\n(Min-Max)",
                modifier = Modifier.weight(1f),
                isHeader = true,
            )

            TableCell(
                text = "Commission/Surcharge",
                modifier = Modifier.weight(1f),
                isHeader = true,
            )
        }

        // Each CommissionData becomes one row, in list order, with cells top-aligned so that
        // wrapped text keeps the row tops even.
        list.forEach { commission ->
            Row(
                modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top
            ) {
                // A null operator becomes an empty cell.
                TableCell(commission.operator.orEmpty(), Modifier.weight(1f))
                // Missing bounds are left blank but the dash stays. For example, minRange 100 with
                // maxRange null shows "100 - ".
                TableCell(
                    "${commission.minRange ?: ""} - ${commission.maxRange ?: ""}",
                    Modifier.weight(1f)
                )
                // The rupee sign is always shown. comm 5.0 gives "₹ 5.0", and a null comm leaves
                // just "₹ ".
                TableCell("\u20b9 " + commission.comm?.toString().orEmpty(), Modifier.weight(1f))
            }
        }
    }
}

/**
 * The flag switches the cell between header and body styling: header cells are bold at 12sp and
 * body cells normal at 14sp. Both are centred and padded the same way.
 */
@Composable
fun TableCell(
    text: String, modifier: Modifier = Modifier, isHeader: Boolean = false
) {
    Text(
        text,
        modifier = modifier
            .border(
                width = if (isHeader) Dp.Unspecified else 0.dp,
                color = MaterialTheme.colorScheme.outline,
            )
            .padding(horizontal = 4.dp, vertical = 8.dp),
        fontWeight = if (isHeader) FontWeight.Bold else FontWeight.Normal,
        fontSize = if (isHeader) 12.sp else 14.sp,
        textAlign = TextAlign.Center,
        color = MaterialTheme.colorScheme.onSurface,
    )
}

/**
 * Shows one labelled amount on a primary-coloured card: the title on top and the amount in bold
 * beside a rupee sign.
 */
@Composable
fun WalletCard(
    amount: String, title: String, modifier: Modifier = Modifier
) {
    // The modifier comes from the caller, which is how BalanceItem gives each card an equal share
    // of the row.
    Card(
        modifier = modifier, colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.primary,
            contentColor = MaterialTheme.colorScheme.onPrimary,
        )
    ) {
        Text(title, modifier = Modifier.padding(start = 12.dp, top = 8.dp), fontSize = 12.sp, fontWeight = FontWeight.Medium)
        Row(
            modifier = Modifier
                .padding(start = 12.dp)
                .padding(bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text("\u20b9", fontSize = 18.sp, fontWeight = FontWeight.Bold)
            // The amount is shown exactly as the caller passes it, with no formatting.
            Text(
                amount, fontSize = 18.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(horizontal = 4.dp)
            )
        }
    }
}

/**
 * The two balances the settlement moves between: the prepaid wallet (balance) and the AEPS wallet
 * (bBalance); a balance not loaded yet shows 0.0.
 */
@Composable
fun BalanceItem(balanceData: UiState<BalanceData>) {
    // The two cards split the row evenly with an 8dp gap between them.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The Double is turned into text directly, so 1250.5 shows as "1250.5" and a missing
        // balance as "0.0".
        WalletCard(
            amount = (balanceData.dataOrNull?.balance ?: 0.0).toString(),
            title = "Prepaid Wallet",
            modifier = Modifier.weight(1f)
        )
        WalletCard(
            amount = (balanceData.dataOrNull?.bBalance ?: 0.0).toString(),
            title = "AEPS Wallet",
            modifier = Modifier.weight(1f)
        )
    }
}

/**
 * Where the AEPS balance goes: one choice per wallet mapping of App/GetWalletType; the chosen
 * mapping becomes the destination.
 */
@Composable
fun WalletTypeItem(viewModel: AEPSSettlementViewModel, walletTypeState: UiState<WalletTypeResponse>) {
    // With no data or no mappings, only the "Move To" label is drawn.
    val mappings = walletTypeState.dataOrNull?.moveToWalletMappings ?: emptyList()
    Column(Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
        Text(
            text = "Move To",
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.labelLarge
        )
        // Each row is selectable as a whole, and the radio button repeats the same onClick, so
        // tapping either the text or the button writes the mapping into destinationState.
        mappings.forEach { mapping ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .selectable(
                        selected = viewModel.destinationState == mapping,
                        onClick = { viewModel.destinationState = mapping }
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The selected check uses ==, so a choice stays marked only while destinationState
                // equals one of the current mappings.
                RadioButton(
                    selected = viewModel.destinationState == mapping,
                    onClick = { viewModel.destinationState = mapping }
                )
                // A null target wallet name leaves the label ending in "to ".
                Text(
                    text = "${mapping.formatFromWalletType()} to ${mapping.formatToWalletType() ?: ""}",
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}

/**
 * The payment modes (App/GetOperatorsActive, type 42) for a transfer to the bank account; drawn
 * only for that destination, like the bank card.
 */
@Composable
fun OperatorItem(viewModel: AEPSSettlementViewModel, operatorListState: UiState<List<Operator>>) {
    // This is the same toWalletID check that TransferItem uses for isBank, so payment modes appear
    // exactly when a bank transfer would ask for one.
    if (viewModel.destinationState.toWalletID == 3) {
        Column(Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
            Text(
                text = "Payment Mode",
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.labelLarge
            )
            // The Error branch shows the state's message in the error colour. A None state falls
            // into the else branch and draws no options.
            when (operatorListState) {
                is UiState.Error -> Text(operatorListState.message, color = MaterialTheme.colorScheme.error)
                UiState.Loading -> Loader(Modifier.fillMaxWidth().heightIn(min = 48.dp))
                else -> (operatorListState.dataOrNull ?: emptyList()).forEach { operator ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .selectable(
                                selected = viewModel.paymentModeState.oid == operator.oid,
                                onClick = { viewModel.paymentModeState = operator }
                            ),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Selection compares only oid, not the whole Operator, so a chosen mode
                        // stays marked even if the list is reloaded with new objects.
                        RadioButton(
                            selected = viewModel.paymentModeState.oid == operator.oid,
                            onClick = { viewModel.paymentModeState = operator }
                        )
                        // An operator with no name is shown as an empty label.
                        Text(operator.name ?: "", style = MaterialTheme.typography.bodyMedium)
                    }
                }
            }
        }
    }
}

/**
 * The Transfer button: checks the destination, the payment mode and bank account for a bank
 * transfer, and the amount, in that order, then sends App/MoveToWallet. While it runs the button
 * is disabled under a loader.
 */
@Composable
fun TransferItem(
    viewModel: AEPSSettlementViewModel,
    context: Context,
    userDetailInfoState: UiState<UserDetailInfo>,
    moveToWalletState: UiState<String>
) {
    // The button is disabled only while the transfer is loading, which blocks a second submit
    // while the first is still running.
    OutlineButton(
        text = "Transfer",
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        enabled = !moveToWalletState.isLoading
    ) {
        // The selections are read when the button is clicked, not when it is composed, so the
        // latest choices are sent.
        val destination = viewModel.destinationState
        // Here toWalletID 3 is the bank case. It decides which checks run and how OID and
        // actionType are filled in below.
        val isBank = destination.toWalletID == 3
        // The checks run in order, and the first one that fails shows a single toast and stops the
        // transfer.
        when {
            // destination.id is later sent as MTWID. While it is null, nothing has been picked
            // from the wallet list.
            destination.id == null -> context.showToast("Select where to move the balance")
            // Payment mode and bank account are required only for the bank. A wallet-to-wallet
            // move skips both checks.
            isBank && viewModel.paymentModeState.oid == null -> context.showToast("Select payment mode")
            // A missing or still-loading profile counts as no account, so a bank transfer is
            // blocked until the profile has an account number.
            isBank && userDetailInfoState.dataOrNull?.accountNumber.isNullOrBlank() -> context.showToast("Add your bank account details")
            (viewModel.amountTextState.text.toDoubleOrNull() ?: 0.0) <= 0.0 -> context.showToast("Enter valid amount")
            else -> viewModel.moveToWallet(
                MoveToWalletReq(
                    MTWID = destination.id,
                    OID = if (isBank) viewModel.paymentModeState.oid else null,
                    actionType = if (isBank) "Bank" else "Wallet",
                    amount = viewModel.amountTextState.text
                )
            )
        }
    }
    // The LoaderDialog covers the screen while the request is in progress. When the state leaves
    // Loading, it is replaced by the error or success dialog from AEPSSettlementScreen.
    if (moveToWalletState.isLoading) LoaderDialog()
}

/**
 * Body of the bank card: the profile's settlement account, or its loading or error state, and a
 * link to update the details (the profile is fetched again when the screen starts).
 */
fun SettlementCardContent(
    userDetailInfoState: UiState<UserDetailInfo>,
    mainNavController: NavHostController
): @Composable ColumnScope.() -> Unit = {
    when (userDetailInfoState) {
        is UiState.Error -> ErrorTextView(message = userDetailInfoState.message, modifier = Modifier.fillMaxWidth())
        // The Loading branch reserves at least 150dp so the card does not collapse while the
        // profile loads.
        UiState.Loading -> Loader(Modifier.fillMaxWidth().heightIn(min = 150.dp))
        else -> {
            // Both None and Success reach this branch, so the labels are drawn even without data,
            // with null values passed to KeyValue.
            val user = userDetailInfoState.dataOrNull
            Text(
                text = "Settlement Account",
                modifier = Modifier.padding(horizontal = 16.dp).padding(top = 16.dp),
                style = MaterialTheme.typography.titleSmall
            )
            // These are the bank details that TransferItem checks (through accountNumber) before
            // it allows a bank transfer.
            KeyValue(key = "Bank", value = user?.bankName, modifier = Modifier.padding(horizontal = 16.dp))
            KeyValue(key = "Account Name", value = user?.accountName, modifier = Modifier.padding(horizontal = 16.dp))
            KeyValue(key = "Account Number", value = user?.accountNumber, modifier = Modifier.padding(horizontal = 16.dp))
            KeyValue(key = "IFSC", value = user?.ifsc, modifier = Modifier.padding(horizontal = 16.dp))
            // The button is aligned to the end through the ColumnScope receiver. It opens
            // UpdateProfile on the navController that was passed in.
            TextButton(
                onClick = { mainNavController.navigate(Destinations.UpdateProfile.route) },
                modifier = Modifier.align(Alignment.End)
            ) {
                Text("Update Bank Details")
            }
        }
    }
}
