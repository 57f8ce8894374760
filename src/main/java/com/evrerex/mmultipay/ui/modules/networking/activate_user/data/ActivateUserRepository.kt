/*
 * Wraps three backend calls (top-up details, app activation and balance) so that each reports its
 * progress through a callback of UiState values. Each method first checks connectivity. When
 * offline it sends one Error and returns without touching Apis. Otherwise it sends Loading from
 * the caller's coroutine context, then switches to Dispatchers.IO for the request, so the final
 * Success or Error callback runs on an IO thread. Success requires three things together: HTTP
 * success, a non-null body and statuscode equal to 1.
 */
package com.evrerex.mmultipay.ui.modules.networking.activate_user.data

import com.evrerex.mmultipay.common.data.CommonRes
import com.evrerex.mmultipay.retrofit.Apis
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.ui.modules.networking.home.data.BalanceResponseV2
import com.evrerex.mmultipay.util.NetworkManager
import com.evrerex.mmultipay.util.getError
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ActivateUserRepository @Inject constructor(
    private val networkManager: NetworkManager, private val apis: Apis
) {

    suspend fun getTopUpDetailsByUserID(
        req: ActivateUserRequest?, callback: (UiState<ActivateUserResponse>) -> Unit
    ) {
        if (!networkManager.isNetworkAvailable()) {
            // The offline path never emits Loading, so observers may see Error as the first and
            // only state.
            callback(
                UiState.Error(
                    "No Internet Connection"
                )
            )
            return
        }
        callback(UiState.Loading)
        // The final callback is invoked inside withContext, so any UI work done in it must move
        // back to the main thread itself.
        withContext(Dispatchers.IO) {
            // The request is nested in a map under the key "Request", which gives a JSON body
            // shaped like {"Request": {...}}. A null req is still placed in the map.
            apis.getTopUpDetailsByUserID(
                mapOf("Request" to req)
            ).let {
                val res = it.body()
                // For example, HTTP 200 with statuscode 0 and msg "Invalid user" yields
                // Error("Invalid user"). An error response with no parsed body falls through to
                // getError, which reads the "msg" field from the raw response.
                callback(
                    if (it.isSuccessful && res != null && res.statuscode == 1
                    ) UiState.Success(res)
                    else if (res?.msg != null) UiState.Error(res.msg ?: "Unknown Error")
                    else UiState.Error(getError("msg", it))
                )
            }
        }
    }

    suspend fun activateUserByApp(req: ActivateUserRequestNew?, callback: (UiState<CommonRes>) -> Unit) {
        if (!networkManager.isNetworkAvailable()) {
            callback(
                UiState.Error(
                    "No Internet Connection"
                )
            )
            return
        }
        callback(UiState.Loading)
        withContext(Dispatchers.IO) {
            // This endpoint wraps its payload under a lowercase "request" key, unlike the top-up
            // details call.
            apis.activateUserByApp(
                mapOf("request" to req)
            ).let {
                val res = it.body()
                callback(
                    if (it.isSuccessful && res != null && res.statuscode == 1
                    ) UiState.Success(res)
                    else if (res?.msg != null) UiState.Error(res.msg ?: "Unknown Error")
                    else UiState.Error(getError("msg", it))
                )
            }
        }
    }
    suspend fun getBalance(callback: (UiState<BalanceResponseV2>) -> Unit) {
        if (!networkManager.isNetworkAvailable()) {
            callback(
                UiState.Error(
                    "No Internet Connection"
                )
            )
            return
        }
        callback(UiState.Loading)
        withContext(Dispatchers.IO) {
            // Takes no request body, and the outcome is judged by the same statuscode-equals-1
            // rule as the other calls.
            apis.getBalanceV2().let {
                val res = it.body()
                callback(
                    if (it.isSuccessful && res != null && res.statuscode == 1
                    ) UiState.Success(res)
                    else if (res?.msg != null) UiState.Error(res.msg ?: "Unknown Error")
                    else UiState.Error(getError("msg", it))
                )
            }
        }
    }
}
