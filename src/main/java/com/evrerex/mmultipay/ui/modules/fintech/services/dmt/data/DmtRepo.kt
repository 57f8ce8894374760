/*
 * Wraps the money transfer endpoints of `Apis` behind suspend methods that report through a
 * caller-supplied callback instead of returning data. Every method follows the same path. If
 * `networkManager` reports no network, it emits only an error. Otherwise it emits
 * `UiState.Loading`, awaits one API call, and then emits exactly one `Success` or `Error`. Success
 * generally requires an HTTP success plus a body `statuscode` of 1, with `dmtTransaction` as the
 * exception. On failure, the body's `msg` is preferred over `getError("msg", response)`. Sender
 * results are enriched with envelope fields (`sid`, and for lookup and eKYC also `wadh` and
 * `wadhFace`) copied into the returned `SenderData`.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data

import com.evrerex.mmultipay.common.data.FilterReq
import com.evrerex.mmultipay.retrofit.Apis
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.ui.modules.fintech.reports.data.ReportRes
import com.evrerex.mmultipay.util.NetworkManager
import com.evrerex.mmultipay.util.getError
import javax.inject.Inject

/**
 * Holds no state of its own beyond the two injected collaborators, so each call is independent and
 * callers must carry values such as `sid` or `groupID` from one result into the next request
 * themselves.
 */
