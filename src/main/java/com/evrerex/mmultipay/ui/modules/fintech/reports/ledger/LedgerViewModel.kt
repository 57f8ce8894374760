package com.evrerex.mmultipay.ui.modules.fintech.reports.ledger

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evrerex.mmultipay.common.data.FilterReq
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.getDataOrNull
import com.evrerex.mmultipay.ui.modules.fintech.reports.data.LedgerItem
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
 * Loads the ledger of the first wallet for the last 30 days on creation and keeps the active
 * filter for the filter sheet.
 */
@HiltViewModel
class LedgerViewModel @Inject constructor(
    private val repo: ReportRepo,
    @ApplicationContext private val context: Context
) : ViewModel() {

    /**
     * Holds None until init starts the first load; each state from the repository replaces the
     * last.
     */
    private val _dataListState = MutableStateFlow<UiState<List<LedgerItem>>>(UiState.None)
    val dataListState: StateFlow<UiState<List<LedgerItem>>> = _dataListState

    var filterRequest by mutableStateOf(FilterReq())

    /**
     * walletTypeState is read only once, here, so wallet types that load later leave this default
     * unchanged.
     */
    init {
        // The first wallet type once it has loaded; 0 (the main wallet) until then.
        val walletId =
            context.appViewModel().walletTypeState.value.getDataOrNull()?.walletTypes?.firstOrNull()?.id ?: 0
        // Default range: the last 30 days up to today, with English month names.
        val format = SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH)
        val cal = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -30) }
        // Unlike the fund order filter, status and tMode are not set here and keep FilterReq's
        // defaults.
        filterRequest = FilterReq(
            fromDate = format.format(cal.time),
            toDate = format.format(System.currentTimeMillis()),
            topRows = "50",
            transactionID = "",
            walletTypeID = walletId
        )
        // The first load is marked recent, so it leaves filterRequest as set above.
        getLedgerReport(filterRequest.copy(isRecent = true))
    }

    /**
     * A null isRecent also keeps the stored filter, since only an exact false matches the check
     * below.
     */
    fun getLedgerReport(req: FilterReq) {
        // Only a request whose isRecent is false replaces the stored filter.
        if (req.isRecent == false) filterRequest = req
        viewModelScope.launch {
            repo.getLedgerReport(req) { _dataListState.value = it }
        }
    }
}
