/*
 * Holds the sponsor team report screen's filter and the result of loading it. A status flow drives
 * reloads: each new status other than "-1" is merged into the filter, marked recent and sent to
 * the repository. The repository's callback writes into the team state flow that the screen
 * observes. Callers can also start a load directly with their own filter.
 */
package com.evrerex.mmultipay.ui.modules.networking.reports.team.sponsor

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.ui.modules.networking.home.data.FilterReqForTeam
import com.evrerex.mmultipay.ui.modules.networking.reports.data.TeamRepo
import com.evrerex.mmultipay.ui.modules.networking.reports.data.TeamWiseReport
import com.evrerex.mmultipay.util.appViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class SponsorTeamViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val repo: TeamRepo
) : ViewModel() {

    /**
     * Starts at UiState.None, before any load has been requested.
     */
    private val _sponsorTeamState = MutableStateFlow<UiState<List<TeamWiseReport>>>(UiState.None)
    val sponsorTeamState: StateFlow<UiState<List<TeamWiseReport>>> = _sponsorTeamState

    /**
     * "-1" means no status is chosen yet, and the collector in init skips it, so no load runs at
     * start.
     */
    private val _selectedStatus = MutableStateFlow("-1")
    val selectedStatus: StateFlow<String> = _selectedStatus.asStateFlow()

    val sdf = SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH)

    // Default range: the last 30 days up to today
    var filterRequest by mutableStateOf(
        FilterReqForTeam(
            fromDate = sdf.format(Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -30) }.time),
            toDate = sdf.format(System.currentTimeMillis()),
            status = selectedStatus.value,
            id = 0,
            whosID = appViewModel(context).getLoginData()?.userID ?: 0,
            isAPP = true
        )
    )

    init {
        // Reload the team whenever a real status is selected
        viewModelScope.launch {
            // StateFlow drops a value equal to the current one, so picking the same status twice
            // loads only once.
            selectedStatus.collect { status ->
                if (status != "-1") {
                    // Update filter request when status changes
                    filterRequest = filterRequest.copy(
                        isRecent = true,
                        status = status
                    )
                    getSponsorTeam(filterRequest)
                }
            }
        }
    }

    fun selectedStatus(status: String) {
        _selectedStatus.value = status
        // This updates the filter's status at once, and for any status other than "-1" the
        // collector in init also sets isRecent and loads.
        filterRequest = filterRequest.copy(status = status)
    }

    fun getSponsorTeam(req: FilterReqForTeam) {
        // The stored filter is replaced only when isRecent is exactly false, so a request marked
        // recent (or null) is loaded without becoming the stored filter.
        if (req.isRecent == false) {
            filterRequest = req
        }
        viewModelScope.launch {
            // Each value the repository passes back through the callback becomes the new state.
            repo.getSponsorTeam(req) {
                _sponsorTeamState.value = it
            }
        }
    }
}
