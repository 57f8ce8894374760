/*
 * Collects settlement bank details in a Compose form and runs a submit-then-OTP exchange through
 * AddUserBankViewModel. Tapping the bank row opens the master bank list. The chosen bank comes
 * back as a JSON string under the key "data" in this entry's saved state handle; it is decoded
 * with Gson and fills the selected bank and the account number. Saving builds a SettlementBankReq
 * and calls updateSettlementAccount. The screen then renders from addBankState: a Success flagged
 * true shows a success dialog and pops back, any other Success asks for an OTP and resubmits, and
 * an Error shows an error dialog.
 */
package com.evrerex.mmultipay.ui.modules.bank.addNew

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavHostController
import com.google.gson.Gson
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.getDataOrNull
import com.evrerex.mmultipay.retrofit.getErrorOrNull
import com.evrerex.mmultipay.ui.composables.BackButton
import com.evrerex.mmultipay.ui.composables.ErrorDialog
import com.evrerex.mmultipay.ui.composables.SuccessDialog
import com.evrerex.mmultipay.ui.composables.UserDropDownItem
import com.evrerex.mmultipay.ui.composables.UserTextField
import com.evrerex.mmultipay.ui.modules.bank.data.MasterBankItem
import com.evrerex.mmultipay.ui.modules.bank.data.SettlementBankReq
import com.evrerex.mmultipay.ui.modules.navigation.Destinations
import com.evrerex.mmultipay.ui.modules.profile.update.OTPDialog

