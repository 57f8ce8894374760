/*
 * Fetches the user day-book report and publishes each result to the UI through a state flow, while
 * the active filter lives in Compose state. On creation it sets a 30-day range ending today and
 * fetches with isRecent set. Later fetches come through getUserDaybook.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.userDayBook

import android.content.Context

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.evrerex.mmultipay.common.data.FilterReq
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.ui.modules.fintech.reports.data.ReportRepo
import com.evrerex.mmultipay.ui.modules.fintech.reports.data.UserDaybook
import com.evrerex.mmultipay.util.appViewModel

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class UserDayBookViewModel @Inject constructor(
    private val repo: ReportRepo,
    @ApplicationContext private val context: Context
) : ViewModel() {

    /**
     * Holds UiState.None until the repository first reports; only this class writes it.
     */
    private val _dataListState:MutableStateFlow<UiState<List<UserDaybook>>> =
        MutableStateFlow(UiState.None)

    val dataListState: StateFlow<UiState<List<UserDaybook>>> = _dataListState
    /**
     * Compose state, so screens showing the filter recompose when it is replaced.
     */
    var filterRequest by mutableStateOf(
        FilterReq(
            fromDate = "", toDate = ""
        )
    )
    init {
        // Default range: the last 30 days up to today
        val dateFormat = SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH)
        // Day-of-year arithmetic rolls back across month and year boundaries.
        val fromDate = Calendar.getInstance().run {
            add(Calendar.DAY_OF_YEAR, -30)
            dateFormat.format(time)
        }
        val toDate = dateFormat.format(System.currentTimeMillis())

        filterRequest = filterRequest.copy(toDate = toDate, fromDate = fromDate)
        // Because isRecent is set, this fetch leaves filterRequest holding the range set just
        // above.
        getUserDaybook(filterRequest.copy(isRecent = true))
    }

     fun getUserDaybook(req: FilterReq) {
        // Only an explicit false replaces the stored filter; any other isRecent value keeps the
        // current one.
        if (req.isRecent == false) {
            filterRequest = req
        }
         viewModelScope.launch {
             val appVm = appViewModel(context)
             // Falls back to 0 when there is no login data.
             val loginTypeId: Int = appVm.getLoginData()?.loginTypeID ?: 0
            // Each state the repository passes to the callback becomes the flow's new value.
            repo.getUserDaybook(req, loginTypeId) { _dataListState.value = it }
         }
    }
}
