/*
 * Keeps the state of an AEPS report screen: the active filter, the fetched report list and the
 * status of a refund request. On creation it sets a date range on the filter and fetches the
 * report at once. Each fetch goes through the repository, whose callback writes every UiState it
 * reports into a StateFlow the UI collects. A refund that succeeds without needing an OTP triggers
 * a refetch with the stored filter.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsReport

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.evrerex.mmultipay.common.data.FilterReq
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.getDataOrNull
import com.evrerex.mmultipay.retrofit.isSuccess
import com.evrerex.mmultipay.ui.modules.fintech.reports.data.ReportRes
import com.evrerex.mmultipay.ui.modules.fintech.services.aeps.data.AepsRepo
import com.evrerex.mmultipay.ui.modules.fintech.services.aeps.data.AepsReportItem

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class AepsReportViewModel @Inject constructor(
    private val repo: AepsRepo
) : ViewModel() {
    private val _dataListState = MutableStateFlow<UiState<List<AepsReportItem>>>(UiState.None)
    val dataListState: StateFlow<UiState<List<AepsReportItem>>> get() = _dataListState

    private val _refundStatusState = MutableStateFlow<UiState<ReportRes>>(UiState.None)
    val refundStatusState: StateFlow<UiState<ReportRes>> get() = _refundStatusState

    /**
     * The filter is Compose state, not a flow, so composables that read filterRequest recompose
     * when it is replaced.
     */
    private val filterRequestState: MutableState<FilterReq> = mutableStateOf(
        FilterReq("", null, "", "50", "", 0, "")
    )
    val filterRequest: FilterReq
        get() = filterRequestState.value

    init {
        // Locale.ENGLISH keeps the month abbreviation in English whatever the device locale is.
        val format = SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH)

        val diffDay = Calendar.getInstance()
        // Calendar.add normalises the result, so going back 30 days crosses month and year
        // boundaries correctly.
        diffDay.add(Calendar.DAY_OF_YEAR, -30)

        // report range: last 30 days up to today
        filterRequest.copy(
            fromDate = format.format(diffDay.time),
            toDate = format.format(System.currentTimeMillis())
        ).let {
            setFilterRequest(it)
        }
        getAEPSReport(filterRequest)
    }

    fun setFilterRequest(req: FilterReq) {
        filterRequestState.value = req
    }

    fun getAEPSReport(req: FilterReq) {
        // Only a request whose isRecent is exactly false becomes the stored filter; null or true
        // leaves the previous filter in place, and the fetch below sends req.
        if (req.isRecent == false) {
            setFilterRequest(req)
        }
        viewModelScope.launch {
            repo.getAEPSReport(
                req
            ) {
                // Every state the repository reports replaces the previous one, so the UI sees
                // them in the order they arrive.
                _dataListState.value = it
            }
        }
    }

    fun addRefundRequest(item: AepsReportItem, otp: String? = null, isResend : Boolean? = null) {
        viewModelScope.launch {
            repo.addRefundRequest(item, otp, isResend) {
                _refundStatusState.value = it
                if (it.isSuccess()) {
                    val data = it.getDataOrNull()
                    // When an OTP is required, nothing is refetched; addRefundRequest must be
                    // called again with the otp.
                    if (data != null && data.isOTPRequired == false) {
                        // The refetch uses the stored filter, which may differ from the request
                        // most recently sent.
                        getAEPSReport(filterRequest)
                    }
                }
            }
        }
    }

    fun resetRefundStatusState() {
        // This sets the state back to the value it starts with.
        _refundStatusState.value = UiState.None
    }

}
