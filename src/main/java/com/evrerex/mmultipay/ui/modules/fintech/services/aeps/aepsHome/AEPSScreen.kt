/*
 * Builds the AEPS transaction screen in Compose around one AEPSViewModel, which holds the chosen
 * operation, bank, Aadhaar number and amount, and exposes every network result as a flow. The
 * screen first sets the operation from its navigation argument and onboards it with the current
 * location. The 2FA flow then decides whether the list shows a login card or the transaction form,
 * while shared dialogs report the update and onboarding results. The form takes a bank either from
 * the first tiles or from a JSON result returned through the back stack. It then validates the
 * input and passes the biometric capture to the view model call that matches the operation id. A
 * separate sheet runs a balance enquiry, and a sheet that cannot be swiped away lists mini
 * statement records until they are cleared.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsHome

import android.text.TextUtils
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetValue
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evrerex.mmultipay.R
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.isError
import com.evrerex.mmultipay.retrofit.errorOrNull
import com.evrerex.mmultipay.retrofit.dataOrNull
import com.evrerex.mmultipay.ui.composables.LoaderDialog
import com.evrerex.mmultipay.ui.composables.SuccessDialog
import com.evrerex.mmultipay.ui.composables.ErrorDialog
import com.evrerex.mmultipay.ui.composables.textField.TextFieldWithLabel
import com.evrerex.mmultipay.ui.modules.fintech.services.aeps.data.AepsBank
import com.evrerex.mmultipay.ui.modules.fintech.services.aeps.data.AepsReq
import com.evrerex.mmultipay.ui.modules.fintech.services.aeps.data.Statement
import com.evrerex.mmultipay.ui.modules.navigation.Destinations
import com.evrerex.mmultipay.ui.theme.colorGreen
import com.evrerex.mmultipay.util.LocationHelper
import com.evrerex.mmultipay.util.LocationScaffold
import com.evrerex.mmultipay.util.addNewLineAtLastSpace
import com.evrerex.mmultipay.util.showToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.SheetState
import androidx.compose.runtime.remember
import com.evrerex.mmultipay.ui.composables.Loader
import androidx.compose.material3.ExperimentalMaterial3Api

/**
 * Entry composable: the view model outlives recomposition, so values written to it here persist,
 * and the flows it exposes decide what is drawn in the list and in the dialogs over it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AEPSScreen(
    mainNavController: NavHostController,
    oid: Int,
    model: AEPSViewModel = hiltViewModel()
) {
    // Keyed on Unit, so it runs once each time the screen enters composition; the null check stops
    // the route's oid from overwriting an operation the user has already picked and the view model
    // still holds.
    LaunchedEffect(Unit) {
        if (model.selectedOperatorOid == null) {
            model.selectedOperatorOid = oid
        }
    }

    // LocationScaffold passes the current location and the content padding into the lambda below,
    // and the reports action navigates to the AEPS report route.
    LocationScaffold(
        title = "AEPS Transfer",
        onBack = { mainNavController.popBackStack() },
        actions = {
            IconButton(onClick = { mainNavController.navigate(Destinations.AEPSReport.route) }) {
                Icon(
                    painterResource(R.drawable.ic_reports),
                    contentDescription = "AEPS Reports"
                )
            }
        }
    ) { location, paddingValues ->
        LaunchedEffect(model.selectedOperatorOid) {
            // Keyed on selectedOperatorOid, so every change of operation, including a tap on
            // another header tile, runs onboarding again with the location from the scaffold.
            onboardAepsIfOperatorSelected(model, location)
        }

        // Remembered, so the scroll position survives recomposition when the 2FA state switches
        // the body of the list.
        val listState = rememberLazyListState()
        // Collected with the lifecycle, so collection pauses while the screen is not at least
        // started.
        val twoFAStatusState =
            model.is2FARequiredState.collectAsStateWithLifecycle()
        // imePadding shrinks the list above the keyboard so that the Aadhaar and amount fields can
        // still be scrolled into view.
        LazyColumn(
            modifier = Modifier
                .padding(paddingValues)
                .imePadding()
                .fillMaxSize(),
            state = listState
        ) {
            // The operator tiles are always the first item, whatever the 2FA state is.
            item {
                AepsBalanceHeader(model)
            }

            // Success(true) means 2FA is required and shows the login card; Success(false) shows
            // the form; any other state adds nothing below the header.
            when (val status = twoFAStatusState.value) {
                is UiState.Success -> {
                    if (status.data) {
                        item { AepsLoginCardItem(model) }
                    } else {
                        item { AepsFormItem(model, mainNavController) }
                    }
                }

                is UiState.Error -> {
                    // The error message is shown in its own list item, and the model is passed
                    // along with it.
                    item { AepsErrorItem(status.message, model) }
                }

                is UiState.Loading -> {
                    item { AepsLoadingItem() }
                }

                else -> {}
            }
        }

        // These dialogs are drawn after the list so they appear on top; each stays up for as long
        // as the state is Success or Error, so resetUpdateStatusState is what makes it leave.
        val updateStatus = model.updateStatusState.collectAsStateWithLifecycle()
        when (val state = updateStatus.value) {
            is UiState.Success -> {
                SuccessDialog(
                    message = state.data,
                    onDismiss = {
                        model.resetUpdateStatusState()
                    }
                )
            }

            is UiState.Error -> {
                ErrorDialog(
                    message = state.message,
                    onRetry = {
                        model.resetUpdateStatusState()
                    }
                )
            }

            is UiState.Loading -> {
                // Shown for as long as the update state is Loading.
                LoaderDialog()
            }

            else -> {}
        }

        // An onboarding failure offers no retry on this screen: the dialog's button pops the back
        // stack, and a missing message falls back to a generic text.
        val efStateManager by model.onboardingState.collectAsStateWithLifecycle()
        if (efStateManager.isError) {
            ErrorDialog(
                message = efStateManager.errorOrNull ?: "Something went wrong",
                onRetry = { mainNavController.popBackStack() })
        }
    }
}

/**
 * The transaction form: bank choice, Aadhaar and amount fields with quick-add chips, the biometric
 * capture, and the two bottom sheets.
 */
