/*
 * Backs the AEPS screens: each action launches a coroutine in viewModelScope that calls AepsRepo,
 * and the repo's callback writes a UiState into a private MutableStateFlow that the UI reads
 * through a read-only StateFlow. Form inputs and results held as Compose state (selected operator
 * and bank, Aadhaar number, amount, balance, statement records) sit beside these flows.
 * Withdrawal, Aadhaar Pay, deposit, mini statement and balance enquiry all report through the same
 * update-status flow. The UI is expected to reset that flow and the 2FA flow once it has handled a
 * result.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsHome

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.getDataOrNull
import com.evrerex.mmultipay.retrofit.getErrorOrNull
import com.evrerex.mmultipay.retrofit.isLoading
import com.evrerex.mmultipay.retrofit.isSuccess
import com.evrerex.mmultipay.ui.modules.fintech.services.aeps.data.AepsBank
import com.evrerex.mmultipay.ui.modules.fintech.services.aeps.data.AepsRepo
import com.evrerex.mmultipay.ui.modules.fintech.services.aeps.data.AepsReq
import com.evrerex.mmultipay.ui.modules.fintech.services.aeps.data.Statement
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.Operator
import com.evrerex.mmultipay.util.LocationHelper
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class AEPSViewModel @Inject constructor(
    private val repo: AepsRepo
) : ViewModel() {

    private val _onboardingState = MutableStateFlow<UiState<Int>>(UiState.None)
    val onboardingState: StateFlow<UiState<Int>> = _onboardingState.asStateFlow()
    private val _is2FARequiredState = MutableStateFlow<UiState<Boolean>>(UiState.None)
    val is2FARequiredState: StateFlow<UiState<Boolean>> = _is2FARequiredState.asStateFlow()
    /**
     * Shared by all five transaction calls, so the latest call's outcome replaces any earlier one
     * until resetUpdateStatusState puts it back to None.
     */
    private val _updateStatusState = MutableStateFlow<UiState<String>>(UiState.None)
    val updateStatusState: StateFlow<UiState<String>> = _updateStatusState.asStateFlow()
    private val _operatorListState = MutableStateFlow<UiState<List<Operator>>>(UiState.None)
    val operatorListState: StateFlow<UiState<List<Operator>>> = _operatorListState.asStateFlow()
    private val _aepsBankListState = MutableStateFlow<UiState<List<AepsBank>>>(UiState.None)
    val aepsBankListState: StateFlow<UiState<List<AepsBank>>> = _aepsBankListState.asStateFlow()

    /**
     * When this is null, onboarding and both 2FA calls send 0 as the operator id.
     */
    var selectedOperatorOid by mutableStateOf<Int?>(null)

    var selectedBank by mutableStateOf<AepsBank?>(null)

    var aadhaarNumber by mutableStateOf("")

    var amount by mutableStateOf("")

    /**
     * The first value is the request's aadhar and bankID joined by "/", and the second is the
     * parsed balance.
     */
    var checkBalance by mutableStateOf(Pair("",0.0))

    var miniStatementRecords by mutableStateOf<List<Statement>>(emptyList())

    /**
     * Runs once per ViewModel instance and starts both list loads concurrently.
     */
    init {
        getOperators(22)
        getAEPSBanks()
    }

    fun getOperators(serviceId: Int) {
        viewModelScope.launch {
            repo.getOperators(serviceId) {
                _operatorListState.value = it
            }
        }
    }

    private fun getAEPSBanks() {
        viewModelScope.launch {
            repo.getAEPSBanks { _aepsBankListState.value = it }
        }
    }

    fun callOnboarding(lat: String, long: String) {
        // Returns early while a previous onboarding result is still Loading, so repeated taps
        // don't start a second request.
        if (_onboardingState.value.isLoading()) {
            return
        }
        viewModelScope.launch {
            repo.callOnboarding(selectedOperatorOid ?: 0, lat, long) {
                _onboardingState.value = it
            }
        }
    }

    fun check2faStatus() {
        if (_is2FARequiredState.value.isLoading()) {
            return
        }
        viewModelScope.launch {
            repo.check2faStatus(selectedOperatorOid ?: 0) {
                _is2FARequiredState.value = it
            }
        }
    }

    fun do2FactorAuthentication(pidDataXML: String) {
        // This flow is shared with check2faStatus, so a pending status check also blocks
        // authentication, and the reverse.
        if (_is2FARequiredState.value.isLoading()) {
            return
        }
        viewModelScope.launch {
            // The location is read separately for each coordinate, and an empty string is sent
            // when no location is available.
            repo.do2FactorAuthentication(
                selectedOperatorOid ?: 0,
                pidDataXML,
                LocationHelper.getCurrentLocation()?.latitude?.toString() ?: "",
                LocationHelper.getCurrentLocation()?.longitude?.toString() ?: ""
            ) {
                _is2FARequiredState.value = it
            }
        }
    }

    fun aepsWithdrawal(req:AepsReq) {
        viewModelScope.launch {
            repo.aepsWithdrawal(req) {
                _updateStatusState.value = it
                // Clears the Aadhaar number and amount only on success, so after an error they
                // stay filled for a retry.
                if (it.isSuccess()) {
                    aadhaarNumber = ""
                    amount = ""
                }
            }
        }
    }

    fun aadhaarPay(req:AepsReq) {
        viewModelScope.launch {
            repo.aadhaarPay(req) {
                _updateStatusState.value = it
                if (it.isSuccess()) {
                    aadhaarNumber = ""
                    amount = ""
                }
            }
        }
    }

    fun depositNow(req:AepsReq) {
        viewModelScope.launch {
            repo.depositNow(req) {
                _updateStatusState.value = it
                if (it.isSuccess()) {
                    aadhaarNumber = ""
                    amount = ""
                }
            }
        }
    }

    fun bankMiniStatement(req:AepsReq) {
        viewModelScope.launch {
            repo.bankMiniStatement(req) {
                // Success writes the records to miniStatementRecords and leaves the status flow
                // unchanged. An Error with no message is rebuilt with an empty string.
                when (it) {
                    is UiState.Error -> {
                        _updateStatusState.value = UiState.Error(it.getErrorOrNull() ?: "")
                    }

                    UiState.Loading -> {
                        _updateStatusState.value = UiState.Loading
                    }

                    UiState.None -> {
                        //Nothing to do
                    }

                    is UiState.Success -> {
                        aadhaarNumber = ""
                        amount = ""
                        // A null data payload becomes an empty list, so the UI never receives
                        // null.
                        miniStatementRecords = it.getDataOrNull() ?: emptyList()
                    }
                }
            }
        }
    }

    fun getBalanceAEPS(req: AepsReq) {
        viewModelScope.launch {
            repo.getBalanceAEPS(req = req) {
                // Success sets the status back to None instead of passing Success through, so the
                // balance is read from checkBalance. Non-numeric data parses to 0.0, so a response
                // of "abc" shows a balance of 0.0.
                if (it.isSuccess()) {
                    _updateStatusState.value = UiState.None
                    checkBalance = Pair(req.aadhar + "/" + req.bankID, it.getDataOrNull()?.toDoubleOrNull() ?: 0.0)
                } else _updateStatusState.value = it
            }
        }
    }

    /**
     * Called after the UI consumes a 2FA result, which also lets the loading guards accept a new
     * call.
     */
    fun reset2FARequiredState() {
        _is2FARequiredState.value = UiState.None
    }

    fun resetUpdateStatusState() {
        _updateStatusState.value = UiState.None
    }
}
