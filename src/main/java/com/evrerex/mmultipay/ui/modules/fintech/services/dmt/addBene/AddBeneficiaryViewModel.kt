/*
 * Holds the add-beneficiary form inputs and the submit status. A caller fills the text fields and
 * selected bank, builds an AddBeneficiaryReq, calls createBeneficiary, watches addBeneficiaryState
 * for the repository's result, and can call resetAddBeneficiaryState to clear it.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.addBene

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.ui.modules.bank.data.MasterBankItem
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.AddBeneficiaryReq
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.DmtRepo

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class AddBeneficiaryViewModel @Inject constructor(private val repo: DmtRepo): ViewModel() {

    /**
     * Starts at None; each value the repository callback passes replaces it, so the latest
     * emission wins.
     */
    private val _addBeneficiaryState = MutableStateFlow<UiState<String?>>(UiState.None)
    val addBeneficiaryState: StateFlow<UiState<String?>> = _addBeneficiaryState

    /**
     * Compose state, so composables reading these fields recompose when they change; null means no
     * bank is chosen yet.
     */
    var selectedBankState by mutableStateOf<MasterBankItem?>(null)
    var ifscTextState by mutableStateOf("")
    var beneNameTextState by mutableStateOf("")
    var accountNoTextState by mutableStateOf("")
    var addressTextState by mutableStateOf("")
    var pinCodeTextState by mutableStateOf("")

    /**
     * Runs in viewModelScope, so the coroutine is cancelled when the ViewModel is cleared; two
     * calls run two requests that write to the same flow.
     */
    fun createBeneficiary(req: AddBeneficiaryReq) {
        viewModelScope.launch {
            repo.createBeneficiary(req) {
                _addBeneficiaryState.value = it
            }
        }
    }
    /**
     * Puts the flow back to its initial None value, for example after a shown result has been
     * handled.
     */
    fun resetAddBeneficiaryState() {
        _addBeneficiaryState.value = UiState.None
    }
}
