package com.evrerex.mmultipay.ui.modules.networking.reports.business.sponsor

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evrerex.mmultipay.common.data.FilterReq
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.ui.modules.networking.reports.data.BusinessRepo
import com.evrerex.mmultipay.ui.modules.networking.reports.data.IncomeWiseReport
import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The business of the whole team under the user, level by level. It loads the last 30 days of all
 * levels on creation; the filter sheet changes the dates and the level (0, all levels).
 */
@HiltViewModel
class SponsorBusinessViewModel @Inject constructor(private val repo: BusinessRepo) : ViewModel() {

    /**
     * Stays None until init's load first reports.
     */
    private val _sponsorBusinessState = MutableStateFlow<UiState<List<IncomeWiseReport>>>(UiState.None)
    val sponsorBusinessState: StateFlow<UiState<List<IncomeWiseReport>>> = _sponsorBusinessState

    /**
     * English month names keep the dates the same on every device, for example 05-Jan-2024.
     */
    val sdf = SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH)

    /**
     * Defaults to the last 30 days and LevelNo 0, which means all levels. For example, on
     * 05-Feb-2024 the range starts at 06-Jan-2024.
     */
    var filterRequest by mutableStateOf(
        FilterReq(
            fromDate = sdf.format(Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -30) }.time),
            toDate = sdf.format(System.currentTimeMillis()),
            LevelNo = 0
        )
    )

    /**
     * Reads filterRequest, so this init block must stay below that property.
     */
    init {
        getSponsorBusiness(filterRequest)
    }

    /**
     * The request becomes the stored filter, so a retry repeats it.
     */
    fun getSponsorBusiness(req: FilterReq) {
        // Stored before the load, so a retry repeats this request, including its level.
        filterRequest = req
        viewModelScope.launch {
            repo.getSponsorBusiness(req) {
                // May run on Dispatchers.IO; a StateFlow value can be set from any thread.
                _sponsorBusinessState.value = it
            }
        }
    }
}
