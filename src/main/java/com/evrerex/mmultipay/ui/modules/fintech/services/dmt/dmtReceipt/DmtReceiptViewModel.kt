/*
 * Fetches a money-transfer receipt by group id through the repository and exposes each state it
 * reports as a read-only flow, which resetReceiptState clears back to None.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.dmtReceipt

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.DmtReceiptData
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.DmtRepo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class DmtReceiptViewModel @Inject constructor(
    private val repo: DmtRepo
    ) : ViewModel() {

    /**
     * Starts at None, so collectors see no result until a fetch reports.
     */
    private val _receiptState = MutableStateFlow<UiState<DmtReceiptData>>(UiState.None)
    val receiptState: StateFlow<UiState<DmtReceiptData>> = _receiptState

    fun getDMTReceipt(groupId: String) {
        viewModelScope.launch {
            repo.getDMTReceipt(groupId){
                // Each value the callback receives replaces the previous one.
                _receiptState.value = it
            }
        }
    }

    /**
     * Afterwards, new collectors start from None instead of the last result.
     */
    fun resetReceiptState() {
        _receiptState.value = UiState.None
    }

}
