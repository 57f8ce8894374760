/*
 * Draws the DMT transfer screen from the view model's split-amounts state, showing an error, a
 * loader, nothing, or the transfer details. On success, a scrollable column shows the beneficiary,
 * the split amounts and a fixed disclaimer. SplitAmounts gets two callbacks: cancel pops the main
 * back stack, and view-receipt reads the group ID from the view model's update-status state and
 * opens the receipt route. The receipt callback should run only after the update-status state
 * holds data, or the receipt opens with an empty group ID.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.transfer

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.getDataOrNull
import com.evrerex.mmultipay.retrofit.getErrorOrNull
import com.evrerex.mmultipay.ui.composables.ErrorTextView
import com.evrerex.mmultipay.ui.composables.Loader
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.Amount
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.DMTData
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.TransactionState
import com.evrerex.mmultipay.ui.modules.navigation.Destinations

class DmtTransferContent(
    private val viewModel: DmtTransferViewModel,
    private val dmtData: DMTData,
    private val latitude: Double,
    private val longitude: Double,
    private val mainNavController: NavHostController
) {
    @Composable
    fun Content(paddingValues: PaddingValues) {
        // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and
        // each new state triggers a recomposition.
        val state =
            viewModel.splitAmountsState.collectAsStateWithLifecycle()

        Column(
            modifier = Modifier
                .padding(paddingValues)
        ) {
            // Binding the state to a local lets each branch smart-cast it to its own UiState
            // subtype.
            when (val stateValue =
                state.value) {
                is UiState.Error -> {
                    // A null error message falls back to the generic text, so the error view
                    // always has something to show.
                    val error =
                        stateValue.getErrorOrNull()
                    ErrorTextView(
                        message = error
                            ?: "Something went wrong"
                    )
                }

                is UiState.Success -> {
                    // fillMaxSize with verticalScroll lets a long list of split amounts scroll
                    // with the disclaimer below it.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(
                                rememberScrollState()
                            )
                    ) {
                        BeneficiaryDetails(dmtData)
                        // The disclaimer below is shown even when there are no split amounts
                        stateValue.getDataOrNull()?.let { amounts: List<Amount> ->
                            SplitAmounts(
                                data = amounts,
                                dmtData = dmtData,
                                viewModel = viewModel,
                                latitude = latitude,
                                longitude = longitude,
                                onCancel = {
                                    mainNavController.popBackStack()
                                },
                                onViewReceipt = {
                                    navigateToReceipt(
                                        mainNavController,
                                        viewModel
                                    )
                                })
                        }

                        Text(
                            text = "Disclaimer: Please ensure that all the information listed above is accurate. We will not be liable for any issues, delays, or losses resulting from incorrect details entered by you. Double-check all information before submitting.",
                            modifier = Modifier
                                .padding(bottom = 32.dp)
                                .padding(horizontal = 16.dp),
                            color = MaterialTheme.colorScheme.error,
                            fontSize = 14.sp
                        )
                    }
                }

                // The loader fills the padded column while the split amounts are being fetched.
                UiState.Loading -> {
                    Loader(
                        modifier = Modifier
                            .fillMaxSize()
                    )
                }

                // In the None state nothing is drawn, so the screen stays blank until another
                // state arrives.
                UiState.None -> {}
            }
        }
    }

    private fun navigateToReceipt(
        controller: NavHostController,
        model: DmtTransferViewModel
    ) {
        val route = Destinations.DmtReceipt.route
        // If the update-status state holds no data or a null groupID, this gives an empty string
        // and the route ends in "groupId=". For example, groupID "G1" gives "<receipt
        // route>?groupId=G1".
        val groupID =
            model.updateStatusState.value.getDataOrNull<TransactionState?>()?.groupID
                ?: ""

        controller.navigate("$route?groupId=$groupID") {
            // Popping up to and including the transfer destination takes it off the back stack, so
            // pressing back from the receipt does not return to this screen.
            popUpTo(
                Destinations.DmtTransfer.route
            ) {
                inclusive = true
            }
        }
    }
}
