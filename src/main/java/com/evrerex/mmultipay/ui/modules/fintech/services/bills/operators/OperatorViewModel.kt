/*
 * Holds a bill service's operator list as observable UI state and fills it from ServiceRepo on
 * demand, skipping requests while one is loading or a non-empty list is already held.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.bills.operators

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.getDataOrNull
import com.evrerex.mmultipay.retrofit.isLoading
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.Operator
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.ServiceRepo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class OperatorViewModel @Inject constructor(
    private val repo: ServiceRepo
) : ViewModel() {


    /**
     * Starts as UiState.None, and each state the repository reports later replaces it.
     */
    private val _operatorListState = MutableStateFlow<UiState<List<Operator>>>(
        UiState.None
    )
    val operatorListState: StateFlow<UiState<List<Operator>>> = _operatorListState


    fun getOperators(serviceId: Int, refresh: Boolean = false) {
        val state = _operatorListState.value

        // Returns early while the current state reports loading, so a second call during a fetch
        // starts no extra request.
        if (state.isLoading())
            return

        // Fetch only when nothing is cached yet, or when a refresh is forced
        if (state.getDataOrNull()?.isEmpty() != false || refresh) {
            viewModelScope.launch {
                // The refresh flag is also passed to the repository, and each state it reports is
                // published as is.
                repo.getOperators(serviceId, refresh) { state ->
                    _operatorListState.value = state
                }
            }
        }
    }


}
