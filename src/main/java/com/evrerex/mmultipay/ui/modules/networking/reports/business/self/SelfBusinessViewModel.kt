/*
 * Holds the self business report as a StateFlow of UiState, filled from
 * BusinessRepo.getSelfBusiness, which runs once on creation and again on each retry.
 */
package com.evrerex.mmultipay.ui.modules.networking.reports.business.self

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.ui.modules.networking.reports.data.BusinessRepo
import com.evrerex.mmultipay.ui.modules.networking.reports.data.SelfBusinessUsers
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The user's own business: the packages bought or topped up for the user. It loads on creation.
 */
@HiltViewModel
class SelfBusinessViewModel @Inject constructor(private val repo: BusinessRepo) : ViewModel() {

    /**
     * Starts as None; the repo's callbacks then write Loading and one Success or Error, some of
     * them from Dispatchers.IO.
     */
    private val _selfBusinessState = MutableStateFlow<UiState<List<SelfBusinessUsers>>>(UiState.None)
    val selfBusinessState: StateFlow<UiState<List<SelfBusinessUsers>>> = _selfBusinessState

    init {
        // Loading here means the screen needs no trigger, and a configuration change reuses the
        // loaded state.
        getSelfBusiness()
    }

    fun getSelfBusiness() {
        viewModelScope.launch {
            repo.getSelfBusiness {
                _selfBusinessState.value = it
            }
        }
    }
}
