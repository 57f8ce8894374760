/*
 * Keeps the report filter and the refund log list state, and loads logs through the report
 * repository. On creation it sets the filter dates to a range from 30 days ago to today. It then
 * fetches with isRecent set, so that copy is not stored as the filter. Each fetch runs in the view
 * model's scope. The repository callback writes every state it reports into the observed flow.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.w2r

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

@HiltViewModel
class W2RViewModel @Inject constructor(private val repo : ReportRepo) : ViewModel() {

    /**
     * Default filter: the top 50 rows, with empty dates that init replaces with the last 30 days.
     */
    var filterRequest by mutableStateOf(
        FilterReq(
            fromDate = "",
            toDate = "",
            topRows = "50",
            status = 0,
            transactionID = "",
            serviceId = 0
        )
    )
    /**
     * Stays None until the repository callback first reports a state.
     */
    private val _dataListState = MutableStateFlow<UiState<List<RefundLog>>>(UiState.None)
    val dataListState: StateFlow<UiState<List<RefundLog>>> = _dataListState

    init {
        // Both ends of the range use this pattern: two-digit day, English month abbreviation and
        // four-digit year, whatever the device locale.
        val format = SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH)
        val pastDate = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_YEAR, -30) // 30 days back
        }.time
        filterRequest = filterRequest.copy(
         fromDate = format.format(pastDate),
         toDate = format.format(System.currentTimeMillis())
        )

        getWTRLog(filterRequest.copy(isRecent = true))
    }
    fun getWTRLog(req : FilterReq) {
        // Only non-recent requests replace the stored filter
        if (req.isRecent == false) {
            filterRequest = req
        }
        viewModelScope.launch {
            repo.getWTRLog( req = req, callback = {
                _dataListState.value = it
            })
        }
    }

}
