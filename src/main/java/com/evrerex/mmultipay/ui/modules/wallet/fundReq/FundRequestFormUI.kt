/*
 * Draws the fund request form inside the caller's column. The caller owns every value and changes
 * it through the set callbacks, while the request targets and banks arrive as UiState from
 * FundReqViewModel. Picking a target clears the chosen bank and loads that target's banks, and the
 * chosen bank's mode list feeds the payment mode dropdown. Submit runs the form validators, then
 * checks bank, payment mode and receipt in that order, reads the receipt into bytes and calls
 * onSubmit. updateState clears amount, receipt, reference and remarks after a successful submit.
 */
package com.evrerex.mmultipay.ui.modules.wallet.fundReq

import android.content.Context
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.getDataOrNull
import com.evrerex.mmultipay.retrofit.isLoading
import com.evrerex.mmultipay.ui.composables.ErrorTextView
import com.evrerex.mmultipay.ui.composables.Loader
import com.evrerex.mmultipay.ui.composables.RoundedButton
import com.evrerex.mmultipay.ui.composables.textField.FormState
import com.evrerex.mmultipay.ui.composables.textField.FormTextField
import com.evrerex.mmultipay.ui.composables.textField.IconDropdown
import com.evrerex.mmultipay.ui.modules.wallet.data.FundRequestBank
import com.evrerex.mmultipay.ui.modules.wallet.data.FundRequestUser
import com.evrerex.mmultipay.ui.modules.wallet.data.PaymentMode
import com.evrerex.mmultipay.util.showToast

/**
 * The fund request form: whom the request goes to, the bank paid into and its payment mode, the
 * amount, the reference (UTR) number, remarks and the receipt image. Submit validates the form and
 * hands the receipt's bytes to onSubmit.
 */
