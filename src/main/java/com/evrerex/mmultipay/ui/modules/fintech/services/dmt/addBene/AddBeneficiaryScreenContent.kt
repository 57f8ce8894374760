/*
 * Lays out the add-beneficiary form, with each field bound to a text state on the view model. Each
 * field's change handler filters what is typed, and its validator is used by fState.validate().
 * Add builds an AddBeneficiaryReq from those states, the operator's oid and the sender, and hands
 * it to createBeneficiary. The button shows progress from addBeneficiaryState.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.addBene

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.isLoading
import com.evrerex.mmultipay.ui.composables.RoundedButton
import com.evrerex.mmultipay.ui.composables.textField.FormDropDownField
import com.evrerex.mmultipay.ui.composables.textField.FormState
import com.evrerex.mmultipay.ui.composables.textField.FormTextField
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.Operator
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.AddBeneficiaryReq
import com.evrerex.mmultipay.ui.modules.navigation.Destinations
import com.evrerex.mmultipay.util.LocationHelper

/**
 * The add-beneficiary form: the bank (picked from the master bank list, which fills the IFSC),
 * IFSC, name, account number, address and PIN code. Add validates the form and sends the
 * beneficiary for [sender] with the last known location.
 */
@Composable
fun AddBeneficiaryScreenContent(
    model: AddBeneficiaryViewModel,
    mainNavController: NavHostController,
    fState: FormState,
    context: Context,
    locationHelper: LocationHelper,
    operator: Operator,
    sender: String,
    addBeneficiaryState: UiState<String?>,
) {
    // Shows the sender mobile the new beneficiary is added under; the same sender goes into
    // senderMobile in the request.
    Text(
        "Sender Mobile: $sender",
        modifier = Modifier.padding(vertical = 16.dp),
        style = MaterialTheme.typography.titleSmall,
        color = MaterialTheme.colorScheme.primary
    )
    // The picked bank comes back through the saved state handle (see AddBeneficiaryScreen).
    FormDropDownField(
        placeHolder = model.selectedBankState?.bankName ?: "Select Bank",
        label = "Bank",
        validator = { if (model.selectedBankState == null) "Please select a bank" else null },
        modifier = Modifier.fillMaxWidth()
    ) {
        // The bank field has no text input; a tap opens the master bank list, and the placeholder
        // shows the picked bank's name once selectedBankState is set.
        mainNavController.navigate(Destinations.MasterBankList.route)
    }
    // An edit that would make the code longer than 11 characters is dropped whole, and what is
    // kept is stored uppercased. The validator needs exactly 11 characters, so a 10-character code
    // fails.
    FormTextField(
        label = "IFSC Code",
        placeHolder = "Enter IFSC code",
        value = model.ifscTextState,
        capitalization = KeyboardCapitalization.Characters,
        validator = { if (model.ifscTextState.length != 11) "Please enter a valid IFSC code" else null },
        modifier = Modifier.fillMaxWidth()
    ) { if (it.length <= 11) model.ifscTextState = it.uppercase() }
    // The validator rejects a name that is empty or only whitespace.
    FormTextField(
        label = "Beneficiary Name",
        placeHolder = "Enter beneficiary name",
        value = model.beneNameTextState,
        capitalization = KeyboardCapitalization.Words,
        validator = { if (model.beneNameTextState.isBlank()) "Please enter the beneficiary name" else null },
        modifier = Modifier.fillMaxWidth()
    ) { model.beneNameTextState = it }
    // An edit is kept only if it is all digits and at most 20 long, so a paste containing a space
    // is dropped whole. The validator then needs at least 6 digits, so "12345" fails.
    FormTextField(
        label = "Account Number",
        placeHolder = "Enter account number",
        value = model.accountNoTextState,
        keyboardType = KeyboardType.Number,
        validator = { if (model.accountNoTextState.length < 6) "Please enter a valid account number" else null },
        modifier = Modifier.fillMaxWidth()
    ) { if (it.length <= 20 && it.all(Char::isDigit)) model.accountNoTextState = it }
    // Address has no validator, so an empty address is sent as "".
    FormTextField(
        label = "Address",
        placeHolder = "Enter address",
        value = model.addressTextState,
        modifier = Modifier.fillMaxWidth()
    ) { model.addressTextState = it }
    // Digits only, at most 6. There is no validator, so an empty or shorter PIN code is still
    // sent.
    FormTextField(
        label = "PIN Code",
        placeHolder = "Enter PIN code",
        value = model.pinCodeTextState,
        keyboardType = KeyboardType.Number,
        modifier = Modifier.fillMaxWidth()
    ) { if (it.length <= 6 && it.all(Char::isDigit)) model.pinCodeTextState = it }

    // The button shows a loading state while addBeneficiaryState is Loading.
    RoundedButton(
        "Add Beneficiary",
        Modifier
            .fillMaxWidth()
            .padding(vertical = 24.dp),
        isLoading = addBeneficiaryState.isLoading
    ) {
        // When validation fails, nothing is sent and the validators' messages are left to the
        // fields.
        if (fState.validate()) {
            // The location may be null, and then both lattitude and longitude are sent as null. In
            // the same request, a bank code that is not a number gives a null bankId.
            val location = LocationHelper.currentLocation
            model.createBeneficiary(
                AddBeneficiaryReq(
                    oid = operator.oid,
                    param = AddBeneficiaryReq.Param(
                        lattitude = location?.latitude,
                        longitude = location?.longitude,
                        senderMobile = sender,
                        accountNo = model.accountNoTextState,
                        address = model.addressTextState,
                        // The master bank list gives the bank's id as its code.
                        bankId = model.selectedBankState?.bankCode?.toIntOrNull(),
                        ifsc = model.ifscTextState,
                        name = model.beneNameTextState,
                        pinCode = model.pinCodeTextState
                    )
                )
            )
        }
    }
}
