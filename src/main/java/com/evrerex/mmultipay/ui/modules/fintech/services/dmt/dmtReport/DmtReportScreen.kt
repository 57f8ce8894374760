/*
 * Shows the DMT report list and the refund flow driven by DmtReportViewModel, which holds the
 * filter, the list state and the refund state. The list state selects a loader, an error with
 * retry, or a lazy list whose rows come from DmtReportItemContent. The refund state adds a loader,
 * error, success or OTP dialog on top of the list. The top bar action and the filter sheet share
 * filterBottomSheetState. The sheet gets the view model's filterRequest, and
 * DmtReportFetcher(viewModel) is its onFilter.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.dmtReport

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.dataOrNull
import com.evrerex.mmultipay.retrofit.errorOrNull
import com.evrerex.mmultipay.ui.composables.ErrorDialog
import com.evrerex.mmultipay.ui.composables.ErrorTextView
import com.evrerex.mmultipay.ui.composables.FilterBottomSheet
import com.evrerex.mmultipay.ui.composables.Loader
import com.evrerex.mmultipay.ui.composables.LoaderDialog
import com.evrerex.mmultipay.ui.composables.SuccessDialog
import com.evrerex.mmultipay.ui.modules.profile.update.OTPDialog

/**
 * The DMT transactions of the filter in the view model (the last 30 days at first), one card each,
 * with the filter sheet behind the top bar action. A refund request runs through the dialogs
 * below: an OTP when the server asks for one, then its result.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DmtReportScreen(
    mainNavController: NavHostController,
    viewModel: DmtReportViewModel = hiltViewModel()
) {
    // The top bar action gets this scope along with the sheet state.
    val scope = rememberCoroutineScope()
    val filterBottomSheetState = rememberModalBottomSheetState()
    val context = LocalContext.current
    // Passed to every row builder along with the context and the view model.
    val lifecycleOwner = LocalLifecycleOwner.current

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("DMT Report") },
                navigationIcon = { DmtReportBackButton(mainNavController) },
                actions = { DmtReportTopBarAction(scope, filterBottomSheetState) },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    navigationIconContentColor = MaterialTheme.colorScheme.onPrimary,
                    titleContentColor = MaterialTheme.colorScheme.onPrimary,
                    actionIconContentColor = MaterialTheme.colorScheme.onPrimary
                )
            )
        }
    ) { paddingValues ->
        Box(
            Modifier
                .padding(paddingValues)
                .fillMaxSize(), contentAlignment = Alignment.TopStart
        ) {
            // collectAsStateWithLifecycle stops collecting while the screen's lifecycle is below
            // STARTED and resumes when it returns.
            val reportListState by viewModel.reportListState.collectAsStateWithLifecycle()
            val refundStatusState by viewModel.refundStatusState.collectAsStateWithLifecycle()

            when (val state = reportListState) {
                is UiState.Error -> ErrorTextView(
                    message = state.errorOrNull,
                    modifier = Modifier.align(Alignment.Center)
                ) {
                    // Retry repeats the saved filter.
                    viewModel.getDMTReport(viewModel.filterRequest)
                }

                UiState.Loading -> Loader(Modifier.fillMaxSize())
                // None draws nothing, so an empty area shows until a report request starts.
                UiState.None -> {}
                is UiState.Success -> {
                    val items = state.data
                    LazyColumn(
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        modifier = Modifier.padding(top = 8.dp)
                    ) {
                        // Rows are addressed by index. DmtReportItemContent returns a lambda on
                        // the list item scope, which is called with this scope and the index for
                        // each row.
                        items(
                            count = items.size,
                            contentType = ItemTypeAt(::NullItemKey, items)
                        ) { index ->
                            DmtReportItemContent(items, context, lifecycleOwner, viewModel, mainNavController)(this, index)
                        }
                    }
                }
            }

            // Each dismiss resets the refund state, which removes its dialog.
            when (val state = refundStatusState) {
                is UiState.Error -> ErrorDialog(message = state.errorOrNull, onDismiss = { viewModel.resetRefundStatusState() })
                // The loader dialog covers the list while a refund call runs.
                UiState.Loading -> LoaderDialog()
                UiState.None -> {}
                is UiState.Success -> {
                    // Only an explicit false shows the success dialog. True or a null flag falls
                    // through to the OTP dialog.
                    if (state.dataOrNull?.isOTPRequired == false) {
                        SuccessDialog(message = state.data.msg, onDismiss = { viewModel.resetRefundStatusState() })
                    } else {
                        // The OTP goes with the row the refund was asked for, which the repo puts
                        // back into dmtReport.
                        OTPDialog(onDismiss = { viewModel.resetRefundStatusState() }) { otp ->
                            state.data.dmtReport?.firstOrNull()?.let { item ->
                                viewModel.addRefundRequest(item, otp, false)
                            }
                        }
                    }
                }
            }

            // Drawn last in the box so it sits above the list. It gets viewModel.filterRequest,
            // the same object the retry passes to getDMTReport.
            FilterBottomSheet(
                viewModel.filterRequest,
                filterBottomSheetState,
                accountLabel = "Account/Sender Number",
                onFilter = DmtReportFetcher(viewModel)
            )
        }
    }
}
