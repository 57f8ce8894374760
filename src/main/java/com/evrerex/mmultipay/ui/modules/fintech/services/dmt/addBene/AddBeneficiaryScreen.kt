/*
 * Shows the add-beneficiary form for a money-transfer operator and sender, backed by
 * AddBeneficiaryViewModel. A bank picked on another screen comes back as JSON in the current
 * back-stack entry's saved state under "data". The screen parses it into the view model's selected
 * bank and copies its IFSC into the IFSC field. The form body itself is drawn by
 * AddBeneficiaryScreenContent. The view model's addBeneficiaryState then picks the dialog: on
 * error, one whose dismissal resets that state; on success, one whose dismissal pops back to the
 * previous screen.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.addBene

import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.dataOrNull
import com.evrerex.mmultipay.retrofit.errorOrNull
import com.evrerex.mmultipay.ui.composables.BackButton
import com.evrerex.mmultipay.ui.composables.ErrorDialog
import com.evrerex.mmultipay.ui.composables.SuccessDialog
import com.evrerex.mmultipay.ui.composables.textField.Form
import com.evrerex.mmultipay.ui.composables.textField.rememberFormState
import com.evrerex.mmultipay.ui.modules.bank.data.MasterBankItem
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.Operator
import com.evrerex.mmultipay.util.rememberLocationHelper

@Composable
fun AddBeneficiaryScreen(
    mainNavController: NavHostController,
    operator: Operator,
    sender: String,
    model: AddBeneficiaryViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    // The location helper is built here with an empty callback and is only handed on to the form
    // content.
    val locationHelper = rememberLocationHelper() { }
    Scaffold(modifier = Modifier.imePadding(),

        topBar = {
            TopAppBar(title = { Text("Add Beneficiary", fontWeight = FontWeight.SemiBold) },
                navigationIcon = {
                    BackButton(mainNavController)
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    titleContentColor = MaterialTheme.colorScheme.onPrimary,
                    navigationIconContentColor = MaterialTheme.colorScheme.onPrimary
                ))
        }) { innerPadding ->


        val addBeneficiaryState by model.addBeneficiaryState.collectAsState()

        val scrollState = rememberScrollState()
        val fState = rememberFormState()

        // This is null when there is no current back-stack entry; otherwise an unset key reads as
        // the empty default.
        val dataState =
            mainNavController.currentBackStackEntry?.savedStateHandle?.getStateFlow(
                "data", ""
            )?.collectAsState()

        // The selected bank comes back as JSON under "data" in the saved state handle
        LaunchedEffect(dataState) {
            // A blank value means no bank has been returned yet, or the last one was already
            // consumed, so nothing is parsed.
            if (dataState?.value?.isBlank() == true) return@LaunchedEffect
            if (dataState?.value != null) {
                // The key is removed before parsing so that one returned selection is applied only
                // once.
                mainNavController.currentBackStackEntry?.savedStateHandle?.remove<String>("data")
                // Malformed JSON is caught and leaves selectedBankState null, so the IFSC field
                // keeps its current text.
                model.selectedBankState = try {
                    Gson().fromJson(
                        dataState.value, object : TypeToken<MasterBankItem?>() {}.type
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                model.selectedBankState?.let {
                    // A bank with no IFSC does not overwrite what the user has already typed in
                    // the IFSC field.
                    if (it.ifsc != null)
                        model.ifscTextState = it.ifsc
                }
            }
        }

        Form(
            formState = fState, modifier = Modifier
                .padding(innerPadding)
                .verticalScroll(scrollState)
                .padding(horizontal = 16.dp)) {

            AddBeneficiaryScreenContent(
                model = model,
                mainNavController = mainNavController,
                fState = fState,
                context = context,
                locationHelper = locationHelper,
                operator = operator,
                sender = sender,
                addBeneficiaryState = addBeneficiaryState,
            )
        }

        // Any state other than Error or Success, such as idle or loading, adds nothing beyond the
        // form.
        when (val resource = addBeneficiaryState) {
            is UiState.Error -> {
                // A null message and a blank one both fall back to the generic text.
                val error = resource.errorOrNull?.ifBlank { "Something went wrong" }
                    ?: "Something went wrong"
                // The lambda is remembered per model, so the dialog gets the same instance across
                // recompositions; dismissing it resets the state, which removes the dialog.
                val onErrorDismiss = remember(model) { { model.resetAddBeneficiaryState() } }
                ErrorDialog(error = error, onDismiss = onErrorDismiss)
            }
            is UiState.Success -> {
                // A null or blank payload shows the default success text instead.
                val data = resource.dataOrNull?.ifBlank { "Transaction Successful" }
                    ?: "Transaction Successful"
                val onSuccessDismiss: () -> Unit =
                    remember(mainNavController) { { mainNavController.popBackStack() } }
                SuccessDialog(title = "Success", message = data, onDismiss = onSuccessDismiss)
            }
            else -> {}
        }
    }
}
