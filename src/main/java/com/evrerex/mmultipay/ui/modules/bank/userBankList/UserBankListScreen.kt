/*
 * Shows the user's settlement bank accounts as a grid of cards and lets the user add a bank, open
 * a DMT report, and follow update, transaction and verify results as dialogs. UserBankListScreen
 * reads everything from the view model's state flows. The list data has a first part of account
 * rows and a second part of settlement details whose KYC fields decide whether adding a bank
 * navigates to the add-bank route or opens a KYC dialog through DialogHelper. The list is fetched
 * again through getSettlementAccount on each lifecycle start, on some retries and after a verify
 * succeeds. UTRUpdateCard and BankTransferDialog are standalone forms that keep their input in
 * remembered local state and return the checked values through callbacks. BankTransferDialog's
 * payment modes are the operators loaded when opTypeId is given.
 */
package com.evrerex.mmultipay.ui.modules.bank.userBankList

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.getDataOrNull
import com.evrerex.mmultipay.retrofit.getErrorOrNull
import com.evrerex.mmultipay.ui.composables.ErrorTextView
import com.evrerex.mmultipay.ui.composables.Loader
import com.evrerex.mmultipay.ui.composables.LoaderDialog
import com.evrerex.mmultipay.ui.composables.OutlineButton
import com.evrerex.mmultipay.ui.composables.ErrorDialog
import com.evrerex.mmultipay.ui.composables.SuccessDialog
import com.evrerex.mmultipay.ui.modules.navigation.Destinations
import com.evrerex.mmultipay.util.DialogHelper
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.evrerex.mmultipay.ui.composables.RoundedButton
import com.evrerex.mmultipay.ui.composables.TextDivider
import com.evrerex.mmultipay.ui.composables.textField.BasicIconTextField
import com.evrerex.mmultipay.ui.composables.textField.IconDropdown
import com.evrerex.mmultipay.ui.composables.textField.TextFieldWithLabel
import com.evrerex.mmultipay.ui.modules.bank.data.SettlementBank
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.Operator
import com.evrerex.mmultipay.util.showToast

