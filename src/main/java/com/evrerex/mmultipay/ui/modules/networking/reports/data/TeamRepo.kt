/*
 * Fetches networking team reports from the Apis service and hands each outcome to a
 * caller-supplied callback as a UiState. Each method first checks connectivity through
 * NetworkManager, emits Loading, makes the call, and then emits either Success with the list or
 * Error with a message. The direct and sponsor calls wrap the filter under a "Request" key and
 * switch to the IO dispatcher, so their result callback runs there. When online, a callback fires
 * twice: Loading, then a result.
 */
package com.evrerex.mmultipay.ui.modules.networking.reports.data

import com.evrerex.mmultipay.retrofit.Apis
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.ui.modules.networking.home.data.FilterReqForTeam
import com.evrerex.mmultipay.util.NetworkManager
import com.evrerex.mmultipay.util.getError
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TeamRepo @Inject constructor(
    private val networkManager: NetworkManager,
    private val apiService: Apis
) {


    suspend fun getDirectTeam(
        req: FilterReqForTeam,
        callback: (UiState<List<TeamWiseReport>>) -> Unit
    ) {
        // When offline, only this Error is delivered and no Loading state is emitted.
        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
        } else {
            callback(UiState.Loading)
            withContext(Dispatchers.IO) {
                val apiResponse = apiService.getDirectTeam(mapOf("Request" to req))
                // Success needs HTTP success, statuscode 1 and a non-null, non-empty list, which
                // is cast to List<TeamWiseReport>.
                if (apiResponse.isSuccessful && apiResponse.body()?.statuscode == 1 && apiResponse.body()?.data != null && (apiResponse.body()?.data as List<TeamWiseReport>).isNotEmpty())
                    callback(UiState.Success((apiResponse.body()?.data as List<TeamWiseReport>)))
                else if (apiResponse.body() != null && apiResponse.body()?.data != null && ((apiResponse.body()?.data as List<TeamWiseReport>).isEmpty()))
                    // An empty list maps to this error whatever the HTTP status or statuscode.
                    // Otherwise the body msg is used, falling back to getError reading the msg
                    // field from the response.
                    callback(UiState.Error("NO records found!"))
                else
                    callback(
                        UiState.Error(
                            apiResponse.body()?.msg ?: getError("msg", apiResponse)
                        )
                    )
            }
        }
    }

    suspend fun getSponsorTeam(
        req: FilterReqForTeam,
        callback: (UiState<List<TeamWiseReport>>) -> Unit
    ) {
        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
        } else {
            callback(UiState.Loading)
            withContext(Dispatchers.IO) {
                // Same decision rules as getDirectTeam, against the sponsor endpoint.
                val apiResponse = apiService.getSponsorTeam(mapOf("Request" to req))
                if (apiResponse.isSuccessful && apiResponse.body()?.statuscode == 1 && apiResponse.body()?.data != null && (apiResponse.body()?.data as List<TeamWiseReport>).isNotEmpty())
                    callback(UiState.Success((apiResponse.body()?.data as List<TeamWiseReport>)))
                else if (apiResponse.body() != null && apiResponse.body()?.data != null && ((apiResponse.body()?.data as List<TeamWiseReport>).isEmpty()))
                    callback(UiState.Error("NO records found!"))
                else
                    callback(
                        UiState.Error(
                            apiResponse.body()?.msg ?: getError("msg", apiResponse)
                        )
                    )
            }
        }
    }

    suspend fun singleLegTeam(
        callback: (UiState<List<SingleLegTeamList>>) -> Unit
    ) {
        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
        } else {
            callback(UiState.Loading)
                // There is no withContext here, so the call runs on the caller's dispatcher.
                val apiResponse = apiService.singleLegTeam()
                if (apiResponse.isSuccessful && apiResponse.body()?.statuscode == 1 && !apiResponse.body()?.data.isNullOrEmpty())
                    // Null entries are dropped, so a body list of [a, null, b] arrives as [a, b].
                    callback(UiState.Success(apiResponse.body()!!.data!!.filterNotNull()))
                else if (apiResponse.isSuccessful && apiResponse.body()?.statuscode == 1 && apiResponse.body()?.data.isNullOrEmpty())
                    // Only reached for HTTP success with statuscode 1 and a null or empty list.
                    callback(UiState.Error("No Fund Request Roles Found"))
                else
                    callback(
                        UiState.Error(
                            apiResponse.body()?.msg ?: getError("msg", apiResponse)
                        )
                    )
        }
    }

}
