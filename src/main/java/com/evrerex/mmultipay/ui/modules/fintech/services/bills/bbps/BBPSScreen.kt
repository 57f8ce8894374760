/*
 * Shows a bill-payment form for one operator and carries a payment through fetching the bill,
 * confirming with a PIN, paying and opening the receipt. BBPSScreen loads the operator's optional
 * parameters, starts onboarding once a location arrives, and turns the onboarding, fetch-bill and
 * transaction states of BBPSViewModel into error dialogs, loaders, a bill-details dialog or
 * navigation to the receipt. validateValues checks the form and then sends billing operators to
 * fetchBill, while the others go through a PIN confirmation dialog to transaction. When the wallet
 * balance is short, validateValues stores the request in pendingTrxReq and pendingTrxOperator and
 * opens AddMoneyActivity. The launcher result in BBPSScreen then reads that stored request back,
 * so it must be set before the activity is launched.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.bills.bbps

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
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.google.gson.Gson
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.getDataOrNull
import com.evrerex.mmultipay.retrofit.getErrorOrNull
import com.evrerex.mmultipay.retrofit.isError
import com.evrerex.mmultipay.ui.composables.ConfirmationDialog
import com.evrerex.mmultipay.ui.composables.ErrorDialog
import com.evrerex.mmultipay.ui.composables.LoaderDialog
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.BillReq
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.Operator
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.OperatorParam
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.Receipt
import com.evrerex.mmultipay.ui.modules.navigation.Destinations
import com.evrerex.mmultipay.ui.modules.wallet.addMoney.AddMoneyActivity
import com.evrerex.mmultipay.util.DialogHelper
import com.evrerex.mmultipay.util.LocationHelper
import com.evrerex.mmultipay.util.appViewModel
import com.evrerex.mmultipay.util.rememberLocationHelper
import com.evrerex.mmultipay.util.showToast

/**
 * A missing operator oid is sent as 0 to each of the view model calls made from here.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BBPSScreen(
    mainNavController: NavHostController,
    operator: Operator,
    model: BBPSViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    val currentLocation = LocationHelper.currentLocation
    // Each location handed to this callback starts onboarding for the operator, with latitude and
    // longitude passed as their decimal strings.
    val helper = rememberLocationHelper(getCurrentLocation = currentLocation) {
        model.callOnboarding(
            operator.oid ?: 0,
            it.latitude.toString(),
            it.longitude.toString()
        )
    }

    // Keyed on Unit, so the optional parameters load once when the screen enters composition, not
    // on every recomposition.
    LaunchedEffect(Unit) {
        model.getOperatorOptionals(operator.oid ?: 0)
    }

    val appViewModel = context.appViewModel()

    val balanceDataState by appViewModel.balanceDataState.collectAsStateWithLifecycle()

    // Launcher to handle result of AddMoneyActivity
    val activityLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // With no result intent this is null, and null still passes the != 0.0 test below;
            // only a 0.0 value, sent or defaulted when the extra is absent, skips the retry.
            val requiredAmount = result.data?.getDoubleExtra("requiredAmount", 0.0)
            if (model.pendingTrxReq != null && requiredAmount != 0.0) {
                val pendingReq = model.pendingTrxReq
                // Cleared before the balance check, so a stored request is used at most once; if
                // the balance is still short it is dropped, not kept for another attempt.
                model.pendingTrxReq = null // Clear the request
                // Check if balance is now sufficient
                if ((getDataOrNull(balanceDataState)?.balance ?: 0.0) >= (pendingReq?.amount?.toDoubleOrNull()
                        ?: 0.0) && pendingReq != null
                ) {
                    // The balance is the value collected at the last composition; a missing
                    // balance or an amount that does not parse counts as 0.0. For example, balance
                    // 500 with amount "450" pays, while balance 300 with amount "450" drops the
                    // request.
                    model.transaction(
                        req = pendingReq,
                        operator = model.pendingTrxOperator
                    ) // Initiate transaction
                    // Cleared only after transaction has been given the stored operator.
                    model.pendingTrxOperator = null
                }
            }
        }
    }

    val transactionState by model.transactionState.collectAsState()
    val fetchBillState by model.fetchBillState.collectAsState()
    val onboardingState by model.onboardingState.collectAsState()
    // Kept as a State object, not delegated, because BBPSScreenPaddingContent receives the holder
    // itself.
    val optionalOperatorState = model.optionalOperatorState.collectAsState()
    val lifecycleOwner = LocalLifecycleOwner.current

    // These four fields match optionalData by position in validateValues; the fourth also stands
    // in for any parameter at index 3 or later.
    val optionTextState1 = remember { mutableStateOf(TextFieldValue("")) }
    val optionTextState2 = remember { mutableStateOf(TextFieldValue("")) }
    val optionTextState3 = remember { mutableStateOf(TextFieldValue("")) }
    val optionTextState4 = remember { mutableStateOf(TextFieldValue("")) }

    // The account or consumer number, the customer mobile number and the amount entered by hand;
    // the bill dialog falls back to these when the fetched bill leaves a value null.
    val mainTextState = remember { mutableStateOf(TextFieldValue("")) }
    val mobileNoTextState = remember { mutableStateOf(TextFieldValue("")) }
    val amountTextState = remember { mutableStateOf(TextFieldValue("")) }
    val focusManager = LocalFocusManager.current

    // Main Layout
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = operator.operatorName.orEmpty(),
                        style = MaterialTheme.typography.titleMedium,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                },
                navigationIcon = {
                    IconButton(onClick = { mainNavController.popBackStack() }) {
                        Icon(
                            imageVector = Icons.Default.ArrowBack,
                            contentDescription = "Back",
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    navigationIconContentColor = MaterialTheme.colorScheme.onPrimaryContainer,
                    titleContentColor = MaterialTheme.colorScheme.onPrimary
                )
            )
        },
        // The form (fields, operator parameters and the location-gated Pay button) is
        // BBPSScreenPaddingContent's.
        content = { padding ->
            BBPSScreenPaddingContent(
                paddingValues = padding,
                operator = operator,
                optionalOperatorState = optionalOperatorState,
                locationHelper = helper,
                focusManager = focusManager,
                context = context,
                viewModel = model,
                lifecycleOwner = lifecycleOwner,
                activityLauncher = activityLauncher,
                balanceDataState = appViewModel.balanceDataState.collectAsStateWithLifecycle(),
                mainTextState = mainTextState,
                mobileNoTextState = mobileNoTextState,
                amountTextState = amountTextState,
                optionTextState1 = optionTextState1,
                optionTextState2 = optionTextState2,
                optionTextState3 = optionTextState3,
                optionTextState4 = optionTextState4
            )
        }
    )

    // This dialog cannot be dismissed by tapping outside, and its retry button leaves the screen
    // instead of retrying onboarding.
    if (onboardingState.isError) {
        val errorMsg = getErrorOrNull(onboardingState) ?: "Something went wrong"
        ErrorDialog(
            title = "Error",
            message = errorMsg,
            dismissOnClickOutside = false,
            onRetry = { mainNavController.popBackStack() }
        )
    }

    when (fetchBillState) {
        is UiState.Error -> {
            // A null or blank message falls back to the default, because takeIf keeps null and
            // only the elvis replaces it.
            val errorMsg = getErrorOrNull(fetchBillState)
            ErrorDialog(
                title = "Error",
                message = errorMsg.takeIf { it?.isNotBlank() != false } ?: "Something went wrong",
                onRetry = { model.resetFetchBillState() }
            )
        }

        UiState.Loading -> LoaderDialog()
        is UiState.Success -> {
            // The dialog is shown through DialogHelper, outside this composition, and is keyed on
            // whether data exists, so it opens once per success. Both its confirm and dismiss
            // paths reset fetchBillState, which moves this when out of the Success branch.
            LaunchedEffect(getDataOrNull(fetchBillState) != null) {
                DialogHelper.showCustomDialog(context, lifecycleOwner, false) { dialog ->
                    val vm = context.appViewModel()
                    val billData = getDataOrNull(fetchBillState)
                    // Each value from the confirmed bill wins over the form field, and the form
                    // value is used only when the bill's is null. Coordinates fall back to the
                    // current location, or 0.0 for a missing side. Operators whose serviceType
                    // contains "Metro Pass" show that label instead of their own name.
                    FetchBillDetailsDialog(
                        details = billData,
                        vm = vm,
                        onClick = { finalBill ->
                            dialog.dismiss()
                            model.transaction(
                                req = BillReq(
                                    accountNo = mainTextState.value.text,
                                    amount = finalBill.amount ?: amountTextState.value.text,
                                    customerNumber = finalBill.customerNumber
                                        ?: mobileNoTextState.value.text,
                                    coordinates = finalBill.coordinates
                                        ?: "${LocationHelper.currentLocation?.latitude ?: 0.0} , ${LocationHelper.currentLocation?.longitude ?: 0.0}",
                                    ipay_uid = finalBill.ipay_uid,
                                    optional1 = finalBill.optional1 ?: optionTextState1.value.text,
                                    optional2 = finalBill.optional2 ?: optionTextState2.value.text,
                                    optional3 = finalBill.optional3 ?: optionTextState3.value.text,
                                    optional4 = finalBill.optional4 ?: optionTextState4.value.text,
                                    operatorId = finalBill.operatorId ?: operator.oid?.toString() ?: "0",
                                    billeradhoc = finalBill.billeradhoc,
                                    transactionPIN = finalBill.transactionPIN,
                                ),
                                operator = model.pendingTrxOperator ?: operator
                            )
                            model.resetFetchBillState()
                        },
                        operatorName = operator
                            .takeIf { it.serviceType?.contains("Metro Pass") != true }
                            ?.let { operator.operatorName.orEmpty() } ?: "Metro Pass",
                        account_no = mainTextState.value.text,
                        create_date = billData?.dueDate,
                        mobileNo = mobileNoTextState.value.text,
                        onDismiss = {
                            dialog.dismiss()
                            model.resetFetchBillState()
                        },
                    )
                }
            }
        }

        // Nothing is shown before a fetch or after a reset.
        UiState.None -> Unit
    }

    // Dialogs for Transaction and Some Other States
    when (transactionState) {
        is UiState.Error -> {
            // Retry only clears the transaction state to close the dialog; it does not resend the
            // request.
            ErrorDialog(
                title = "Error",
                message = getErrorOrNull(transactionState) ?: "Something went wrong",
                onRetry = { model.resetTransactionState() }
            )
        }

        UiState.None -> Unit
        UiState.Loading -> LoaderDialog()
        is UiState.Success -> {
            // Keyed on the transaction id, so each new successful transaction navigates once. The
            // receipt is turned into JSON and URI-encoded into the data query parameter, and an
            // empty Receipt is sent when the view model holds none.
            LaunchedEffect(getDataOrNull(transactionState)?.transactionID) {
                mainNavController.navigate("${Destinations.BillReceipt.route}?data=${Uri.encode(Gson().toJson(model.receipt ?: Receipt()))}") {
                    // Removing the operator list, inclusive, along with everything above it means
                    // back from the receipt does not return to this form.
                    popUpTo(Destinations.OperatorList.route) {
                        inclusive = true
                    }
                    launchSingleTop = true
                }
                // Reset after navigating, so coming back to the screen with the same state does
                // not show the receipt again.
                model.resetTransactionState()
            }
        }
    }
}

/**
 * Runs its checks in order and stops at the first failure with a toast, so the user sees one
 * problem at a time. Nothing is returned: success is seen only through fetchBill, the confirmation
 * dialog or AddMoneyActivity. Location and balance are values captured by the caller, not read
 * live.
 */
