/*
 * Shows a DMT sender's details, their beneficiaries, and the flows for adding, deleting and paying
 * a beneficiary, all through DmtViewModel. Four flows drive it: getSenderState for the sender
 * card, beneficiariesListState for the list, updateStatusState for delete results, and
 * dmtDataState for the charged amount. To pay, a tap on Transfer sets transferTo, which opens
 * TransferAmountDialog. Proceed calls getChargedAmountP, and a Success of dmtDataState clears the
 * dialog, resets the state and opens the transfer screen. Each result or error dialog resets its
 * own state when dismissed.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.dmtHome

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavHostController
import com.google.gson.Gson
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.dataOrNull
import com.evrerex.mmultipay.retrofit.errorOrNull
import com.evrerex.mmultipay.retrofit.isLoading
import com.evrerex.mmultipay.ui.composables.BackButton
import com.evrerex.mmultipay.ui.composables.ErrorDialog
import com.evrerex.mmultipay.ui.composables.ErrorTextView
import com.evrerex.mmultipay.ui.composables.KeyValue
import com.evrerex.mmultipay.ui.composables.Loader
import com.evrerex.mmultipay.ui.composables.OutlineButton
import com.evrerex.mmultipay.ui.composables.RoundedButton
import com.evrerex.mmultipay.ui.composables.SuccessDialog
import com.evrerex.mmultipay.ui.composables.textField.TextFieldWithLabel
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.Operator
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.Beneficiary
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.DMTData
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.DMTReq
import com.evrerex.mmultipay.ui.modules.navigation.Destinations
import com.evrerex.mmultipay.util.ConfirmationDialog
import com.evrerex.mmultipay.util.DialogHelper
import com.evrerex.mmultipay.util.LocationHelper
import com.evrerex.mmultipay.util.showToast

/** The transfer modes a beneficiary can be paid by. */
private val TRANSFER_MODES = listOf("IMPS", "NEFT")

/**
 * The logged-in sender with their beneficiaries. The list loads each time the screen is shown (so
 * a beneficiary added meanwhile appears); each row can be deleted after a confirmation, or paid:
 * the amount and mode are asked, the charges fetched, and the transfer screen opens with them.
 */
