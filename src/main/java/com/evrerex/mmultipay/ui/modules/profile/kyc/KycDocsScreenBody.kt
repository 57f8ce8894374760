/*
 * Renders the KYC documents screen body as an object that can be called like a composable taking
 * padding. It reads two Compose states passed in at construction, plus the view model's
 * update-status flow. Depending on the document list state, it shows a loader, an error dialog or
 * a lazy list of documents. Error or success dialogs for the two status values are drawn on top.
 * Dismissing any dialog resets the matching state in the view model, and dismissing the success
 * dialog also pops the main back stack.
 */
package com.evrerex.mmultipay.ui.modules.profile.kyc

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.getDataOrNull
import com.evrerex.mmultipay.retrofit.getErrorOrNull
import com.evrerex.mmultipay.retrofit.isError
import com.evrerex.mmultipay.retrofit.isSuccess
import com.evrerex.mmultipay.ui.composables.ErrorDialog
import com.evrerex.mmultipay.ui.composables.Loader
import com.evrerex.mmultipay.ui.composables.SuccessDialog
import com.evrerex.mmultipay.ui.modules.profile.data.KycDoc

/**
 * Implementing the composable function type lets an instance be passed wherever a (PaddingValues)
 * -> Unit content lambda is expected.
 */
class KycDocsScreenBody(
    val viewModel: KycDocsViewModel,
    val mainNavController: NavHostController,

    kycDocListState: State<UiState<List<KycDoc>>>,
    val context: Context,
    kycUpdateStatusState: State<UiState<String>>,
) : @Composable (PaddingValues) -> Unit {

    /**
     * Delegating with by re-reads each State on every access, so recomposition follows values set
     * after construction.
     */
    val kycDocListState by kycDocListState
    val kycUpdateStatusState by kycUpdateStatusState

    @Composable
    override fun invoke(paddingValues: PaddingValues) {

        val coroutineScope = rememberCoroutineScope()
        val status by viewModel.updateStatusState.collectAsStateWithLifecycle()
        Box(
            modifier = Modifier.padding(paddingValues)
        ) {

            when (kycDocListState) {

                UiState.Loading -> Loader(modifier = Modifier.fillMaxSize())
                is UiState.Error -> ErrorDialog(
                    errorData = kycDocListState.getErrorOrNull()
                ) {
                    // Dismissing resets the list state; if that leaves UiState.None, the None
                    // branch draws nothing.
                    viewModel.resetKycDocListState()
                }

                is UiState.Success -> {

                    LazyColumn() {

                        // A null data value falls back to an empty list, which gives an empty
                        // column.
                        val items: List<KycDoc> =
                            kycDocListState.getDataOrNull() ?: emptyList()

                        // Each row receives the whole list and its index, along with the collected
                        // update status.
                        items(items.size) { index ->
                            KycDocItem(items, context, viewModel, status, index)
                        }
                    }
                }

                UiState.None -> {}
            }

        }

        // The view model's own status flow and the passed-in update state each get their own error
        // dialog and reset, so both can show at once.
        if (status.isError()) {
            ErrorDialog(errorData = status.getErrorOrNull()) {
                viewModel.resetUpdateStatusState()
            }
        }

        if (kycUpdateStatusState.isError()) {
            ErrorDialog(errorData = kycUpdateStatusState.getErrorOrNull()) {
                viewModel.resetKycUpdateStatusState()
            }
        }

        if (kycUpdateStatusState.isSuccess()) {
            // Tapping outside does not close this dialog, and a null message falls back to fixed
            // text; only the callback clears the state and leaves the screen.
            SuccessDialog(
                successData = kycUpdateStatusState.getDataOrNull()
                    ?: "Applied successfully",
                dismissOnClickOutside = false
            ) {
                viewModel.resetKycUpdateStatusState()
                mainNavController.popBackStack()
            }
        }
    }
}
