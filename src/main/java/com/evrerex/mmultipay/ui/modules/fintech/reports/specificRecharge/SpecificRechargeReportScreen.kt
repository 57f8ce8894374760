/*
 * Shows a report of mobile recharges for a number the user types, with a dispute action and a
 * share action on each result. The screen reads two view-model flows and renders each by its
 * UiState: the recharge list under the search field, and the refund-request status as dialogs. A
 * dispute starts with addRefundRequest and is reported through refundStatusState. That state may
 * then ask for an OTP, which triggers a second addRefundRequest call. Each dialog's dismiss calls
 * resetRefundStatusState. Share builds a Receipt, serializes it with Gson and passes it to the
 * bill receipt route as a query parameter.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.specificRecharge

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.google.gson.Gson
import com.evrerex.mmultipay.common.data.FilterReq
import com.evrerex.mmultipay.retrofit.dataOrNull
import com.evrerex.mmultipay.retrofit.errorOrNull
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.ui.composables.BackButton
import com.evrerex.mmultipay.ui.composables.ErrorDialog
import com.evrerex.mmultipay.ui.composables.ErrorTextView
import com.evrerex.mmultipay.ui.composables.Loader
import com.evrerex.mmultipay.ui.composables.LoaderDialog
import com.evrerex.mmultipay.ui.composables.SuccessDialog
import com.evrerex.mmultipay.ui.composables.textField.BasicIconTextField
import com.evrerex.mmultipay.ui.modules.fintech.reports.recharge.RechargeReportCard
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.Receipt
import com.evrerex.mmultipay.ui.modules.navigation.Destinations
import com.evrerex.mmultipay.ui.modules.profile.update.OTPDialog

@Composable
fun SpecificRechargeReportScreen(
    mainNavController: NavHostController,
    model: SpecificRechargeReportViewModel = hiltViewModel()
) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Specific Mobile Recharges Report") },
                navigationIcon = {
                    BackButton(mainNavController)
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    titleContentColor = MaterialTheme.colorScheme.onPrimary,
                    navigationIconContentColor = MaterialTheme.colorScheme.onPrimary,
                    actionIconContentColor = MaterialTheme.colorScheme.onPrimary,
                )
            )
        }) { innerPadding ->
        Column(Modifier
            .padding(innerPadding)
            .fillMaxSize()) {
            val focusManager = LocalFocusManager.current
            // The typed number is held in remembered composition state, so it survives
            // recomposition and is read again by the search action and by the retry.
            val mobileNumber = remember { mutableStateOf(TextFieldValue("")) }
            val dataList = model.dataListState.collectAsStateWithLifecycle()
            val refundStatusState = model.refundStatusState.collectAsStateWithLifecycle()
            val context = LocalContext.current

            BasicIconTextField(
                tf_value = mobileNumber.value,
                tf_hint = "Search",
                modifier = Modifier
                    .background(MaterialTheme.colorScheme.surface)
                    .padding(horizontal = 16.dp, 8.dp),
                type = KeyboardType.Phone,
                onTextChange = {
                    if (it.text.trim().length <= 10 || mobileNumber.value.text.trim().length < 10) {
                        // The edit is accepted if the trimmed new text has at most 10 characters,
                        // or if the current trimmed text is still under 10. With 10 digits already
                        // entered, an 11th is rejected (11 > 10 and 10 is not < 10). With only 5
                        // digits entered, a 12-digit paste is still accepted because the current
                        // text is under 10.
                        mobileNumber.value = it
                    }
                },
                onImeKeyAction = { searchRechargesByNumber(context, focusManager, model, mobileNumber) }
            )

            // UiState.None draws nothing below the search field, so the list area stays empty
            // until a report request changes the state.
            when (val data = dataList.value) {
                is UiState.Error -> {
                    // Retry sends a fresh FilterReq built from the field's current trimmed text,
                    // so an edit made after the failure is used.
                    ErrorTextView(
                        data.errorOrNull,
                        modifier = Modifier.fillMaxSize(),
                        onRetry = {
                            model.getRechargeReport(
                                FilterReq(accountNo = mobileNumber.value.text.trim())
                            )
                        }
                    )
                }

                UiState.Loading -> Loader(Modifier.fillMaxSize())
                UiState.None -> {}
                is UiState.Success -> {
                    // A Success whose data is null renders nothing.
                    data.dataOrNull?.let { it ->
                        LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                            // Each record becomes one card, and the inner it shadows the list, so
                            // the callbacks below act on that single record.
                            items(it) {
                                // Dispute only hands the record to the view model, and the outcome
                                // appears through refundStatusState below. Share fills Receipt by
                                // position from the record's fields, turns requestedAmount into a
                                // string (null stays null) and names the image after oid plus
                                // .png. The Gson JSON is passed through Uri.encode so characters
                                // such as ? or & inside it cannot break the route's query string.
                                RechargeReportCard(
                                    data = it,
                                    onDispute = {
                                        model.addRefundRequest(it)
                                    },
                                    onShare = {
                                        val route = Destinations.BillReceipt.route
                                        val receipt = Receipt(
                                            it.type,
                                            it.typeString,
                                            it.requestedAmount?.toString(),
                                            it.commission,
                                            it.account,
                                            it.liveID,
                                            it.transactionID,
                                            it.operator,
                                            "${it.oid}.png",
                                            it.entryDate
                                        )
                                        val data = Gson().toJson(receipt)
                                        mainNavController.navigate("$route?data=${Uri.encode(data)}")
                                    })
                            }
                        }
                    }
                }
            }

            // Refund status is rendered separately from the list state, so its dialogs can appear
            // over whatever list state is showing.
            when (val data = refundStatusState.value) {
                is UiState.Error -> {
                    ErrorDialog(
                        errorDescription = data.errorOrNull,
                        onDismiss = {
                            model.resetRefundStatusState()
                        }
                    )
                }

                // A blocking loader dialog covers the screen while a refund request or OTP
                // confirmation is in flight.
                UiState.Loading -> {
                    LoaderDialog()
                }

                UiState.None -> {

                }

                is UiState.Success -> {
                    val response = data.dataOrNull
                    // The success dialog is shown only when isOTPRequired is exactly false. A null
                    // response or a null flag falls through to the OTP dialog.
                    if (response?.isOTPRequired == false) {
                        SuccessDialog(
                            successDescription = response.msg,
                            onDismiss = {
                                model.resetRefundStatusState()
                            }
                        )
                    } else {
                        OTPDialog(
                            onDismiss = {
                                model.resetRefundStatusState()
                            },
                            onConfirm = { otp ->
                                refundStatusState.value.dataOrNull?.rechargeReport?.firstOrNull()
                                    ?.let {
                                        // The record is read from the state current at confirm
                                        // time, taking the first rechargeReport entry. If that
                                        // list is null or empty, confirming sends nothing. The OTP
                                        // is passed with false as the third argument.
                                        model.addRefundRequest(it, otp, false)
                                    }
                            }
                        )
                    }
                }
            }
        }
    }
}
