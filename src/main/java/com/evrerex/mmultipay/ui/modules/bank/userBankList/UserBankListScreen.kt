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

/**
 * Lists the user's settlement bank accounts with add, delete, set-default, verify and operator
 * actions. A non-null opTypeId also loads its operators and, when above zero, shows the DMT report
 * button.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UserBankListScreen(fromWalletId: Int?=null, opTypeId: Int?=null, text: String? = null, mainNavController: NavHostController, model: UserBankListViewModel = hiltViewModel()) {

    val context = LocalContext.current
    val bankListState by model.bankListState.collectAsStateWithLifecycle()
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on opTypeId, so operators reload only when it changes. A null opTypeId skips the
    // request, and operatorList keeps whatever state the view model holds.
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
                    BackNavigationIcon(mainNavController)
                },
                actions = {
                    TopBarActions(model)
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
                        if(bankData.second.isKYCRequired == true && bankData.second.kycStatus == 3){
                            // Adding a bank directly needs isKYCRequired true and kycStatus
                            // exactly 3. Any other status with KYC required opens the KYC dialog
                            // instead. When isKYCRequired is false or null, or the list state
                            // yields no data, the button does nothing.
                            mainNavController.navigate(Destinations.AddUserBank.route)
                        }else if(bankData.second.isKYCRequired == true) {
                            DialogHelper.showCustomDialog(context, lifecycleOwner) {
                                KycDialogContent(bankData, mainNavController)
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
            // Fires on every ON_START, including the first one and each return from AddUserBank or
            // DmtReport, so an account added elsewhere shows up without a manual retry.
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_START) {
                    model.getSettlementAccount()
                }
            }
            lifecycleOwner.lifecycle.addObserver(observer)
            // Removing the observer on dispose, or when lifecycleOwner changes, keeps a stale
            // observer from adding a second reload per start.
            onDispose {
                lifecycleOwner.lifecycle.removeObserver(observer)
            }
        }
        // These flows are collected only while the lifecycle is at least STARTED, so a dialog
        // state set in the background appears on return.
        val updateStatus by model.updateStatusState.collectAsStateWithLifecycle()
        val transactionStatus by model.transactionStatusState.collectAsStateWithLifecycle()
        val verifyStatus by model.verifyStatusState.collectAsStateWithLifecycle()
        val operatorList by model.operatorListState.collectAsStateWithLifecycle()

        Box(modifier = Modifier.padding(paddingValues).fillMaxSize()) {

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ){
                // Null and zero both hide the report button.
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
                            // The label comparison is an exact string match, so any other server
                            // wording, or a null error, gives "Retry".
                            ErrorTextView(
                                text = getErrorOrNull(bankListState),
                                modifier = Modifier.align(Alignment.CenterHorizontally),
                                btnTxt = getErrorOrNull(bankListState).let { error ->
                                    error?.let { if (error == "No banks found") "Add New Bank" else "Retry" } ?: "Retry"
                                    },
                            ) {
                                // The button acts only if getDataOrNull still yields data for this
                                // state; otherwise the click does nothing. When KYC is required,
                                // the KYC dialog takes priority over both adding and retrying.
                                getDataOrNull(bankListState)?.let { bankData ->
                                    if (bankData.second.isKYCRequired == true) {
                                        DialogHelper.showCustomDialog(context, lifecycleOwner) {
                                            KycDialogContent(bankData, mainNavController)
                                        }
                                    } else {
                                        // Only the exact "No banks found" message leads to
                                        // AddUserBank; every other error reloads the list.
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
                                    // Fits as many columns as allow at least 350dp each and shares
                                    // out the spare width. For example, an 800dp width gives 2
                                    // columns of 400dp, and anything under 700dp gives one.
                                    LazyVerticalGrid(
                                        columns = GridCells.Adaptive(350.dp)
                                    ) {

                                        // first holds the account rows and second the settlement
                                        // details passed on to VerifyDialog and the KYC dialog.
                                        items(bankRes.first.size) { index ->
                                            val getBank = bankRes.first[index]
                                            ItemUserBank(
                                                bankData = getBank,
                                                fromWalletId = fromWalletId,
                                                operatorList = getDataOrNull(operatorList),
                                                onSave = { isClicked, bankData, operator, amountText ->
                                                    val storedOperatorId = bankData.bank_operators
                                                        ?.find { bankOperator ->
                                                            operator.operator_id == bankOperator.operator_id
                                                        }?.id
                                                    val deviceTime = System.currentTimeMillis().toString()

                                                    if (isClicked) {
                                                        // storedOperatorId is the id of this operator's
                                                        // mapping on the account. Only an empty id goes
                                                        // through updateOperators. A null id, where the
                                                        // operator has no mapping here, fails isEmpty and
                                                        // reaches updateStatus with map id 0.
                                                        if (storedOperatorId?.isEmpty() == true) {
                                                            model.updateOperators(
                                                                userRequest = UserBankRequest(
                                                                    operatorIds = listOf(operator.id),
                                                                    settlementId = bankData.id,
                                                                    device_time = deviceTime
                                                                ),
                                                                state1 = false
                                                            ) { success, message ->
                                                                // Result ignored
                                                            }
                                                        } else {
                                                            // Falls back to op_type 1 when the operator is not
                                                            // in the loaded list, and to wallet 0 when
                                                            // fromWalletId is null. isMpin is true only for a
                                                            // non-null, non-empty stored MPIN.
                                                            model.updateStatus(
                                                                settlementId = bankData.id,
                                                                operatorMapId = storedOperatorId ?: 0,
                                                                opType = getDataOrNull(operatorList)?.find { operator1 ->
                                                                    operator1.id == operator.id
                                                                }?.op_type ?: 1,
                                                                walletId = fromWalletId ?: 0,
                                                                amount = amountText,
                                                                pwd = Pref.mPin?.let { "" } ?: "",
                                                                isMpin = Pref.mPin?.isNotEmpty() ?: false,
                                                                deviceTime = deviceTime
                                                            ) { success, message, message2 ->
                                                                // Result ignored
                                                            }
                                                        }
                                                    } else {
                                                        // Sends only the last four digits, so "123456789"
                                                        // becomes "6789". A number shorter than four
                                                        // characters sends "", and a null number sends no
                                                        // request at all.
                                                        bankData.bank_account_number?.let { accountNumber ->
                                                            if (accountNumber.length >= 4) {
                                                                accountNumber.takeLast(4)
                                                            } else {
                                                                ""
                                                            }
                                                        }?.let { accountLastFour ->
                                                            model.deleteOperator(
                                                                userRequest = UserBankRequest(
                                                                    operatorIds = listOf(operator.id),
                                                                    settlementId = bankData.id,
                                                                    device_time = deviceTime,
                                                                    accountLastFour = accountLastFour
                                                                ),
                                                                state1 = false
                                                            ) { success, message ->
                                                                // Result ignored
                                                            }
                                                        }
                                                    }
                                                },
                                                onDelete = { isFaild, bankData ->
                                                    bankData.bank_account_number?.let {
                                                        // Same last-four rule as the operator removal: a
                                                        // null number skips the delete entirely.
                                                        if (it.length >= 4) {
                                                            it.takeLast(4)
                                                        } else {
                                                            ""
                                                        }
                                                    }?.let { accountLastFour ->
                                                        model.deleteBankAccount(
                                                            userRequest = UserBankRequest(
                                                                device_time = System.currentTimeMillis().toString(),
                                                                settlementId = bankData?.id,
                                                                accountLastFour = accountLastFour,
                                                                opType = opTypeId ?: 0
                                                            ),
                                                            state1 = false
                                                        ) { isSuccess, message ->
                                                            if (isSuccess) {
                                                                // A successful delete reloads the whole list rather
                                                                // than editing it in place. A failure writes the
                                                                // message into isFaild so the item can show it.
                                                                model.getSettlementAccount()
                                                            } else {
                                                                isFaild.value = message
                                                            }
                                                        }
                                                    }
                                                },
                                                onSetDefault = { isFaild, bankData ->
                                                    bankData.bank_account_number?.let { accountNumber ->
                                                        if (accountNumber.length >= 4) {
                                                            // Same last-four rule; a null account number means
                                                            // the default is never changed.
                                                            accountNumber.takeLast(4)
                                                        } else {
                                                            ""
                                                        }
                                                    }?.let { accountLastFour ->
                                                        model.bankSetDefault(
                                                            userRequest = UserBankRequest(
                                                                opType = opTypeId ?: 0,
                                                                settlementId = bankData?.id,
                                                                accountLastFour = accountLastFour
                                                            ),
                                                            state1 = false
                                                        ) { isSuccess, message ->
                                                            if (isSuccess) {
                                                                // Reload so the new default is shown. On failure,
                                                                // the message goes back to the item through isFaild.
                                                                model.getSettlementAccount()
                                                            } else {
                                                                isFaild.value = message
                                                            }
                                                        }
                                                    }

                                                },
                                                onVerify = { isFaild, bankData ->
                                                    var showDialog by remember { mutableStateOf(false) }

                                                    if (showDialog) {
                                                        // Receives the view model so the verify request can
                                                        // update verifyStatusState, which drives the dialog
                                                        // further down.
                                                        VerifyDialog(
                                                            bankName = bankData.bank_name,
                                                            accountNumber = bankData.bank_account_number,
                                                            isVisible = true,
                                                            SETTLEMENTBANK = bankRes.second,
                                                            opType = opTypeId,
                                                            state = model,
                                                            onConfirm = { action ->
                                                                showDialog = false
                                                            },
                                                            onDismiss = {
                                                                showDialog = false
                                                            })
                                                    }
                                                    showDialog = true
                                                },
                                            )
                                        }
                                    }
                                } else {
                                    // Success with an empty list. The click acts only when KYC is
                                    // required; otherwise it does nothing.
                                    ErrorTextView(
                                        text = getErrorOrNull(
                                            bankListState
                                        ),
                                        modifier = Modifier.align(Alignment.CenterHorizontally),
                                        btnTxt = if (getErrorOrNull(bankListState) == "No banks found") "Retry" else "Add New Bank",
                                    ) {
                                        getDataOrNull(bankListState)?.let { bankData ->
                                            if (bankData.second.isKYCRequired == true) {
                                                DialogHelper.showCustomDialog(context, lifecycleOwner) {
                                                    KycDialogContent(bankData, mainNavController)
                                                }
                                            }
                                        }
                                    }
                                }
                            }


                        }
                    }
                }
            }


            // These dialogs are drawn over the Box content regardless of the list state. Each
            // dismiss resets its state to stop the dialog from showing again on the next
            // recomposition.
            when (updateStatus) {
                is UiState.Error -> ErrorDialog(
                    title = "Error",
                    message = getErrorOrNull(updateStatus)?.takeIf { it.isNotBlank() } ?: "Something went wrong",
                    onDismiss = { model.resetUpdateStatusState() }
                )
                is UiState.Loading -> LoaderDialog()

                else -> {}
            }


            // A blank or null message falls back to fixed text, so a dialog never shows empty.
            when (transactionStatus) {
                is UiState.Error -> ErrorDialog(
                    title = "Error",
                    message = getErrorOrNull(transactionStatus)?.takeIf { it.isNotBlank() } ?: "Something went wrong",
                    onDismiss = { model.resetTransactionStatusState() }
                )
                is UiState.Loading -> LoaderDialog()
                is UiState.Success -> {
                    // Only a status value of exactly 2 counts as success. Any other value,
                    // including null, shows the processing dialog.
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

            when (verifyStatus) {
                is UiState.Error -> ErrorDialog(
                    title = "Error",
                    message = getErrorOrNull(verifyStatus)?.takeIf { it.isNotBlank() } ?: "Something went wrong",
                    onDismiss = { model.resetVerifyStatusState() }
                )
                is UiState.Loading -> LoaderDialog()
                is UiState.Success -> {
                    // Dismissing reloads the accounts as well as resetting, so the verified
                    // account's new state is shown.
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