@Composable
fun AepsForm(viewModel: AEPSViewModel, mainNavController: NavHostController) {
    val context = LocalContext.current
    // This scope and the sheet state below are shared by the Aadhaar field's icon, which opens the
    // balance sheet, and by that sheet's own dismiss and capture handlers.
    val scope = rememberCoroutineScope()
    val sheetState = rememberModalBottomSheetState()

    // The full bank list state is read both by the first tile and by the five-bank slice below.
    val bankListState = viewModel.aepsBankListState.collectAsStateWithLifecycle()

    // Observe selected bank from navigation
    val navBackStackEntry = mainNavController.currentBackStackEntry
    // A bank picked on another screen comes back as a JSON string under "data" in this entry's
    // savedStateHandle, and the empty-string default means nothing is pending.
    val bankSelectionResult = navBackStackEntry?.savedStateHandle
        ?.getStateFlow("data", "")
        ?.collectAsState()

    // A blank value is skipped, so only an actual result from the bank picker changes the
    // selection.
    LaunchedEffect(bankSelectionResult) {
        bankSelectionResult?.value?.let { dataJson ->
            if (dataJson.isNotBlank()) {
                // The key is removed before parsing, so the same selection is not applied a second
                // time.
                mainNavController.currentBackStackEntry?.savedStateHandle?.remove<String>("data")
                var bank: AepsBank? = null
                // If the JSON does not parse, the stack trace is printed and bank stays null, so
                // the assignment below clears any current selection.
                try {
                    bank = Gson().fromJson<AepsBank>(
                        dataJson,
                        object : TypeToken<AepsBank>() {}.type
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                viewModel.selectedBank = bank
            }
        }
    }

    Column {
        Text(
            text = "Select Bank",
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, bottom = 8.dp),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.labelLarge
        )

        // Row order: the bank list tile (given the whole list state), then at most five banks,
        // then the View All tile.
        LazyRow {
            item { AepsBankListItem(viewModel, mainNavController, bankListState) }

            // While the list is loading or failed, dataOrNull is null and only the two fixed tiles
            // appear; with 40 banks, only the first 5 are shown.
            val bankList = bankListState.value.dataOrNull?.take(5) ?: emptyList()

            items(bankList.size) { index -> AepsBankItem(bankList, viewModel, index) }

            // The View All tile gets the nav controller; a choice made there returns through the
            // "data" key read above.
            item { AllBankTileItem(mainNavController) }
        }

        // Aadhaar input with biometric trigger and balance display
        val isBalanceExpired =
            viewModel.checkBalance.first.toString() != viewModel.aadhaarNumber + "/" + viewModel.selectedBank?.id.toString()

        // The balance hint shows only when checkBalance.first is not blank and equals
        // "<aadhaar>/<bank id>" for the current input; for example, a balance fetched for
        // 123456789012 at bank 7 is keyed "123456789012/7", so editing one digit or picking bank 9
        // hides it, and with no bank the id part is "null".
        TextFieldWithLabel(
            value = viewModel.aadhaarNumber,
            placeholder = "Enter Aadhaar number",
            label = "Aadhaar Number",
            iconId = R.drawable.ic_pan_card,
            modifier = Modifier.padding(horizontal = 16.dp),
            assistiveText = if (viewModel.checkBalance.first.toString()
                    .isBlank() or isBalanceExpired
            ) null else "Balance: ₹${viewModel.checkBalance.second}",
            iconTint = colorGreen,
            onTrailingIconClick = { AepsFieldIcon(viewModel, scope, sheetState) },
            keyboardType = KeyboardType.Number,
            onValueChange = {
                if (TextUtils.isDigitsOnly(it) && (it.length <= 12 || viewModel.aadhaarNumber.length > 12)) {
                    // The edit is accepted only if it is all digits and at most 12 long, or if the
                    // stored value is already longer than 12 so that it can be shortened;
                    // isDigitsOnly("") is true, so clearing the field is allowed.
                    viewModel.aadhaarNumber = it
                }
            }
        )

        // Amount input (hidden for Mini Statement)
        if (viewModel.selectedOperatorOid != 453) {
            // Only composed when the operation is not 453, which is the one that calls
            // bankMiniStatement and sends no amount.
            TextFieldWithLabel(
                value = viewModel.amount,
                placeholder = "Enter amount",
                label = "Amount",
                iconId = R.drawable.ic_money_transfer,
                modifier = Modifier.padding(horizontal = 16.dp),
                keyboardType = KeyboardType.Number,
                onValueChange = {
                    if (TextUtils.isDigitsOnly(it) && (it.length <= 8 || viewModel.amount.length > 8)) {
                        // Same rule as the Aadhaar field, with an 8-digit limit; an empty string
                        // is accepted.
                        viewModel.amount = it
                    }
                }
            )

            Row(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 4.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each chip adds to the current amount instead of replacing it, and blank or
                // non-numeric text counts as 0, so "" becomes "100" and "250" plus ₹500 becomes
                // "750"; the chips write the field directly, without going through onValueChange
                // and its length check.
                SuggestionChip(
                    onClick = { viewModel.amount = ((viewModel.amount.toIntOrNull() ?: 0) + 100).toString() },
                    label = { Text("₹100", style = MaterialTheme.typography.labelSmall) },
                    border = BorderStroke(
                        width = 1.dp,
                        color = MaterialTheme.colorScheme.primary
                    )
                )
                // Horizontal padding on this chip spaces it from both of its neighbours.
                SuggestionChip(
                    onClick = { viewModel.amount = ((viewModel.amount.toIntOrNull() ?: 0) + 500).toString() },
                    label = { Text("₹500", style = MaterialTheme.typography.labelSmall) },
                    modifier = Modifier.padding(horizontal = 16.dp),
                    border = BorderStroke(
                        width = 1.dp,
                        color = MaterialTheme.colorScheme.primary
                    )
                )
                // Adds 1000 in the same way as the other chips.
                SuggestionChip(
                    onClick = { viewModel.amount = ((viewModel.amount.toIntOrNull() ?: 0) + 1000).toString() },
                    label = { Text("₹1000", style = MaterialTheme.typography.labelSmall) },
                    border = BorderStroke(
                        width = 1.dp,
                        color = MaterialTheme.colorScheme.primary
                    )
                )
                // Start padding only, which keeps a gap after the ₹1000 chip.
                SuggestionChip(
                    onClick = { viewModel.amount = ((viewModel.amount.toIntOrNull() ?: 0) + 1500).toString() },
                    label = { Text("₹1500", style = MaterialTheme.typography.labelSmall) },
                    modifier = Modifier.padding(
                        start = 16.dp, top = 0.dp, end = 0.dp, bottom = 0.dp
                    ),
                    border = BorderStroke(
                        width = 1.dp,
                        color = MaterialTheme.colorScheme.primary
                    )
                )
            }
        }

        // Biometric scanner
        BiometricOptions(
            wadh = "",
            modifier = Modifier.align(Alignment.CenterHorizontally),
            validator = {
                when {
                    // The checks run in order, and the first one that fails shows a single toast
                    // and returns false; the validator returns true only when every check passes.
                    viewModel.selectedOperatorOid == null -> {
                        context.showToast("Select AEPS Option")
                        false
                    }

                    viewModel.selectedBank == null -> {
                        context.showToast("Select bank")
                        false
                    }

                    (viewModel.aadhaarNumber.length != 12 || !TextUtils.isDigitsOnly(viewModel.aadhaarNumber)) -> {
                        // Checked again here because the field can be blank or, through the
                        // longer-than-12 rule above, hold more than 12 digits.
                        context.showToast("Enter valid Aadhaar number")
                        false
                    }

                    // The amount is required for every operation except 453; it must parse to a
                    // positive Int, so "", "0" or text that does not fit an Int (toIntOrNull gives
                    // null, treated as 0) fails.
                    viewModel.selectedOperatorOid != 453 -> {
                        (viewModel.amount.toIntOrNull() ?: 0) > 0 || run {
                            // The run block is evaluated only when the amount check is false; it
                            // shows the toast and yields false.
                            context.showToast("Enter valid amount"); false
                        }
                    }

                    else -> true
                }
            },
            onCapture = { pidData, aadhaar, device ->
                val operationId = viewModel.selectedOperatorOid
                when (operationId) {
                    // The capture is routed by operation id, and any id other than these four does
                    // nothing; with no known location, the latitude and longitude strings become
                    // "null", and interfaceType is null unless onboarding has succeeded.
                    169 -> {
                        // The second capture value goes in as pidOptions, and the device label as
                        // deviceName.
                        viewModel.aepsWithdrawal(
                            AepsReq(
                                oid = operationId,
                                aadhar = viewModel.aadhaarNumber,
                                amount = viewModel.amount,
                                bankID = viewModel.selectedBank?.id,
                                bankIIN = viewModel.selectedBank?.iin,
                                interfaceType = viewModel.onboardingState.value.dataOrNull,
                                lattitude = LocationHelper.currentLocation?.latitude.toString(),
                                longitude = LocationHelper.currentLocation?.longitude.toString(),
                                deviceName = device?.label,
                                pidDataXML = pidData,
                                pidOptions = aadhaar
                            )
                        )
                    }

                    // Same request as 169, but it is sent through aadhaarPay.
                    452 -> {
                        viewModel.aadhaarPay(
                            AepsReq(
                                oid = operationId,
                                aadhar = viewModel.aadhaarNumber,
                                amount = viewModel.amount,
                                bankID = viewModel.selectedBank?.id,
                                bankIIN = viewModel.selectedBank?.iin,
                                interfaceType = viewModel.onboardingState.value.dataOrNull,
                                lattitude = LocationHelper.currentLocation?.latitude.toString(),
                                longitude = LocationHelper.currentLocation?.longitude.toString(),
                                deviceName = device?.label,
                                pidDataXML = pidData,
                                pidOptions = aadhaar
                            )
                        )
                    }

                    // This request has no oid and no amount, but it adds the bank name.
                    453 -> {
                        viewModel.bankMiniStatement(
                            AepsReq(
                                aadhar = viewModel.aadhaarNumber,
                                bankID = viewModel.selectedBank?.id,
                                interfaceType = viewModel.onboardingState.value.dataOrNull,
                                bankIIN = viewModel.selectedBank?.iin,
                                bankName = viewModel.selectedBank?.bankName,
                                lattitude = LocationHelper.currentLocation?.latitude.toString(),
                                longitude = LocationHelper.currentLocation?.longitude.toString(),
                                deviceName = device?.label,
                                pidDataXML = pidData,
                                pidOptions = aadhaar
                            )
                        )
                    }

                    // This request carries the amount, but no oid, deviceName or pidOptions.
                    450 -> {
                        viewModel.depositNow(
                            AepsReq(
                                aadhar = viewModel.aadhaarNumber,
                                bankID = viewModel.selectedBank?.id,
                                bankIIN = viewModel.selectedBank?.iin,
                                interfaceType = viewModel.onboardingState.value.dataOrNull,
                                lattitude = LocationHelper.currentLocation?.latitude.toString(),
                                longitude = LocationHelper.currentLocation?.longitude.toString(),
                                amount = viewModel.amount,
                                pidDataXML = pidData
                            )
                        )
                    }
                }
            }
        )
    }

    // The sheet is only drawn while records exist, so emptying the list in onClose is what removes
    // it.
    MiniStatementBottomSheet(viewModel.miniStatementRecords) {
        viewModel.miniStatementRecords = emptyList()
    }

    // Composed only while its state is visible: AepsFieldIcon shows it, and a dismiss or a capture
    // hides it.
    if (sheetState.isVisible) {
        ModalBottomSheet(
            onDismissRequest = { scope.launch { sheetState.hide() } },
            sheetState = sheetState
        ) {
            // Same validator as the form but without the amount check; on capture it hides the
            // sheet and sends getBalanceAEPS with the selected oid.
            BiometricOptions(
                wadh = "",
                modifier = Modifier.align(Alignment.CenterHorizontally),
                validator = {
                    when {
                        viewModel.selectedOperatorOid == null -> {
                            context.showToast("Select AEPS Option")
                            false
                        }

                        viewModel.selectedBank == null -> {
                            context.showToast("Select bank")
                            false
                        }

                        (viewModel.aadhaarNumber.length != 12 || !TextUtils.isDigitsOnly(
                            viewModel.aadhaarNumber
                        )) -> {
                            context.showToast("Enter valid Aadhaar number");
                            false
                        }

                        else -> true
                    }
                },
                onCapture = { pidData, aadhaar, device ->
                    scope.launch { sheetState.hide() }
                    viewModel.getBalanceAEPS(
                        req = AepsReq(
                            oid = viewModel.selectedOperatorOid,
                            aadhar = viewModel.aadhaarNumber,
                            bankID = viewModel.selectedBank?.id,
                            bankIIN = viewModel.selectedBank?.iin,
                            interfaceType = viewModel.onboardingState.value.dataOrNull,
                            lattitude = LocationHelper.currentLocation?.latitude.toString(),
                            longitude = LocationHelper.currentLocation?.longitude.toString(),
                            deviceName = device?.label,
                            pidDataXML = pidData,
                            pidOptions = aadhaar
                        )
                    )
                }
            )
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MiniStatementBottomSheet(
    miniStatementRecords: List<Statement>,
    onClose: () -> Unit
) {
    // skipPartiallyExpanded opens the sheet fully, and confirmValueChange refuses the Hidden
    // value, so user gestures cannot close it; together with the empty onDismissRequest, the close
    // button is the way out.
    val miniStatementSheet = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { it != SheetValue.Hidden }
    )
    // New records open the sheet; until something shows it, the state stays hidden.
    LaunchedEffect(miniStatementRecords) {
        // Keyed on the list: a new non-empty list shows the sheet, while an empty list does not
        // call hide and is handled by the check below.
        if (miniStatementRecords.isNotEmpty()) miniStatementSheet.show()
    }

    // Both conditions are needed: once onClose empties the records, the sheet leaves composition
    // even if its state still reads visible.
    if (miniStatementSheet.isVisible && miniStatementRecords.isNotEmpty()) {
        ModalBottomSheet(
            onDismissRequest = {},
            sheetState = miniStatementSheet
        ) {
            LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // The sticky header keeps the title and close button in view while the records
                // scroll.
                stickyHeader {
                    MiniStatementHeader(onClose)
                }

                // Each row is built by MiniStatementItemContent from the whole list and invoked
                // with this item scope and the index.
                items(miniStatementRecords.size) { index ->
                    MiniStatementItemContent(miniStatementRecords)(this, index)
                }
            }
        }
    }
}

/**
 * Operator tile: highlight switches to the secondary container colours, and a tap passes the
 * tile's id back.
 */
@Composable
private fun AEPSTile(
    text: String,
    id: Int,
    highlight: Boolean,
    modifier: Modifier = Modifier,
    onActionTriggered: (Int) -> Unit = {},
) {
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(if (highlight) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.primaryContainer)
            .border(
                width = 1.dp,
                color = MaterialTheme.colorScheme.onPrimary,
                shape = RoundedCornerShape(8.dp)
            )
            .clickable { onActionTriggered(id) }
            .padding(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Ids 169, 452, 450 and 453 each get their own drawable; any other id, including the 0
        // used for an operator without an oid, gets the balance enquiry icon.
        Icon(
            painter = painterResource(
                id = when (id) {
                    169 -> R.drawable.ic_aeps
                    452 -> R.drawable.ic_finger_print
                    450 -> R.drawable.ic_cash_deposit
                    453 -> R.drawable.ic_mini_statement
                    else -> R.drawable.ic_balance_enquiry
                }
            ),
            contentDescription = text,
            tint = if (highlight) MaterialTheme.colorScheme.onSecondaryContainer else MaterialTheme.colorScheme.onPrimaryContainer
        )
        // "Aeps -" is removed and the text trimmed before addNewLineAtLastSpace, so "Aeps - Cash
        // Withdrawal" goes in as "Cash Withdrawal"; the label is capped at two lines and
        // ellipsised.
        Text(
            text = text.replace("Aeps -", "").trim().addNewLineAtLastSpace(),
            modifier = Modifier.padding(top = 4.dp),
            color = if (highlight) MaterialTheme.colorScheme.onSecondaryContainer else MaterialTheme.colorScheme.onPrimaryContainer,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = MaterialTheme.typography.labelSmall
        )
    }
}

/**
 * Bank tile: highlight swaps both the background and the border colour, and a tap passes the whole
 * bank back.
 */
@Composable
fun AEPSBankTile(
    bank: AepsBank,
    highlight: Boolean,
    modifier: Modifier = Modifier,
    onActionTriggered: (AepsBank) -> Unit = {}
) {
    // The width is set after the padding, so the 68 dp is the content width inside the 8 dp
    // padding.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(
                if (highlight) MaterialTheme.colorScheme.secondaryContainer
                else MaterialTheme.colorScheme.surface
            )
            .border(
                width = 1.dp,
                color = if (highlight) MaterialTheme.colorScheme.surface
                else MaterialTheme.colorScheme.primary,
                shape = RoundedCornerShape(8.dp)
            )
            .clickable { onActionTriggered(bank) }
            .padding(8.dp)
            .width(68.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The logo is loaded asynchronously from a remote path built from the bank id.
        AsyncImage(
            model = "https://assets.example/image/BankLogo/${bank.id}.png",
            contentDescription = bank.bankName ?: "",
            modifier = Modifier.size(56.dp)
        )

        // A null bank name shows as empty text.
        Text(
            text = bank.bankName?.trim()?.addNewLineAtLastSpace() ?: "",
            modifier = Modifier.padding(top = 4.dp),
            color = if (highlight) MaterialTheme.colorScheme.onSecondaryContainer
            else MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = MaterialTheme.typography.labelSmall
        )
    }
}

/**
 * Fixed tile at the end of the bank row that leads to the full bank list.
 */
@Composable
fun AllBankTile(
    modifier: Modifier = Modifier,
    onActionTriggered: () -> Unit = {}
) {
    // Same 68 dp width as the bank tile, on a 30% alpha inversePrimary background.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(
                MaterialTheme.colorScheme.inversePrimary.copy(
                    alpha = 0.3f
                )
            )
            .border(
                width = 1.dp,
                color = MaterialTheme.colorScheme.primary,
                shape = RoundedCornerShape(8.dp)
            )
            .clickable { onActionTriggered() }
            .padding(8.dp)
            .width(68.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The explicit line break fills the two allowed lines, and the 30 dp vertical padding
        // gives the tile its height.
        Text(
            text = "View\nAll",
            modifier = Modifier.padding(vertical = 30.dp),
            color = MaterialTheme.colorScheme.inverseSurface,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = MaterialTheme.typography.labelSmall
        )
    }
}

