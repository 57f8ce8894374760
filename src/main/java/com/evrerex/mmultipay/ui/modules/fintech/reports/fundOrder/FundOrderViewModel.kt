package com.evrerex.mmultipay.ui.modules.fintech.reports.fundOrder

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evrerex.mmultipay.common.data.FilterReq
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.getDataOrNull
import com.evrerex.mmultipay.ui.modules.fintech.reports.data.FundOrderItem
import com.evrerex.mmultipay.ui.modules.fintech.reports.data.ReportRepo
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

/**
 * Loads the user's fund orders (fund requests) for the last 30 days on creation and keeps the
 * active filter for the filter sheet.
 */
@HiltViewModel
class FundOrderViewModel @Inject constructor(
    private val repo: ReportRepo,
    @ApplicationContext private val context: Context
) : ViewModel() {

    private val _dataListState = MutableStateFlow<UiState<List<FundOrderItem>>>(UiState.None)
    val dataListState: StateFlow<UiState<List<FundOrderItem>>> = _dataListState

    /**
     * Empty until init builds the full default filter below.
     */
    var filterRequest by mutableStateOf(FilterReq())

    /**
     * walletTypeState is read only once, here, so wallet types that finish loading later do not
     * change this default.
     */
    init {
        // The first wallet type once it has loaded; 0 (every wallet) until then.
        val walletId =
            context.appViewModel().walletTypeState.value.getDataOrNull()?.walletTypes?.firstOrNull()?.id ?: 0
        // Default range: the last 30 days up to today, with English month names.
        val format = SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH)
        val cal = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -30) }
        // Built fresh rather than copied, so every field the sheet shows starts from these values.
        filterRequest = FilterReq(
            fromDate = format.format(cal.time),
            toDate = format.format(System.currentTimeMillis()),
            topRows = "50",
            status = 0,
            transactionID = "",
            walletTypeID = walletId,
            tMode = 0
        )
        // The first load is marked recent, so it leaves filterRequest as set above.
        getFundOrderReport(filterRequest.copy(isRecent = true))
    }

    /**
     * A null isRecent also keeps the stored filter, since only an exact false matches the check
     * below.
     */
    fun getFundOrderReport(req: FilterReq) {
        // Only a request whose isRecent is false replaces the stored filter.
        if (req.isRecent == false) filterRequest = req
        viewModelScope.launch {
            repo.getFundOrderReport(req) { _dataListState.value = it }
        }
    }

    /**
     * A filter from the sheet: kept as the current filter, so Retry repeats it, then loaded.
     */
    fun applyFilter(req: FilterReq) {
        // Set whatever isRecent holds. With isRecent true or null, getFundOrderReport would not
        // store the request itself.
        filterRequest = req
        getFundOrderReport(req)
    }
}