@Composable
fun BeneficiaryList(
    model: DmtViewModel,
    mainNavController: NavHostController,
    operator: Operator
) {
    // The context and lifecycle owner are captured here because DialogHelper needs both to show
    // the delete confirmation.
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // The sender is null until getSenderState holds Success. Until then, requests carry a null
    // mobile, the add-beneficiary route carries an empty sender and the card shows blanks and
    // zeros.
    val sender = model.getSenderState.collectAsState().value.dataOrNull
    val listState by model.beneficiariesListState.collectAsState()
    val updateState by model.updateStatusState.collectAsState()
    val dmtDataState by model.dmtDataState.collectAsState()
    // Holds the beneficiary whose amount dialog is open; null hides the dialog. It uses plain
    // remember, so it does not survive activity recreation.
    var transferTo by remember { mutableStateOf<Beneficiary?>(null) }

    // Keyed on Unit, so it runs each time the screen enters composition, with the sender's mobile
    // as read at that moment. A later change to the sender does not rerun it.
    LaunchedEffect(Unit) { model.getBeneficiaries(dmtReq(operator, sender?.mobile)) }

    // The add button passes the operator as URL-encoded JSON and the sender's mobile as it stands,
    // falling back to an empty string when there is no sender.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(operator.name ?: "Money Transfer", fontWeight = FontWeight.SemiBold) },
                navigationIcon = { BackButton(mainNavController) },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    titleContentColor = MaterialTheme.colorScheme.onPrimary,
                    navigationIconContentColor = MaterialTheme.colorScheme.onPrimary
                )
            )
        },
        floatingActionButton = {
            ExtendedFloatingActionButton(
                text = { Text("Add Beneficiary") },
                icon = { Icon(Icons.Default.Add, contentDescription = null) },
                onClick = {
                    mainNavController.navigate(
                        Destinations.AddBeneficiary.route +
                                "?operator=${Uri.encode(Gson().toJson(operator))}&sender=${sender?.mobile ?: ""}"
                    )
                }
            )
        }
    ) { innerPadding ->
        Column(
            Modifier
                .padding(innerPadding)
                .fillMaxSize()
        ) {
            // The name is trimmed so that a missing part leaves no stray space; for example,
            // firstName "A" with lastName null gives "A " and then "A".
            Card(
                Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainer)
            ) {
                Column(Modifier.padding(16.dp)) {
                    Text(
                        "${sender?.firstName ?: ""} ${sender?.lastName ?: ""}".trim(),
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.SemiBold
                    )
                    KeyValue("Sender Mobile", sender?.mobile ?: "")
                    // A null limit or totalLimit shows as "₹ 0".
                    KeyValue("Available Limit", "₹ ${sender?.limit ?: 0}")
                    KeyValue("Total Limit", "₹ ${sender?.totalLimit ?: 0}")
                }
            }
            Text(
                "Beneficiaries",
                modifier = Modifier.padding(horizontal = 16.dp),
                style = MaterialTheme.typography.titleSmall,
                color = MaterialTheme.colorScheme.primary
            )
            // weight(1f) gives the list all the height left under the card and the heading, so the
            // list scrolls inside that space.
            Box(Modifier.weight(1f)) {
                // The state is copied to a local val so it can be smart cast. Retry on an error
                // repeats the same getBeneficiaries request that the launch effect sends.
                when (val state = listState) {
                    is UiState.Error -> ErrorTextView(state.errorOrNull) {
                        model.getBeneficiaries(dmtReq(operator, sender?.mobile))
                    }

                    // A None state leaves the area empty; the list only shows Loading, Error or
                    // Success.
                    UiState.Loading -> Loader(Modifier.fillMaxSize())
                    UiState.None -> {}
                    is UiState.Success -> LazyColumn(
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        modifier = Modifier.padding(top = 8.dp)
                    ) {
                        // Only the row whose beneId equals model.loadingBeneficiaryId shows the
                        // delete spinner, and only while updateState is Loading; other rows keep
                        // their Delete button. Delete first asks for confirmation. On submit, the
                        // dialog closes and then deleteBeneficiary is sent with that beneId, and
                        // its result appears through updateState below.
                        items(state.data) { beneficiary ->
                            BeneficiaryItem(
                                beneficiary = beneficiary,
                                isDeleting = updateState.isLoading && model.loadingBeneficiaryId == beneficiary.beneId,
                                onTransfer = { transferTo = beneficiary },
                                onDelete = {
                                    DialogHelper.showCustomDialog(context, lifecycleOwner) { dialog ->
                                        ConfirmationDialog(
                                            message = "Are you sure you want to delete ${beneficiary.name ?: "this beneficiary"}?",
                                            onCancel = { dialog.dismiss() },
                                            onSubmit = {
                                                dialog.dismiss()
                                                model.deleteBeneficiary(
                                                    dmtReq(operator, sender?.mobile, DMTReq.Param(beneId = beneficiary.beneId))
                                                )
                                            }
                                        )
                                    }
                                }
                            )
                        }
                    }
                }
            }
        }
    }

    // The amount dialog stays up while a charge request runs, showing dmtDataState's loading,
    // because transferTo is cleared only on Success. After an error, the dialog is still open for
    // another try once the error dialog is dismissed.
    transferTo?.let { beneficiary ->
        TransferAmountDialog(
            beneficiary = beneficiary,
            isLoading = dmtDataState.isLoading,
            onDismiss = { transferTo = null }
        ) { amount, mode ->
            model.getChargedAmountP(
                DMTData(
                    amount = amount,
                    oid = operator.oid,
                    senderMobile = sender?.mobile,
                    mode = mode,
                    beneficiary = beneficiary,
                    sid = model.sid
                )
            )
        }
    }

    // Keying the effect on the Success value runs it once for each new result. It clears
    // transferTo and resets dmtDataState before navigating. The DMT data goes to the transfer
    // screen as URL-encoded JSON, and a null location is sent as 0.0 for both lat and long.
    when (val state = dmtDataState) {
        is UiState.Success -> LaunchedEffect(state) {
            // The amount with its charges goes to the transfer screen, with the last location.
            val location = LocationHelper.currentLocation
            transferTo = null
            model.resetDmtDataState()
            mainNavController.navigate(
                Destinations.DmtTransfer.route +
                        "?data=${Uri.encode(Gson().toJson(state.data))}" +
                        "&lat=${location?.latitude ?: 0.0}&long=${location?.longitude ?: 0.0}"
            )
        }

        is UiState.Error -> ErrorDialog(message = state.errorOrNull, onDismiss = { model.resetDmtDataState() })
        else -> {}
    }

    // updateState carries delete results: Success shows the server's message, and either dialog
    // resets the state when dismissed.
    when (val state = updateState) {
        is UiState.Success -> SuccessDialog(message = state.data, onDismiss = { model.resetUpdateStatusState() })
        is UiState.Error -> ErrorDialog(message = state.errorOrNull, onDismiss = { model.resetUpdateStatusState() })
        else -> {}
    }
}

