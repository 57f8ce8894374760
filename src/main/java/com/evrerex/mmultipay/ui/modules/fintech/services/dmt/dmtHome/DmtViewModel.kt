/*
 * Runs a money-transfer flow for the UI. Each request method starts a coroutine in viewModelScope
 * and passes a request to DmtRepo. The repo's callback pushes UiState values into a private
 * MutableStateFlow, which is exposed read-only. Sender lookup, creation and eKYC all write the
 * same sender flow, and each sets isDmtLoggedIn when a success reports SENDER_FOUND. Fetching
 * beneficiaries also stores a session id in sid, and a successful delete fetches the list again.
 * The reset methods put a flow back to UiState.None.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.dmtHome

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.dataOrNull
import com.evrerex.mmultipay.retrofit.errorOrNull
import com.evrerex.mmultipay.retrofit.isSuccess
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.Beneficiary
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.DMTData
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.DMTReq
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.DmtRepo
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.GetChargesReq
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.SenderData
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.SenderStatus
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.statusEnum
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class DmtViewModel @Inject constructor(private val repo: DmtRepo) : ViewModel() {

    private val _onboardingState = MutableStateFlow<UiState<Boolean>>(UiState.None)
    val onboardingState: StateFlow<UiState<Boolean>> = _onboardingState

    private val _getSenderState = MutableStateFlow<UiState<SenderData>>(UiState.None)
    val getSenderState: StateFlow<UiState<SenderData>> = _getSenderState

    private val _beneficiariesListState = MutableStateFlow<UiState<List<Beneficiary>>>(UiState.None)
    val beneficiariesListState: StateFlow<UiState<List<Beneficiary>>> = _beneficiariesListState

    private val _dmtDataState = MutableStateFlow<UiState<DMTData>>(UiState.None)
    val dmtDataState: StateFlow<UiState<DMTData>> = _dmtDataState

    private val _updateStatusState = MutableStateFlow<UiState<String>>(UiState.None)
    val updateStatusState: StateFlow<UiState<String>> = _updateStatusState

    /**
     * Compose state that the shown code only ever sets to true, from a sender success with
     * SENDER_FOUND. Nothing here sets it back to false.
     */
    var isDmtLoggedIn by mutableStateOf(false)

    /**
     * Holds the beneId of the beneficiary being deleted. It falls back to "0" when the request has
     * no param or no beneId.
     */
    var loadingBeneficiaryId by mutableStateOf("0")

    /**
     * Stays empty until a getBeneficiaries call succeeds, then takes the second element of the
     * repo's pair.
     */
    var sid: String=""

    fun callOnboarding(oid: Int, lat: String, long: String) {
        viewModelScope.launch {
            repo.callOnboarding(oid, lat, long) { state ->
                _onboardingState.value = state
            }
        }
    }

    fun getSender(req: DMTReq) {
        viewModelScope.launch {
            repo.getSender(req) { state ->
                _getSenderState.value = state
                // A non-success state or a missing payload makes this condition false, so the flag
                // keeps its current value.
                if(state.isSuccess && state.dataOrNull?.statusEnum==SenderStatus.SENDER_FOUND){ isDmtLoggedIn=true }
            }
        }
    }
    fun createSender(req:DMTReq){
        viewModelScope.launch {
            repo.createSender(req) { state ->
                _getSenderState.value = state
                if(state.isSuccess && state.dataOrNull?.statusEnum==SenderStatus.SENDER_FOUND){ isDmtLoggedIn=true }
            }
        }
    }
    fun doSenderEKYC(req: DMTReq){
        viewModelScope.launch {
            repo.doSenderEKYC(req) { state ->
                _getSenderState.value = state
                if(state.isSuccess && state.dataOrNull?.statusEnum==SenderStatus.SENDER_FOUND){ isDmtLoggedIn=true }
            }
        }
    }
    fun getBeneficiaries(req: DMTReq) {
        viewModelScope.launch {
            repo.getBeneficiaries(req) { state ->

                when {
                    // The error is wrapped again because the repo's state carries a pair, while
                    // this flow is typed to the list alone.
                    state is UiState.Error -> _beneficiariesListState.value = UiState.Error(state.errorOrNull!!)

                    state == UiState.Loading -> _beneficiariesListState.value = UiState.Loading

                    // None is ignored, so the list flow keeps its previous value.
                    state == UiState.None -> { /* no-op */ }

                    state is UiState.Success -> {
                        // first: beneficiary list, second: session id
                        val result = state.data
                        _beneficiariesListState.value = UiState.Success(result.first)
                        // Each successful fetch replaces the session id, including the refetch
                        // that follows a delete.
                        sid=result.second
                    }

                }
            }
        }
    }
 fun getChargedAmountP(req: DMTData){
    viewModelScope.launch {
        // Only the amount, oid and senderMobile of the transfer data go into the charges request.
        val chargesReq = GetChargesReq(req.amount,req.oid,req.senderMobile)
        repo.getChargedAmountP(chargesReq) { it ->

            when (it) {
                is UiState.Loading -> _dmtDataState.value = UiState.Loading
                is UiState.None -> {}
                is UiState.Error -> _dmtDataState.value = UiState.Error(it.message)

                is UiState.Success -> {
                    val chargedAmount = it.data
                    // The flow gets the whole original DMTData with only charges replaced. For
                    // example, amount 500 with a repo charge of 10 yields the same data with
                    // charges 10.
                    _dmtDataState.value = UiState.Success(req.copy(charges = chargedAmount))
                }
            }
        }
    }
}
    fun deleteBeneficiary(req: DMTReq){
        // This is set before the coroutine starts, so the id is readable while the delete is in
        // flight.
        loadingBeneficiaryId=req.param?.beneId ?: "0"
        viewModelScope.launch {
            repo.deleteBeneficiary(req){ it->
                _updateStatusState.value = it
                if(it.isSuccess)
                    // The list is refetched with the same request but with beneId cleared in
                    // param. If param is null, it stays null. This refreshes both the list flow
                    // and sid.
                    getBeneficiaries(req.copy(param = req.param?.copy(beneId = null)))
            }
        }
    }

    /**
     * Writes the sender flow directly, without the repo, and leaves isDmtLoggedIn unchanged.
     */
    fun updateGetSenderState(state:UiState<SenderData>){
        _getSenderState.value=state
    }

    fun resetBeneficiariesListState() {
        _beneficiariesListState.value = UiState.None
    }

    fun resetUpdateStatusState() {
        _updateStatusState.value = UiState.None
    }

    fun resetDmtDataState() {
        _dmtDataState.value = UiState.None
    }



}
