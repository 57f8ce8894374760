/*
 * Backs a report view for a single account. Each fetch records the request's accountNo and loads
 * rows through ReportRepo into dataListState. Refund requests publish their progress to
 * refundStatusState. After a refund succeeds without needing an OTP, it reloads using only the
 * remembered accountNo.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.specificRecharge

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
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class SpecificRechargeReportViewModel @Inject constructor(private val repo: ReportRepo) : ViewModel() {

    /**
     * Set by every getRechargeReport call, so it reflects the last requested account and is null
     * until the first one.
     */
    var accountNo: String? = null

    private val _dataListState: MutableStateFlow<UiState<List<RechargeReportItem>>> = MutableStateFlow(UiState.None)
    val dataListState: StateFlow<UiState<List<RechargeReportItem>>> = _dataListState

    private val _refundStatusState: MutableStateFlow<UiState<ReportRes>> = MutableStateFlow(UiState.None)
    val refundStatusState: StateFlow<UiState<ReportRes>> = _refundStatusState

    fun getRechargeReport(req: FilterReq) {
        accountNo = req.accountNo
        viewModelScope.launch {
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

                    if (res.isOTPRequired == false) {
                        // The reload builds a fresh FilterReq carrying only accountNo, so every
                        // other field falls back to FilterReq's own defaults rather than the
                        // values in the last request.
                        getRechargeReport(
                            FilterReq(
                                accountNo = accountNo
                            )
                        )
                    }
                }
            }
        }
    }

    fun resetRefundStatusState() {
        _refundStatusState.value = UiState.None
    }
}
