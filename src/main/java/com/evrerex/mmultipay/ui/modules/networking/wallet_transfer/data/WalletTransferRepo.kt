/*
 * Fetches a user's details and runs wallet-to-wallet transfers over the API, reporting progress
 * through a caller-supplied callback as UiState values. Both methods follow the same path: check
 * connectivity, emit Loading, call the API on the IO dispatcher, then emit Success or Error. The
 * final callback therefore runs on an IO thread, while Loading and the offline Error run on the
 * caller's context.
 */
package com.evrerex.mmultipay.ui.modules.networking.wallet_transfer.data

import com.evrerex.mmultipay.common.data.CommonRes
import com.evrerex.mmultipay.retrofit.Apis
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.ui.modules.networking.home.data.BindLevelByIdRequest
import com.evrerex.mmultipay.util.NetworkManager
import com.evrerex.mmultipay.util.getError
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WalletTransferRepo @Inject constructor(
    private val apiService: Apis, private val networkManager: NetworkManager
) {


    suspend fun findUserDetailsById(
        req: BindLevelByIdRequest, callback: (UiState<CommonRes>) -> Unit
    ) {
        // When offline the method returns Error before Loading, so callers never see Loading in
        // that case.
        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
            return
        }
        callback(UiState.Loading)
        withContext(Dispatchers.IO) {
            // The request is rebuilt from req.request with true as its second argument, so
            // whatever second value the caller set is not sent.
            val response = apiService.findUserDetailsById(BindLevelByIdRequest(req.request, true))
            callback(
                if (response.isSuccessful && (response.body())?.statuscode == 1) {
                    UiState.Success(data = response.body()!!)
                } else if (response.body()?.msg != null) {
                    UiState.Error(response.body()?.msg ?: "Unknown Error")
                } else UiState.Error(getError("msg", response))

            )
        }
    }

    suspend fun walletToWalletTransfer(
        req: WalletToWalletRequest, callback: (UiState<CommonRes>) -> Unit
    ) {
        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
            return
        }
        callback(UiState.Loading)
        withContext(Dispatchers.IO) {
            // Same flow as the lookup above: the request is rebuilt with true, and the result is
            // mapped the same way.
            val response = apiService.walletToWalletTransfer(WalletToWalletRequest(req.request, true))
            callback(
                if (response.isSuccessful && (response.body())?.statuscode == 1) {
                    UiState.Success(data = response.body()!!)
                } else if (response.body()?.msg != null) {
                    UiState.Error(response.body()?.msg ?: "Unknown Error")
                } else UiState.Error(getError("msg", response))

            )
        }
    }
}
