package com.evrerex.mmultipay.ui.modules.fintech.reports.dayBookDmt

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evrerex.mmultipay.common.data.FilterReq
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.ui.modules.fintech.reports.data.DayBookDmt
import com.evrerex.mmultipay.ui.modules.fintech.reports.data.ReportRepo
import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * State holder for the DMT day book: loads the last 30 days on creation and keeps the active filter
 * for the filter sheet.
 */
@HiltViewModel
class DayBookDmtViewModel @Inject constructor(private val repo: ReportRepo) : ViewModel() {

    /**
     * Holds None until init starts the first load; every state handed to the repository callback
     * replaces the previous one.
     */
    private val _dataListState: MutableStateFlow<UiState<List<DayBookDmt>>> = MutableStateFlow(UiState.None)
    val dataListState: StateFlow<UiState<List<DayBookDmt>>> = _dataListState

    /**
     * These empty dates never reach a request, because init fills both before the first load.
     */
    var filterRequest by mutableStateOf(FilterReq(fromDate = "", toDate = ""))

    init {
        // Default range: the last 30 days up to today, with English month names.
        val format = SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH)
        // Counted in calendar days, so Calendar carries the start back across month and year ends.
        val cal = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -30) }
        filterRequest = filterRequest.copy(
            fromDate = format.format(cal.time),
            toDate = format.format(System.currentTimeMillis())
        )
        // The first load is marked recent, so it leaves filterRequest as set above.
        getUserDaybookDMR(filterRequest.copy(isRecent = true))
    }

    /**
     * A null isRecent also keeps the stored filter, since only an exact false matches the check
     * below.
     */
    fun getUserDaybookDMR(req: FilterReq) {
        // Only a request whose isRecent is false replaces the stored filter.
        if (req.isRecent == false) filterRequest = req
        viewModelScope.launch {
            // Each state the repository reports is written straight to the flow, and so straight
            // to the screen.
            repo.getUserDaybookDMR(req) { _dataListState.value = it }
        }
    }
}