/**
 * Every list, operator and status value comes from model's flows, collected with
 * collectAsStateWithLifecycle so collection runs only while the screen is at least started.
 * fromWalletId is only forwarded to each BankCard. opTypeId is forwarded too, and it also starts
 * the operator load and decides whether the DMT Report button appears.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UserBankListScreen(fromWalletId: Int?=null, opTypeId: Int?=null, text: String? = null, mainNavController: NavHostController, model: UserBankListViewModel = hiltViewModel()) {

    val context = LocalContext.current
    val bankListState by model.bankListState.collectAsStateWithLifecycle()
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on opTypeId, so operators are requested once for each distinct non-null id and again
    // whenever the id changes; a null id requests nothing here.
    LaunchedEffect(opTypeId) {
        opTypeId?.let {
            model.getOperators(it)
        }
    }

    Scaffold(

        topBar = {
            TopAppBar(
                title = {
                    UserBankListTitle()
                },
                navigationIcon = {
                    BackButtonContent(mainNavController)()
                },
                actions = {
                    with(RefreshButtonContent(model)) { invoke() }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    navigationIconContentColor = MaterialTheme.colorScheme.onPrimary,
                    titleContentColor = MaterialTheme.colorScheme.onPrimary,
                    actionIconContentColor = MaterialTheme.colorScheme.onPrimary
                )
            )
        },
        floatingActionButton = {
            SmallFloatingActionButton(

                onClick = {
                    getDataOrNull(bankListState)?.let { bankData ->
                        if(bankData.second.isKYCRequired != true || bankData.second.kycStatus == 3){
                            // Adding a bank directly needs isKYCRequired false or null, or
                            // kycStatus exactly 3. Any other status with KYC required opens the
                            // KYC dialog instead. When the list state yields no data, the button
                            // does nothing.
                            mainNavController.navigate(Destinations.AddUserBank.route)
                        }else {
                            DialogHelper.showCustomDialog(context, lifecycleOwner) {
                                KycStatusDialogContent(bankData, mainNavController)(it)
                            }
                        }
                    }
                }

            ) {
                FabContent()

            }
        }

    ) { paddingValues ->
        // Reload the settlement accounts every time the screen starts
        DisposableEffect(lifecycleOwner) {
            // Registering while the owner is already started makes the lifecycle replay ON_START
            // to the new observer, so this also does the first load on initial composition; later
            // loads come from each return to the started state.
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_START) {
                    model.getSettlementAccount()
                }
            }
            lifecycleOwner.lifecycle.addObserver(observer)
            // Removing the observer when the effect leaves composition or lifecycleOwner changes
            // stops a stale owner from triggering reloads; the key gives a new owner its own
            // observer.
            onDispose {
                lifecycleOwner.lifecycle.removeObserver(observer)
            }
        }
        // These three status flows drive the dialogs placed after the Column at the end of the
        // Box; operatorList supplies the payment modes handed to every BankCard.
        val updateStatus by model.updateStatusState.collectAsStateWithLifecycle()
        val transactionStatus by model.transactionStatusState.collectAsStateWithLifecycle()
        val verifyStatus by model.verifyStatusState.collectAsStateWithLifecycle()
        val operatorList by model.operatorListState.collectAsStateWithLifecycle()

        Box(modifier = Modifier.padding(paddingValues).fillMaxSize()) {

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ){
                // The report button appears only for a positive opTypeId; a null, zero or negative
                // id hides it.
                opTypeId?.let {
                    if(it>0){
                        OutlineButton(text = "DMT Report", modifier = Modifier
                            .padding(16.dp)
                            .fillMaxWidth(), txtColor = MaterialTheme.colorScheme.onPrimary, bgColor = MaterialTheme.colorScheme.primary, onClick = {
                            mainNavController.navigate(Destinations.DmtReport.route)

                        })
                    }
                }


                bankListState.let {
                    when (it) {
                        is UiState.Error -> {
                            // Label example: the error "No banks found" gives "Add New Bank"; any
                            // other message, or a null error, gives "Retry".
                            ErrorTextView(
                                message = getErrorOrNull(bankListState),
                                modifier = Modifier.align(Alignment.CenterHorizontally),
                                buttonText = getErrorOrNull(bankListState).let { error ->
                                    error?.let { if (error == "No banks found") "Add New Bank" else "Retry" } ?: "Retry"
                                    },
                            ) {
                                // The click acts only when getDataOrNull returns data for the
                                // current state. A required KYC then opens the KYC dialog whatever
                                // kycStatus is, unlike the add button. Otherwise "No banks found"
                                // opens the add-bank route and any other error reloads the
                                // accounts.
                                getDataOrNull(bankListState)?.let { bankData ->
                                    if (bankData.second.isKYCRequired == true) {
                                        DialogHelper.showCustomDialog(context, lifecycleOwner) {
                                            KycStatusDialogContent(bankData, mainNavController)(it)
                                        }
                                    } else {
                                        when (getErrorOrNull(bankListState)) {
                                            "No banks found" -> {
                                                mainNavController.navigate(Destinations.AddUserBank.route)
                                            }

                                            else -> {
                                                model.getSettlementAccount()
                                            }
                                        }
                                    }
                                }

                            }
                        }

                        is UiState.Loading -> {
                            Loader(modifier = Modifier
                                .fillMaxSize())
                        }

                        is UiState.None -> {

                        }

                        is UiState.Success -> {
                            getDataOrNull(bankListState)?.let { bankRes ->
                                if (bankRes.first.isNotEmpty()) {
                                    // GridCells.Adaptive fits as many columns as allow each at
                                    // least 350dp: a 400dp wide area shows one column, an 800dp
                                    // one shows two (800 / 350 rounds down to 2), with the spare
                                    // width shared between them.
                                    LazyVerticalGrid(
                                        columns = GridCells.Adaptive(350.dp)
                                    ) {

                                        // first holds the account rows and second the settlement
                                        // details passed on to each BankCard and the KYC dialog.
                                        items(bankRes.first.size) { index ->
                                            val getBank = bankRes.first[index]
                                            // Every card gets the same settlement verification
                                            // flag and the same operator list; an operator state
                                            // without data becomes an empty list rather than null.
                                            BankCard(
                                                data = getBank,
                                                fromWalletId = fromWalletId,
                                                opTypeId = opTypeId,
                                                viewModel = model,
                                                isSattleMentAccountVerify = bankRes.second.isSattlemntAccountVerify,
                                                operatorListState = getDataOrNull(operatorList) ?: emptyList()
                                            )
                                        }
                                    }
                                } else {
                                    // Success with an empty list. When KYC is required the KYC
                                    // dialog decides; otherwise the click adds a bank.
                                    ErrorTextView(
                                        message = getErrorOrNull(
                                            bankListState
                                        ),
                                        modifier = Modifier.align(Alignment.CenterHorizontally),
                                        buttonText = if (getErrorOrNull(bankListState) == "No banks found") "Retry" else "Add New Bank",
                                    ) {
                                        // The label comes from getErrorOrNull on a success state:
                                        // unless that returns exactly "No banks found", the label
                                        // is "Add New Bank". The click ignores the label and
                                        // checks only isKYCRequired. It shows
                                        // UserBankListKycDialog here, where the error branch uses
                                        // KycStatusDialogContent.
                                        getDataOrNull(bankListState)?.let { bankData ->
                                            if (bankData.second.isKYCRequired == true) {
                                                DialogHelper.showCustomDialog(context, lifecycleOwner) {
                                                    UserBankListKycDialog(bankData, mainNavController)(it)
                                                }
                                            } else {
                                                mainNavController.navigate(Destinations.AddUserBank.route)
                                            }
                                        }
                                    }
                                }
                            }


                        }
                    }
                }
            }


            // Update results produce dialogs only for failure and progress; success and idle show
            // nothing. A null or blank error falls back to "Something went wrong", and dismissing
            // resets the state so the dialog is not drawn again on the next recomposition.
            when (updateStatus) {
                is UiState.Error -> ErrorDialog(
                    title = "Error",
                    message = getErrorOrNull(updateStatus)?.takeIf { it.isNotBlank() } ?: "Something went wrong",
                    onDismiss = { model.resetUpdateStatusState() }
                )
                is UiState.Loading -> LoaderDialog()

                else -> {}
            }


            // Transaction data is read as a message plus a status code in its second value:
            // exactly 2 shows success, anything else shows a Processing dialog, and each dismiss
            // resets the state.
            when (transactionStatus) {
                is UiState.Error -> ErrorDialog(
                    title = "Error",
                    message = getErrorOrNull(transactionStatus)?.takeIf { it.isNotBlank() } ?: "Something went wrong",
                    onDismiss = { model.resetTransactionStatusState() }
                )
                is UiState.Loading -> LoaderDialog()
                is UiState.Success -> {
                    // Example: data ("", 2) shows Success with "Updated Successfully"; ("Queued",
                    // 1) shows Processing with "Queued"; missing data compares null with 2 and
                    // also lands in Processing with the text "Processing".
                    if (getDataOrNull(transactionStatus)?.second == 2) {
                        SuccessDialog(
                            title = "Success",
                            message = getDataOrNull(transactionStatus)?.first?.takeIf { it.isNotBlank() } ?: "Updated Successfully",
                            isTransaction = true,
                            onDismiss = { model.resetTransactionStatusState() }
                        )
                    } else {
                        ErrorDialog(
                            title = "Processing",
                            message = getDataOrNull(transactionStatus)?.first?.takeIf { it.isNotBlank() } ?: "Processing",
                            isProcessing = true,
                            onDismiss = { model.resetTransactionStatusState() }
                        )
                    }
                }

                else -> {}
            }

            // A successful verify resets the state and then reloads the settlement accounts on
            // dismiss, so the list is fetched again after the change; errors only reset.
            when (verifyStatus) {
                is UiState.Error -> ErrorDialog(
                    title = "Error",
                    message = getErrorOrNull(verifyStatus)?.takeIf { it.isNotBlank() } ?: "Something went wrong",
                    onDismiss = { model.resetVerifyStatusState() }
                )
                is UiState.Loading -> LoaderDialog()
                is UiState.Success -> {
                    SuccessDialog(
                        title = "Success",
                        message = getDataOrNull(verifyStatus)?.takeIf { it.isNotBlank() } ?: "Updated Successfully",
                        isTransaction = false,
                        onDismiss = {
                            model.resetVerifyStatusState()
                            model.getSettlementAccount()
                        }
                        )
                }

                else -> {}
            }
        }
    }
}

/**
 * Title of the bank list's top bar.
 */
