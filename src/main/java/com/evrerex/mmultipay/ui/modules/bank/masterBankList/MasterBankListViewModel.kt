/*
 * Exposes the master bank list as a StateFlow of UiState that the UI collects. A fetch starts at
 * construction. The repo callback writes each state it reports into the private flow. Later calls
 * are skipped while a load is in progress, or when data is already held and no refresh is asked
 * for.
 */
package com.evrerex.mmultipay.ui.modules.bank.masterBankList

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.getDataOrNull
import com.evrerex.mmultipay.retrofit.isLoading
import com.evrerex.mmultipay.ui.modules.bank.data.BankRepo
import com.evrerex.mmultipay.ui.modules.bank.data.MasterBankItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class MasterBankListViewModel @Inject constructor(
    private val repo: BankRepo
) : ViewModel() {

    private val _bankListState: MutableStateFlow<UiState<List<MasterBankItem>>> =
        MutableStateFlow(UiState.None)
    val bankListState: StateFlow<UiState<List<MasterBankItem>>> = _bankListState

    init {
        getBankList()
    }

    fun getBankList(refresh: Boolean = false) {
        // Stops a second fetch from starting while the current state reports loading.
        if (_bankListState.value.isLoading()) {
            return
        }
        val data = _bankListState.value.getDataOrNull()
        // With 5 cached banks and refresh false, nothing is fetched. An empty or missing list, or
        // refresh true, triggers a request.
        if (data == null || data.isEmpty() || refresh)
            viewModelScope.launch {
                repo.getBankList(refresh) {
                    _bankListState.value = it
                }
            }
    }
}
