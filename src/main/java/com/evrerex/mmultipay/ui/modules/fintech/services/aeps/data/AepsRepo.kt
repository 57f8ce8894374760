/*
 * Wraps each AEPS server call in a suspend function that reports through a UiState callback. Every
 * call first checks connectivity and, when offline, emits one Error without contacting the server;
 * otherwise it emits Loading, makes one Apis call and then emits one Success or Error. Success
 * needs both an HTTP success and a body statuscode of 1. On failure the body's msg is used,
 * falling back to getError on the raw response. Only the bank list passes through
 * UserPreferenceStore, which is read before the network check and written after a non-empty fetch.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.aeps.data

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.evrerex.mmultipay.common.data.FilterReq
import com.evrerex.mmultipay.retrofit.Apis
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.ui.modules.fintech.reports.data.ReportRes
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.Operator
import com.evrerex.mmultipay.util.NetworkManager
import com.evrerex.mmultipay.util.UserPreferenceStore
import com.evrerex.mmultipay.util.getError
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Holds no mutable state of its own; the application Context is used only for the bank-list cache.
 * A caller gets either one terminal callback (offline Error, or cached banks) or Loading followed
 * by one terminal state.
 */
class AepsRepo @Inject constructor(private val apiService: Apis, private val networkManager: NetworkManager, @ApplicationContext private val context: Context) {
    /**
     * On success the server's sdkType is returned, defaulting to 0 when absent. Values go as
     * strings under the keys written here, including "Lattitude", which do2FactorAuthentication
     * also uses.
     */
    suspend fun callOnboarding(oid: Int, lat: String, longitude: String, callback: (UiState<Int>) -> Unit) {
        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
            return
        }
        callback(UiState.Loading)
        val response = apiService.callOnboarding(mapOf("oid" to oid.toString(), "Lattitude" to lat, "Longitude" to longitude))
        val res = response.body()
        // The comparison with 1 is false for a null body, so res is non-null inside the Success
        // branch, and a null body always ends in the getError fallback.
        callback(if (response.isSuccessful && res?.statuscode == 1) UiState.Success(res.sdkType ?: 0)
        else res?.msg?.let { UiState.Error(it) } ?: UiState.Error(getError("msg", response)))
    }

    /**
     * Sends oid as an Int, unlike the string form in callOnboarding. A missing is2FactorRequired
     * defaults to true, so an absent flag means 2FA is still required.
     */
    suspend fun check2faStatus(oid: Int, callback: (UiState<Boolean>) -> Unit) {
        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
            return
        }
        callback(UiState.Loading)
        val response = apiService.check2faStatus(mapOf("oid" to oid))
        val res = response.body()
        callback(if (response.isSuccessful && res?.statuscode == 1) UiState.Success(res.is2FactorRequired ?: true)
        else res?.msg?.let { UiState.Error(it) } ?: UiState.Error(getError("msg", response)))
    }

    /**
     * Posts the PID XML with the location under "OID" in upper case. It returns the same flag as
     * check2faStatus, with the same default of true.
     */
    suspend fun do2FactorAuthentication(oid:Int, pidDataXML:String, latitude:String, longitude:String, callback: (UiState<Boolean>) -> Unit) {
        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
            return
        }
        callback(UiState.Loading)
        val response = apiService.do2FactorAuthentication(mapOf("OID" to oid.toString(), "pidDataXML" to pidDataXML, "Lattitude" to latitude, "Longitude" to longitude))
        val res = response.body()
        callback(if (response.isSuccessful && res?.statuscode == 1) UiState.Success(res.is2FactorRequired ?: true)
        else res?.msg?.let { UiState.Error(it) } ?: UiState.Error(getError("msg", response)))
    }

    /**
     * Success carries the server's message, or "Success" when msg is null. Because msg is also the
     * error text, the same field feeds both outcomes.
     */
    suspend fun aepsWithdrawal(req: AepsReq, callback: (UiState<String>) -> Unit) {
        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
            return
        }
        callback(UiState.Loading)
        val response = apiService.aepsWithdrawal(req)
        val res = response.body()
        callback(if (response.isSuccessful && res?.statuscode == 1) UiState.Success(res.msg ?: "Success")
        else res?.msg?.let { UiState.Error(it) } ?: UiState.Error(getError("msg", response)))
    }

    /**
     * Same request type and result handling as aepsWithdrawal; only the endpoint differs.
     */
    suspend fun aadhaarPay(req: AepsReq, callback: (UiState<String>) -> Unit) {
        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
            return
        }
        callback(UiState.Loading)
        val response = apiService.aadhaarPay(req)
        val res = response.body()
        callback(if (response.isSuccessful && res?.statuscode == 1) UiState.Success(res.msg ?: "Success")
        else res?.msg?.let { UiState.Error(it) } ?: UiState.Error(getError("msg", response)))
    }

    /**
     * Same request type and result handling as aepsWithdrawal; only the endpoint differs.
     */
    suspend fun depositNow(req: AepsReq, callback: (UiState<String>) -> Unit) {
        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
            return
        }
        callback(UiState.Loading)
        val response = apiService.depositNow(req)
        val res = response.body()
        callback(if (response.isSuccessful && res?.statuscode == 1) UiState.Success(res.msg ?: "Success")
        else res?.msg?.let { UiState.Error(it) } ?: UiState.Error(getError("msg", response)))
    }

    suspend fun bankMiniStatement(req: AepsReq, callback: (UiState<List<Statement>>) -> Unit) {
        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
            return
        }
        callback(UiState.Loading)
        val response = apiService.bankMiniStatement(req)
        val res = response.body()
        // A statuscode of 1 with a null or empty statements list still becomes Error("No Records
        // found"), so callers see an empty statement as a failure.
        callback(if (response.isSuccessful && res?.statuscode == 1)
            res.statements?.takeIf { it.isNotEmpty() }?.let { UiState.Success(it) } ?: UiState.Error("No Records found")
        else res?.msg?.let { UiState.Error(it) } ?: UiState.Error(getError("msg", response)))
    }

    suspend fun getBalanceAEPS(req: AepsReq, callback: (UiState<String>) -> Unit) {
        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
            return
        }
        callback(UiState.Loading)
        val response = apiService.getBalanceAEPS(req)
        val res = response.body()
        // The balance is turned into text with toString, so 250.5 becomes "250.5". A missing
        // balance yields the string "0.0" rather than an error.
        callback(if (response.isSuccessful && res?.statuscode == 1) UiState.Success(res.balance?.toString() ?: "0.0")
        else res?.msg?.let { UiState.Error(it) } ?: UiState.Error(getError("msg", response)))
    }

    suspend fun getOperators(serviceId:Int, callback: (UiState<List<Operator>>) -> Unit) {
        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
            return
        }
        callback(UiState.Loading)
        // The service id is sent under the "OType" key; an empty operator list is reported as
        // Error("No Data found").
        val response = apiService.getOperators(mapOf("OType" to serviceId))
        val res = response.body()
        callback(if (response.isSuccessful && res?.statuscode == 1)
            res.operators?.takeIf { it.isNotEmpty() }?.let { UiState.Success(it) } ?: UiState.Error("No Data found")
        else res?.msg?.let { UiState.Error(it) } ?: UiState.Error(getError("msg", response)))
    }

    suspend fun getAEPSReport(req: FilterReq, callback: (UiState<List<AepsReportItem>>) -> Unit) {
        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
            return
        }
        callback(UiState.Loading)
        val response = apiService.getAEPSReport(req)
        val res = response.body()
        // A successful response with no aePsDetail rows becomes Error("No Data found") rather than
        // an empty Success.
        callback(if (response.isSuccessful && res?.statuscode == 1)
            res.aePsDetail?.takeIf { it.isNotEmpty() }?.let { UiState.Success(it) } ?: UiState.Error("No Data found")
        else res?.msg?.let { UiState.Error(it) } ?: UiState.Error(getError("msg", response)))
    }

    /**
     * With refresh false, a non-empty cached list is returned before the connectivity check, so it
     * works offline. With refresh true, the cache is cleared first and the server is always
     * called.
     */
    suspend fun getAEPSBanks(refresh: Boolean = false, callback: (UiState<List<AepsBank>>) -> Unit) {
        // Cached banks are served unless a refresh is requested
        if (refresh) UserPreferenceStore.clearBankData(context, UserPreferenceStore.AEPS_BANK_LIST_KEY)
        else {
            // The TypeToken keeps the List<AepsBank> element type at runtime, which a plain class
            // reference would lose to erasure, so the cache can be parsed back into AepsBank
            // objects.
            val type = object : TypeToken<List<AepsBank>>() {}.type
            val cachedBanks = UserPreferenceStore.getBankData<AepsBank>(context, UserPreferenceStore.AEPS_BANK_LIST_KEY, type)
            if (!cachedBanks.isNullOrEmpty()) {
                callback(UiState.Success(cachedBanks))
                return
            }
        }

        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
            return
        }
        callback(UiState.Loading)
        val response = apiService.getAEPSBanks()
        val res = response.body()
        // The list is saved to the cache only when it is non-empty. After a refresh that fails or
        // returns nothing, the cache stays cleared until a later fetch succeeds.
        callback(
            if (response.isSuccessful && res?.statuscode == 1) res.aepsBanks?.takeIf { it.isNotEmpty() }?.let { UserPreferenceStore.saveBankData(context, UserPreferenceStore.AEPS_BANK_LIST_KEY, it); UiState.Success(it) }
                ?: UiState.Error("No Data found")
            else res?.msg?.let { UiState.Error(it) } ?: UiState.Error(getError("msg", response))
        )
    }

    /**
     * otp and isResend default to null and are placed in the request map as null values. On
     * success the server's ReportRes is copied with aePsDetail replaced by a one-item list holding
     * the refunded item, so the caller gets the item back.
     */
    suspend fun addRefundRequest(item: AepsReportItem, otp: String?= null, isResend: Boolean ?= null, callback: (UiState<ReportRes>) -> Unit) {
        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
            return
        }
        callback(UiState.Loading)
        val response = apiService.addRefundRequest(mapOf("tid" to item.tid, "otp" to otp, "transactionID" to item.transactionID, "isResend" to isResend))
        val res = response.body()
        callback(if (response.isSuccessful && res?.statuscode == 1) UiState.Success(res.copy(aePsDetail = listOf(item)))
        else res?.msg?.let { UiState.Error(it) } ?: UiState.Error(getError("msg", response)))
    }

    suspend fun realTimeCommission(callback: (UiState<List<CommissionData>>) -> Unit) {
        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
            return
        }
        callback(UiState.Loading)
        val response = apiService.realTimeCommission()
        val body = response.body()
        // There are three outcomes. A non-empty data list gives Success. An empty list gives "No
        // Data Found". A statuscode of 1 with null data matches neither check and falls through to
        // the msg or getError branch.
        callback(if (response.isSuccessful && body?.statuscode == 1 && !body.data.isNullOrEmpty()) UiState.Success(body.data)
        else if (response.isSuccessful && body?.statuscode == 1 && body.data?.isEmpty() == true) UiState.Error("No Data Found")
        else body?.msg?.let { UiState.Error(it) } ?: UiState.Error(getError("msg", response)))
    }

    /**
     * Success carries the server's message, or "Transfer Successful" when msg is null.
     */
    suspend fun moveToWallet(req: MoveToWalletReq, callback: (UiState<String>) -> Unit) {
        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
            return
        }
        callback(UiState.Loading)
        val response = apiService.moveToWallet(req)
        val res = response.body()
        callback(if (response.isSuccessful && res?.statuscode == 1) UiState.Success(res.msg ?: "Transfer Successful")
        else res?.msg?.let { UiState.Error(it) } ?: UiState.Error(getError("msg", response)))
    }

}
