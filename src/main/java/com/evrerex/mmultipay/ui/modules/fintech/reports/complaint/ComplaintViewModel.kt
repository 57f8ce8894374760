/*
 * Holds the refund-log filter and the refund-log loading state for the complaint screen. On
 * creation it sets the filter to a 30-day window ending today and loads recent logs. Later loads
 * go through getRefundLog, which may also store the request as the current filter.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.complaint

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evrerex.mmultipay.common.data.FilterReq
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.ui.modules.fintech.reports.data.RefundLog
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
 * State holder for the complaint report screen.
 */
@HiltViewModel
class ComplaintViewModel @Inject constructor(
    private val repo: ReportRepo
) : ViewModel() {

    private val _dataListState: MutableStateFlow<UiState<List<RefundLog>>> =
        MutableStateFlow(UiState.None)
    val dataListState: StateFlow<UiState<List<RefundLog>>> = _dataListState

    /**
     * Compose state, so filter UI reading it recomposes on change. The dates start empty and init
     * fills them in before the first load.
     */
    var filterRequest by mutableStateOf(
        FilterReq(
            fromDate = "",
            toDate = "",
            topRows = "50",
            status = 0,
            transactionID = "",
        )
    )

    init {
        // Gives a day, a three-letter month and a four-digit year; Locale.ENGLISH keeps month
        // names English whatever the device language.
        val format = SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH)
        // Default range: the last 30 days up to today.
        filterRequest = filterRequest.copy(
            fromDate = Calendar.getInstance().run {
                // Calendar rolls the month and year as needed, so going back 30 days from early in
                // a month still yields a valid earlier date.
                add(Calendar.DAY_OF_YEAR, -30)
                return@run format.format(time)
            },
            toDate = format.format(System.currentTimeMillis())
        )

        // isRecent is set only on this copy, so the stored filter keeps its default and
        // getRefundLog does not save this first request back.
        getRefundLog(filterRequest.copy(isRecent = true))
    }


    fun getRefundLog(req: FilterReq) {
        // Only a request whose isRecent equals false replaces the stored filter; any other value
        // leaves it unchanged.
        if (req.isRecent == false) filterRequest = req
        viewModelScope.launch {
            repo.getRefundLog(req) { _dataListState.value = it }
        }
    }
}
