package com.evrerex.mmultipay.ui.modules.networking.reports.data

import com.evrerex.mmultipay.common.data.FilterReq
import com.evrerex.mmultipay.retrofit.Apis
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.util.NetworkManager
import com.evrerex.mmultipay.util.getError
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the self, direct and sponsor business reports. As in TeamRepo, offline callers get only an
 * Error; otherwise Loading, then Success with a non-empty list or one Error. An empty list is the
 * Error "NO records found!", and the server msg is preferred over the parsed error body. Callbacks
 * after Loading run on Dispatchers.IO.
 */
class BusinessRepo @Inject constructor(
    private val networkManager: NetworkManager,
    private val apiService: Apis
) {

    suspend fun getSelfBusiness(callback: (UiState<List<SelfBusinessUsers>>) -> Unit) {
        // When offline, the caller gets only this Error and never Loading.
        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
            return
        }
        // Sent on the caller's thread before the switch to IO, so the loader shows before the
        // request starts.
        callback(UiState.Loading)
        withContext(Dispatchers.IO) {
            // This report takes no filter; an empty BusinessRequest is sent every time.
            val response = apiService.selfBusiness(BusinessRequest())
            // There are three outcomes. statuscode 1 with data gives Success; statuscode 1 with
            // null or empty data gives "NO records found!"; anything else gives the body's msg, or
            // else the "msg" read from the error body. The first check makes the !! safe to reach.
            callback(
                if (response.isSuccessful && response.body()?.statuscode == 1 && !response.body()?.data.isNullOrEmpty())
                    UiState.Success(response.body()!!.data!!)
                else if (response.isSuccessful && response.body()?.statuscode == 1)
                    UiState.Error("NO records found!")
                else
                    UiState.Error(response.body()?.msg ?: getError("msg", response))
            )
        }
    }

    /**
     * The filter goes under the key "Request", as in the team reports.
     */
    suspend fun getDirectBusiness(req: FilterReq, callback: (UiState<List<IncomeWiseReport>>) -> Unit) {
        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
            return
        }
        callback(UiState.Loading)
        withContext(Dispatchers.IO) {
            // The filter is wrapped as {"Request": req}.
            val response = apiService.getDirectBusiness(mapOf("Request" to req))
            callback(
                if (response.isSuccessful && response.body()?.statuscode == 1 && !response.body()?.data.isNullOrEmpty())
                    UiState.Success(response.body()!!.data!!)
                else if (response.isSuccessful && response.body()?.statuscode == 1)
                    UiState.Error("NO records found!")
                else
                    UiState.Error(response.body()?.msg ?: getError("msg", response))
            )
        }
    }

    suspend fun getSponsorBusiness(req: FilterReq, callback: (UiState<List<IncomeWiseReport>>) -> Unit) {
        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
            return
        }
        callback(UiState.Loading)
        withContext(Dispatchers.IO) {
            // Same {"Request": req} wrapper and the same three outcomes as the direct report.
            val response = apiService.getSponsorBusiness(mapOf("Request" to req))
            callback(
                if (response.isSuccessful && response.body()?.statuscode == 1 && !response.body()?.data.isNullOrEmpty())
                    UiState.Success(response.body()!!.data!!)
                else if (response.isSuccessful && response.body()?.statuscode == 1)
                    UiState.Error("NO records found!")
                else
                    UiState.Error(response.body()?.msg ?: getError("msg", response))
            )
        }
    }

}
