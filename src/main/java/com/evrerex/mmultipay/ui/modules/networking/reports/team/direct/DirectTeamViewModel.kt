/*
 * Holds the direct team report for the UI, filtered by date and status. filterRequest is Compose
 * state that starts with the last 30 days. Choosing a status updates selectedStatus, and a
 * collector started in init copies it into filterRequest and calls getDirectTeam. That call runs
 * the repository on the IO dispatcher and pushes each UiState it reports into directTeamState.
 */
package com.evrerex.mmultipay.ui.modules.networking.reports.team.direct

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.ui.modules.networking.home.data.FilterReqForTeam
import com.evrerex.mmultipay.ui.modules.networking.reports.data.TeamRepo
import com.evrerex.mmultipay.ui.modules.networking.reports.data.TeamWiseReport

import dagger.hilt.android.lifecycle.HiltViewModel

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class DirectTeamViewModel @Inject constructor(private val repo: TeamRepo) : ViewModel() {

    private val _directTeamState = MutableStateFlow<UiState<List<TeamWiseReport>>>(UiState.None)
    val directTeamState: StateFlow<UiState<List<TeamWiseReport>>> = _directTeamState.asStateFlow()

    /**
     * "-1" means no status chosen yet; the init collector skips it, so nothing is fetched until a
     * real status arrives.
     */
    private val _selectedStatus = MutableStateFlow("-1")
    val selectedStatus: StateFlow<String> = _selectedStatus.asStateFlow()

    val sdf = SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH)
    /**
     * The from date is 30 days before now and the to date is today, both written with the sdf
     * pattern.
     */
    var filterRequest by mutableStateOf(
        FilterReqForTeam(
            sdf.format(Calendar.getInstance().also { it.add(Calendar.DAY_OF_YEAR, -30) }.time),
            sdf.format(System.currentTimeMillis()),
            isPageChange = true,
            totalRecords = 0,
            status = selectedStatus.value
        )
    )

    init {
        viewModelScope.launch {
            // StateFlow ignores a value equal to its current one, so picking the same status again
            // does not refetch.
            selectedStatus.collect {
                if (it != "-1") {
                    filterRequest = filterRequest.copy(status = it)
                    getDirectTeam(filterRequest)
                }
            }
        }
    }

    fun selectedStatus(status: String){
        _selectedStatus.value = status

        filterRequest = filterRequest.copy(status = status)
    }

    fun getDirectTeam(req: FilterReqForTeam) {
        // Only a request whose isRecent is false replaces the remembered filter; true or null
        // leaves filterRequest unchanged.
        if (req.isRecent == false) filterRequest = req
        viewModelScope.launch(Dispatchers.IO) {
            repo.getDirectTeam(req) {
                _directTeamState.value = it
            }
        }
    }
}
