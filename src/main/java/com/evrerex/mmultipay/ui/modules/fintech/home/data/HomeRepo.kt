/*
 * Fetches the home screen's service list, banners and news through Apis and reports each outcome
 * to a caller-supplied callback as UiState values. Every method follows the same path: a
 * connectivity check that can end early with an error, a Loading signal, then the network call on
 * the IO dispatcher mapped to Success or Error. The final state is delivered from inside the IO
 * context, so callers must switch threads before touching views.
 */
package com.evrerex.mmultipay.ui.modules.fintech.home.data

import com.evrerex.mmultipay.common.data.ServicesListResponse
import com.evrerex.mmultipay.retrofit.Apis
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.util.NetworkManager
import com.evrerex.mmultipay.util.getError

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HomeRepo @Inject constructor(
    private val networkManager: NetworkManager,
    private val apis:Apis
) {
    suspend fun getServiceList(callback: (UiState<ServicesListResponse>) -> Unit) {
        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
            return
        }
        // Loading is sent only after the connectivity check passes, so an offline call emits just
        // one Error and no Loading.
        callback(UiState.Loading)
        withContext(Dispatchers.IO) {
            val apiResponse=apis.getServiceList()
            val state = when {
                // Success needs HTTP success, a statuscode of exactly 1 and a non-null body; a
                // successful response with statuscode 0 falls through to the msg branch.
                apiResponse.isSuccessful && apiResponse.body()?.statuscode==1 && apiResponse.body()!=null -> UiState.Success(apiResponse.body()!!)
                // Prefers the server's own msg text over the generic getError text whenever a body
                // carrying msg exists.
                apiResponse.body()?.msg != null -> UiState.Error(apiResponse.body()?.msg?:"Unknown Error")
                else -> UiState.Error(getError("msg", apiResponse))
            }
            callback(state)
        }
    }

    suspend fun getAppBanner(callback: (UiState<List<Banner>>) -> Unit){
        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
            return
        }
        callback(UiState.Loading)
        withContext(Dispatchers.IO) {
            val apiResponse=apis.getAppBanner()
            val state = when {
                // An empty or missing Banners list is not treated as success, so it yields the
                // server msg or getError's text instead.
                apiResponse.isSuccessful && apiResponse.body()?.statuscode==1 && apiResponse.body()?.Banners?.isNotEmpty()==true -> UiState.Success(apiResponse.body()!!.Banners!!)
                apiResponse.body()?.msg != null -> UiState.Error(apiResponse.body()?.msg?:"Unknown Error")
                else -> UiState.Error(getError("msg", apiResponse))
            }
            callback(state)
        }
    }

    suspend fun getAppNews(callback:(UiState<News>)->Unit){
        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
            return
        }
        callback(UiState.Loading)
        withContext(Dispatchers.IO) {
            val apiResponse=apis.getAppNews()
            val state = when {
                // Only the NewsContent item is passed on, and a null NewsContent counts as failure
                // even when statuscode is 1.
                apiResponse.isSuccessful && apiResponse.body()?.statuscode==1 && apiResponse.body()?.NewsContent!=null -> UiState.Success(apiResponse.body()!!.NewsContent!!)
                apiResponse.body()?.msg != null -> UiState.Error(apiResponse.body()?.msg?:"Unknown Error")
                else -> UiState.Error(getError("msg", apiResponse))
            }
            callback(state)
        }
    }

}