@Composable
fun ColumnScope.FundRequestFormUI(
    roleTo: FundRequestUser?,
    model: FundReqViewModel,
    fundRequestRolesState: UiState<List<FundRequestUser>>,
    roleToBankSelected: FundRequestBank?,
    fundRequestBanksState: UiState<List<FundRequestBank>>,
    paymentModeSelected: PaymentMode?,
    formState: FormState,
    context: Context,
    setRoleToBankSelected: (FundRequestBank?) -> Unit,
    setPaymentMode: (PaymentMode?) -> Unit,
    setReferenceNumber: (String) -> Unit,
    setAmount: (String) -> Unit,
    setRemarks: (String) -> Unit,
    setImagePath: (Uri?) -> Unit,
    referenceNumber: String,
    amount: String,
    remarks: String,
    imagePath: Uri?,
    onSubmit: (ByteArray) -> Unit,
) {
    // This status drives the Submit button's spinner and disables the button while a request is in
    // flight.
    val updateStatusState by model.updateStatusState.collectAsStateWithLifecycle()
    // The validators are kept by the fields from their first composition, so they read the
    // current values through these states.
    val currentAmount by rememberUpdatedState(amount)
    val currentReference by rememberUpdatedState(referenceNumber)
    // With several request targets the user picks one here; a single target comes as roleTo.
    var chosenRole by remember(fundRequestRolesState) { mutableStateOf(roleTo) }
    // A cancelled pick returns null, and the previous receipt stays selected.
    val imagePicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) setImagePath(uri)
    }

    Spacer(modifier = Modifier.height(16.dp))
    // Success and None both fall to the dropdown, and None shows an empty list. An error shows a
    // retry that reloads the targets through fundRequestTo.
    when (fundRequestRolesState) {
        UiState.Loading -> Loader(modifier = Modifier.fillMaxWidth().height(120.dp))
        is UiState.Error -> ErrorTextView(
            message = fundRequestRolesState.message,
            modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp)
        ) { model.fundRequestTo() }

        else -> IconDropdown(
            items = fundRequestRolesState.getDataOrNull() ?: emptyList(),
            value = chosenRole?.parentName ?: "",
            label = "Request To",
            placeholder = "Select",
            itemToString = { it.parentName },
            onItemSelected = {
                chosenRole = it
                setRoleToBankSelected(null)
                model.getBankAndPaymentMode(it.parentID ?: 0)
            }
        )
    }

    // The retry reloads banks for the chosen target, or for id 0 when no target or id is set.
    when (fundRequestBanksState) {
        UiState.Loading -> Loader(modifier = Modifier.fillMaxWidth().height(120.dp))
        is UiState.Error -> ErrorTextView(
            message = fundRequestBanksState.message,
            modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp)
        ) { model.getBankAndPaymentMode(chosenRole?.parentID ?: 0) }

        else -> IconDropdown(
            items = fundRequestBanksState.getDataOrNull() ?: emptyList(),
            value = roleToBankSelected?.let { "${it.bankName ?: ""} ${it.accountNo ?: ""}".trim() } ?: "",
            label = "Bank",
            placeholder = "Select Bank",
            itemToString = { "${it.bankName ?: ""} ${it.accountNo ?: ""}".trim() },
            onItemSelected = { setRoleToBankSelected(it) }
        )
    }

    // The modes come from the selected bank, so the list is empty until a bank is chosen.
    IconDropdown(
        items = roleToBankSelected?.mode ?: emptyList(),
        value = paymentModeSelected?.mode ?: "",
        label = "Payment Mode",
        placeholder = "Select Payment Mode",
        itemToString = { it.mode },
        onItemSelected = { setPaymentMode(it) }
    )

    // The amount must parse to more than zero. For example, "abc" parses to null, becomes 0.0 and
    // fails, "0" fails, and "10.5" passes.
    FormTextField(
        label = "Amount",
        placeHolder = "Enter Amount",
        value = amount,
        keyboardType = KeyboardType.Decimal,
        validator = { if ((currentAmount.toDoubleOrNull() ?: 0.0) <= 0.0) "Enter valid amount" else null },
        onValueChange = setAmount
    )
    // An empty or whitespace-only reference fails validation.
    FormTextField(
        label = "Reference Number",
        placeHolder = "Enter UTR / Reference Number",
        value = referenceNumber,
        validator = { if (currentReference.isBlank()) "Enter reference number" else null },
        onValueChange = setReferenceNumber
    )
    // Remarks have no validator and may stay empty.
    FormTextField(
        label = "Remarks",
        placeHolder = "Enter Remarks",
        value = remarks,
        onValueChange = setRemarks
    )

    OutlinedButton(
        onClick = { imagePicker.launch("image/*") },
        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)
    ) {
        // The button shows the uri's last path segment, or "selected" when the uri has none.
        Text(if (imagePath == null) "Select Receipt" else "Receipt: ${imagePath.lastPathSegment ?: "selected"}")
    }

    RoundedButton(
        text = "Submit",
        modifier = Modifier.padding(vertical = 16.dp).align(Alignment.CenterHorizontally),
        isLoading = updateStatusState.isLoading,
        enabled = !updateStatusState.isLoading,
        onClick = {
            when {
                // If any field validator fails, submission stops here with no toast, before the
                // bank, mode and receipt checks.
                !formState.validate() -> Unit
                roleToBankSelected == null -> context.showToast("Select Bank")
                paymentModeSelected == null -> context.showToast("Select Payment Mode")
                imagePath == null -> context.showToast("Select Receipt")
                else -> {
                    // The whole receipt is read into memory. A failed open or read, or a null
                    // stream, leaves bytes null and shows a toast instead of submitting.
                    val bytes = runCatching { context.contentResolver.openInputStream(imagePath)?.use { it.readBytes() } }.getOrNull()
                    if (bytes == null) context.showToast("Receipt could not be read") else onSubmit(bytes)
                }
            }
        }
    )
}

/**
 * Clears the form once a request has been accepted, so the next one starts empty; the bank and
 * payment mode stay chosen.
 */
fun updateState(
    state: UiState<String>,
    onAmountChange: (String) -> Unit,
    onImageClear: () -> Unit,
    onReferenceNumberChange: (String) -> Unit,
    onRemarksChange: (String) -> Unit,
    paymentModeSelected: PaymentMode?,
) {
    // Only a Success state clears the fields; Loading, Error and None leave them as typed.
    if (state is UiState.Success) {
        onAmountChange("")
        onImageClear()
        onReferenceNumberChange("")
        onRemarksChange("")
    }
}
