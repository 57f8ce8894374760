package com.evrerex.mmultipay.ui.modules.networking.home.data

import com.evrerex.mmultipay.retrofit.Apis
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.util.NetworkManager
import com.evrerex.mmultipay.util.getError
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the networking dashboard. Each call reports through the callback: Error with no call made
 * when offline, otherwise Loading and then exactly one Success or Error. Callbacks after Loading
 * run on Dispatchers.IO.
 */
class NetworkingHomeRepo @Inject constructor(
    private val networkManager: NetworkManager,
    private val apis: Apis
) {

    /**
     * Success needs statuscode 1 and a non-null data; otherwise the server msg is preferred over
     * the parsed error body.
     */
    suspend fun getBindNetworkDashboard(
        req: BindDashboardReq,
        callback: (UiState<BindNetworkDashboardData>) -> Unit
    ) {
        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
            return
        }
        callback(UiState.Loading)
        withContext(Dispatchers.IO) {
            val response = apis.getBindNetworkDashboardResponse(mapOf("Request" to req))
            val data = response.body()?.data
            callback(
                if (response.isSuccessful && response.body()?.statuscode == 1 && data != null) {
                    UiState.Success(data)
                } else if (response.body()?.msg != null) {
                    UiState.Error(response.body()?.msg ?: "Unknown Error")
                } else {
                    UiState.Error(getError("msg", response))
                }
            )
        }
    }

    /**
     * Both the envelope and its data may be null; a reply without a currency list is an Error.
     */
    suspend fun getCurrencyList(
        req: FindUserDetailsByIdRequest,
        callback: (UiState<CurrencyListResponse>) -> Unit
    ) {
        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
            return
        }
        callback(UiState.Loading)
        withContext(Dispatchers.IO) {
            val response = apis.getCurrencyList(mapOf("Request" to req))
            val data = response.body()?.data
            callback(
                if (response.isSuccessful && response.body()?.statuscode == 1 && data != null) {
                    UiState.Success(data)
                } else if (response.body()?.msg != null) {
                    UiState.Error(response.body()?.msg ?: "Unknown Error")
                } else {
                    UiState.Error(getError("msg", response))
                }
            )
        }
    }
}
