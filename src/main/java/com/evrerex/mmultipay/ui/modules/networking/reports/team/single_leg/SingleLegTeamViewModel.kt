/*
 * Loads the single-leg team once at construction and searches it on the device. singleLegTeam
 * forwards every UiState from the repository to singleLegTeamState and keeps the list in
 * originalList on success. search filters that cached copy, so queries never call the repository,
 * and a blank query restores the full list.
 */
package com.evrerex.mmultipay.ui.modules.networking.reports.team.single_leg

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.ui.modules.networking.reports.data.SingleLegTeamList
import com.evrerex.mmultipay.ui.modules.networking.reports.data.TeamRepo

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@Suppress("UNCHECKED_CAST")
@HiltViewModel
class SingleLegTeamViewModel @Inject constructor(private val repo: TeamRepo) : ViewModel() {

    private val _singleLegTeamState = MutableStateFlow<UiState<List<SingleLegTeamList>>>(UiState.None)
    val singleLegTeamState: StateFlow<UiState<List<SingleLegTeamList>>> = _singleLegTeamState

    /**
     * Holds the last successful list and stays empty until then, so searching before loading
     * finishes gives an empty Success.
     */
    private var originalList: List<SingleLegTeamList> = emptyList()

    init {
        singleLegTeam()
    }

    private fun singleLegTeam() {
        viewModelScope.launch {
            repo.singleLegTeam {
                if (it is UiState.Success<*>) {
                    originalList = it.data as List<SingleLegTeamList>
                }
                _singleLegTeamState.value = it
            }
        }
    }

    fun search(query: String) {
        if (query.isBlank()) {
            _singleLegTeamState.value = UiState.Success(originalList)
            return
        }

        // Case-insensitive substring match on name, user ID, level number or package amount, with
        // null names and IDs treated as empty; query "3" matches level 13.
        val result = originalList.filter {
            (it.userName ?: "").contains(query, ignoreCase = true) ||
                    (it.fullUserID ?: "").contains(query, ignoreCase = true) ||
                    it.levelNo.toString().contains(query, ignoreCase = true) ||
                    it.packageAmount.toString().contains(query, ignoreCase = true)
        }

        _singleLegTeamState.value = UiState.Success(result)
    }
}
