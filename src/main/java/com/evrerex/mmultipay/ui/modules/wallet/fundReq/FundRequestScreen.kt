/*
 * Builds the fund request form screen. It collects the roles, banks and submission-status flows
 * from FundReqViewModel, keeps each form field as local Compose state, and passes both the values
 * and their setters to FundRequestFormUI. On submit, the current field values, the receipt image
 * from the form, the login data and the device id go to submitFundRequest. Each change of the
 * submission status runs updateState, which gets setters to rewrite the fields, and shows either
 * the error dialog or the success dialog. Dismissing either dialog resets the status through the
 * view model.
 */
package com.evrerex.mmultipay.ui.modules.wallet.fundReq

import android.net.Uri
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.evrerex.mmultipay.retrofit.getDataOrNull
import com.evrerex.mmultipay.retrofit.getErrorOrNull
import com.evrerex.mmultipay.retrofit.isError
import com.evrerex.mmultipay.retrofit.isSuccess
import com.evrerex.mmultipay.ui.composables.BackButton
import com.evrerex.mmultipay.ui.composables.ErrorDialog
import com.evrerex.mmultipay.ui.composables.SuccessDialog
import com.evrerex.mmultipay.ui.composables.textField.Form
import com.evrerex.mmultipay.ui.composables.textField.rememberFormState
import com.evrerex.mmultipay.ui.modules.wallet.data.FundRequestBank
import com.evrerex.mmultipay.ui.modules.wallet.data.FundRequestUser
import com.evrerex.mmultipay.ui.modules.wallet.data.PaymentMode
import com.evrerex.mmultipay.util.androidId
import com.evrerex.mmultipay.util.appViewModel

/**
 * Takes the top-level NavHostController, which the back button uses, and a FundReqViewModel that
 * Hilt provides by default and a caller can replace with another instance.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FundRequestScreen(
    mainNavController: NavHostController,
    model: FundReqViewModel = hiltViewModel()
) {
    // The context is read at submit time to fetch the login data from the app view model and the
    // device id.
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // One form state is shared by Form and FundRequestFormUI, so both work on the same set of
    // fields.
    val formState = rememberFormState()

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Add Bank") },
                navigationIcon = { BackButton(mainNavController) },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    navigationIconContentColor = MaterialTheme.colorScheme.onPrimary,
                    titleContentColor = MaterialTheme.colorScheme.onPrimary,
                )
            )

        }
    ) { paddingValues ->

        // State management using direct collection with lifecycle awareness
        val fundRequestRolesState by model.fundRequestRolesState.collectAsStateWithLifecycle()
        val fundRequestBanksState by model.fundRequestBanksState.collectAsStateWithLifecycle()
        val updateStatusState by model.updateStatusState.collectAsStateWithLifecycle()

        // Preselect the user when the roles list holds exactly one
        var roleTo by remember(fundRequestRolesState) {
            // This is keyed on the roles state, so each new roles result recomputes the choice. A
            // list of one user selects that user. A list of two or more users, an empty list, or a
            // state without data such as loading or error gives null.
            mutableStateOf<FundRequestUser?>(
                if (fundRequestRolesState.getDataOrNull()?.size == 1) fundRequestRolesState.getDataOrNull()?.firstOrNull() else null
            )
        }

        var roleToBankSelected by remember { mutableStateOf<FundRequestBank?>(null) }
        var referenceNumber by remember { mutableStateOf("") }
        var amount by remember { mutableStateOf("") }
        var remarks by remember { mutableStateOf("") }
        var imagePath by remember { mutableStateOf<Uri?>(null) }

        // Default to the selected bank's first payment mode
        var paymentModeSelected by remember(roleToBankSelected) {
            // This is keyed on the bank, so choosing another bank replaces any chosen mode with
            // that bank's first mode. A bank whose mode list is null or empty, or no bank at all,
            // gives null.
            mutableStateOf<PaymentMode?>(
                if (!roleToBankSelected?.mode.isNullOrEmpty()) roleToBankSelected?.mode?.firstOrNull() else null
            )
        }

        // React to changes of the submission status
        LaunchedEffect(updateStatusState) {
                // The effect restarts on every status change, including the reset after a dialog
                // closes. It passes paymentModeSelected as the value held when the effect starts.
                updateState(
                    state = updateStatusState,
                    onAmountChange = { amount = it },
                    onImageClear = { imagePath = null },
                    onReferenceNumberChange = { referenceNumber = it },
                    onRemarksChange = { remarks = it },
                    paymentModeSelected = paymentModeSelected
                )
        }

        // Scaffold padding is applied before the horizontal padding and the scroll, so the content
        // starts below the top bar. The onSubmit lambda reads the field variables when it runs, so
        // it sends what the user last entered.
        Form(
            formState = formState,
            modifier = Modifier
                .padding(paddingValues)
                .padding(horizontal = 16.dp)
                .verticalScroll(rememberScrollState()),
            formContent = {
                FundRequestFormUI(
                    roleTo = roleTo,
                    model = model,
                    fundRequestRolesState = fundRequestRolesState,
                    roleToBankSelected = roleToBankSelected,
                    fundRequestBanksState = fundRequestBanksState,
                    paymentModeSelected = paymentModeSelected,
                    formState = formState,
                    context = context,
                    setRoleToBankSelected = { roleToBankSelected = it },
                    setPaymentMode = { paymentModeSelected = it },
                    setReferenceNumber = { referenceNumber = it },
                    setAmount = { amount = it },
                    setRemarks = { remarks = it },
                    setImagePath = { imagePath = it },
                    referenceNumber = referenceNumber,
                    amount = amount,
                    remarks = remarks,
                    imagePath = imagePath,
                    onSubmit = { receiptImage ->
                        model.submitFundRequest(
                            roleTo = roleTo,
                            roleToBankSelected = roleToBankSelected,
                            paymentModeSelected = paymentModeSelected,
                            referenceNumber = referenceNumber,
                            amount = amount,
                            remarks = remarks,
                            receiptImage = receiptImage,
                            loginData = context.appViewModel().getLoginData(),
                            androidId = context.androidId()
                        )
                    }
                )
            }
        )
        // Shown only while the status is an error. When the status has no error message, the text
        // falls back to a generic one.
        ErrorDialog(
            message = updateStatusState.getErrorOrNull() ?: "Unknown Error",
            showDialog = updateStatusState.isError(),
            onDismiss = {
                model.resetUpdateStatusState()
            },
        )
        // Shown only on success, with the returned text or a default message. Closing it resets
        // the status, which restarts the effect above.
        SuccessDialog(
            message = updateStatusState.getDataOrNull() ?: "Request submitted successfully",
            showDialog = updateStatusState.isSuccess(),
            onDismiss = {
                model.resetUpdateStatusState()
            },
            onConfirm = {

            }
        )
    }
}
