/*
 * Wraps backend calls behind callbacks that receive UiState values. Each method checks
 * connectivity and reports an Error at once when offline; otherwise it emits Loading, awaits the
 * Apis call, and reports Success only when the HTTP response succeeded and the body's statuscode
 * equals 1. Any other outcome becomes an Error carrying the body's msg or, when that is absent,
 * the text from getError. Four methods run the request and final callback inside
 * withContext(Dispatchers.IO); getWalletType and getProfile stay on the caller's dispatcher.
 */
package com.evrerex.mmultipay.common.data

import android.content.Context
import com.evrerex.mmultipay.retrofit.Apis
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.ui.modules.fintech.services.aeps.data.WalletTypeResponse
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.CompanyProfile
import com.evrerex.mmultipay.ui.modules.networking.home.data.BalanceResponseV2
import com.evrerex.mmultipay.util.NetworkManager
import com.evrerex.mmultipay.util.getError
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds only injected vals and no mutable state, so calls may overlap. Each call delivers either a
 * single offline Error or Loading followed by one terminal state.
 */
class CommonRepo @Inject constructor(
    @ApplicationContext private val context: Context,
    private val networkManager: NetworkManager,
    private val apis: Apis
) {

    suspend fun getBalance(callback: (UiState<BalanceData>) -> Unit) {

        // Returning here skips Loading, so an offline caller sees only the Error and no request is
        // made.
        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
            return
        }

        callback(UiState.Loading)
        // The result callback runs inside this block, so callers receive it on an IO thread and
        // must switch threads themselves before touching UI.
        withContext(Dispatchers.IO) {
            val response = apis.getBalance()
            val result =
                if (response.isSuccessful && response.body()?.statuscode == 1)
                    // The top-level isFlatCommission and isLookUpFromAPI flags are copied into
                    // data. If data is null, a default BalanceData() is returned instead, and it
                    // does not get those flags.
                    UiState.Success(
                        response.body()?.data?.copy(
                        isFlatCommission = response.body()?.isFlatCommission,
                        isLookUpFromAPI = response.body()?.isLookUpFromAPI
                    ) ?: BalanceData())
                else {
                    // For an unsuccessful Retrofit response body() is null, so the message then
                    // comes from getError reading the "msg" field of the error response.
                    response.body()?.msg?.let {
                        UiState.Error(
                            it
                        )
                    }
                        ?: UiState.Error(getError("msg", response))
                }
            callback(result)
        }
    }

    suspend fun getBalanceV2(callback: (UiState<BalanceResponseV2>) -> Unit) {

        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
            return
        }

        callback(UiState.Loading)
        withContext(Dispatchers.IO) {
            val response = apis.getBalanceV2()
            val result =
                if (response.isSuccessful && response.body()?.statuscode == 1)
                    // The !! cannot fail here because a null body makes body()?.statuscode null,
                    // which is not equal to 1.
                    UiState.Success(response.body()!!)
                else {
                    response.body()?.msg?.let {
                        UiState.Error(
                            it
                        )
                    }
                        ?: UiState.Error(getError("msg", response))
                }
            callback(result)
        }
    }

    suspend fun updateFCMID(fcmid: String, callback: (UiState<String>) -> Unit) {

        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
            return
        }

        callback(UiState.Loading)
        withContext(Dispatchers.IO) {
            // The request payload is a single-entry map keyed "fcmid".
            val map = mapOf(
                "fcmid" to fcmid
            )
            val response = apis.updateFCMID(map)
            val result =
                if (response.isSuccessful && response.body()?.statuscode == 1)
                    // The server's msg becomes the success value, falling back to "Success" when
                    // msg is null.
                    UiState.Success(response.body()?.msg ?: "Success")
                else {
                    response.body()?.msg?.let {
                        UiState.Error(
                            it
                        )
                    }
                        ?: UiState.Error(getError("msg", response))
                }
            callback(result)
        }
    }

    suspend fun getWalletType(callback: (UiState<WalletTypeResponse>) -> Unit) {

        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
            return
        }

        callback(UiState.Loading)
        // There is no withContext here, so the request and callback both run on the calling
        // coroutine's dispatcher.
        val response = apis.getWalletType()
        val result =
            if (response.isSuccessful && response.body()?.statuscode == 1)
                UiState.Success(response.body()!!)
            else {
                response.body()?.msg?.let {
                    UiState.Error(
                        it
                    )
                }
                    ?: UiState.Error(getError("msg", response))
            }
        callback(result)
    }

    suspend fun getCompanyProfile(callback: (UiState<CompanyProfile>) -> Unit) {

        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
            return
        }

        callback(UiState.Loading)
        withContext(Dispatchers.IO) {
            val response = apis.getCompanyProfile()
            val result =
                if (response.isSuccessful && response.body()?.statuscode == 1
                    && response.body()?.companyProfile != null
                ) {
                    // Checking companyProfile in the condition turns a statuscode 1 reply without
                    // a profile into an Error rather than a crash.
                    UiState.Success(response.body()?.companyProfile!!)
                } else {
                    response.body()?.msg?.let { UiState.Error(it) }
                        ?: UiState.Error(getError("msg", response))
                }
            callback(result)
        }
    }

    suspend fun getProfile(callback: (UiState<UserDetailInfo>) -> Unit) {

        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
            return
        }

        callback(UiState.Loading)
        val response = apis.getProfile()
        val result =
            if (response.isSuccessful && response.body()?.statuscode == 1
                && response.body()?.userInfo != null
            ) {
                // Both !! are covered by the condition, which requires a non-null body with
                // non-null userInfo.
                UiState.Success(response.body()!!.userInfo!!)
            } else {
                response.body()?.msg?.let { UiState.Error(it) }
                    ?: UiState.Error(getError("msg", response))
            }
        callback(result)
    }

}
