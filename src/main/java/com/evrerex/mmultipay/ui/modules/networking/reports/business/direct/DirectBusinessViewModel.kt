package com.evrerex.mmultipay.ui.modules.networking.reports.business.direct

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evrerex.mmultipay.common.data.FilterReq
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.ui.modules.networking.reports.data.BusinessRepo
import com.evrerex.mmultipay.ui.modules.networking.reports.data.IncomeWiseReport
import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The business of the user's direct members. It loads the last 30 days on creation; the filter
 * sheet changes the dates.
 */
@HiltViewModel
class DirectBusinessViewModel @Inject constructor(private val repo: BusinessRepo) : ViewModel() {

    /**
     * Starts at None, so the screen draws nothing until the first load reports Loading or an
     * offline Error.
     */
    private val _directBusinessState = MutableStateFlow<UiState<List<IncomeWiseReport>>>(UiState.None)
    val directBusinessState: StateFlow<UiState<List<IncomeWiseReport>>> = _directBusinessState

    /**
     * English month names keep the dates the same on every device, for example 05-Jan-2024.
     */
    val sdf = SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH)

    /**
     * Defaults to the last 30 days. For example, on 05-Feb-2024 the range is 06-Jan-2024 to
     * 05-Feb-2024. This is Compose state, so the filter sheet and retry always read the latest
     * request.
     */
    var filterRequest by mutableStateOf(
        FilterReq(
            fromDate = sdf.format(Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -30) }.time),
            toDate = sdf.format(System.currentTimeMillis())
        )
    )

    init {
        // Reads filterRequest, so this init block must stay below that property.
        getDirectBusiness(filterRequest)
    }

    /**
     * The request becomes the stored filter, so a retry repeats it.
     */
    fun getDirectBusiness(req: FilterReq) {
        // Stored before the load starts, so a retry during loading or after an error repeats this
        // request.
        filterRequest = req
        viewModelScope.launch {
            repo.getDirectBusiness(req) {
                // The repo may call back on Dispatchers.IO; a StateFlow value can be set from any
                // thread.
                _directBusinessState.value = it
            }
        }
    }
}
