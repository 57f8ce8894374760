/*
 * Wraps the wallet and payment-gateway API calls so that each one reports its outcome through a
 * callback of UiState values instead of a return value. Every method runs in the same order: check
 * connectivity and stop with an error if offline, emit Loading, make one API call, then map the
 * response to a single Success or Error and call the callback again. A body statuscode of 1
 * usually marks success, and an empty list at statuscode 1 becomes its own error message.
 * Otherwise the body msg, or getError applied to the response, supplies the error text. No state
 * is kept between calls beyond the two injected dependencies.
 */
package com.evrerex.mmultipay.ui.modules.wallet.data

import com.evrerex.mmultipay.common.data.DisplayCommission
import com.evrerex.mmultipay.retrofit.Apis
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.util.NetworkManager
import com.evrerex.mmultipay.util.getError
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.RequestBody

class WalletRepo @Inject constructor(private val networkManager: NetworkManager, private val apiService: Apis) {

    suspend fun fundRequestTo(
        callback: (UiState<List<FundRequestUser>>) -> Unit,
    ) {

        // When offline, the method returns before Loading, so the caller gets exactly one Error
        // callback and no request is made.
        val isInternet = networkManager.isNetworkAvailable()
        if (!isInternet) {
            callback(UiState.Error("No Internet Connection"))
            return
        }
        callback(UiState.Loading)

        val response = apiService.fundRequestTo()
        // Success needs all three conditions: HTTP success, statuscode 1 and a non-empty list. The
        // !! on the next line relies on these checks having passed against the same response body.
        val result = if (response.isSuccessful
            && (response.body()?.statuscode == 1) && (response.body()?.fundRequestToUsers?.isNotEmpty() == true)
        ) {
            UiState.Success(data = response.body()!!.fundRequestToUsers!!)
        } else if (response.isSuccessful
            && (response.body()?.statuscode == 1) && (response.body()?.fundRequestToUsers.isNullOrEmpty())
        ) {
            // A successful statuscode-1 reply with a null or empty list ends here, so an empty
            // list is reported as an error and never as Success of an empty list.
            UiState.Error("No Fund Request Roles Found")
        } else if (response.body()?.msg != null) {
            UiState.Error(response.body()?.msg ?: "Unknown Error")
        } else {
            // With no body msg available, the error text comes from getError, given the key "msg"
            // and the raw response.
            UiState.Error(getError("msg", response))
        }
        callback(result)
    }

    suspend fun getBankAndPaymentMode(
        parentId: Int,
        callback: (UiState<List<FundRequestBank>>) -> Unit,
    ) {
        val isInternet = networkManager.isNetworkAvailable()
        if (!isInternet) {
            callback(UiState.Error("No Internet Connection"))
            return
        }
        callback(UiState.Loading)

        val req = mapOf("parentId" to parentId)

        val response = apiService.getBankAndPaymentMode(req)
        val result = if (response.isSuccessful
            && (response.body()?.statuscode == 1) && (response.body()?.banks?.isNotEmpty() == true)
        ) {
            UiState.Success(data = response.body()!!.banks!!)
        } else if (response.isSuccessful
            && (response.body()?.statuscode == 1) && (response.body()?.banks.isNullOrEmpty())
        ) {
            UiState.Error("No Banks Found for this Role")
        } else if (response.body()?.msg != null) {
            UiState.Error(response.body()?.msg ?: "Unknown Error")
        } else {
            UiState.Error(getError("msg", response))
        }
        callback(result)
    }

    suspend fun appFundOrder(file: MultipartBody.Part, userRequest: RequestBody, callback: (UiState<String>) -> Unit) {
        val isInternet = networkManager.isNetworkAvailable()
        if (!isInternet) {
            callback(UiState.Error("No Internet Connection"))
            return
        }

        callback(UiState.Loading)

        // Unlike the other methods, both the call and the result callback run inside
        // Dispatchers.IO, so this callback is invoked on an IO thread rather than in the caller's
        // context.
        withContext(Dispatchers.IO) {
            val response = apiService.appFundOrder(file, userRequest)
            // Only HTTP success and statuscode 1 are checked here. The server message becomes the
            // Success payload, with a fixed text used when msg is null.
            val result = if (response.isSuccessful && response.body()?.statuscode == 1) {
                UiState.Success(response.body()!!.msg ?: "Updated successfully")
            } else if (response.body()?.msg != null) {
                UiState.Error(response.body()?.msg ?: "Unknown Error")
            } else {
                UiState.Error(getError("msg", response))
            }
            callback(result)
        }
    }

    suspend fun getDisplayCommissionByOpType(
        req: String,
        callback: (UiState<List<DisplayCommission>>) -> Unit,
    ) {
        val isInternet = networkManager.isNetworkAvailable()
        if (!isInternet) {
            callback(UiState.Error("No Internet Connection"))
            return
        }
        callback(UiState.Loading)

        // The op type string is sent under the single key "param".
        val perams = mapOf("param" to req)

        val response = apiService.getDisplayCommissionByOpType(perams)
        val result = if (response.isSuccessful
            && (response.body()?.statuscode == 1) && (response.body()?.slabDetailDisplayLvl?.isNotEmpty() == true)
        ) {
            UiState.Success(data = response.body()!!.slabDetailDisplayLvl!!)
        } else if (response.isSuccessful && (response.body()?.statuscode == 1) &&
            (response.body()?.slabDetailDisplayLvl.isNullOrEmpty())
        ) {
            UiState.Error("No Data Found")
        } else if (response.body()?.msg != null) {
            UiState.Error(response.body()?.msg ?: "Unknown Error")
        } else {
            UiState.Error(getError("msg", response))
        }

        callback(result)
    }