internal fun validateValues(
    focusManager: FocusManager,
    mainTextState: TextFieldValue,
    operator: Operator,
    context: Context,
    mobileNoTextState: TextFieldValue,
    amountTextState: TextFieldValue,
    viewModel: BBPSViewModel,
    optionTextState1: TextFieldValue,
    optionTextState2: TextFieldValue,
    optionTextState3: TextFieldValue,
    optionTextState4: TextFieldValue,
    optionalData: List<OperatorParam>,
    lifecycleOwner: LifecycleOwner,
    location: Location? = null,
    activityLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    balance: Double,
) {
    // Focus is dropped from the form before any toast or dialog appears.
    focusManager.clearFocus()

    // The account text must be between length and lengthMax characters, inclusive. A missing lower
    // bound counts as 0 and a missing upper bound as no limit. Numeric accounts must be all digits
    // after trimming.
    if ((operator.length ?: 0) > mainTextState.text.length ||
        (operator.lengthMax ?: Int.MAX_VALUE) < mainTextState.text.length ||
        ((operator.isAccountNumeric == true) && !TextUtils.isDigitsOnly(mainTextState.text.trim()))
    ) {
        // The length bounds use the untrimmed text, while the digit test trims it. For example,
        // with length 10 and lengthMax 12, "12345" fails.
        context.showToast("Enter valid ${operator.accountName}")
        return
    }

    // Required only when the operator or any optional parameter asks for a customer number. Only
    // the trimmed length is checked, not whether the characters are digits.
    if (mobileNoTextState.text.trim()
            .length != 10 && (operator.isTakeCustomerNum == true || optionalData.any { it.isCustomerNo == true })) {
        context.showToast("Enter 10 digit Mobile Number")
        return
    }

    // Only an isBilling of exactly false makes the amount required. A null isBilling skips this
    // check and also takes the non-billing branch below, where a blank amount becomes "0".
    if (amountTextState.text.trim().isBlank() && operator.isBilling == false) {
        context.showToast("Enter Amount")
        return
    }

    // A parameter whose isDropDown is null passes both checks. A blank numeric field also passes,
    // since TextUtils.isDigitsOnly returns true for an empty string.
    for (i in optionalData.indices) {
        val param = optionalData[i]
        // Each optional parameter is bound to its own field, in order
        val value = when (i) {
            0 -> optionTextState1.text.trim()
            1 -> optionTextState2.text.trim()
            2 -> optionTextState3.text.trim()
            else -> optionTextState4.text.trim()
        }
        when {
            (param.isDropDown == true) && value.isBlank() -> {
                context.showToast("Select ${param.paramName}")
                return
            }

            (param.isDropDown == false) && param.dataType == "NUMERIC" && !TextUtils.isDigitsOnly(value) -> {
                context.showToast("Enter valid ${param.paramName}.")
                return
            }
        }
    }

    // For billing operators the amount may be blank and is sent as "0". Missing coordinates become
    // "0.0", and the fetched bill comes back through fetchBillState to the dialog in BBPSScreen.
    if (operator.isBilling == true) {
        val req = BillReq(
            accountNo = mainTextState.text.trim(),
            amount = amountTextState.text.trim().takeIf { it.isNotBlank() } ?: "0",
            customerNumber = mobileNoTextState.text.trim(),
            coordinates = "${location?.latitude ?: "0.0"} , ${location?.longitude ?: "0.0"}",
            optional1 = optionTextState1.text.trim(),
            optional2 = optionTextState2.text.trim(),
            optional3 = optionTextState3.text.trim(),
            optional4 = optionTextState4.text.trim(),
            operatorId = operator.oid?.toString() ?: "0"
        )
        viewModel.fetchBill(req)
        return
    } else {
        // Operators that do not fetch a bill confirm the amount and account in a PIN dialog, and
        // the request is built only after the PIN is accepted.
        DialogHelper.showCustomDialog(context, lifecycleOwner, false) { dialog ->
            val amount = amountTextState.text.trim()
            val operatorNo = mainTextState.text.trim()
            ConfirmationDialog(
                amount = amount,
                operatorNo = operatorNo,
                operator = operator,
                onDismiss = { dialog.dismiss() },
                onConfirm = {
                    if ((it.length <= 4) && context.appViewModel().getLoginData()?.isDoubleFactor == true) {
                        // Reached when the login uses double-factor auth and the PIN has 4
                        // characters or fewer; the dialog stays open for another try. Without
                        // double-factor auth, any PIN is accepted.
                        context.showToast("Enter valid PIN")
                        return@ConfirmationDialog
                    }
                    dialog.dismiss()
                    val req = BillReq(
                        accountNo = mainTextState.text.trim(),
                        amount = amountTextState.text.trim().takeIf { it.isNotBlank() } ?: "0",
                        customerNumber = mobileNoTextState.text.trim(),
                        coordinates = "${location?.latitude ?: "0.0"} , ${location?.longitude ?: "0.0"}",
                        optional1 = optionTextState1.text.trim(),
                        optional2 = optionTextState2.text.trim(),
                        optional3 = optionTextState3.text.trim(),
                        optional4 = optionTextState4.text.trim(),
                        operatorId = operator.oid?.toString() ?: "0",
                        billeradhoc = 0,
                        transactionPIN = it,
                        isRealAPI = (context.appViewModel().getLoginResponse()?.isRealAPIPerTransaction) ?: false,
                        ipay_uid = "",
                    )
                    val amt = amountTextState.text.trim().toDoubleOrNull() ?: 0.0
                    if (balance < amt) {
                        // The request and operator are stored before launching so the launcher
                        // callback in BBPSScreen can resend them. The suggested top-up is the
                        // whole part of the shortfall plus one: amount 450.75 with balance 300
                        // gives 150.75, so 151 is suggested. requiredAmount carries the full
                        // amount that the callback compares with the new balance.
                        viewModel.pendingTrxReq = req
                        viewModel.pendingTrxOperator = operator
                        context.showToast("Insufficient Balance, Add Money to continue")
                        val intent = Intent(context, AddMoneyActivity::class.java).apply {
                            putExtra("amount", "${(amt - balance).toInt() + 1}")
                            putExtra("requiredAmount", amt)
                        }
                        activityLauncher.launch(intent)
                    } else {
                        // The balance covers the amount, so payment starts at once and its result
                        // arrives through transactionState.
                        viewModel.transaction(req = req, operator = operator)
                    }
                }
            )
        }
        return
    }
}
