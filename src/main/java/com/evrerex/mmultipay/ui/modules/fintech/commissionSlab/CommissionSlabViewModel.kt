/*
 * Holds two separate state streams, one for the commission list and one for slab range details,
 * each filled by a repository callback run inside viewModelScope. The commission list starts
 * loading when the ViewModel is created, while slab ranges load only once getRSlabRangDetail is
 * called with an oid. The reset methods put a stream back to None so observers can tell a later
 * result apart from the previous one.
 */
package com.evrerex.mmultipay.ui.modules.fintech.commissionSlab

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evrerex.mmultipay.common.data.DisplayCommission
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.ui.modules.fintech.commissionSlab.data.CommissionRepo
import com.evrerex.mmultipay.ui.modules.fintech.commissionSlab.data.SlabRangeDetail
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class CommissionSlabViewModel @Inject constructor(
    private val repo: CommissionRepo
) : ViewModel() {

    private val _commissionListState =
        MutableStateFlow<UiState<List<DisplayCommission>>>((UiState.None))
    val commissionListState: StateFlow<UiState<List<DisplayCommission>>> = _commissionListState

    private val _slabRangListState =
        MutableStateFlow<UiState<List<SlabRangeDetail>>>(UiState.None)
    val slabRangListState: StateFlow<UiState<List<SlabRangeDetail>>> = _slabRangListState

    init {
        // Starts the commission request at construction, so the first collector may already see
        // Loading or a final state.
        getDisplayCommission()
    }

    fun getDisplayCommission() {
        viewModelScope.launch {
            // The repository may call back twice, Loading and then Success or Error, and each call
            // replaces the flow's current value.
            repo.getDisplayCommission { state ->
                _commissionListState.value = state
            }
        }
    }

    fun getRSlabRangDetail(oid: Int) {
        viewModelScope.launch {
            // Each call starts a new coroutine, so rapid calls with different oids can finish in
            // any order and the last callback wins.
            repo.getRSlabRangDetail(oid) { state ->
                _slabRangListState.value = state
            }
        }
    }

    /**
     * Lets the screen clear a consumed result before it asks again.
     */
    fun resetCommissionState() {
        _commissionListState.value = UiState.None
    }

    fun resetSlabRangState() {
        _slabRangListState.value = UiState.None
    }

}
