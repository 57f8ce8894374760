/*
 * Holds an account-statement filter and a flow of list results for a Compose screen. On creation
 * it fills the filter with a 30-day date range and runs one fetch flagged isRecent. Later
 * getASSumm calls store their filter unless it is flagged recent, then launch the repository call,
 * whose callback writes each UiState into the flow.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.accStatement

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evrerex.mmultipay.common.data.FilterReq
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.ui.modules.fintech.reports.data.AccountItem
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
class AccountStatementViewModel @Inject constructor(private val repo: ReportRepo) : ViewModel() {

    /**
     * Stays UiState.None until the repository callback writes a state.
     */
    private val _dataListState: MutableStateFlow<UiState<List<AccountItem>>> = MutableStateFlow(UiState.None)
    val dataListState: StateFlow<UiState<List<AccountItem>>> = _dataListState

    /**
     * Held as Compose state, so composables reading it recompose when the filter is replaced.
     */
    private val filterRequestState: MutableState<FilterReq> = mutableStateOf(
        FilterReq(
            fromDate = "",
            toDate = "",
            topRows = "50",
            transactionID = ""
        )
    )
    fun getFilterRequest(): FilterReq = filterRequestState.value
    fun setFilterRequest(req: FilterReq){
        filterRequestState.value = req
    }


    init {
        // Default range: the last 30 days up to today
        val sdf = SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH)
        val toDate =  sdf.format(System.currentTimeMillis())
        val calendar = Calendar.getInstance()
        // Calendar rolls back across month and year boundaries, so the range always starts 30 days
        // before now.
        calendar.add(Calendar.DAY_OF_YEAR, -30)
        val fromDate = sdf.format(calendar.time)
        setFilterRequest(
            getFilterRequest().copy(
                fromDate = fromDate,
                toDate = toDate
            )
        )
        // This copy is not stored, so the saved filter keeps its own isRecent value.
        getASSumm(getFilterRequest().copy(isRecent = true))
    }

    fun getASSumm(req: FilterReq){
        // Only non-recent requests replace the stored filter
        if (req.isRecent == false)
            setFilterRequest(req)

        viewModelScope.launch {
            // Each value the repository passes to the callback replaces the flow's current value.
            repo.getASSumm(req, { _dataListState.value = it })
        }
    }
}
