/*
 * Loads a DMT transaction report for a date-filtered window and submits refund requests,
 * publishing each repository result as a UiState in two state flows for the UI to collect. On
 * creation it sets the saved filter to the last 30 days through today and fetches the recent list.
 * When a refund succeeds without needing an OTP, the report is fetched again with the saved
 * filter. The reset methods put either flow back to None so the UI can clear a result it has
 * already handled.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.dmtReport

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evrerex.mmultipay.common.data.FilterReq
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.dataOrNull
import com.evrerex.mmultipay.retrofit.isSuccess
import com.evrerex.mmultipay.ui.modules.fintech.reports.data.ReportRes
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.DmtRepo
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.DmtReportItem
import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class DmtReportViewModel @Inject constructor(private val repo: DmtRepo) : ViewModel() {

    private val _reportListState = MutableStateFlow<UiState<List<DmtReportItem>>>(UiState.None)
    val reportListState: StateFlow<UiState<List<DmtReportItem>>> = _reportListState

    private val _refundStatusState = MutableStateFlow<UiState<ReportRes>>(UiState.None)
    val refundStatusState: StateFlow<UiState<ReportRes>> = _refundStatusState

    /**
     * The last filter the screen applied; a refund that completes reloads the list with it.
     */
    var filterRequest by mutableStateOf(FilterReq("", null, "", "50", "", 0, ""))

    init {
        // The English locale keeps the month abbreviation the same whatever the device locale is.
        val simpleDateFormat = SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH)
        val calendar = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_YEAR, -30)
        }

        filterRequest = filterRequest.copy(
            fromDate = simpleDateFormat.format(calendar.time),
            toDate = simpleDateFormat.format(System.currentTimeMillis())
        )
        // The copy has isRecent set to true, so getDMTReport does not save it.
        getDMTReport(filterRequest.copy(isRecent = true))
    }

    fun getDMTReport(filterRequest: FilterReq) {
        // Only a filter whose isRecent is exactly false is saved; true or null keeps the previous
        // filter.
        if (filterRequest.isRecent == false) this.filterRequest = filterRequest
        viewModelScope.launch {
            repo.getDMTReport(filterRequest) { state ->
                _reportListState.value = state
            }
        }
    }

    fun addRefundRequest(item: DmtReportItem, otp: String? = null, isResend: Boolean? = null) {
        viewModelScope.launch {
            repo.addRefundRequest(item, otp, isResend) { state ->
                _refundStatusState.value = state

                // If OTP is not required, refresh transaction list after a successful refund request
                if (state.isSuccess() && state.dataOrNull?.isOTPRequired == false) {
                    getDMTReport(filterRequest)
                }

            }
        }
    }

    fun resetRefundStatusState() {
        _refundStatusState.value = UiState.None
    }

    fun resetReportListState() {
        _reportListState.value = UiState.None
    }

}