/**
 * The AEPS services (App/GetOperatorsActive, type 22) as tiles; the one in use is highlighted and a
 * tap makes another the operation of this screen, which onboards it again.
 */
@Composable
fun AepsBalanceHeader(viewModel: AEPSViewModel) {
    // Collected with the lifecycle; until the operators load, dataOrNull is null and the row is
    // empty.
    val operatorListState by viewModel.operatorListState.collectAsStateWithLifecycle()
    val operators = operatorListState.dataOrNull ?: emptyList()
    LazyRow(
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // An operator with a null oid is drawn with id 0, and a tap on it sets selectedOperatorOid
        // to 0; the highlight compares nullable values, so it is also highlighted while no
        // operator is selected.
        items(operators.size) { index ->
            AEPSTile(
                text = operators[index].name ?: "",
                id = operators[index].oid ?: 0,
                highlight = viewModel.selectedOperatorOid == operators[index].oid,
                modifier = Modifier.width(88.dp),
                onActionTriggered = { viewModel.selectedOperatorOid = it }
            )
        }
    }
}

/**
 * Shows a loader as one lazy list item while the 2FA status is fetched.
 */
@Composable
fun LazyItemScope.AepsLoadingItem() {
    // The fixed 200 dp height gives the loader room inside a lazy list item.
    Loader(Modifier.fillMaxWidth().height(200.dp))
}

