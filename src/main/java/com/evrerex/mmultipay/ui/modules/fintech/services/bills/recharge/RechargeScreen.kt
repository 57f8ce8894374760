/*
 * Shows a tabbed screen for prepaid recharge, postpaid bills and DTH recharge. Form and network
 * state live in RechargeViewModel, and the wallet balance comes from the app-wide view model. The
 * user picks an operator on a separate screen, whose choice comes back through the back-stack
 * saved state, then enters numbers and an amount or picks a plan. Postpaid billing operators go
 * through a fetched bill; all others go through billPayment, which checks the input against the
 * operator's rules and asks for a PIN in a confirmation dialog. billPayment then either sends the
 * transaction or, when the balance is short, parks the request on the view model and opens the
 * add-money screen, whose result resumes it. Dialogs follow the view model's UiState flows, and a
 * successful transaction replaces this screen with the receipt screen.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.bills.recharge

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.text.TextUtils
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.evrerex.mmultipay.R
import com.google.gson.Gson
import com.evrerex.mmultipay.common.data.ServiceEnum
import com.evrerex.mmultipay.common.data.ServiceItem
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.getDataOrNull
import com.evrerex.mmultipay.retrofit.getErrorOrNull
import com.evrerex.mmultipay.ui.composables.ConfirmationDialog
import com.evrerex.mmultipay.ui.composables.ErrorDialog
import com.evrerex.mmultipay.ui.composables.LoaderDialog
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.BillReq
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.Operator
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.Receipt
import com.evrerex.mmultipay.ui.modules.navigation.Destinations
import com.evrerex.mmultipay.ui.modules.wallet.addMoney.AddMoneyActivity
import com.evrerex.mmultipay.util.DialogHelper
import com.evrerex.mmultipay.util.appViewModel
import com.evrerex.mmultipay.util.rememberLocationHelper
import com.evrerex.mmultipay.util.showToast

/**
 * Composes the whole recharge flow. The service of serviceItem only chooses the first tab; after
 * that, the tab index held in the view model decides which operator, fields, buttons and plan
 * lists are shown.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
fun RechargeScreen(
    mainNavController: NavHostController,
    serviceItem: ServiceItem,
    model: RechargeViewModel = hiltViewModel()
) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = {

                },
                navigationIcon = {
                    IconButton(onClick = { mainNavController.popBackStack() }) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = "Back"
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    titleContentColor = MaterialTheme.colorScheme.onPrimary,
                    navigationIconContentColor = MaterialTheme.colorScheme.onPrimary
                ),
            )
        }
    ) { pd ->
        LaunchedEffect(Unit) {
            // Picks the starting tab from the service that opened the screen; the indices must
            // match the order of tabList. As an initial pick it keeps a tab already chosen, so
            // coming back from the operator list stays on the user's tab.
            model.setSelectedTabIndex(when (serviceItem.service) {
                ServiceEnum.POSTPAID_BILL -> 1
                ServiceEnum.DTH_RECHARGE -> 2
                else -> 0
            }, initial = true)
        }
        // Holds -1 while no tab is chosen; every tabList[selectedTabIndex] below relies on the
        // early return that follows for a valid index.
        val selectedTabIndex by model.selectedTabIndex.collectAsStateWithLifecycle()
        // The balance comes from the app-wide view model, so one figure feeds the balance line
        // under the number field, the Proceed check and the add-money callback, with 0.0 used
        // wherever it has not loaded.
        val balanceState by LocalContext.current.appViewModel().balanceDataState.collectAsStateWithLifecycle()
        val context = LocalContext.current
        // Supplies the current location, whose latitude and longitude are sent as the coordinates
        // of fetch-bill and payment requests.
        val locationHelper = rememberLocationHelper()
        val manager = LocalFocusManager.current
        // Receives the result of the add-money screen that billPayment opens when the balance was
        // short, and replays the parked request if the balance now covers it.
        val anyResultLauncher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // getDoubleExtra falls back to 0.0 when the extra is missing, and the whole value
                // is null when the result carries no intent. Only an exact 0.0 stops the replay,
                // so a result with no intent still passes the next check.
                val requiredAmount: Double? = result.data?.getDoubleExtra("requiredAmount", 0.0)
                if (model.pendingTrxReq != null && requiredAmount != 0.0) {
                    val req: BillReq? = model.pendingTrxReq
                    // The parked request is cleared before the balance check, so it is replayed at
                    // most once. If the balance still falls short, it is dropped and the user must
                    // press Proceed again.
                    model.pendingTrxReq = null
                    val amt: Double = req?.amount?.toDoubleOrNull() ?: 0.0
                    val balance: Double = balanceState.getDataOrNull()?.balance ?: 0.0
                    // Example: a parked amount of 150 with a balance now of 200 sends the request;
                    // with a balance of 120 nothing is sent, and the parked operator stays set.
                    if (balance >= amt && req != null) {
                        model.transaction(req, model.pendingTrxOperator)
                        model.pendingTrxOperator = null
                    }
                }
            }
        }
        // No tab chosen yet, nothing to show
        if (selectedTabIndex == -1) return@Scaffold

        // Tab order defines the indices used everywhere on this screen: 0 prepaid, 1 postpaid, 2
        // DTH, the same numbers the starting-tab effect maps services to. Each entry is also
        // serialised and passed to the operator list, so that screen receives the current tab's
        // service.
        val tabList = listOf(
            ServiceItem("Prepaid", R.drawable.ic_mobile_recharge, 1, ServiceEnum.PREPAID_RECHARGE, enabled = true),
            ServiceItem("Postpaid", R.drawable.ic_postpaid_bill, 2, ServiceEnum.POSTPAID_BILL, enabled = true),
            ServiceItem("DTH", R.drawable.ic_dth_recharge, 3, ServiceEnum.DTH_RECHARGE, enabled = true)
        )
        // Seeded from the numbers stored in the view model, so the fields come back filled when
        // the screen is composed again. After that, edits change only local state, except that
        // mobile number edits are also pushed to the view model.
        var customerNoTextState by
            remember { mutableStateOf(TextFieldValue(model.customerNumber)) }
        var mobileNoTextState by
            remember { mutableStateOf(TextFieldValue(model.mobileNumber)) }
        val operatorState by model.prepaidOperator.collectAsStateWithLifecycle()
        val postpaidOperatorState by model.postpaidOperator.collectAsStateWithLifecycle()
        val dthOperatorState by model.dthOperator.collectAsStateWithLifecycle()
        val circles by model.circle.collectAsStateWithLifecycle()
        val selectedLanguage by model.selectedLanguage.collectAsStateWithLifecycle()
        var showBottomSheet by remember { mutableStateOf(false) }
        val showDthInfo by model.showDthInfoDialog.collectAsStateWithLifecycle()
        val listState = rememberLazyListState()
        val planList by model.planListState.collectAsStateWithLifecycle()
        val bestPlanList by model.bestPlanListState.collectAsStateWithLifecycle()
        val dthPlanList by model.dthPlanListState.collectAsStateWithLifecycle()
        // Reads the operator choice stored under the key data in this screen's own back-stack
        // entry; an empty string means nothing has been handed back.
        val data = mainNavController.currentBackStackEntry
            ?.savedStateHandle
            ?.getStateFlow("data", "")
            ?.collectAsStateWithLifecycle()
        // The plan sub-tab indices for prepaid and DTH live in the view model, and switching the
        // main tab does not reset them here.
        val selectedTabPlanIndex by model.selectedPlanTabIndex.collectAsStateWithLifecycle()
        val selectedTabDthPlanIndex by model.selectedDthPlanTabIndex.collectAsStateWithLifecycle()
        // The transaction, fetch-bill and DTH-info states drive the dialogs after the list.
        val recentTransactionState by model.transactionState.collectAsStateWithLifecycle()
        val fetchBillState by model.fetchBillState.collectAsStateWithLifecycle()
        // Handed to DialogHelper with every custom dialog this screen opens.
        val lifecycleOwner = LocalLifecycleOwner.current
        val dthInfoState by model.dthInfoListState.collectAsStateWithLifecycle()

        // Result handed back by the operator selection screen
        LaunchedEffect(data) {
            val result = data?.value
            if (!result.isNullOrEmpty()) {
                // The raw result string goes to the view model together with the current tab's
                // service, so the choice is applied to the tab that was open when the operator
                // list was launched.
                model.onOperatorSelected(tabList[selectedTabIndex].service, result)
                // Resetting the key to empty makes the flow emit again with no result, so the same
                // choice is not applied twice when the effect reruns.
                mainNavController.currentBackStackEntry?.savedStateHandle?.set("data", "")
                // Only prepaid continues straight into circle selection, because its plan lookup
                // needs both an operator and a circle.
                if (tabList[selectedTabIndex].service == ServiceEnum.PREPAID_RECHARGE) {
                    showBottomSheet = true
                }
            }
        }

        LazyColumn(
            modifier = Modifier.padding(pd),
            state = listState,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The tab row stays pinned while the form and plan lists scroll beneath it.
            stickyHeader(key = "top header") {
                TabRow(selectedTabIndex = selectedTabIndex) {
                    // A tab click writes the index directly and empties both number fields, while
                    // the amount held in the view model is kept.
                    tabList.forEachIndexed { index, tab ->
                        Tab(
                            selected = selectedTabIndex == index,
                            onClick = {
                                model.selectedTabIndex.value = index
                                customerNoTextState = TextFieldValue("")
                                mobileNoTextState = TextFieldValue("")
                            },
                            text = { Text(text = tab.name) }
                        )
                    }
                }
            }
            item {
                // Shows the operator stored for the current tab, or a prompt. Tapping it navigates
                // to the operator list with this tab's ServiceItem as URI-encoded JSON.
                val service = tabList[selectedTabIndex].service
                val currentOperator = when (service) {
                    ServiceEnum.PREPAID_RECHARGE -> operatorState
                    ServiceEnum.POSTPAID_BILL -> postpaidOperatorState
                    else -> dthOperatorState
                }
                TextButton(
                    onClick = { mainNavController.navigate("${Destinations.OperatorList.route}?serviceItem=${Uri.encode(Gson().toJson(tabList[selectedTabIndex]))}") },
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)
                ) {
                    Text(text = currentOperator?.name ?: "Select Operator")
                }
                // The circle name appears only on the prepaid tab, and only once a circle has been
                // chosen.
                if (service == ServiceEnum.PREPAID_RECHARGE && circles != null) {
                    Text(text = circles?.name ?: "")
                }
            }
            item {
                val currentOperator = when (tabList[selectedTabIndex].service) {
                    ServiceEnum.PREPAID_RECHARGE -> operatorState
                    ServiceEnum.POSTPAID_BILL -> postpaidOperatorState
                    else -> dthOperatorState
                }
                // The label uses the current operator's account name, falling back to Mobile
                // Number when no operator is chosen.
                OutlinedTextField(
                    value = mobileNoTextState,
                    onValueChange = {
                        mobileNoTextState = it
                        // A 10-digit prepaid number looks up its operator and circle when the
                        // balance reply allows look-ups.
                        model.updateMobileNumber(it.text, balanceState.getDataOrNull()?.isLookUpFromAPI)
                    },
                    label = { Text(text = currentOperator?.accountName ?: "Mobile Number") },
                    supportingText = {
                        Text(text = "Balance: ${balanceState.getDataOrNull()?.balance ?: 0.0}")
                    },
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)
                )
            }
            item {
                val currentOperator = when (tabList[selectedTabIndex].service) {
                    ServiceEnum.PREPAID_RECHARGE -> operatorState
                    ServiceEnum.POSTPAID_BILL -> postpaidOperatorState
                    else -> dthOperatorState
                }
                // The second number field exists only for operators whose isTakeCustomerNum is
                // true, which is also when billPayment demands exactly 10 characters in it.
                if (currentOperator?.isTakeCustomerNum == true) {
                    OutlinedTextField(
                        value = customerNoTextState,
                        onValueChange = { customerNoTextState = it },
                        label = { Text(text = "Customer Mobile Number") },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)
                    )
                }
            }
            // The amount field shows on prepaid and DTH, and on postpaid only for an operator
            // whose isBilling is false. With no postpaid operator chosen the null comparison is
            // false, so neither this field nor Fetch Bill appears.
            if ((postpaidOperatorState?.isBilling == false
                        && tabList[selectedTabIndex].service == ServiceEnum.POSTPAID_BILL)
                || tabList[selectedTabIndex].service == ServiceEnum.PREPAID_RECHARGE
                || tabList[selectedTabIndex].service == ServiceEnum.DTH_RECHARGE
            ) {
                item {
                    // The amount lives in the view model, so plan picks further down write into
                    // the same text the user edits.
                    OutlinedTextField(
                        value = model.amount,
                        onValueChange = { model.amount = it },
                        label = { Text(text = "Amount") },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)
                    )
                }
            }
            item {
                // DTH customer info is requested only when an operator is chosen and the number is
                // not blank. The button stays disabled while a request is loading, and the reply
                // opens the info or error dialog further down.
                if (tabList[selectedTabIndex].service == ServiceEnum.DTH_RECHARGE) {
                    TextButton(
                        onClick = {
                            manager.clearFocus()
                            if (dthOperatorState == null) {
                                context.showToast("Please select operator")
                            } else if (mobileNoTextState.text.isBlank()) {
                                context.showToast("Please enter ${dthOperatorState?.accountName ?: "DTH Number"}")
                            } else {
                                model.getRNPDTHCustInfo(mobileNoTextState.text.trim())
                            }
                        },
                        enabled = dthInfoState != UiState.Loading
                    ) {
                        Text(text = "Check DTH Info")
                    }
                }
            }
            // Operators with isBilling true fetch the bill first and are paid from the
            // fetched-bill dialog; Proceed is hidden for them.
            if (postpaidOperatorState?.isBilling == true
                && tabList[selectedTabIndex].service == ServiceEnum.POSTPAID_BILL
            ) {
                item {
                    Button(
                        onClick = {
                            manager.clearFocus()
                            if (postpaidOperatorState == null) {
                                context.showToast("Select a operator")
                            } else {
                                // The request is sent only once a location arrives, with
                                // coordinates in the form latitude , longitude, the same shape
                                // billPayment builds.
                                locationHelper.getCurrentLocation { location ->
                                    model.fetchBill(BillReq(
                                        operatorId = postpaidOperatorState?.oid?.toString() ?: "0",
                                        accountNo = mobileNoTextState.text.trim(),
                                        customerNumber = customerNoTextState.text.trim(),
                                        coordinates = "${location.latitude} , ${location.longitude}"
                                    ))
                                }
                            }
                        },
                        modifier = Modifier.fillMaxWidth().padding(16.dp)
                    ) {
                        Text(text = "Fetch Bill")
                    }
                }
            }
            // Uses the same condition as the amount field, so Proceed and the amount field always
            // appear together.
            if ((postpaidOperatorState?.isBilling == false
                        && tabList[selectedTabIndex].service == ServiceEnum.POSTPAID_BILL)
                || tabList[selectedTabIndex].service == ServiceEnum.PREPAID_RECHARGE
                || tabList[selectedTabIndex].service == ServiceEnum.DTH_RECHARGE
            ) {
                item {
                    // billPayment runs only after the location helper calls back. The balance
                    // passed in is the value read during this composition, or 0.0 when none has
                    // loaded.
                    Button(
                        onClick = {
                            manager.clearFocus()
                            val currentOperator = when (tabList[selectedTabIndex].service) {
                                ServiceEnum.PREPAID_RECHARGE -> operatorState
                                ServiceEnum.POSTPAID_BILL -> postpaidOperatorState
                                else -> dthOperatorState
                            }
                            locationHelper.getCurrentLocation { location ->
                                billPayment(
                                    currentOperator,
                                    context,
                                    mobileNoTextState,
                                    customerNoTextState,
                                    model.amount,
                                    lifecycleOwner,
                                    model,
                                    location,
                                    balanceState.getDataOrNull()?.balance ?: 0.0,
                                    anyResultLauncher
                                )
                            }
                        },
                        modifier = Modifier.fillMaxWidth().padding(16.dp)
                    ) {
                        Text(text = "Proceed")
                    }
                }
            }
            // Prepaid plans come as two lists switched by a plan tab index kept in the view model.
            // The last callback copies a chosen value into model.amount, the text the amount field
            // shows.
            if (tabList[selectedTabIndex].service == ServiceEnum.PREPAID_RECHARGE) {
                // Plan List
                prepaidPlanList(
                    planList,
                    bestPlanList,
                    selectedTabPlanIndex,
                    { model.selectedPlanTabIndex.value = it },
                    {
                        // This lookup needs an operator, a circle, and a number of digits only
                        // whose length is within the operator's limits, which are 5 to 10 when the
                        // operator gives none. For example, 9876543210 passes those defaults,
                        // while 98765-43210 fails the digit check.
                        if (operatorState == null) {
                            context.showToast("Please select operator")
                        } else if (circles == null) {
                            context.showToast("Please select Circle")
                            // A missing circle also reopens the circle sheet, so the user can
                            // choose one there.
                            showBottomSheet = true
                        } else {
                            val number = mobileNoTextState.text.trim()
                            val minLength = operatorState?.length ?: 5
                            val maxLength = operatorState?.lengthMax ?: 10
                            if (TextUtils.isDigitsOnly(number) && number.length in minLength..maxLength) {
                                model.getRNPRoffer(number)
                            } else {
                                context.showToast("Please enter ${operatorState?.accountName ?: "DTH Number"}")
                            }
                        }
                    },
                    { model.amount = it }
                )
            }
            // DTH plans are filtered by a language kept in the view model; as with prepaid, the
            // last callback writes the chosen value into the amount.
            if (tabList[selectedTabIndex].service == ServiceEnum.DTH_RECHARGE) {
                dthPlanList(
                    dthPlanList,
                    selectedTabDthPlanIndex,
                    selectedLanguage,
                    { model.selectedDthPlanTabIndex.value = it },
                    { model.setDTHLanguage(it) },
                    { model.amount = it }
                )
            }
        }

        // The circle sheet is local state. It opens after a prepaid operator is chosen or when a
        // plan lookup lacks a circle, and it closes on dismiss or from inside the sheet.
        if (showBottomSheet) {
            ModalBottomSheet(onDismissRequest = { showBottomSheet = false }) {
                CircleSelectionSheet(viewModel = model, onDismiss = { showBottomSheet = false })
            }
        }

        // Blank or missing error text falls back to a generic message, and dismissing asks the
        // view model to clear the error.
        when (dthInfoState) {
            is UiState.Error -> ErrorDialog(
                "Error",
                dthInfoState.getErrorOrNull()?.ifBlank { null } ?: "Something went wrong"
            ) { model.resetDTHInfoError() }
            is UiState.Success -> {
                // Success alone does not show the info; the showDthInfo flag must also be set, and
                // closing the dialog clears only that flag, keeping the fetched data.
                dthInfoState.getDataOrNull()?.let { info ->
                    if (showDthInfo) {
                        DTHInfoDialog(info) { model.showDthInfoDialog.value = false }
                    }
                }
            }
            else -> {}
        }

        when (fetchBillState) {
            is UiState.Error -> ErrorDialog(
                "Error",
                fetchBillState.getErrorOrNull()?.ifBlank { null } ?: "Something went wrong"
            ) { model.resetFetchBillError() }
            is UiState.Success -> {
                // The bill dialog is shown through DialogHelper, outside the Compose tree. The
                // effect is keyed on a boolean that stays true throughout Success, so it fires
                // once each time this branch is entered. Closing and paying both call
                // resetFetchBillError.
                LaunchedEffect(fetchBillState.getDataOrNull() != null) {
                    val bill = fetchBillState.getDataOrNull() ?: return@LaunchedEffect
                    // The operator and the numbers are read when the bill arrives, so the payment
                    // uses whatever the form held at that moment.
                    val currentOperator = when (tabList[selectedTabIndex].service) {
                        ServiceEnum.PREPAID_RECHARGE -> operatorState
                        ServiceEnum.POSTPAID_BILL -> postpaidOperatorState
                        else -> dthOperatorState
                    }
                    DialogHelper.showCustomDialog(context, lifecycleOwner, false) {
                        // Paying builds a BillReq with the amount from the dialog (0 when blank),
                        // the operator's oid (0 when missing) and the entered PIN. Unlike
                        // billPayment, this path passes no coordinates and does no balance check.
                        FetchBillDialog(
                            bill = bill,
                            operator = currentOperator,
                            mobileNumber = mobileNoTextState.text.trim(),
                            customerNumber = customerNoTextState.text.trim(),
                            onDismiss = {
                                it.dismiss()
                                model.resetFetchBillError()
                            },
                            onPay = { amount, pin ->
                                it.dismiss()
                                model.resetFetchBillError()
                                // The fetched bill is paid under its fetchBillID.
                                model.transaction(
                                    BillReq(
                                        accountNo = mobileNoTextState.text.trim(),
                                        amount = amount.ifBlank { "0" },
                                        customerNumber = customerNoTextState.text.trim(),
                                        operatorId = currentOperator?.oid?.toString() ?: "0",
                                        fetchBillNo = bill.fetchBillID?.toString() ?: "",
                                        transactionPIN = pin,
                                        isRealAPI = context.appViewModel().getLoginResponse()?.isRealAPIPerTransaction ?: false
                                    ), currentOperator
                                )
                            }
                        )
                    }
                }
            }
            // This loader covers only the fetch-bill request; the transaction has its own loader
            // below.
            UiState.Loading -> LoaderDialog()
            else -> {}
        }
        // Unlike the other error dialogs, only a null message is replaced here; a blank one is
        // shown as it is.
        when (recentTransactionState) {
            is UiState.Error -> ErrorDialog(
                "Error",
                recentTransactionState.getErrorOrNull() ?: "Something went wrong"
            ) { model.resetTransactionState() }
            UiState.Loading -> LoaderDialog()
            is UiState.Success -> {
                // Keyed on the transaction id so each success resets the state and opens its
                // receipt, in place of this screen, exactly once.
                LaunchedEffect(recentTransactionState.getDataOrNull()?.transactionID) {
                    model.resetTransactionState()
                    // The receipt is serialised from model.receipt, or from an empty Receipt when
                    // there is none, and passed URI-encoded in the route. Popping RechargeScreen
                    // inclusively means Back from the receipt does not return to this form.
                    mainNavController.navigate("${Destinations.BillReceipt.route}?data=${Uri.encode(Gson().toJson(model.receipt ?: Receipt()))}") {
                        popUpTo(Destinations.RechargeScreen.route) { inclusive = true }
                    }
                }
            }
            else -> {}
        }

        // A separate loader flag on the view model, shown in addition to the loaders driven by the
        // states above.
        if (model.showLoaderDialog) {
            LoaderDialog()
        }

    }
}

/**
 * Checks the form against the given operator, then asks for confirmation and a PIN before anything
 * is sent. It returns after the first failed check with a toast, so one press produces one message
 * at most.
 */
