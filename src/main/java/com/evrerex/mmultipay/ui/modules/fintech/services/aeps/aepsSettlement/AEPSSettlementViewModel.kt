/*
 * Holds the state for an AEPS settlement screen. Three StateFlows expose UiState results from
 * repository calls, and each is updated through a callback inside a viewModelScope coroutine.
 * Three Compose states hold the chosen destination, the payment mode and the typed amount.
 * Operators load as soon as the ViewModel is built. Commissions load on demand. The move-to-wallet
 * result stays in place until resetMoveToWalletState sets it back to None.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsSettlement

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.getDataOrNull
import com.evrerex.mmultipay.ui.modules.fintech.services.aeps.data.AepsRepo
import com.evrerex.mmultipay.ui.modules.fintech.services.aeps.data.CommissionData
import com.evrerex.mmultipay.ui.modules.fintech.services.aeps.data.MoveToWalletMapping
import com.evrerex.mmultipay.ui.modules.fintech.services.aeps.data.MoveToWalletReq
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.Operator
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.ServiceRepo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class AEPSSettlementViewModel @Inject constructor(
    private val repo: AepsRepo,
    private val serviceRepo: ServiceRepo
) : ViewModel() {

    private val _moveToWalletState = MutableStateFlow<UiState<String>>(UiState.None)
    val moveToWalletState: StateFlow<UiState<String>> = _moveToWalletState

    private val _commissionListState = MutableStateFlow<UiState<List<CommissionData>>>(UiState.None)
    val commissionListState: StateFlow<UiState<List<CommissionData>>> = _commissionListState

    private val _operatorListState = MutableStateFlow<UiState<List<Operator>>>(UiState.None)
    val operatorListState: StateFlow<UiState<List<Operator>>> = _operatorListState

    /**
     * These are Compose snapshot states, so a composable that reads them recomposes whenever the
     * form assigns a new value.
     */
    var destinationState by mutableStateOf(MoveToWalletMapping())
    var paymentModeState by mutableStateOf(Operator())
    var amountTextState by mutableStateOf(TextFieldValue(""))

    /**
     * Starting the operator fetch here means the payment-mode list is already requested before the
     * screen first asks for it.
     */
    init {
        getOperators()
    }

    fun moveToWallet(req: MoveToWalletReq) {
        viewModelScope.launch {
            // Each UiState the repo passes to the callback replaces the previous value, so
            // collectors see the latest stage of the request.
            repo.moveToWallet(req) { _moveToWalletState.value = it }
        }
    }

    fun realTimeCommission() {
        // The fetch is skipped only when data with at least one item is already held. None at
        // start, or any state whose getDataOrNull is null or empty, lets it run.
        if(_commissionListState.value.getDataOrNull().isNullOrEmpty()){
            viewModelScope.launch {
                repo.realTimeCommission { _commissionListState.value = it }
            }
        }
    }

    fun getOperators() {
        viewModelScope.launch {
            // Every call requests service 42 with refresh set, whether it comes from init or from
            // the UI.
            serviceRepo.getOperators(serviceId = 42, refresh = true) { _operatorListState.value = it }
        }
    }

    fun resetMoveToWalletState() {
        _moveToWalletState.value = UiState.None
    }
}
