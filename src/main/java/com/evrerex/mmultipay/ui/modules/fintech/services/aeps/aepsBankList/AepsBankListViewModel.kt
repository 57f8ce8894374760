/*
 * Keeps the AEPS bank list as a UI state stream and starts loading it as soon as the ViewModel is
 * created. Each state the repository reports replaces what bankListState emits.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsBankList

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.getDataOrNull
import com.evrerex.mmultipay.retrofit.isLoading
import com.evrerex.mmultipay.ui.modules.fintech.services.aeps.data.AepsBank
import com.evrerex.mmultipay.ui.modules.fintech.services.aeps.data.AepsRepo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class AepsBankListViewModel @Inject constructor(
    private val repo: AepsRepo
) : ViewModel() {

    private val _bankListState = MutableStateFlow<UiState<List<AepsBank>>>(UiState.None)
    val bankListState: StateFlow<UiState<List<AepsBank>>> = _bankListState

    fun getAEPSBanks(refresh: Boolean = false) {
        // A load already in progress blocks a second request, even when refresh is true.
        if (_bankListState.value.isLoading) return
        // Without refresh, a fetch runs only when getDataOrNull gives null or an empty list.
        if (_bankListState.value.getDataOrNull()
                .isNullOrEmpty() || refresh
        ) viewModelScope.launch {
            repo.getAEPSBanks(refresh) { _bankListState.value = it }
        }
    }

    /**
     * Loads with refresh false as soon as Hilt creates the ViewModel.
     */
    init {
        getAEPSBanks()
    }

}
