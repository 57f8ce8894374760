/*
 * Holds the move-to-bank report state for the screen. Construction sets a default 30-day filter
 * and loads the report at once. Each later getMoveToBankReport call fetches through the
 * repository, and every result it delivers replaces dataListState, which the UI collects.
 * filterRequest is Compose state holding the last applied filter.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.moveToBank

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evrerex.mmultipay.common.data.FilterReq
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.ui.modules.fintech.reports.data.MoveToWalletItem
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
class MoveToBankViewModel @Inject constructor(
    private val repo: ReportRepo
) : ViewModel() {

    /**
     * Starts at UiState.None until the repository delivers a first result, and is exposed
     * read-only below.
     */
    private val _dataListState: MutableStateFlow<UiState<List<MoveToWalletItem>>> =
        MutableStateFlow(UiState.None)

    val dataListState: StateFlow<UiState<List<MoveToWalletItem>>> = _dataListState

    var filterRequest: FilterReq by mutableStateOf(
        FilterReq(
            fromDate = "",
            toDate = "",
            topRows = "50",
            tMode = 0,
            status = 0,
        )
    )

    init {
        // Default range: the last 30 days up to today
        val formatter = SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH)
        // The from-date is today minus 30 days, computed with Calendar so month and year
        // boundaries roll over, and both dates use the day, short English month, four-digit year
        // pattern.
        filterRequest = filterRequest.copy(
            fromDate = formatter.format(Calendar.getInstance().apply {
                add(Calendar.DAY_OF_YEAR, -30)
            }.time),
            toDate = formatter.format(System.currentTimeMillis())
        )

        getMoveToBankReport(
            filterRequest.copy(isRecent = true)
        )
    }

    fun getMoveToBankReport(req: FilterReq) {
        // Only explicitly non-recent requests replace the stored filter
        if (req.isRecent == false) filterRequest = req
        // Launched in viewModelScope, so the fetch is cancelled when the view model is cleared.
        viewModelScope.launch {
            repo.getMoveToBankReport(req) {
                _dataListState.value = it
            }
        }
    }
}
