/*
 * Holds the UI state for a user's settlement bank accounts and passes each user action on to
 * BankRepo. Each action launches in viewModelScope, and the repository reports its progress
 * through a callback that writes into one of five StateFlows of UiState. Toggling the default
 * account, deleting an account and updating a UTR all share one status flow, and each success
 * reloads the account list. Verification, operator lookups and bank transfers each report to their
 * own flow. The screen clears a finished result with the matching reset method.
 */
package com.evrerex.mmultipay.ui.modules.bank.userBankList

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.isLoading
import com.evrerex.mmultipay.ui.modules.bank.data.BankRepo
import com.evrerex.mmultipay.ui.modules.bank.data.BankTransferRequest
import com.evrerex.mmultipay.ui.modules.bank.data.SettlementBank
import com.evrerex.mmultipay.ui.modules.bank.data.SettlementBankResponse
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.Operator
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class UserBankListViewModel @Inject constructor(
    private val repo: BankRepo
) : ViewModel() {

    /**
     * Holds the account list paired with the full response it came from; it also acts as the
     * in-flight guard for reloads and transfers.
     */
    private val _bankListState =
        MutableStateFlow<UiState<Pair<List<SettlementBank>, SettlementBankResponse>>>(UiState.None)
    val bankListState: StateFlow<UiState<Pair<List<SettlementBank>, SettlementBankResponse>>> =
        _bankListState

    /**
     * Toggle, delete and UTR updates all write here, so the most recent callback from any of them
     * replaces the earlier status.
     */
    private val _updateStatusState =
        MutableStateFlow<UiState<String>>(UiState.None)
    val updateStatusState: StateFlow<UiState<String>> = _updateStatusState

    private val _transactionStatusState =
        MutableStateFlow<UiState<Pair<String, Int>>>(UiState.None)
    val transactionStatusState: StateFlow<UiState<Pair<String, Int>>> = _transactionStatusState

    private val _operatorListState =
        MutableStateFlow<UiState<List<Operator>>>(UiState.None)
    val operatorListState = _operatorListState.asStateFlow()

    private val _verifyStatusState =
        MutableStateFlow<UiState<String>>(UiState.None)
    val verifyStatusState: StateFlow<UiState<String>> = _verifyStatusState


    /**
     * Loads the accounts as soon as the ViewModel is created, so the screen has a request under
     * way without calling anything.
     */
    init {
        getSettlementAccount()
    }

    fun getOperators(serviceId: Int) {
        viewModelScope.launch {
            // refresh is always true here, so every call asks the repository for fresh
            // operators.
            repo.getOperators(
                serviceId = serviceId,
                refresh = true
            ) { _operatorListState.value = it }
        }
    }


    fun toggleDefaultSettlementAccount(id: Int) {
        viewModelScope.launch {
            repo.toggleDefaultSettlementAccount(id) {
                _updateStatusState.value = it
                // Reloads the list after a successful change; if a load is already running, this
                // reload is dropped by the guard in getSettlementAccount.
                if (it is UiState.Success) getSettlementAccount()
            }
        }
    }

    fun deleteSettlementAccount(id: Int) {
        viewModelScope.launch {
            repo.deleteSettlementAccount(id) {
                _updateStatusState.value = it
                if (it is UiState.Success) getSettlementAccount()
            }
        }
    }

    fun updateUTRByUser(id: Int, utr: String) {
        viewModelScope.launch {
            repo.updateUTRByUser(id, utr) {
                _updateStatusState.value = it
                if (it is UiState.Success) getSettlementAccount()
            }
        }
    }

    /**
     * Only the verify flow is updated here, and the account list is not reloaded afterwards.
     */
    fun verifySettlementAccountOfUser(id: Int) {
        viewModelScope.launch {
            repo.verifySettlementAccountOfUser(id) {
                _verifyStatusState.value = it
            }
        }
    }

    // Skipped while a bank list request is already in flight
    fun getSettlementAccount() {
        if (!_bankListState.value.isLoading()) {
            viewModelScope.launch {
                repo.getSettlementAccount {
                    _bankListState.value = it
                }
            }
        }
    }

    fun getBankTranferServiceMLM(req: BankTransferRequest) {
        // The transfer is skipped while the bank list is loading, and its result goes only to
        // transactionStatusState.
        if (!_bankListState.value.isLoading()) {
            viewModelScope.launch {
                repo.getBankTranferServiceMLM(req) {
                    _transactionStatusState.value = it
                }
            }
        }
    }

     /**
      * StateFlow drops a value equal to its current one, so setting None here lets an identical
      * later result still reach collectors.
      */
     fun resetUpdateStatusState() {
        _updateStatusState.value = UiState.None
    }

     fun resetTransactionStatusState() {
        _transactionStatusState.value = UiState.None
    }

     fun resetVerifyStatusState() {
        _verifyStatusState.value = UiState.None
    }

}
