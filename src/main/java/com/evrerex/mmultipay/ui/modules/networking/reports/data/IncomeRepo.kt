/*
 * Fetches level lists and income reports through the Apis service and reports progress to a
 * callback as UiState values. Each call checks connectivity first and, when offline, returns an
 * Error without calling the API. Otherwise it sends Loading, runs the request on the IO
 * dispatcher, then sends one Success or Error from there, so that last callback runs on the IO
 * dispatcher. Error text prefers the body's msg, falling back to getError on the response.
 */
package com.evrerex.mmultipay.ui.modules.networking.reports.data

import com.evrerex.mmultipay.common.data.FilterReq
import com.evrerex.mmultipay.retrofit.Apis
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.ui.modules.networking.home.data.BindLevelByIdRequest
import com.evrerex.mmultipay.ui.modules.networking.home.data.NetworkReportRes
import com.evrerex.mmultipay.util.getError
import com.evrerex.mmultipay.util.NetworkManager
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IncomeRepo @Inject constructor(
    private val apiService: Apis,
    private val networkManager: NetworkManager,
) {

    suspend fun getBindLevel(
        req: BindLevelByIdRequest,
        callback: (response: UiState<List<LevelData>>) -> Unit
    ) {
        if(!networkManager.isNetworkAvailable()){
            callback(UiState.Error("No Internet Connection"))
            return
        }

        callback(UiState.Loading)
        withContext(Dispatchers.IO) {
            // Sends a new request that copies req.request with true as the second argument, rather
            // than sending req itself.
            val response = apiService.getBindLevel(
                BindLevelByIdRequest(req.request, true)
            )

            // Success needs HTTP success, statuscode 1 and a non-empty data list; null entries are
            // then dropped, so a list of only nulls gives Success with an empty list.
            callback(
                if (response.isSuccessful && response.body()?.data != null && response.body()?.statuscode == 1
                    && (response.body()?.data?.isNotEmpty() == true)
                ) {

                    UiState.Success(response.body()?.data?.filterNotNull() ?: emptyList())

                } else if (response.body()?.msg != null) {
                    UiState.Error(response.body()?.msg ?: "Unknown Error")

                } else {
                    UiState.Error(getError("msg", response))
                }
            )
        }
    }

    suspend fun getIncomeReport(
        req: FilterReq,
        callback: (response: UiState<NetworkReportRes>) -> Unit
    ) {

        if(!networkManager.isNetworkAvailable()){
            callback(UiState.Error("No Internet Connection"))
            return
        }
        callback(UiState.Loading)

        withContext(Dispatchers.IO) {
            val response = apiService.getIncomeRepost(
                req
            )
            val result = response.body()
            callback(
                if (response.isSuccessful && result != null && result.statuscode == 1) {
                    UiState.Success(result)

                } else if (result?.msg != null) {
                    UiState.Error(result.msg ?: "Unknown Error")

                } else {
                    val errorMsg = getError("msg", response)
                    UiState.Error(errorMsg)
                }
            )
        }

    }
}
