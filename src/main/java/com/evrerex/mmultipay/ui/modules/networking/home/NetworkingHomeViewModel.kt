package com.evrerex.mmultipay.ui.modules.networking.home

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.ui.modules.networking.home.data.BindDashboardReq
import com.evrerex.mmultipay.ui.modules.networking.home.data.BindNetworkDashboardData
import com.evrerex.mmultipay.ui.modules.networking.home.data.CurrencyListResponse
import com.evrerex.mmultipay.ui.modules.networking.home.data.FindUserDetailsByIdRequest
import com.evrerex.mmultipay.ui.modules.networking.home.data.NetworkingHomeRepo
import com.evrerex.mmultipay.util.appViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The Teams tab: the networking dashboard and the currencies its incomes are kept in. The context
 * gives the logged-in user and the app-wide v2 balances, which reload with the dashboard. The
 * screen loads it each time the tab is shown, so an activation made meanwhile is counted.
 */
@HiltViewModel
class NetworkingHomeViewModel @Inject constructor(
    private val repo: NetworkingHomeRepo,
    @ApplicationContext private val context: Context
) : ViewModel() {

    private val _dashboardState = MutableStateFlow<UiState<BindNetworkDashboardData>>(UiState.None)
    val dashboardState: StateFlow<UiState<BindNetworkDashboardData>> = _dashboardState

    private val _currencyState = MutableStateFlow<UiState<CurrencyListResponse>>(UiState.None)
    val currencyState: StateFlow<UiState<CurrencyListResponse>> = _currencyState

    /**
     * Loads the dashboard, the user's currencies and the v2 balances, each on its own.
     */
    fun getDashboard() {
        appViewModel(context).getBalanceV2()
        viewModelScope.launch {
            repo.getBindNetworkDashboard(BindDashboardReq()) {
                _dashboardState.value = it
            }
        }
        viewModelScope.launch {
            repo.getCurrencyList(FindUserDetailsByIdRequest(appViewModel(context).getLoginData()?.userID)) {
                _currencyState.value = it
            }
        }
    }
}