    suspend fun choosePaymentGateway(isUpi: Boolean, oid: Int, amount: String, callback: (UiState<List<PgData>>) -> Unit) {
        val isInternet = networkManager.isNetworkAvailable()
        if (!isInternet) {
            callback(UiState.Error("No Internet Connection"))
            return
        }
        callback(UiState.Loading)
        // Every value is sent as a string; for example, isUpi true and oid 5 become "true" and
        // "5".
        val perams = mapOf(
            "isUPI" to isUpi.toString(),
            "oid" to oid.toString(),
            "amount" to amount,
        )
        val response = apiService.choosePaymentGateway(perams)

        val result = if (response.isSuccessful && (response.body()?.statuscode == 1) &&
            (response.body()?.pGs?.isNotEmpty() == true)
        ) {
            // Each gateway carries the order id it was requested for
            UiState.Success(data = response.body()!!.pGs!!.map { it.copy(oid = oid) })
        } else if (response.isSuccessful && (response.body()?.statuscode == 1) &&
            (response.body()?.pGs.isNullOrEmpty())
        ) {
            UiState.Error("No Data Found")
        } else if (response.body()?.msg != null) {
            UiState.Error(response.body()?.msg ?: "Unknown Error")
        } else {
            UiState.Error(getError("msg", response))
        }

        callback(result)
    }

    suspend fun paymentGatewayTransaction(
        amount: String,
        uPGid: String,
        pgType: Int?,
        walletID: String,
        oid: String,
        callback: (UiState<PGModelForApp>) -> Unit,
    ) {
        val isInternet = networkManager.isNetworkAvailable()
        if (!isInternet) {
            callback(UiState.Error("No Internet Connection"))
            return
        }
        callback(UiState.Loading)
        // pgType is not sent to the server. It is used only to fill in the result when the
        // returned pgid is 0.
        val perams = mapOf(
            "amount" to amount,
            "upgid" to uPGid,
            "walletID" to walletID,
            "oid" to oid,
        )

        val response = apiService.paymentGatewayTransaction(perams)
        // The branch is chosen by pgid: a non-zero pgid returns the model unchanged, while 0
        // returns a copy with pgType replaced by the caller's value. A null pgid also passes the
        // != 0 test, so it lands in this first branch.
        val result = if (response.isSuccessful && (response.body()?.statuscode == 1) &&
            (response.body()?.pGModelForApp?.statuscode == 1) &&
            (response.body()?.pGModelForApp?.pgid != 0)
        ) {
            UiState.Success(data = response.body()!!.pGModelForApp!!)
        } else if(response.isSuccessful && (response.body()?.statuscode == 1) &&
            (response.body()?.pGModelForApp?.statuscode == 1) &&
            (response.body()?.pGModelForApp?.pgid == 0)){
            // A pgid of 0 means the caller's gateway type is kept
            UiState.Success(data = response.body()!!.pGModelForApp!!.copy(pgType = pgType))
        } else if (response.body()?.msg != null || response.body()?.pGModelForApp?.msg != null) {
            // The inner model's msg wins over the outer msg; for example, an outer "Failed" with
            // an inner "Gateway down" yields "Gateway down".
            UiState.Error(response.body()?.pGModelForApp?.msg ?: response.body()?.msg ?: "Unknown Error")
        } else {
            UiState.Error(getError("msg", response))
        }

        callback(result)
    }

    suspend fun pgGenerateChecksumOnly(amount: String, salt: String, tid: String, callback: (UiState<PGModelForApp>) -> Unit) {
        val isInternet = networkManager.isNetworkAvailable()
        if (!isInternet) {
            callback(UiState.Error("No Internet Connection"))
            return
        }
        callback(UiState.Loading)
        val perams = mapOf(
            "amount" to amount,
            "salt" to salt,
            "tid" to tid,
        )
        val response = apiService.pgGenerateChecksumOnly(perams)
        // Unlike paymentGatewayTransaction, pgid is not inspected here; both statuscodes being 1
        // is enough for success.
        val result = if (response.isSuccessful && (response.body()?.statuscode == 1) &&
            (response.body()?.pGModelForApp?.statuscode == 1)
        ) {
            UiState.Success(data = response.body()!!.pGModelForApp!!)
        } else if (response.body()?.msg != null || response.body()?.pGModelForApp?.msg != null) {
            UiState.Error(response.body()?.pGModelForApp?.msg ?: response.body()?.msg ?: "Unknown Error")
        } else {
            UiState.Error(getError("msg", response))
        }

        callback(result)
    }

    suspend fun checkPGStatus(tid: String, callback: (UiState<Int>) -> Unit) {
        val isInternet = networkManager.isNetworkAvailable()
        if (!isInternet) {
            callback(UiState.Error("No Internet Connection"))
            return
        }
        callback(UiState.Loading)
        val perams = mapOf("tid" to tid)
        val response = apiService.checkPGStatus(perams)
        // Status codes 1 and 2 both count as success and are passed on as the Int payload, so the
        // caller can tell them apart. Any other code falls through to the error branches.
        val result = if (response.isSuccessful && (response.body()?.statuscode == 1 || response.body()?.statuscode == 2)){
            val statusCode = response.body()!!.statuscode
            // The !! holds because statuscode was just matched against 1 or 2, which a null value
            // cannot match.
            UiState.Success(data = statusCode!!)
        }else if (response.body()?.msg != null ) {
            UiState.Error(response.body()?.msg ?: "Unknown Error")
        } else {
            UiState.Error(getError("msg", response))
        }

        callback(result)
    }
}