fun billPayment(
    operator: Operator?,
    context: Context,
    mobileNoTextState: TextFieldValue,
    customerNoTextState: TextFieldValue,
    amountTextState: String,
    lifecycleOwner: LifecycleOwner,
    viewModel: RechargeViewModel,
    location: Location?,
    balance: Double,
    activityLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>
) {
    if (operator == null) {
        context.showToast("Select a operator")
        return
    }
    // Missing limits mean no limit: the minimum becomes 0 and the maximum Int.MAX_VALUE. Example:
    // with length 10 and lengthMax 10, a 9-character entry shows Enter valid followed by the
    // account name.
    val minLength: Int = operator.length ?: 0
    val maxLneth: Int = operator.lengthMax ?: Int.MAX_VALUE
    // With no length limits on the operator any length passes; the length check uses the
    // untrimmed text while the digit check trims it.
    if (minLength <= mobileNoTextState.text.length && mobileNoTextState.text.length <= maxLneth
        && (operator.isAccountNumeric != true || TextUtils.isDigitsOnly(mobileNoTextState.text.trim()))
    ) {

    } else {
        context.showToast("Enter valid ${operator.accountName}")
        return
    }
    // A customer number is needed only for operators that take one, and then it must be exactly 10
    // characters after trimming; its digits are not checked.
    if (customerNoTextState.text.trim().length != 10 && operator.isTakeCustomerNum == true) {
        context.showToast("Enter 10 digit Mobile Number")
        return
    }
    // An amount is always required for opType 1 and 3, and for opType 2 only when the operator
    // does not bill. Any other opType, or a billing opType 2, may go on with a blank amount, which
    // is later sent as 0.
    if (amountTextState.trim().isBlank() && (operator.isBilling == false && operator.opType == 2)) {
        context.showToast("Enter Amount")
        return
    }
    if ((amountTextState.trim().isBlank() && operator.opType == 1)) {
        context.showToast("Enter Amount")
        return
    }
    if ((amountTextState.trim().isBlank() && operator.opType == 3)) {
        context.showToast("Enter Amount")
        return
    }
    // The dialog is shown through DialogHelper rather than Compose state, so it lives outside this
    // screen's composition and closes itself through the handle passed as it.
    DialogHelper.showCustomDialog(context, lifecycleOwner, false) {
        ConfirmationDialog(
            operator = operator,
            mobileNumber = mobileNoTextState.text.trim(),
            amount = amountTextState.trim(),
            onDismiss = { it.dismiss() },
            onSuccess = { pin ->
                if (pin.length < 4 && context.appViewModel().getLoginData()?.isDoubleFactor == true) {
                    // A short PIN is rejected only when the login data turns on double factor.
                    // Returning before dismiss keeps the dialog open for another try.
                    context.showToast("Enter valid PIN")
                    return@ConfirmationDialog
                }
                it.dismiss()
                val accountNumber = mobileNoTextState.text.trim()
                val amount = amountTextState.trim().ifBlank { "0" }
                val customerNumber = customerNoTextState.text.trim()
                val latlng = "${location?.latitude ?: "0.0"} , ${location?.longitude ?: "0.0"}"
                val oid = operator.oid?.toString() ?: "0"
                val isRealApiPerTransaction = (context.appViewModel().getLoginResponse()?.isRealAPIPerTransaction ?: false)
                val billReq: BillReq = BillReq(
                    accountNo = accountNumber,
                    amount = amount,
                    customerNumber = customerNumber,
                    coordinates = latlng,
                    status = "",
                    txnNumber = "",
                    lastClosingDate = "",
                    flag = "",
                    operatorId = oid,
                    isDthPlan = 0,
                    isRealAPI = isRealApiPerTransaction,
                    fetchBillNo = "",
                    transactionPIN = pin
                )
                val enteredAmount = amountTextState.toDoubleOrNull() ?: 0.0
                if (balance < enteredAmount) {
                    // When the balance is below the amount, the request and the operator are
                    // parked on the view model for the launcher callback in RechargeScreen to
                    // replay after money is added.
                    viewModel.pendingTrxReq = billReq
                    viewModel.pendingTrxOperator = operator
                    context.showToast("Insufficient Balance, Add Money to continue")
                    val intent = Intent(context, AddMoneyActivity::class.java)
                    // The add-money screen gets the shortfall, truncated and plus one, as text. A
                    // 150 amount against a balance of 40.5 leaves 109.5, sent as 110; a whole
                    // shortfall of 100 is sent as 101.
                    intent.putExtra("amount", ((enteredAmount - balance).toInt() + 1).toString())
                    // The full amount also goes along as requiredAmount, which the launcher
                    // callback reads back from the returned intent before deciding whether to
                    // replay.
                    intent.putExtra("requiredAmount", enteredAmount)
                    activityLauncher.launch(intent)
                } else {
                    // With enough balance the request goes straight to the view model. The
                    // enteredAmount check above parses the untrimmed text, so text that does not
                    // parse counts as 0.0 and always lands here.
                    viewModel.transaction(billReq, operator)
                }
            }
        )
    }
}