@Composable
private fun UserBankListTitle() {
    Text("Bank Accounts", fontSize = 16.sp)
}

/**
 * Content of the add-bank button: a plus icon.
 */
@Composable
private fun FabContent() {
    Icon(imageVector = Icons.Default.Add, contentDescription = "Add Bank")
}

/**
 * UTR entry card: noticeText appears under the field in the error color, Cancel calls onCancel
 * directly, and Submit returns the trimmed text through onSend. Both limits apply to trimmed text.
 * Typing is refused past 50 trimmed characters, while surrounding spaces stay in the field and
 * don't count. Submitting needs at least 4 trimmed characters; otherwise a toast is shown and
 * onSend is not called.
 */
@Composable
fun UTRUpdateCard(noticeText: String, onCancel: () -> Unit, onSend: (String) -> Unit) {
    val context = LocalContext.current
    // remember without keys keeps the typed text across recompositions, but it starts empty again
    // whenever the card enters composition anew.
    var utrNo by remember { mutableStateOf(TextFieldValue("")) }

    Column(modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .background(MaterialTheme.colorScheme.surface)
        .padding(16.dp)) {

        Text(
            text = "Update UTR",
            modifier = Modifier.fillMaxWidth(),
            fontSize = 20.sp,
            textAlign = TextAlign.Center
        )

        BasicIconTextField(
            value = utrNo,
            label = "Enter UTR number",
            leadingIcon = Icons.Default.Star,
            modifier = Modifier.padding(top = 16.dp)
        ) { value ->
            // Ignore input once the trimmed text would exceed 50 characters
            if (value.text.trim().length <= 50) {
                utrNo = value
            }
        }

        Text(
            text = noticeText,
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            color = MaterialTheme.colorScheme.error,
            fontSize = 14.sp
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 16.dp,
                    end = 16.dp,
                    top = 8.dp,
                    bottom = 8.dp
                ),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Cancel Button
            OutlineButton(
                text = "Cancel",
                modifier = Modifier.weight(1f),
                onClick = onCancel,
            )

            // Submit Button
            RoundedButton(
                text = "Submit",
                modifier = Modifier.weight(1f),
                onClick = {
                    if (utrNo.text.trim().length > 3) {
                        // Example: "  AB12  " is sent as "AB12", which has 4 characters and so
                        // passes the check; "AB1" only shows the toast.
                        onSend(utrNo.text.trim())
                    } else {
                        context.showToast("Enter valid UTR number")
                    }
                }
            )
        }
    }
}

