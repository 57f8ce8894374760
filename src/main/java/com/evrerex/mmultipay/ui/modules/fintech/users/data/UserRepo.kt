/*
 * Wraps four network calls behind one callback pattern, so callers get a loading state and then a
 * result. Each method checks connectivity first and, if offline, sends only an Error and makes no
 * request. Otherwise it sends Loading, runs the request inside withContext(Dispatchers.IO), and
 * sends exactly one Success or Error. Because that last callback runs on the IO dispatcher, a
 * caller that updates UI must switch threads itself. A failed call prefers the server's msg text
 * and otherwise uses getError with the key "msg" and the raw response.
 */
package com.evrerex.mmultipay.ui.modules.fintech.users.data

import com.evrerex.mmultipay.retrofit.Apis
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.util.NetworkManager
import com.evrerex.mmultipay.util.getError
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UserRepo @Inject constructor(
    private val networkManager: NetworkManager,
    private val apis: Apis
) {
    /**
     * A role-wise list counts as a result only when three things hold: the HTTP call succeeded,
     * statuscode is 1 and the list is non-empty. A statuscode of 1 with a null or empty list
     * becomes an Error and never an empty Success.
     */
    suspend fun getAppUserList(callback: (UiState<List<UserRoleList>>) -> Unit) {
        if (networkManager.isNetworkAvailable().not()) {
            callback.invoke(UiState.Error("No Internet Connection"))
            return
        }
        callback.invoke(UiState.Loading)
        // withContext suspends until its block ends, so this function returns only after the final
        // callback has run.
        withContext(Dispatchers.IO) {
            val response = apis.getAppUserList()

            // The non-empty check here is what makes the !! below unable to throw. Any HTTP
            // failure or statuscode other than 1 skips both branches and goes to the error branch.
            if (response.isSuccessful && response.body()?.statuscode == 1 && response.body()?.userListRoleWise.isNullOrEmpty().not()) {
                callback.invoke(
                    UiState.Success(
                        response.body()?.userListRoleWise!!
                    )
                )
            } else if (response.isSuccessful && response.body()?.statuscode == 1 && response.body()?.userListRoleWise.isNullOrEmpty()) {
                callback.invoke(
                    UiState.Error("You don't have any users.")
                )
            } else {
                // Reached on an HTTP error or when statuscode is not 1.
                callback.invoke(
                    if (response.body()?.msg != null) {
                        UiState.Error(response.body()?.msg ?: "Unknown Error")
                    } else {
                        UiState.Error(getError("msg", response))
                    }
                )
            }
        }
    }

    /**
     * Sends a one-entry map keyed "uid". On success the server's msg is passed through, with fixed
     * text used only when msg is null.
     */
    suspend fun changeUserStatus(uid: String, callback: (UiState<String>) -> Unit) {
        if (networkManager.isNetworkAvailable().not()) {
            callback.invoke(UiState.Error("No Internet Connection"))
            return
        }
        callback.invoke(UiState.Loading)
        withContext(Dispatchers.IO) {
            val request = mapOf("uid" to uid)
            val response = apis.changeUserStatus(request)
            val body = response.body()
            if (response.isSuccessful && body?.statuscode == 1) {
                callback.invoke(UiState.Success(body.msg ?: "Status Changed Successfully"))
            } else {
                callback.invoke(
                    if (body?.msg != null) {
                        UiState.Error(body.msg ?: "Unknown Error")
                    } else {
                        UiState.Error(getError("msg", response))
                    }
                )
            }
        }
    }

    /**
     * A success with a null commRate is reported as Success(0.0), so the caller cannot tell a
     * missing rate from a zero rate.
     */
    suspend fun geUserCommissionRate(uid: String, callback: (UiState<Double>) -> Unit) {
        if (networkManager.isNetworkAvailable().not()) {
            callback.invoke(UiState.Error("No Internet Connection"))
            return
        }
        callback.invoke(UiState.Loading)
        withContext(Dispatchers.IO) {
            val request = mapOf("uid" to uid)
            val response = apis.geUserCommissionRate(request)
            val body = response.body()
            if (response.isSuccessful && body?.statuscode == 1) {
                callback.invoke(UiState.Success(body.commRate ?: 0.0))
            } else {
                callback.invoke(
                    if (body?.msg != null) {
                        UiState.Error(body.msg ?: "Unknown Error")
                    } else {
                        UiState.Error(getError("msg", response))
                    }
                )
            }
        }
    }

    /**
     * req goes to the API unchanged, so the caller supplies every key the endpoint needs.
     */
    suspend fun appFundTransfer(
        req: Map<String, String>,
        callback: (UiState<String>) -> Unit,
    ) {
        if (networkManager.isNetworkAvailable().not()) {
            callback.invoke(UiState.Error("No Internet Connection"))
            return
        }
        callback.invoke(UiState.Loading)
        withContext(Dispatchers.IO) {
            val response = apis.appFundTransfer(req)
            val body = response.body()
            if (response.isSuccessful && body?.statuscode == 1) {
                callback.invoke(UiState.Success(body.msg ?: "Transferred Successfully"))
            } else {
                callback.invoke(
                    if (body?.msg != null) {
                        UiState.Error(body.msg ?: "Unknown Error")
                    } else {
                        UiState.Error(getError("msg", response))
                    }
                )
            }
        }
    }
}
