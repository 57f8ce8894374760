/*
 * Wraps the sign-in, OTP, sign-up, referral-role and credential endpoints of Apis so each call
 * reports its progress through a UiState callback instead of returning a value. Every method
 * follows the same sequence: check connectivity, emit Loading, run the request on Dispatchers.IO,
 * then emit Success or Error. Success depends on both the HTTP result and a statuscode field in
 * the body. Error text comes from the body's msg when present, otherwise from getError. Loading
 * arrives on the caller's context, but the final state arrives on an IO thread.
 */
package com.evrerex.mmultipay.ui.modules.auth.data

import com.evrerex.mmultipay.common.data.CommonRes
import com.evrerex.mmultipay.retrofit.Apis
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.util.NetworkManager
import com.evrerex.mmultipay.util.getError
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AuthRepo @Inject constructor(
    private val networkManager: NetworkManager,
    private val apis: Apis
) {

    /**
     * When offline, this emits only Error and never Loading. A body statuscode of 1 or 2 counts as
     * success, and the whole body is passed on. For example, HTTP 200 with statuscode 0 falls to
     * the error branch.
     */
    suspend fun login(req: LoginRequest, callback: (UiState<LoginResponse>) -> Unit) {
        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
            return
        }

        callback(UiState.Loading)

        withContext(Dispatchers.IO) {
            val response = apis.login(req)

            if (response.isSuccessful && (response.body()?.statuscode == 1 || response.body()?.statuscode == 2)) {
                // The non-null assertion holds because matching statuscode 1 or 2 already required
                // a non-null body.
                callback(UiState.Success(response.body()!!))
            } else {
                if (response.body()?.msg != null) {
                    callback(UiState.Error(response.body()?.msg ?: "Unknown Error"))
                } else {
                    // This is reached when the body is null or has no msg. A failed HTTP call
                    // usually has no parsed body, so getError reads the "msg" field from the raw
                    // response instead.
                    callback(UiState.Error(getError("msg", response)))
                }
            }
        }
    }

    /**
     * This accepts the same request and response types and the same statuscode 1 or 2 rule as
     * login.
     */
    suspend fun validateOTP(req: LoginRequest, callback: (UiState<LoginResponse>) -> Unit) {
        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
            return
        }

        callback(UiState.Loading)

        withContext(Dispatchers.IO) {
            val response = apis.validateOTP(req)

            if (response.isSuccessful && (response.body()?.statuscode == 1 || response.body()?.statuscode == 2)) {
                callback(UiState.Success(response.body()!!))
            } else {
                if (response.body()?.msg != null) {
                    callback(UiState.Error(response.body()?.msg ?: "Unknown Error"))
                } else {
                    callback(UiState.Error(getError("msg", response)))
                }
            }
        }
    }

    /**
     * The request is nested under the key "userCreate". Only statuscode 1 is success here, so a
     * body with statuscode 2 is reported as an Error.
     */
    suspend fun userSignup(req: SignUpRq, callback: (UiState<SignUpResponse>) -> Unit) {
        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
            return
        }

        callback(UiState.Loading)

        withContext(Dispatchers.IO) {
            val response = apis.userSignup(mapOf("userCreate" to req))

            if (response.isSuccessful && (response.body()?.statuscode == 1)) {
                callback(UiState.Success(response.body()!!))
            } else {
                if (response.body()?.msg != null) {
                    callback(UiState.Error(response.body()?.msg ?: "Unknown Error"))
                } else {
                    callback(UiState.Error(getError("msg", response)))
                }
            }
        }
    }

    /**
     * The id is sent as "referralID", and only statuscode 1 counts as success.
     */
    suspend fun getRoleForReferral(id: String, callback: (UiState<RoleListResponse>) -> Unit) {
        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
            return
        }

        callback(UiState.Loading)

        withContext(Dispatchers.IO) {
            val response = apis.getRoleForReferral(mapOf("referralID" to id))

            if (response.isSuccessful && (response.body()?.statuscode == 1)) {
                callback(UiState.Success(response.body()!!))
            } else {
                if (response.body()?.msg != null) {
                    callback(UiState.Error(response.body()?.msg ?: "Unknown Error"))
                } else {
                    callback(UiState.Error(getError("msg", response)))
                }
            }
        }
    }

    /**
     * The request map is forwarded unchanged, so the caller must supply whatever keys the endpoint
     * expects.
     */
    suspend fun changePinOrPassword(req: Map<String, String>, callback: (UiState<Pair<Boolean, String?>>) -> Unit) {
        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
            return
        }
        callback(UiState.Loading)
        withContext(Dispatchers.IO) {
            val response = apis.changePinOrPassword(req)
            if (response.isSuccessful && (response.body()?.statuscode == 1 || response.body()?.statuscode == 2)) {
                // The Boolean is true only for statuscode 1 and false for 2, and it is paired with
                // reffID. For example, statuscode 2 with reffID "R1" yields Pair(false, "R1"). The
                // caller can branch on the Boolean without reading the body.
                callback(UiState.Success(Pair(response.body()?.statuscode == 1, response.body()?.reffID)))
            } else {
                if (response.body()?.msg != null) {
                    callback(UiState.Error(response.body()?.msg ?: "Unknown Error"))
                } else {
                    callback(UiState.Error(getError("msg", response)))
                }
            }
        }
    }

    suspend fun forgotPassword(req: ForgotPasswordReq, callback: (UiState<Pair<Boolean, String?>>) -> Unit) {
        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
            return
        }
        callback(UiState.Loading)
        withContext(Dispatchers.IO) {
            val response = apis.forgotPassword(req)
            if (response.isSuccessful && (response.body()?.statuscode == 1 || response.body()?.statuscode == 2)) {
                // This builds the same Boolean as changePinOrPassword, but pairs it with the
                // server's msg instead of reffID. Statuscode 1 with msg "Sent" yields Pair(true,
                // "Sent").
                callback(UiState.Success(Pair(response.body()?.statuscode == 1, response.body()?.msg)))
            } else {
                if (response.body()?.msg != null) {
                    callback(UiState.Error(response.body()?.msg ?: "Unknown Error"))
                } else {
                    callback(UiState.Error(getError("msg", response)))
                }
            }
        }
    }

}