/**
 * Transfer form for one settlement bank. It shows item's holder, bank, account number and IFSC,
 * lets the user pick a payment mode from operatorListState and type an amount, and returns both
 * through onSubmit. The modifier parameter styles only the outer column.
 */
@Composable
fun BankTransferDialog(
    item: SettlementBank,
    modifier: Modifier = Modifier,
    onCancel: () -> Unit,
    onSubmit: (Operator, String) -> Unit,
    operatorListState: List<Operator>
) {
    // remember has no key, so the default mode is taken from the list seen on first composition.
    // If that list was empty, the selection stays null until the user picks one, even after
    // operators arrive.
    var operatorState by remember {
        mutableStateOf(operatorListState.firstOrNull())
    }
    var amountState by remember { mutableStateOf("") }
    val context = LocalContext.current

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surfaceDim, RoundedCornerShape(16.dp))
            .padding(16.dp)
    ) {

        TextDivider(
            text = "Beneficiary Details",
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp, bottom = 16.dp),
            textColor = MaterialTheme.colorScheme.surfaceDim
        )
        // Bank Info
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Account Holder
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = "Account Holder Name",
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    color = MaterialTheme.colorScheme.primary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // Null account fields render as empty text, here and in the three fields below, so
                // a partly filled SettlementBank still displays.
                Text(
                    text = item.accountHolder ?: "",
                    fontSize = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.End
            ) {
                Text(
                    text = "Bank Name",
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    color = MaterialTheme.colorScheme.primary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Text(
                    text = item.bankName ?: "",
                    fontSize = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Column(modifier = Modifier.weight(1f).padding(end = 16.dp)) {
                Text(
                    text = "Account Number",
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    color = MaterialTheme.colorScheme.primary
                )
                Text(
                    item.accountNumber ?: "",
                    fontSize = 14.sp,
                )
            }
            Column(horizontalAlignment = Alignment.End) {
                Text(
                    text = "IFSC Code",
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    color = MaterialTheme.colorScheme.primary,
                    modifier = Modifier.padding(top = 4.dp)
                )
                Text(
                    item.ifsc ?: "",
                    fontSize = 14.sp,
                )
            }
        }

        val opText = operatorState?.name
        IconDropdown(
            selected = opText,
            label = "Payment Mode",
            items = operatorListState,
            placeholder = "Select payment mode",
            maxHeight = 128,
            itemText = { it.name },
            onSelect = { operatorState = it }
        )

        // The decimal keyboard only shapes the on-screen input; the amount is kept exactly as
        // typed, with no numeric check in this function.
        TextFieldWithLabel(
            value = amountState,
            placeholder = "Enter amount",
            label = "Amount",
            onValueChange = { amountState = it },
            keyboardType = KeyboardType.Decimal,
        )

        Row(
            modifier = Modifier.padding(top = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Cancel only calls onCancel; the chosen mode and amount stay in local state for as
            // long as the dialog remains composed.
            OutlineButton(
                text = "Cancel",
                color = MaterialTheme.colorScheme.error,
                modifier = Modifier.weight(1f),
            ) {
                onCancel()
            }
            RoundedButton(
                title = "Submit",
                modifier = Modifier.weight(1f)
            ) {
                // A blank amount makes Submit do nothing, with no message. With an amount but no
                // mode selected, a long toast asks for one. Otherwise onSubmit gets the selected
                // operator and the amount string unchanged and untrimmed.
                if (amountState.isNotBlank()) {
                    operatorState?.let { dm -> onSubmit(dm, amountState) } ?: showToast(context, title = "Please select payment mode", duration = Toast.LENGTH_LONG)
                }
            }
        }
    }
}