class DmtRepo @Inject constructor(
    private val apiService: Apis,
    private val networkManager: NetworkManager
) {

    /**
     * Latitude and longitude may be null and are sent as such, while `oid` is sent as a string.
     * Success carries only `true`, because the response body's data is not used.
     */
    suspend fun callOnboarding(oid: Int, lat: String?, long: String?, callback: (UiState<Boolean>) -> Unit) = if (networkManager.isNetworkAvailable()) {
        callback(UiState.Loading)
        val body = mapOf(
            "oid" to oid.toString(),
            "Lattitude" to lat,
            "Longitude" to long,
        )
        val response = apiService.callOnboarding(body)
        callback(
            if (response.isSuccessful && response.body()?.statuscode == 1) {
                UiState.Success(true)
            } else {
                if (response.body()?.msg != null) UiState.Error(response.body()?.msg ?: "Unknown Error") else UiState.Error(
                    getError(
                        "msg",
                        response
                    )
                )
            }
        )
    } else {
        // When offline, no `Loading` is emitted, so a UI that waits for `Loading` before showing
        // progress sees only this error.
        callback(UiState.Error("No Internet Connection"))
    }



    /**
     * Success needs non-null `data` besides `statuscode` 1. A status of 1 with null data falls
     * through to the message or error branch.
     */
    suspend fun getSender(req: DMTReq, callback: (UiState<SenderData>) -> Unit) = if (networkManager.isNetworkAvailable()) {
        callback(UiState.Loading)
        val response = apiService.getSender(req)
        callback(
            if (response.isSuccessful && response.body()?.statuscode == 1 && response.body()?.data != null) {
                // When the server omits the sender's mobile, the number from the request is filled
                // in. For example, a request for a given mobile that returns data without one
                // yields `SenderData` carrying that same mobile.
                val data = if (response.body()?.data?.mobile == null) {
                    response.body()?.data?.copy(mobile = req.mobile, wadh = response.body()?.wadh, wadhFace = response.body()?.wadhFace, sid = response.body()?.sid)
                } else {
                    response.body()?.data?.copy(wadh = response.body()?.wadh, wadhFace = response.body()?.wadhFace, sid = response.body()?.sid)
                }
                // `data` cannot be null here: the condition above checked the body's data, and
                // `copy` on a non-null object returns a non-null object.
                UiState.Success(data!!)
            } else {
                if (response.body()?.msg != null) UiState.Error(response.body()?.msg ?: "Unknown Error")
                else {
                    UiState.Error(getError("msg", response))
                }
            }
        )
    } else {
        callback(UiState.Error("No Internet Connection"))
    }

    /**
     * Unlike `getSender`, only `sid` is copied from the envelope. `wadh` and `wadhFace` keep
     * whatever the data object itself holds.
     */
    suspend fun createSender(req: DMTReq, callback: (UiState<SenderData>) -> Unit) = if (networkManager.isNetworkAvailable()) {
        callback(UiState.Loading)
        val response = apiService.createSender(req)
        callback(
            if (response.isSuccessful && response.body()?.statuscode == 1 && response.body()?.data != null) {
                val data = if (response.body()?.data?.mobile == null) {
                    response.body()?.data?.copy(mobile = req.mobile, sid = response.body()?.sid)
                } else {
                    response.body()?.data?.copy(sid = response.body()?.sid)
                }
                UiState.Success(data!!)

            } else {
                if (response.body()?.msg != null) UiState.Error(response.body()?.msg ?: "Unknown Error")
                else {
                    UiState.Error(getError("msg", response))
                }
            }
        )
    } else {
        callback(UiState.Error("No Internet Connection"))
    }

    /**
     * Uses the same enrichment as `getSender`, plus a normalised `senderStatus`.
     */
    suspend fun doSenderEKYC(req: DMTReq, callback: (UiState<SenderData>) -> Unit) = if (networkManager.isNetworkAvailable()) {
        callback(UiState.Loading)
        val response = apiService.doSenderEKYC(req)
        callback(
            if (response.isSuccessful && response.body()?.statuscode == 1 && response.body()?.data != null) {
                // a missing or zero sender status is reported as 2
                val data = if (response.body()?.data?.mobile == null) {
                    // `.let` is called without a safe call, so the lambda also runs when the
                    // status is null: null gives 2, 0 gives 2, and any other value, for example 1,
                    // is kept.
                    response.body()?.data?.copy(
                        mobile = req.mobile,
                        senderStatus = response.body()?.data?.senderStatus.let { if (it == 0) 2 else it ?: 2 },
                        wadh = response.body()?.wadh,
                        wadhFace = response.body()?.wadhFace,
                        sid = response.body()?.sid
                    )
                } else {
                    response.body()?.data?.copy(
                        senderStatus = response.body()?.data?.senderStatus.let { if (it == 0) 2 else it ?: 2 },
                        wadh = response.body()?.wadh,
                        wadhFace = response.body()?.wadhFace,
                        sid = response.body()?.sid
                    )
                }
                UiState.Success(data!!)
            } else {
                if (response.body()?.msg != null) UiState.Error(response.body()?.msg ?: "Unknown Error") else {
                    UiState.Error(getError("msg", response))
                }
            }
        )
    } else {
        callback(UiState.Error("No Internet Connection"))
    }


    /**
     * The second element of the pair is the envelope `sid`, or an empty string when absent.
     */
    suspend fun getBeneficiaries(req: DMTReq, callback: (UiState<Pair<List<Beneficiary>, String>>) -> Unit) = if (networkManager.isNetworkAvailable()) {
        callback(UiState.Loading)
        val response = apiService.getBeneficiaries(req)
        callback(
            if (response.isSuccessful && response.body()?.statuscode == 1 && response.body()?.data?.isNotEmpty() == true) {
                UiState.Success((response.body()?.data ?: emptyList()) to (response.body()?.sid ?: ""))
            } else {
                // A successful call that returns a null or empty list is turned into an error, so
                // a `Success` here never carries an empty list.
                if (response.isSuccessful && response.body()?.statuscode == 1 && response.body()?.data.isNullOrEmpty()) {
                    UiState.Error("No Beneficiaries found")
                } else if (response.body()?.msg != null) UiState.Error(response.body()?.msg ?: "Unknown Error") else {
                    UiState.Error(getError("msg", response))
                }
            }
        )
    } else {
        callback(UiState.Error("No Internet Connection"))
    }

    /**
     * Success carries the server's message text, falling back to a fixed confirmation when `msg`
     * is null.
     */
    suspend fun deleteBeneficiary(req: DMTReq, callback: (UiState<String>) -> Unit) = if (networkManager.isNetworkAvailable()) {
        callback(UiState.Loading)
        val response = apiService.deleteBeneficiary(req)
        callback(
            if (response.isSuccessful && response.body()?.statuscode == 1) {
                UiState.Success(response.body()?.msg ?: "Deleted Successfully")
            } else {
                if (response.body()?.msg != null) UiState.Error(response.body()?.msg ?: "Unknown Error")
                else {
                    UiState.Error(getError("msg", response))
                }
            }
        )
    } else {
        callback(UiState.Error("No Internet Connection"))
    }

  /**
   * Mirrors `deleteBeneficiary`. Success is judged only by `statuscode`, and the server message is
   * shown as the success text.
   */
  suspend fun createBeneficiary(req: AddBeneficiaryReq, callback: (UiState<String>) -> Unit) = if (networkManager.isNetworkAvailable()) {
        callback(UiState.Loading)
        val response = apiService.createBeneficiary(req)
        callback(
            if (response.isSuccessful && response.body()?.statuscode == 1) { UiState.Success(response.body()?.msg ?: "Successful") }
            else {
                if (response.body()?.msg != null) UiState.Error(response.body()?.msg ?: "Unknown Error")
                else { UiState.Error(getError("msg", response)) }
            }
        )
    } else { callback(UiState.Error("No Internet Connection")) }

    /**
     * A missing `chargedAmount` is reported as a successful 0.0, so callers cannot tell "no
     * charge" from "field absent".
     */
    suspend fun getChargedAmountP(req: GetChargesReq, callback: (UiState<Double>) -> Unit) = if (networkManager.isNetworkAvailable()) {
        callback(UiState.Loading)
        val response = apiService.getChargedAmountP(req)
        callback(
            if (response.isSuccessful && response.body()?.statuscode == 1) { UiState.Success(response.body()?.chargedAmount ?: 0.0) }
            else {
                if (response.body()?.msg != null) UiState.Error(response.body()?.msg ?: "Unknown Error")
                else { UiState.Error(getError("msg", response)) }
            }
        )
    } else { callback(UiState.Error("No Internet Connection")) }

    /**
     * As with beneficiaries, a successful but empty or null list becomes the error "No data found"
     * rather than an empty success.
     */
    suspend fun getSplitAmounts(req: DMTReq, callback: (UiState<List<Amount>>) -> Unit) = if (networkManager.isNetworkAvailable()) {
        callback(UiState.Loading)
        val response = apiService.getSplitAmounts(req)
        callback(
            if (response.isSuccessful && response.body()?.statuscode == 1 && response.body()?.data?.isNotEmpty() == true) { UiState.Success(response.body()?.data ?: emptyList()) }
            else if (response.isSuccessful && response.body()?.statuscode == 1 && response.body()?.data.isNullOrEmpty()) { UiState.Error("No data found") }
            else {
                if (response.body()?.msg != null) UiState.Error(response.body()?.msg ?: "Unknown Error")
                else { UiState.Error(getError("msg", response)) }
            }
        )
    } else { callback(UiState.Error("No Internet Connection")) }

    /**
     * `groupId` may be null and is passed as is under the `groupID` parameter key. A status of 1
     * without `transactionDetail` becomes "No data found".
     */
    suspend fun getDMTReceipt(groupId: String?, callback: (UiState<DmtReceiptData>) -> Unit) = if (networkManager.isNetworkAvailable()) {
        callback(UiState.Loading)
        val response = apiService.getDMTReceipt(params = mapOf("groupID" to groupId))
        callback(
            if (response.isSuccessful && response.body()?.statuscode == 1 && response.body()?.transactionDetail!=null)
            { UiState.Success(response.body()?.transactionDetail!!) }
            else if (response.isSuccessful && response.body()?.statuscode == 1 && response.body()?.transactionDetail==null)
            { UiState.Error("No data found") }
            else { if (response.body()?.msg != null) UiState.Error(response.body()?.msg ?: "Unknown Error")
                    else { UiState.Error(getError("msg", response)) } }
        )
    } else { callback(UiState.Error("No Internet Connection")) }

    /**
     * Success requires a non-empty `dmtReport`. An empty report with status 1 is an error, so
     * screens showing an empty list must handle `Error`.
     */
    suspend fun getDMTReport(req: FilterReq, callback: (UiState<List<DmtReportItem>>) -> Unit) = if (networkManager.isNetworkAvailable()) {
        callback(UiState.Loading)
        val response = apiService.getDMTReport(req)
        callback(
            if (response.isSuccessful && response.body()?.statuscode == 1 && response.body()?.dmtReport?.isNotEmpty() == true) { UiState.Success(response.body()?.dmtReport ?: emptyList()) }
            else if (response.isSuccessful && response.body()?.statuscode == 1 && response.body()?.dmtReport.isNullOrEmpty()) { UiState.Error("No data found") }
            else {
                if (response.body()?.msg != null) UiState.Error(response.body()?.msg ?: "Unknown Error")
                else { UiState.Error(getError("msg", response)) }
            }
        )
    } else { callback(UiState.Error("No Internet Connection")) }

    /**
     * `otp` and `isResend` default to null and are still placed in the body map. The same call
     * therefore serves the first request, an OTP submission, and a resend, depending on which
     * values are passed.
     */
    suspend fun addRefundRequest(item: DmtReportItem, otp: String? = null, isResend:Boolean? =null, callback: (UiState<ReportRes>) -> Unit) = if (networkManager.isNetworkAvailable()) {
        callback(UiState.Loading)
        val body =mapOf(
            "tid" to item.tid,
            "otp" to otp,
            "transactionID" to item.transactionID,
            "isResend" to isResend)
        val response = apiService.addRefundRequest(body)
        callback(
            if (response.isSuccessful && response.body()?.statuscode == 1 && response.body()!=null) {
                // The response is returned with its `dmtReport` replaced by a one-element list
                // holding the refunded item, so the caller can tell which row the result belongs
                // to.
                UiState.Success(response.body()!!.copy(dmtReport = listOf(item)))
            } else {
                if (response.body()?.msg != null) UiState.Error(response.body()?.msg ?: "Unknown Error")
                else { UiState.Error(getError("msg", response)) }
            }
        )
    } else { callback(UiState.Error("No Internet Connection")) }


    /**
     * `isOtpRequired` defaults to false and `sid` to an empty string when the body lacks them.
     * Only these two fields and `groupID` are set, leaving the rest of `TransactionState` at its
     * defaults.
     */
    suspend fun sendTransactionOTP(req: TransactionReq, callback: (UiState<TransactionState>) -> Unit) = if (networkManager.isNetworkAvailable()) {
        callback(UiState.Loading)
        val response = apiService.sendTransactionOTP(req)
        callback(
            if (response.isSuccessful && response.body()?.statuscode == 1) {
                UiState.Success(
                    TransactionState(
                        isOtpRequired = response.body()?.isOTPRequired
                            ?: false, sid = response.body()?.sid ?: "",
                        // the OTP step's data is the group the transfer's splits go under
                        groupID = response.body()?.data
                    )
                )
            } else {
                if (response.body()?.msg != null) UiState.Error(response.body()?.msg ?: "Unknown Error")
                else { UiState.Error(getError("msg", response)) }
            }
        )
    } else { callback(UiState.Error("No Internet Connection")) }

    /**
     * Status codes map as follows: 2 gives `SUCCESS`, 1 gives `PROCESSING`, and 3 gives an error.
     * A null status fails the `in 1..2` test and falls through to the error branches.
     */
    suspend fun dmtTransaction(req: TransactionReq, callback: (UiState<TransactionState>) -> Unit) = if (networkManager.isNetworkAvailable()) {
        callback(UiState.Loading)
        val response = apiService.dmtTransaction(req)
        callback(
            if (response.isSuccessful && (response.body()?.statuscode in 1..2)) {
                UiState.Success(
                    TransactionState(
                        groupID = response.body()?.data?.groupID,
                        transactionID = response.body()?.data?.transactionID,
                        status = if (response.body()?.statuscode == 2) TransactionStatus.SUCCESS else TransactionStatus.PROCESSING,
                    )
                )
            } else if(response.isSuccessful && (response.body()?.statuscode ==3)) {
                // For status 3, the error text is always the body's `msg` or "Unknown Error", and
                // `getError` is never consulted.
                UiState.Error(response.body()?.msg ?: "Unknown Error")
            } else {
                if (response.body()?.msg != null) UiState.Error(response.body()?.msg ?: "Unknown Error")
                else { UiState.Error(getError("msg", response)) }
            }
        )
    } else { callback(UiState.Error("No Internet Connection")) }

}
