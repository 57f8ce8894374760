/*
 * Fetches report data from the remote API for the fintech report screens and passes each outcome
 * to a caller-supplied callback as UiState values. Each method first checks connectivity through
 * NetworkManager; if offline it sends one Error and returns without calling the API. Otherwise it
 * sends Loading, awaits a single Apis call, and sends one Success or Error once the response
 * arrives. A success needs HTTP success, a body statuscode of 1 and, for list reports, a non-empty
 * list; error text prefers the server's msg and falls back to getError.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.data

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evrerex.mmultipay.common.data.Base
import com.evrerex.mmultipay.common.data.FilterReq
import com.evrerex.mmultipay.retrofit.Apis
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.util.NetworkManager
import com.evrerex.mmultipay.util.getError
import javax.inject.Inject

/**
 * Gets both collaborators through constructor injection and keeps no state of its own, so separate
 * calls share nothing beyond the API and network checker.
 */
class ReportRepo @Inject constructor(
    private val apiService: Apis,
    private val networkManager: NetworkManager
) {
    /**
     * The callback can fire twice, first with Loading and then with the result, so callers must
     * handle both states. For example, statuscode 1 with an empty list gives Error("No Data
     * found"), and statuscode 0 with msg "Invalid date" gives Error("Invalid date").
     */
    suspend fun getFundOrderReport(req: FilterReq, callback: (UiState<List<FundOrderItem>>) -> Unit) {
        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
            return
        }
        callback(UiState.Loading)
        val response = apiService.getFundOrderReport(req)
        // A null body makes the statuscode comparison false, so a missing body always takes the
        // error branch, where a null msg falls through to getError.
        val uiState = if(response.isSuccessful && response.body()?.statuscode == 1)
            // Comparing isEmpty() with false rejects both a null list and an empty one, so the !!
            // on the next line only runs on a non-null list.
            if(response.body()?.fundOrderReport?.isEmpty() == false)
                UiState.Success(response.body()?.fundOrderReport!!)
            else UiState.Error("No Data found")
        else UiState.Error(
                if(response.body()?.msg != null) response.body()?.msg!! else getError("msg", response)
            )
        callback(uiState)
    }

    /**
     * Follows the same flow as the fund order report but reads accountStatementSummary and uses an
     * elvis operator for the error text.
     */
    suspend fun getASSumm(
        req: FilterReq,
        callback: (UiState<List<AccountItem>>) -> Unit
    ) {
        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
            return
        }
        callback(UiState.Loading)
        val response = apiService.getASSumm(req)
        val uiState = if (response.isSuccessful && response.body()?.statuscode == 1) {
            val data = response.body()?.accountStatementSummary
            // The !! cannot throw here, because data?.isEmpty() == false is only true when data is
            // non-null.
            if (data?.isEmpty() == false) UiState.Success(data!!)
            else UiState.Error("No Data found")
        } else UiState.Error(
            response.body()?.msg ?: getError("msg", response)
        )
        callback(uiState)
    }

    /**
     * The rows come from the body's moveToWalletReport field and are typed as MoveToWalletItem,
     * even though the endpoint is getMoveToBankReport.
     */
    suspend fun getMoveToBankReport(
        req: FilterReq,
        callback: (UiState<List<MoveToWalletItem>>) -> Unit
    ) {
        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
            return
        }
        callback(UiState.Loading)
        val response = apiService.getMoveToBankReport(req)
        val uiState = if (response.isSuccessful && response.body()?.statuscode == 1) {
            val data = response.body()?.moveToWalletReport
            if (data?.isEmpty() == false) UiState.Success(data!!)
            else UiState.Error("No Data found")
        } else UiState.Error(
            response.body()?.msg ?: getError("msg", response)
        )
        callback(uiState)
    }

    /**
     * Reads the refundLog field of the response; getWTRLog below reads the same field and row type
     * and differs only in the endpoint it calls.
     */
    suspend fun getRefundLog(req: FilterReq, callback: (UiState<List<RefundLog>>) -> Unit) {
        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
            return
        }
        callback(UiState.Loading)
        val response = apiService.getRefundLog(req)
        val uiState = if(response.isSuccessful && response.body()?.statuscode == 1)
            if(response.body()?.refundLog?.isEmpty() == false)
                UiState.Success(response.body()?.refundLog!!)
            else UiState.Error("No Data found")
        else UiState.Error(
            if(response.body()?.msg != null) response.body()?.msg!! else getError("msg", response)
        )
        callback(uiState)
    }

    /**
     * Shares getRefundLog's parsing, so any change to the refundLog field shape affects both
     * reports.
     */
    suspend fun getWTRLog(req: FilterReq, callback: (UiState<List<RefundLog>>) -> Unit) {
        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
            return
        }
        callback(UiState.Loading)
        val response = apiService.getWTRLog(req)
        val uiState = if(response.isSuccessful && response.body()?.statuscode == 1)
            if(response.body()?.refundLog?.isEmpty() == false)
                UiState.Success(response.body()?.refundLog!!)
            else UiState.Error("No Data found")
        else UiState.Error(
            if(response.body()?.msg != null) response.body()?.msg!! else getError("msg", response)
        )
        callback(uiState)
    }

    suspend fun getUserDaybookDMR(req: FilterReq, callback: (UiState<List<DayBookDmt>>) -> Unit){
        if(!networkManager.isNetworkAvailable()){
            callback(UiState.Error("No Internet Connection"))
            return
        }
        callback(UiState.Loading)
        val response = apiService.getUserDaybookDMR(req)
        val uiState = if(response.isSuccessful && response.body()?.statuscode == 1)
            if(response.body()?.userDaybookDMRReport?.isEmpty() == false)
                UiState.Success(response.body()?.userDaybookDMRReport!!)
            else UiState.Error("No Data found")
        else UiState.Error(
            if(response.body()?.msg != null) response.body()?.msg!! else getError("msg", response)
        )
        callback(uiState)
    }

    /**
     * A loginTypeId of 3 selects the employee endpoint. Any other value, including 0 or a negative
     * number, uses the regular endpoint, and both responses are read from fundDCReport.
     */
    suspend fun getFundDCReport(
        req: FilterReq, loginTypeId: Int,
        callback: (UiState<List<FundDCItem>>) -> Unit
    ) {
        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
            return
        }
        callback(UiState.Loading)
        val response = if (loginTypeId == 3) apiService.getFundDCReportForEmployee(req)
        else apiService.getFundDCReport(req)
        val uiState = if(response.isSuccessful && response.body()?.statuscode == 1)
            if(response.body()?.fundDCReport?.isEmpty() == false)
                UiState.Success(response.body()?.fundDCReport!!)
            else UiState.Error("No Data found")
        else UiState.Error(
                if(response.body()?.msg != null) response.body()?.msg!! else getError("msg", response)
            )
        callback(uiState)
    }

    suspend fun getLedgerReport(req: FilterReq, callback: (UiState<List<LedgerItem>>) -> Unit) {
        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
            return
        }
        callback(UiState.Loading)
        val response = apiService.getLedgerReport(req)
        val uiState = if(response.isSuccessful && response.body()?.statuscode == 1)
            if(response.body()?.ledgerReport?.isEmpty() == false)
                UiState.Success(response.body()?.ledgerReport!!)
            else UiState.Error("No Data found")
        else UiState.Error(
                if(response.body()?.msg != null) response.body()?.msg!! else getError("msg", response)
            )
        callback(uiState)
    }

    /**
     * Follows the shared flow. The body()!! calls are only reached after statuscode == 1 has
     * matched, which requires a non-null body.
     */
    suspend fun getRechargeReport( req: FilterReq, callback: (UiState<List<RechargeReportItem>>) -> Unit) {
        if(!networkManager.isNetworkAvailable()){
            callback(UiState.Error(message = "No Internet Connection"))
            return
        }
        callback(UiState.Loading)
        val response = apiService.getRechargeReport(req)
        val uiState = if(response.isSuccessful && response.body()?.statuscode == 1)
            if(response.body()!!.rechargeReport?.isEmpty() == false)
                UiState.Success(response.body()!!.rechargeReport!!)
            else
                UiState.Error("No Data found")
        else
            UiState.Error(
                if(response.body()?.msg != null) response.body()?.msg!! else getError("msg", response)
            )
        callback(uiState)
    }

    /**
     * Like getFundDCReport, a loginTypeId of 3 routes to the employee daybook endpoint and any
     * other value routes to the regular one, with both parsed from userDaybookReport.
     */
    suspend fun getUserDaybook( req: FilterReq, loginTypeId: Int,
                                callback: (UiState<List<UserDaybook>>) -> Unit) {
        if(!networkManager.isNetworkAvailable()){
            callback(UiState.Error(message = "No Internet Connection"))
            return
        }
        callback(UiState.Loading)
        val response = if(loginTypeId == 3) apiService.getUserDaybookForEmployee(req)
        else apiService.getUserDaybook(req)
        val uiState = if(response.isSuccessful && response.body()?.statuscode == 1)
            if(response.body()?.userDaybookReport?.isEmpty() == false)
                UiState.Success(response.body()!!.userDaybookReport!!)
            else
                UiState.Error("No Data found")
        else
            UiState.Error(
                if(response.body()?.msg != null) response.body()?.msg!! else getError("msg", response)
            )
        callback(uiState)
    }

    /**
     * Takes no filter. It sends a fixed request map and returns the raw document bytes instead of
     * a parsed list.
     */
    suspend fun getCertificateUrl(callback: (UiState<ByteArray>) -> Unit) {
        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error(message = "No Internet Connection"))
            return
        }
        callback(UiState.Loading)

        val response = apiService.getCertificateUrl(
            mapOf("oid" to 452, "bioAuthType" to 0)
        )

        // The body is read at most once in the branches below, either with bytes() for a PDF or
        // string() for JSON, because reading it consumes the stream.
        val body = response.body()
        // A missing Content-Type header becomes an empty string, so neither contains() check
        // matches and a successful response falls to the final else branch.
        val contentType = response.headers()["Content-Type"] ?: ""

        // Branches are tried in order. A 200 with "application/pdf; charset=binary" matches the
        // first branch through contains(). A 200 PDF with a null body, or a 200 of any other
        // content type, reaches the final else.
        val uiState = when {
            // --- PDF Response ---
            response.isSuccessful && contentType.contains("application/pdf", ignoreCase = true) && body != null ->
                UiState.Success(body.bytes())

            // --- JSON Response (error or message) ---
            response.isSuccessful && contentType.contains("application/json", ignoreCase = true) -> {
                // A JSON reply is treated as a message, not data. Malformed JSON prints the stack
                // trace and yields null, and both that and a null msg become "Unknown error".
                val jsonString = body?.string()
                val message = jsonString?.let {
                    runCatching {
                        Gson().fromJson<Base>(it, object : TypeToken<Base>() {}.type)
                    }.onFailure { it.printStackTrace() }.getOrNull()?.msg ?: "Unknown error"
                } ?: "Unknown error"
                UiState.Error(message)
            }

            // --- Non-200 response ---
            !response.isSuccessful -> {
                // For non-2xx responses the body is not read here; getError builds the message
                // from the response itself.
                UiState.Error(getError("msg", response))
            }

            else -> UiState.Error(getError("msg", response))
        }

        callback(uiState)
    }

    /**
     * otp and isResend default to null and go into the request map unchanged, so one method serves
     * the first request, the OTP submission and the resend depending on which values the caller
     * passes.
     */
    suspend fun addRefundRequest(item: RechargeReportItem, otp: String? = null, isResend: Boolean? = null, callback: (UiState<ReportRes>) -> Unit) {
        if(!networkManager.isNetworkAvailable()){
            callback(UiState.Error(message = "No Internet Connection"))
            return
        }
        callback(UiState.Loading)
        val response = apiService.addRefundRequest(
            mapOf(
                "tid" to item.tid, "otp" to otp,
                "transactionID" to item.transactionID,
                "isResend" to isResend
            )
        )
        // On success the server body is kept but its rechargeReport is replaced with a one-item
        // list holding the submitted item, so the caller gets back the row it asked to refund.
        val uiState = if(response.isSuccessful && response.body()?.statuscode == 1)
            if(response.body() != null) UiState.Success(response.body()!!.copy(
                rechargeReport = listOf(item)
            ))
            else UiState.Error("No Data found")
        else UiState.Error(
            if(response.body()?.msg != null) response.body()?.msg!! else getError("msg", response)
        )
        callback(uiState)
    }
}