/**
 * One beneficiary: name, bank, account and IFSC, with Delete and Transfer.
 */
@Composable
fun BeneficiaryItem(
    beneficiary: Beneficiary,
    isDeleting: Boolean,
    onTransfer: () -> Unit,
    onDelete: () -> Unit
) {
    // One card per beneficiary; null fields show as empty text.
    Card(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainer)
    ) {
        Column(Modifier.padding(16.dp)) {
            Text(
                beneficiary.name ?: "",
                style = MaterialTheme.typography.titleSmall,
                fontWeight = FontWeight.SemiBold
            )
            KeyValue("Bank", beneficiary.bankName ?: "")
            KeyValue("A/C Number", beneficiary.accountNo ?: "")
            KeyValue("IFSC", beneficiary.ifsc ?: "")
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // While the row is deleting, the loader takes the Delete button's slot with the
                // same weight, so Transfer keeps its width.
                if (isDeleting) Loader(Modifier.weight(1f))
                else OutlineButton("Delete", Modifier.weight(1f), onClick = onDelete)
                // Transfer stays enabled during a delete, since it only opens the amount dialog.
                RoundedButton("Transfer", Modifier.weight(1f), onClick = onTransfer)
            }
        }
    }
}

/**
 * Asks the amount and the transfer mode for [beneficiary]; Proceed hands both to [onProceed].
 */
@Composable
fun TransferAmountDialog(
    beneficiary: Beneficiary,
    isLoading: Boolean,
    onDismiss: () -> Unit,
    onProceed: (amount: String, mode: String) -> Unit
) {
    // The context is needed only for the toast shown on an invalid amount.
    val context = LocalContext.current
    // rememberSaveable keeps the typed amount and the chosen mode across recreation; the mode
    // starts at the first entry, IMPS.
    var amount by rememberSaveable { mutableStateOf("") }
    var mode by rememberSaveable { mutableStateOf(TRANSFER_MODES.first()) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Transfer to ${beneficiary.name ?: ""}") },
        text = {
            Column {
                // An edit is kept only if it is all digits and at most 7 long, so the largest
                // amount is 9999999. A decimal point counts as a non-digit, so an edit containing
                // one is dropped.
                TextFieldWithLabel(
                    value = amount,
                    label = "Amount",
                    placeholder = "Enter amount",
                    keyboardType = KeyboardType.Number,
                    isLoading = isLoading
                ) { if (it.length <= 7 && it.all(Char::isDigit)) amount = it }
                // One radio button per entry of TRANSFER_MODES, with the selected one matching
                // mode.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    TRANSFER_MODES.forEach { item ->
                        RadioButton(selected = mode == item, onClick = { mode = item })
                        Text(item, modifier = Modifier.padding(end = 16.dp))
                    }
                }
            }
        },
        confirmButton = {
            RoundedButton("Proceed", isLoading = isLoading) {
                if ((amount.toDoubleOrNull() ?: 0.0) <= 0.0) context.showToast("Please enter an amount")
                else onProceed(amount, mode)
            }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } }
    )
}
