/*
 * Turns a set of remote profile and document calls into progress reports delivered through a
 * callback, with no return value. Every method follows the same path. It checks connectivity and
 * reports an error without calling the server when offline. Otherwise it reports Loading, runs the
 * Apis call on the IO dispatcher, and maps the Retrofit response to one Success or Error. The only
 * shared state is the two injected collaborators, so calls may run concurrently and no call order
 * is required. Exceptions thrown by an Apis call are not caught here, so they reach the caller
 * after Loading was already delivered.
 */
package com.evrerex.mmultipay.ui.modules.profile.data

import com.evrerex.mmultipay.common.data.CommonRes
import com.evrerex.mmultipay.retrofit.Apis
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.util.NetworkManager
import com.evrerex.mmultipay.util.getError
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Holds no mutable state, and both dependencies are supplied through constructor injection.
 */
class ProfileRepo @Inject constructor(
    private val networkManager: NetworkManager,
    private val apis: Apis
) {

    /**
     * Sends the flag as a Boolean under the key "is", unlike changeDFStatus, which sends its flag
     * as the string "true" or "false". On success it reports the server message, or a default
     * text.
     */
    suspend fun changeRealAPIStatus(
        isEnabled: Boolean,
        callback: (UiState<String>) -> Unit
    ) {
        // The offline check returns before Loading, so in that case the callback sees a single
        // Error and never a Loading state.
        if (!networkManager.isNetworkAvailable()) {
            callback.invoke(UiState.Error("No Internet Connection"))
            return
        }
        // Loading is delivered on the caller's context. The final result below is delivered from
        // inside withContext, on an IO worker thread, so a callback that touches UI must switch
        // threads itself.
        callback.invoke(UiState.Loading)
        withContext(Dispatchers.IO) {
            val response = apis.changeRealAPIStatus(mapOf("is" to isEnabled))
            val res = response.body()
            // There are three outcomes, checked in order. HTTP success with statuscode 1 is
            // Success. Otherwise a body carrying msg becomes that message, so HTTP 200 with
            // statuscode 0 and msg "Invalid" gives Error("Invalid"). Otherwise, as with HTTP 500
            // and no parsed body, the raw response is passed to getError with the key "msg".
            callback.invoke(
                if (response.isSuccessful && res?.statuscode == 1) {
                    UiState.Success(res.msg ?: "Profile updated successfully.")
                } else if (res?.msg != null) {
                    UiState.Error(res.msg ?: "Unknown Error")
                } else {
                    UiState.Error(getError("msg", response))
                }
            )
        }
    }

    /**
     * Passes the whole CommonRes to the caller on success, so fields beyond msg stay available.
     * The otp and refId travel alongside the flag in one request.
     */
    suspend fun changeDFStatus(
        isEnabled: Boolean, otp: String, refId: String,
        callback: (UiState<CommonRes>) -> Unit
    ) {
        if (!networkManager.isNetworkAvailable()) {
            callback.invoke(UiState.Error("No Internet Connection"))
            return
        }
        callback.invoke(UiState.Loading)
        withContext(Dispatchers.IO) {
            // All three values in the map are strings, so isEnabled is converted with toString
            // before sending.
            val response = apis.changeDFStatus(
                mapOf(
                    "isDoubleFactor" to isEnabled.toString(),
                    "otp" to otp,
                    "refID" to refId
                )
            )
            val res = response.body()
            callback.invoke(
                if (response.isSuccessful && res?.statuscode == 1) {
                    UiState.Success(res)
                } else if (res?.msg != null) {
                    UiState.Error(res.msg ?: "Unknown Error")
                } else {
                    UiState.Error(getError("msg", response))
                }
            )
        }
    }

    /**
     * Same flow as changeRealAPIStatus, but the number is sent under the key "accountNo". Only the
     * message string, or a default text, is returned on success.
     */
    suspend fun validatePANApp(
        number: String,
        callback: (UiState<String>) -> Unit
    ) {
        if (!networkManager.isNetworkAvailable()) {
            callback.invoke(UiState.Error("No Internet Connection"))
            return
        }
        callback.invoke(UiState.Loading)
        withContext(Dispatchers.IO) {
            val response = apis.validatePANApp(
                mapOf(
                    "accountNo" to number
                )
            )
            val res = response.body()
            callback.invoke(
                if (response.isSuccessful && res?.statuscode == 1) {
                    UiState.Success(res.msg ?: "Profile updated successfully.")
                } else if (res?.msg != null) {
                    UiState.Error(res.msg ?: "Unknown Error")
                } else {
                    UiState.Error(getError("msg", response))
                }
            )
        }
    }

    /**
     * Sends the number under "accountNo" and returns the full CommonRes on success rather than
     * only its message.
     */
    suspend fun generateAadhaarOTP(
        number: String,
        callback: (UiState<CommonRes>) -> Unit
    ) {
        if (!networkManager.isNetworkAvailable()) {
            callback.invoke(UiState.Error("No Internet Connection"))
            return
        }
        callback.invoke(UiState.Loading)
        withContext(Dispatchers.IO) {
            val response = apis.generateAadhaarOTP(
                mapOf(
                    "accountNo" to number
                )
            )
            val res = response.body()
            callback.invoke(
                if (response.isSuccessful && res?.statuscode == 1) {
                    UiState.Success(res)
                } else if (res?.msg != null) {
                    UiState.Error(res.msg ?: "Unknown Error")
                } else {
                    UiState.Error(getError("msg", response))
                }
            )
        }
    }


    /**
     * Sends the whole request object nested under the single key "editUser" rather than spreading
     * its fields into the map.
     */
    suspend fun updateProfile(
        req: UpdateProfileReq,
        callback: (UiState<String>) -> Unit
    ) {
        if (!networkManager.isNetworkAvailable()) {
            callback.invoke(UiState.Error("No Internet Connection"))
            return
        }
        callback.invoke(UiState.Loading)
        withContext(Dispatchers.IO) {
            val response = apis.updateProfile(
                mapOf(
                    "editUser" to req
                )
            )
            val res = response.body()
            callback.invoke(
                if (response.isSuccessful && res?.statuscode == 1) {
                    UiState.Success(res.msg ?: "Updated successfully")
                } else if (res?.msg != null) {
                    UiState.Error(res.msg ?: "Unknown Error")
                } else {
                    UiState.Error(getError("msg", response))
                }
            )
        }
    }

    /**
     * Takes an already built multipart file part and request body, so building them, including
     * their content types, is the caller's job.
     */
    suspend fun uploadDocs(
        file: MultipartBody.Part,
        userRequest: RequestBody,
        callback: (UiState<String>) -> Unit
    ) {
        if (!networkManager.isNetworkAvailable()) {
            callback.invoke(UiState.Error("No Internet Connection"))
            return
        }
        callback.invoke(UiState.Loading)
        withContext(Dispatchers.IO) {
            val response = apis.uploadDocs(file, userRequest)
            val res = response.body()
            callback.invoke(
                if (response.isSuccessful && res?.statuscode == 1) {
                    UiState.Success(res.msg ?: "Updated successfully")
                } else if (res?.msg != null) {
                    UiState.Error(res.msg ?: "Unknown Error")
                } else {
                    UiState.Error(getError("msg", response))
                }
            )
        }
    }

    /**
     * Unlike the other methods, a successful response is also checked for content. The userDox
     * list is unwrapped and returned directly instead of the message or the whole body.
     */
    suspend fun appDocumentDetails(
        userId: Int,
        callback: (UiState<List<KycDoc>>) -> Unit
    ) {
        if (!networkManager.isNetworkAvailable()) {
            callback.invoke(UiState.Error("No Internet Connection"))
            return
        }
        callback.invoke(UiState.Loading)
        withContext(Dispatchers.IO) {
            val response = apis.appDocumentDetails(
                mapOf(
                    "uid" to userId,
                )
            )
            val res = response.body()
            // Read before the status check so both branches can use the same nullable value. It is
            // null when the body is missing.
            val docs = res?.userDox
            callback.invoke(
                if (response.isSuccessful && res?.statuscode == 1) {
                    // A success with a null or empty list is reported as Error("No Data found"),
                    // so callers never receive an empty Success list.
                    if (!docs.isNullOrEmpty()) {
                        UiState.Success(docs)
                    } else {
                        UiState.Error("No Data found")
                    }
                } else if (res?.msg != null) {
                    UiState.Error(res.msg ?: "Unknown Error")
                } else {
                    UiState.Error(getError("msg", response))
                }
            )
        }
    }

    /**
     * Sends the outlet id as an Int under "outletID" and reports the server message, or a default
     * text, on success.
     */
    suspend fun updateKYCStatus(
        outletID: Int,
        callback: (UiState<String>) -> Unit
    ) {
        if (!networkManager.isNetworkAvailable()) {
            callback.invoke(UiState.Error("No Internet Connection"))
            return
        }
        callback.invoke(UiState.Loading)
        withContext(Dispatchers.IO) {
            val response = apis.updateKYCStatus(mapOf("outletID" to outletID))
            val res = response.body()
            callback.invoke(
                if (response.isSuccessful && res?.statuscode == 1) {
                    UiState.Success(res.msg ?: "Updated successfully")
                } else if (res?.msg != null) {
                    UiState.Error(res.msg ?: "Unknown Error")
                } else {
                    UiState.Error(getError("msg", response))
                }
            )
        }
    }

    /**
     * Sends number, otp and refId together in one map. The reference goes under the key
     * "referenceID" here but under "refID" in changeDFStatus, so the two keys are not
     * interchangeable.
     */
    suspend fun validateAadhaarOTP(
        number: String,
        otp: String,
        refId: String,
        callback: (UiState<CommonRes>) -> Unit
    ) {
        if (!networkManager.isNetworkAvailable()) {
            callback.invoke(UiState.Error("No Internet Connection"))
            return
        }
        callback.invoke(UiState.Loading)
        withContext(Dispatchers.IO) {
            val response = apis.validateAadhaarOTP(
                mapOf(
                    "accountNo" to number,
                    "otp" to otp,
                    "referenceID" to refId
                )
            )
            val res = response.body()
            callback.invoke(
                if (response.isSuccessful && res?.statuscode == 1) {
                    UiState.Success(res)
                } else if (res?.msg != null) {
                    UiState.Error(res.msg ?: "Unknown Error")
                } else {
                    UiState.Error(getError("msg", response))
                }
            )
        }
    }
}
