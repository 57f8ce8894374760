/*
 * Backs the recharge report screen. It holds the current filter, loads report rows through
 * ReportRepo into dataListState, and sends refund requests whose progress goes to
 * refundStatusState. On creation it sets a last-30-days window and fetches it. A refund that
 * succeeds without needing an OTP triggers a reload with the saved filter.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.recharge

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evrerex.mmultipay.common.data.FilterReq
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.getDataOrNull
import com.evrerex.mmultipay.retrofit.isSuccess
import com.evrerex.mmultipay.ui.modules.fintech.reports.data.RechargeReportItem
import com.evrerex.mmultipay.ui.modules.fintech.reports.data.ReportRepo
import com.evrerex.mmultipay.ui.modules.fintech.reports.data.ReportRes
import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class RechargeReportViewModel @Inject constructor(private val repo: ReportRepo) : ViewModel() {

    private val _dataListState: MutableStateFlow<UiState<List<RechargeReportItem>>> = MutableStateFlow(UiState.None)
    val dataListState: StateFlow<UiState<List<RechargeReportItem>>> = _dataListState

    private val _refundStatusState: MutableStateFlow<UiState<ReportRes>> = MutableStateFlow(UiState.None)
    val refundStatusState: StateFlow<UiState<ReportRes>> = _refundStatusState

    /**
     * Compose-observable filter. Only requests not flagged isRecent overwrite it, so it holds the
     * last filter applied through getRechargeReport.
     */
    var filterRequest by mutableStateOf(
        FilterReq(
            fromDate = "",
            toDate = "",
            topRows = "50",
            accountNo = "",
            status = 0,
            transactionID = ""
        )
    )

    init {
        val dateFormat = SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH)
        val cal = Calendar.getInstance()
        // fromDate is now minus 30 days and toDate is today. Both are formatted as dd-MMM-yyyy
        // with English month names.
        cal.add(Calendar.DAY_OF_YEAR, -30)

        filterRequest = filterRequest.copy(
            fromDate = dateFormat.format(cal.time),
            toDate = dateFormat.format(System.currentTimeMillis())
        )

        // The copy flagged isRecent keeps getRechargeReport from overwriting filterRequest, so the
        // stored filter stays without the flag.
        getRechargeReport(filterRequest.copy(isRecent = true))
    }

    fun getRechargeReport(req: FilterReq) {
        // Only explicit non-recent requests replace the saved filter
        if (req.isRecent == false) {
            filterRequest = req
        }
        viewModelScope.launch {
            // Each UiState the repo hands back replaces the list state, so collectors see every
            // step it reports.
            repo.getRechargeReport(req) {
                _dataListState.value = it
            }
        }
    }

    fun addRefundRequest(
        item: RechargeReportItem,
        otp: String? = null,
        isResend: Boolean? = null
    ) {
        viewModelScope.launch {
            repo.addRefundRequest(item, otp, isResend) { uiState ->
                _refundStatusState.value = uiState

                if (uiState.isSuccess()) {
                    // A success without data only ends this callback; the status has already been
                    // published above.
                    val res = uiState.getDataOrNull() ?: return@addRefundRequest

                    // Only an explicit false triggers a reload. True or null leaves the list as it
                    // is, since the refund may still need an OTP passed in a later call.
                    if (res.isOTPRequired == false) {
                        getRechargeReport(filterRequest)
                    }
                }
            }
        }
    }

    fun resetRefundStatusState() {
        _refundStatusState.value = UiState.None
    }
}
