/*
 * Sends a settlement bank account update and exposes its result as a StateFlow. The last request
 * is kept only when it has no referenceID.
 */
package com.evrerex.mmultipay.ui.modules.bank.addNew

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.ui.modules.bank.data.BankRepo
import com.evrerex.mmultipay.ui.modules.bank.data.SettlementBankReq
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class AddUserBankViewModel @Inject constructor(private val repo: BankRepo) : ViewModel() {


    /**
     * Set by updateSettlementAccount and cleared by resetAddBankState.
     */
    var settlementAccReq: SettlementBankReq? = null


    // State of add bank account
    private val _addBankState: MutableStateFlow<UiState<Pair<Boolean, String?>>> =
        MutableStateFlow(UiState.None)
    val addBankState: StateFlow<UiState<Pair<Boolean, String?>>> = _addBankState


    fun updateSettlementAccount(req: SettlementBankReq) {
        // A request with referenceID null is stored. One with referenceID "7" leaves this null,
        // even if an earlier request was stored.
        settlementAccReq = if (req.referenceID == null) req else null

        viewModelScope.launch {
            repo.updateSettlementAccount(req) {
                _addBankState.value = it
            }
        }
    }

    /**
     * Call after a result is handled, so the next update starts from None with no kept request.
     */
    fun resetAddBankState() {
        _addBankState.value = UiState.None
        settlementAccReq = null
    }

}