/**
 * Screen for adding a settlement bank: the user picks a bank elsewhere, enters the account number,
 * the card's last four digits and an amount, then confirms with an OTP when the first call asks for
 * one.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddUserBankScreen(
    mainNavController: NavHostController,
    model: AddUserBankViewModel = hiltViewModel()
) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        "Add New Bank",
                        fontSize = 16.sp
                    )
                },
                navigationIcon = {
                    BackButton(mainNavController)
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    navigationIconContentColor = MaterialTheme.colorScheme.onPrimary,
                    titleContentColor = MaterialTheme.colorScheme.onPrimary
                )
            )
        }
    ) { paddings ->
        val context = LocalContext.current
        val lifeCycle = LocalLifecycleOwner.current

        // Null until a bank is decoded from the saved state handle. While it is null the row shows
        // "Select Bank" and the save button stays inert.
        val selectedBank = remember { mutableStateOf<MasterBankItem?>(null) }
        // Filled from the picked bank when it carries a number, otherwise typed by the user.
        val accountNumber = remember { mutableStateOf(TextFieldValue("")) }
        val amount = remember { mutableStateOf(TextFieldValue("")) }
        val lastFourDigit = remember { mutableStateOf(TextFieldValue("")) }


        // The view model's state is read as Compose state, so each emission recomposes this scope
        // and re-runs the when block that picks the dialog.
        val addBankState by model.addBankState.collectAsState()

        // Bank picked on the previous screen, passed back as JSON through the saved state handle
        val addNewBankStateData = mainNavController.currentBackStackEntry
            ?.savedStateHandle
            ?.getStateFlow("data", "")?.collectAsState()

        // Keyed on the State object returned by collectAsState, not on its string. The effect
        // therefore restarts only when that object changes, and it reads the value at launch time.
        // The default "" is skipped, so nothing is decoded before a bank has been picked.
        LaunchedEffect(addNewBankStateData) {
            addNewBankStateData?.value?.let { data ->
                if (data.isNotEmpty()) {
                    // The TypeToken subclass supplies the full MasterBankItem type to Gson. Text
                    // that is not valid JSON for this type makes fromJson throw.
                    val bank = Gson().fromJson<MasterBankItem>(
                        data,
                        MasterBankItemTypeToken().type
                    )
                    selectedBank.value = bank
                    // The decoded account number replaces any typed text. TextRange(length) puts
                    // the cursor after the last character; for a 10-character number that is
                    // position 10.
                    accountNumber.value = accountNumber.value.copy(
                        text = bank.accountNumber,
                        selection = TextRange(bank.accountNumber.length)
                    )
                }
            }
        }


        LazyColumn(
            modifier = Modifier
                .padding(paddings)
                .padding(horizontal = 16.dp)
        ) {

            item {
                Spacer(modifier = Modifier.height(10.dp))

                // The label falls back to "Select Bank" while no bank is chosen. Tapping it always
                // navigates to the master bank list, even when a bank is already selected.
                UserDropDownItem(
                    text = selectedBank.value?.bankName ?: "Select Bank",
                    onClick = {
                        mainNavController.navigate(Destinations.MasterBankList.route)
                    }
                )
            }


            item {
                Spacer(modifier = Modifier.height(10.dp))

                UserTextField(
                    value = accountNumber.value,
                    onTextChange = {
                        accountNumber.value = it
                    },
                    lableText = "Account Number",
                    hintText = "Type here...",
                    singleLine = true
                )
            }


            item {
                Spacer(modifier = Modifier.height(10.dp))

                UserTextField(
                    value = lastFourDigit.value,
                    onTextChange = {
                        if (it.text.length <= 4) {
                            // An edit is accepted only if the result has at most four characters;
                            // otherwise the previous value stays. For example, with "1234" in the
                            // field, typing "5" gives "12345", which is dropped. The Number
                            // keyboard is only a hint, so non-digits are not filtered out.
                            lastFourDigit.value = it
                        }
                    },
                    lableText = "Last 4 digits of debit card",
                    hintText = "Type here...",
                    singleLine = true,
                    keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number)
                )
            }


            item {
                Spacer(modifier = Modifier.height(10.dp))

                // Any text is accepted here. No numeric parsing or range check is done before the
                // button can be enabled.
                UserTextField(
                    value = amount.value,
                    onTextChange = {
                        amount.value = it
                    },
                    lableText = "Enter Amount To Credit",
                    hintText = "Type here...",
                    singleLine = true,
                    keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number)
                )
            }

            item {

                // Recomputed on every recomposition of this item. For example, with a bank
                // selected, account "123", digits "4321" and an empty amount, the result is false.
                val btnIsEnable = selectedBank.value != null &&
                        accountNumber.value.text.isNotEmpty() &&
                        lastFourDigit.value.text.isNotEmpty() &&
                        amount.value.text.isNotEmpty()

                // The container colour is transparent, so the background modifier supplies the
                // look: a gradient when enabled, grey otherwise. The Button's own enabled flag is
                // never set, which is why onClick checks btnIsEnable again.
                Button(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 28.dp, bottom = 16.dp)
                        .then(
                            if (btnIsEnable)
                                Modifier.background(
                                    Brush.horizontalGradient(listOf(Color(0xFF6600FF), Color(0xFF9933FF))),
                                    shape = RoundedCornerShape(10.dp)
                                )
                            else
                                Modifier.background(
                                    Color(0xFFE0E0E0),
                                    shape = RoundedCornerShape(10.dp)
                                )
                        ),
                    onClick = {
                        if (btnIsEnable) {

                            // toString() on a null bankCode yields the text "null", which gives no
                            // BankID.
                            val bankCode = selectedBank.value?.bankCode.toString()

                            // The first request goes out without AccountOTP and referenceID; those
                            // are filled in on the OTP step.
                            val settlementBankReq = SettlementBankReq(
                                AccountHolder = selectedBank.value?.accountName.orEmpty(),
                                AccountNumber = accountNumber.value.text.trim(),
                                BankID = bankCode.toIntOrNull(),
                                BankName = selectedBank.value?.bankName,
                                ifsc = selectedBank.value?.ifsc
                            )


                            // Sends the first request. The OTP branch below resubmits from
                            // model.settlementAccReq, and that dialog appears only when the
                            // property is non-null.
                            model.updateSettlementAccount(settlementBankReq)

                        }
                    },
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.Transparent,
                        contentColor = Color.White
                    ),
                    shape = RoundedCornerShape(10.dp)
                ) {
                    Text(text = "Save Details", fontSize = 14.sp)
                }

            }

            item {
                Spacer(modifier = Modifier.height(20.dp))
            }


        }

        // Only Success and Error draw anything here. Every other state, such as idle or loading,
        // adds no UI on top of the form.
        when (addBankState) {


            is UiState.Success -> {

                // The Success data is read as a pair: first marks completion and second carries
                // text. If first is false, or the data itself is null, control falls to the OTP
                // branch.
                if (getDataOrNull(addBankState)?.first == true) {
                    // A null or blank second falls back to "Transaction Successful".
                    val message = getDataOrNull(addBankState)?.second
                        ?.takeIf { it.isNotBlank() } ?: "Transaction Successful"
                    // The dialog can't be dismissed by tapping outside it. Dismissing it pops this
                    // screen off the back stack instead of resetting state.
                    SuccessDialog(
                        "Success",
                        message,
                        dismissOnClickOutside = false,
                        onDismiss = {
                            mainNavController.popBackStack()
                        }
                    )
                } else {
                    // If the view model holds no stored request, this branch shows nothing even
                    // though the state is Success.
                    model.settlementAccReq?.let { req ->
                        OTPDialog(
                            onDismiss = {
                                model.resetAddBankState()
                            },

                            ) { otp: String ->
                            val copyState = getDataOrNull(addBankState)
                            // The stored request is copied with the typed OTP. The Success pair's
                            // second value is used as referenceID, the same slot that holds the
                            // message in the completed branch.
                            model.updateSettlementAccount(
                                req.copy(AccountOTP = otp, referenceID = copyState?.second)
                            )
                        }
                    }
                }
            }


            is UiState.Error -> {

                // A null or blank error text is replaced by "Something went wrong".
                val errorMessage =
                    getErrorOrNull(addBankState)?.takeIf { it.isNotBlank() } ?: "Something went wrong"
                // The dialog stays for as long as the state remains Error. Dismissing it hands
                // control back through resetAddBankState.
                ErrorDialog(message = errorMessage, onDismiss = {
                    model.resetAddBankState()
                })
            }

            else -> {}
        }
    }
}