/**
 * One of the first banks as a tile; the selected bank is highlighted and a tap selects this one.
 */
@Composable
fun LazyItemScope.AepsBankItem(bankList: List<AepsBank>, viewModel: AEPSViewModel, index: Int) {
    // Remembered per view model, so recomposition reuses the same click handler.
    val onBankClick = remember(viewModel) { SelectAepsBank(viewModel) }
    // The highlight compares the selected bank with this entry using ==.
    AEPSBankTile(
        bank = bankList[index],
        highlight = viewModel.selectedBank == bankList[index],
        modifier = Modifier.padding(start = 8.dp),
        onActionTriggered = onBankClick
    )
}

/**
 * The Aadhaar field's fingerprint button: opens the balance enquiry sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
fun AepsFieldIcon(viewModel: AEPSViewModel, scope: CoroutineScope, sheetState: SheetState) {
    // show() is a suspending animation, so it runs in the form's scope; this is a plain function
    // called from the click callback, not a composable.
    scope.launch { sheetState.show() }
}

/**
 * Title row of the mini statement sheet; the close button hands over to onClose.
 */
@Composable
fun MiniStatementHeader(onClose: () -> Unit) {
    // The title takes weight 1f, which pushes the close button to the end of the row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surfaceContainerLow)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "Mini Statement",
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.titleMedium
        )
        // Clicking calls onClose, which empties the records in the form and so closes the sheet.
        IconButton(onClick = onClose) {
            Icon(painterResource(R.drawable.ic_close), contentDescription = "Close")
        }
    }
}
