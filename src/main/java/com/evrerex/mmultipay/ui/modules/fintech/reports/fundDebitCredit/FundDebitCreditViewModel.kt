/*
 * Loads the fund debit/credit report and exposes it as a StateFlow of UiState. On construction it
 * builds a FilterReq from the login mobile number and the first wallet type id. It then sets the
 * date range to the last 30 days and requests the report with isRecent set to true.
 * getFundDCReport keeps non-recent requests as the current filter. It then asks the repo for the
 * report together with the login type id, and the repo's callback pushes each UiState into
 * dataListState.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.fundDebitCredit

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evrerex.mmultipay.common.data.FilterReq
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.getDataOrNull
import com.evrerex.mmultipay.ui.modules.fintech.reports.data.FundDCItem
import com.evrerex.mmultipay.ui.modules.fintech.reports.data.ReportRepo
import com.evrerex.mmultipay.util.appViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject

@HiltViewModel
class FundDebitCreditViewModel @Inject constructor(
    private val repo: ReportRepo,
    @ApplicationContext private val context: Context
) : ViewModel() {
    /**
     * Holds UiState.None until the repo callback first delivers a value.
     */
    private val _dataListState = MutableStateFlow<UiState<List<FundDCItem>>>(UiState.None)
    val dataListState: StateFlow<UiState<List<FundDCItem>>> get() = _dataListState

    /**
     * Backed by Compose state, so composables that read filterRequest recompose when it changes;
     * it is assigned in init before anything reads it.
     */
    private val filterRequestState: MutableState<FilterReq>
    var filterRequest: FilterReq
        get() = filterRequestState.value
        set(value) {
            filterRequestState.value = value
        }

    init {
        // Falls back to an empty string when there is no login data.
        val mobileNo = context.appViewModel().getLoginData()?.mobileNo ?: ""
        // Falls back to 0 when wallet types are not loaded or the list is empty.
        val walletId =
            context.appViewModel().walletTypeState.value.getDataOrNull()?.walletTypes?.firstOrNull()?.id
                ?: 0

        filterRequestState =
            mutableStateOf(
                FilterReq(
                    fromDate = "",
                    toDate = "",
                    mobile = mobileNo,
                    accountNo = "",
                    walletTypeID = walletId,
                    transactionID = "",
                    isSelf = true,
                    topRows = "4"
                )
            )
        // Month names are English whatever the device locale is.
        val sdf = SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH)
        val cal = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -30) }
        filterRequest =
            filterRequest.copy(
                fromDate = sdf.format(cal.time),
                toDate = sdf.format(System.currentTimeMillis())
            )
        // isRecent true keeps this first load from overwriting filterRequest again.
        getFundDCReport(filterRequest.copy(isRecent = true))
    }

    fun getFundDCReport(req: FilterReq) {
        // Only an explicit false stores the request, so a null isRecent leaves the filter
        // unchanged.
        if (req.isRecent == false) filterRequest = req
        viewModelScope.launch {
            // Read on every call; 0 when there is no login data.
            val loginTypeId = context.appViewModel().getLoginData()?.loginTypeID ?: 0
            repo.getFundDCReport(req, loginTypeId) {
                _dataListState.value = it
            }
        }
    }
}
