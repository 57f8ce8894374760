/*
 * Runs the bill-payment steps (onboarding, optional operator data, bill fetch and payment) and
 * exposes each step's progress as its own StateFlow of UiState. Each method starts a coroutine in
 * viewModelScope and passes the repository a callback that writes the UiState it receives into the
 * matching flow. Onboarding and operator lookups are gated on their current state, while bill
 * fetch and payment run on every call. A successful payment also fills receipt, and the reset
 * methods set their flows back to None.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.bills.bbps

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.getDataOrNull
import com.evrerex.mmultipay.retrofit.isRetry
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.BBPSResponse
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.BillReq
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.Operator
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.OptionalOperatorData
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.Receipt
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.ServiceRepo
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.TransactionResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class BBPSViewModel @Inject constructor(
    private val repo: ServiceRepo
) : ViewModel() {

    /**
     * Each flow starts at None; only this class writes the mutable copy, and screens read the
     * read-only view.
     */
    private val _onboardingState = MutableStateFlow<UiState<Boolean?>>(UiState.None)
    val onboardingState: StateFlow<UiState<Boolean?>> = _onboardingState

    private val _optionalOperatorState = MutableStateFlow<UiState<OptionalOperatorData>>(UiState.None)
    val optionalOperatorState: StateFlow<UiState<OptionalOperatorData>> = _optionalOperatorState

    private val _fetchBillState = MutableStateFlow<UiState<BBPSResponse>>(UiState.None)
    val fetchBillState: StateFlow<UiState<BBPSResponse>> = _fetchBillState

    private val _transactionState = MutableStateFlow<UiState<TransactionResponse>>(UiState.None)
    val transactionState: StateFlow<UiState<TransactionResponse>> = _transactionState

    /**
     * Set only when a payment succeeds; neither reset method clears it.
     */
    var receipt: Receipt? = null
    var pendingTrxReq : BillReq? = null
    var pendingTrxOperator : Operator? = null

    fun callOnboarding(oid : Int, lat:String, long: String){
        // A request starts only when isRetry() is true for the current state, so other states make
        // repeat calls do nothing.
        if (_onboardingState.value.isRetry()){
            viewModelScope.launch {
                repo.callOnboarding(oid,lat,long){
                    _onboardingState.value = it
                }
            }
        }
    }

    fun getOperatorOptionals(oid: Int) {
        // Once the state holds data, further calls make no request, whatever oid is passed.
        if (_optionalOperatorState.value.getDataOrNull() == null) {
            viewModelScope.launch {
                repo.getOperatorOptionals(oid) {
                    _optionalOperatorState.value = it
                }
            }
        }
    }

    /**
     * Not gated: each call starts a new request, and the latest callback value overwrites the
     * state.
     */
    fun fetchBill(req: BillReq){
        viewModelScope.launch {
            repo.fetchBill(req){
                _fetchBillState.value = it
            }
        }
    }

    fun transaction(req : BillReq, operator: Operator?){
        viewModelScope.launch {
            repo.transaction(req){
                // The receipt combines the response fields with the request's amount and account;
                // if operator is null, its name and image stay null.
                if (it is UiState.Success)
                    receipt = Receipt(
                        type = it.data.statuscode,
                        typeString =  it.data.msg,
                        amount =  req.amount,
                        commAmount =  it.data.commAmount,
                        mainAccountNumber = req.accountNo,
                        liveId =  it.data.liveID,
                        txnId =  it.data.transactionID,
                        operatorName = operator?.name,
                        opImage = operator?.image
                    )
                // This runs after the receipt is built, so an observer that sees Success can
                // already read receipt.
                _transactionState.value = it
            }
        }
    }

    /**
     * A StateFlow hands its current value to every new collector, so without a reset a later
     * screen would handle the old result again.
     */
    fun resetTransactionState(){
        _transactionState.value = UiState.None
    }

    fun resetFetchBillState(){
        _fetchBillState.value = UiState.None
    }

}
