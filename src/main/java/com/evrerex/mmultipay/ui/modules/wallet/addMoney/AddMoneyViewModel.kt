/*
 * Runs the add-money flow for a wallet. On creation it loads commissions for the enabled op types.
 * Choosing a gateway fetches the gateway list, and a single-gateway result starts the transaction
 * at once. Each repository call reports through a callback that writes one of four StateFlows, and
 * the screen calls the matching reset method to return a flow to None. updateTransaction checks
 * status for selectedPgModel's tid. A successful check clears the amount and refreshes the
 * balance.
 */
package com.evrerex.mmultipay.ui.modules.wallet.addMoney

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evrerex.mmultipay.common.data.DisplayCommission
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.getDataOrNull
import com.evrerex.mmultipay.retrofit.isSuccess
import com.evrerex.mmultipay.ui.modules.wallet.data.PGModelForApp
import com.evrerex.mmultipay.ui.modules.wallet.data.PgData
import com.evrerex.mmultipay.ui.modules.wallet.data.WalletRepo
import com.evrerex.mmultipay.util.appViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class AddMoneyViewModel @Inject constructor(
    private val repo: WalletRepo,
    @ApplicationContext private val context: Context,
) : ViewModel() {

    private val _commissionListState = MutableStateFlow<UiState<List<DisplayCommission>>>(UiState.None)
    val commissionListState: StateFlow<UiState<List<DisplayCommission>>> = _commissionListState

    private val _pgListState = MutableStateFlow<UiState<List<PgData>>>(UiState.None)
    val pgListState: StateFlow<UiState<List<PgData>>> = _pgListState

    private val _pGModelForAppState = MutableStateFlow<UiState<PGModelForApp>>(UiState.None)
    val pGModelForAppState: StateFlow<UiState<PGModelForApp>> = _pGModelForAppState

    private val _updateStatusState = MutableStateFlow<UiState<Int>>(UiState.None)
    val updateStatusState: StateFlow<UiState<Int>> = _updateStatusState

    /**
     * Compose state behind the amount field. checkPGStatus clears it after a successful check.
     */
    var amountTextState by mutableStateOf(TextFieldValue(""))
    var selectedPaymentMethod = ""
    /**
     * Only read here, by updateTransaction. The screen must assign it first, or the status check
     * runs with an empty tid.
     */
    var selectedPgModel: PGModelForApp? = null

    init {
        getDisplayCommission()
    }

    fun setAmount(amount: String) {
        amountTextState = TextFieldValue(amount)
    }

    fun getDisplayCommission() {
        viewModelScope.launch {
            // With UPI and the gateway both enabled this builds "50,37"; with only the gateway
            // enabled it builds "37".
            val opTypes = listOfNotNull(
                if (context.appViewModel().isUPI) 50 else null,
                if (context.appViewModel().isPaymentGateway) 37 else null
            ).joinToString(",")
            repo.getDisplayCommissionByOpType(opTypes) { state ->
                _commissionListState.value = state
            }
        }
    }

    fun choosePaymentGateway(
        oid: Int?,
        amount: String,
        isUpi: Boolean,
        operator: String?,
    ) {
        // Stored before the request starts, so it is set even if the request fails. A null
        // operator becomes an empty string.
        selectedPaymentMethod = operator ?: ""
        viewModelScope.launch {
            repo.choosePaymentGateway(
                isUpi, oid ?: 0, amount
            ) { state ->
                _pgListState.value = state
                // With a single available gateway the transaction starts right away
                if (state.isSuccess() && state.getDataOrNull()?.size == 1) {
                    // Uses the amount in the text field, not the amount parameter. walletID is
                    // fixed at "1", and each missing id, pgType or oid falls back to "0".
                    paymentGatewayTransaction(
                        amountTextState.text,
                        state.getDataOrNull()?.first()?.id?.toString() ?: "0",
                        state.getDataOrNull()?.first()?.pgType?.toString() ?: "0",
                        "1",
                        state.getDataOrNull()?.first()?.oid?.toString() ?: "0"
                    )
                }
            }
        }
    }

    fun paymentGatewayTransaction(
        amount: String,
        uPGid: String,
        pgType: String,
        walletID: String,
        oid: String
    ) {
        viewModelScope.launch {
            // A pgType that is not numeric reaches the repository as null.
            repo.paymentGatewayTransaction(
                amount,
                uPGid,
                pgType.toIntOrNull(),
                walletID,
                oid
            ) { state ->
                _pGModelForAppState.value = state
            }
        }
    }

    fun generateChecksumOnly(
        amount: String,
        salt: String,
        tid: String,
        onHashGenerated: (String) -> Unit,
    ) {
        viewModelScope.launch {
            // Error and Loading states are passed through to updateStatusState. Any other state
            // resets that flow and hands the hash to the caller.
            repo.pgGenerateChecksumOnly(amount, salt, tid) { state ->
                if (state is UiState.Error) _updateStatusState.value = state
                else if (state == UiState.Loading) _updateStatusState.value = UiState.Loading
                else {
                    // Resetting to None keeps the screen from staying in a loading state after the
                    // checksum arrives.
                    _updateStatusState.value = UiState.None

                    // If any part of the response is missing, the callback still runs, with an
                    // empty string.
                    val hash = state.getDataOrNull()?.payURequest?.keyVals?.hash ?: ""
                    onHashGenerated(hash)
                }
            }
        }
    }

    private fun checkPGStatus(tid: String?) {
        viewModelScope.launch {
            repo.checkPGStatus(
                tid ?: ""
            ) { state ->
                _updateStatusState.value = state
                // On success the field is emptied and the app-wide balance is reloaded, so the new
                // funds show.
                if (state.isSuccess()) {
                    amountTextState = TextFieldValue("")
                    context.appViewModel().getBalance()
                }
            }
        }
    }

    /**
     * The reset methods let the screen consume a result once, so it does not react again to the
     * same state after recomposition.
     */
    fun resetCommissionState() {
        _commissionListState.value = UiState.None
    }

    fun resetPgListState() {
        _pgListState.value = UiState.None
    }

    fun resetPGModelForAppState() {
        _pGModelForAppState.value = UiState.None
    }

    fun resetUpdateStatusState() {
        _updateStatusState.value = UiState.None
    }

    fun updateTransaction() {
        checkPGStatus(selectedPgModel?.tid?.toString())
    }
}
