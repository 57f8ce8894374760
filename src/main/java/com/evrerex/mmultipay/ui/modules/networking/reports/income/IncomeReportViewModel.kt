/*
 * Fetches an income report and, for categories other than 1, level data for an operator id,
 * publishing each result as a UiState in its own StateFlow. The date filter defaults to the last
 * thirty days and lives in Compose state so the screen can read and edit it.
 * getIncomeReportRequest should run first, since it records the ids and puts the operator id into
 * the filter.
 */
package com.evrerex.mmultipay.ui.modules.networking.reports.income

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evrerex.mmultipay.common.data.FilterReq
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.ui.modules.networking.home.data.BindLevelByIdRequest
import com.evrerex.mmultipay.ui.modules.networking.home.data.NetworkReportRes
import com.evrerex.mmultipay.ui.modules.networking.reports.data.IncomeRepo
import com.evrerex.mmultipay.ui.modules.networking.reports.data.LevelData
import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class IncomeReportViewModel @Inject constructor(
    private val repo : IncomeRepo
):ViewModel(){
    private val _dataBindLevelState = MutableStateFlow<UiState<List<LevelData>>>(UiState.None)
    val dataBindLevelState: StateFlow<UiState<List<LevelData>>> = _dataBindLevelState

    private val _dataListState = MutableStateFlow<UiState<NetworkReportRes?>>(UiState.None)
    val dataListState: StateFlow<UiState<NetworkReportRes?>> = _dataListState

    val sdf = SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH)
    var incomeCategoryId = 0
    var incomeOpId = 0

    /**
     * Reads and writes go through a Compose mutable state, so composables reading this value
     * recompose when a new filter is assigned.
     */
    var filterRequest: FilterReq
        get() = filterRequestState.value
        set(value) {
            filterRequestState.value = value
        }

    // Initialize the mutable state with the request
    private val filterRequestState = mutableStateOf(
        FilterReq( fromDate = sdf.format(Calendar.getInstance().apply {
            // With today as the to-date, the from-date is thirty days earlier, and both are
            // formatted as day, English month abbreviation and year.
            add(Calendar.DAY_OF_YEAR, -30)
        }.time), OPID = incomeOpId, toDate = sdf.format(System.currentTimeMillis()))
    )

    fun getIncomeReportRequest(incomeOpId:Int, incomeCategoryId:Int){
        this.incomeCategoryId = incomeCategoryId
        this.incomeOpId = incomeOpId
        // The stored filter starts with OPID 0, because incomeOpId is still 0 when the
        // initializer runs; this copy puts the real id in.
        filterRequest = filterRequest.copy(OPID = incomeOpId)

        if (incomeCategoryId!=1)
            getBindLevel(incomeOpId)
        // The recent-flagged copy is only sent, not stored, because getIncomeReport keeps only
        // requests whose isRecent is false.
        getIncomeReport(filterRequest.copy(isRecent = true))
    }

    fun getBindLevel(incomeOpId:Int){
        viewModelScope.launch {
            val request = BindLevelByIdRequest(incomeOpId, true)
            repo.getBindLevel(request
            ) {
                _dataBindLevelState.value = it
            }
        }
    }

    fun getIncomeReport(req: FilterReq) {
        // A request with isRecent equal to false becomes the stored filter, so the screen shows
        // the dates and ids last sent.
        if (req.isRecent==false){
            filterRequest = req // do not override in case of recent record change
        }
        viewModelScope.launch {
            repo.getIncomeReport(req) {
                // Each UiState the repository hands to this callback replaces the previous one, so
                // collectors see only the latest.
                _dataListState.value = it
            }
        }
    }
}
