/*
 * Wraps the bank-transfer, settlement-account, bank-list and operator endpoints of Apis and
 * reports each outcome through a caller-supplied callback instead of a return value. Every method
 * first checks connectivity, then emits UiState.Loading, awaits the Retrofit response and finally
 * emits one Success or Error, so a callback normally fires twice. The bank-list and operator
 * methods first consult UserPreferenceStore and return a cached non-empty list with a single
 * Success and no Loading. Whenever a failed response has no usable message, the raw response is
 * handed to getError with the "msg" key.
 */
package com.evrerex.mmultipay.ui.modules.bank.data

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.evrerex.mmultipay.retrofit.Apis
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.Operator
import com.evrerex.mmultipay.util.NetworkManager
import com.evrerex.mmultipay.util.UserPreferenceStore
import com.evrerex.mmultipay.util.getError
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * The application context is used only for the UserPreferenceStore caches, and networkManager
 * gates every network call.
 */
class BankRepo @Inject constructor(
    private val networkManager: NetworkManager,
    private val apis: Apis,
    @ApplicationContext private val context: Context
) {

    /**
     * Success means HTTP success with statuscode 1 or 2; the pair carries the message and that
     * code so the caller can tell the two apart, e.g. statuscode 2 with no msg gives ("Request
     * Submitted Successfully", 2).
     */
    suspend fun getBankTranferServiceMLM(
        req: BankTransferRequest,
        callback: (UiState<Pair<String, Int>>) -> Unit
    ) {
        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
            return
        }

        callback(UiState.Loading)

        // The request is nested under "request" together with an "appSession" flag set to true,
        // not sent as the bare object.
        val response = apis.getBankTranferServiceMLM(
            mapOf("request" to req, "appSession" to true)
        )

        val responseBody = response.body()
        // Comparing the nullable statuscode to 1 or 2 also proves responseBody is non-null, which
        // lets the success line read its fields without safe calls.
        if (response.isSuccessful &&
            (responseBody?.statuscode == 1 || responseBody?.statuscode == 2)
        ) {
            callback(UiState.Success(Pair(responseBody.msg ?: "Request Submitted Successfully",responseBody.statuscode ?: 0)))
            return
        }

        // A null body and a body without msg both go to getError, so the server's own message wins
        // whenever one exists.
        if (responseBody?.msg == null) {
            callback(UiState.Error(getError("msg", response)))
        } else {
            callback(UiState.Error(responseBody.msg ?: "Unknown Error"))
        }
    }


    /**
     * Success requires statuscode 1; a missing data list becomes an empty list, so Success with no
     * accounts is possible, and the whole body is passed along for any other fields the caller
     * needs.
     */
    suspend fun getSettlementAccount(
        callback: (UiState<Pair<List<SettlementBank>, SettlementBankResponse>>) -> Unit
    ) {
        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
            return
        }

        callback(UiState.Loading)

        val response = apis.getSettlementAccount()

        val responseBody = response.body()
        if (response.isSuccessful &&
            responseBody != null &&
            responseBody.statuscode == 1
        ) {
            val accountList: List<SettlementBank> = responseBody.data ?: emptyList()
            callback(UiState.Success(Pair(accountList, responseBody)))
            return
        }

        if (responseBody?.msg == null) {
            callback(UiState.Error(getError("msg", response)))
        } else {
            callback(UiState.Error(responseBody.msg ?: "Unknown Error"))
        }
    }


    /**
     * The Boolean in the result selects its meaning: false means the string is a reference ID,
     * true means it is a message.
     */
    suspend fun updateSettlementAccount(
        req: SettlementBankReq,
        callback: (UiState<Pair<Boolean,String?>>) -> Unit
    ) {
        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
            return
        }

        callback(UiState.Loading)

        val response = apis.updateSettlementAccount(req)

        val responseBody = response.body()
        if (response.isSuccessful &&
            responseBody != null &&
            responseBody.statuscode == 1
        ) {
            // A null referenceID counts as 0; e.g. referenceID 57 yields (false, "57"), while null
            // or 0 yields (true, data.msg), which may itself be null.
            if((responseBody.referenceID ?: 0) > 0){
                callback(UiState.Success(Pair(false,responseBody.referenceID?.toString())))
                   return
            }else{
                callback(UiState.Success(Pair(true,responseBody.data?.msg)))
                return
            }

        }

        // Error text prefers the nested data.msg, then the top-level msg, and calls getError only
        // when both are absent.
        if (responseBody?.data?.msg == null && responseBody?.msg == null) {
            callback(UiState.Error(getError("msg", response)))
        } else {
            callback(UiState.Error(responseBody?.data?.msg ?: responseBody?.msg ?: "Unknown Error"))
        }
    }

    /**
     * Both the outer and the nested statuscode must be 1; an outer 1 with a nested failure falls
     * through to the error path with the nested message.
     */
    suspend fun deleteSettlementAccount(
        id: Int,
        callback: (UiState<String>) -> Unit
    ) {
        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
            return
        }

        callback(UiState.Loading)

        // The id goes out as an Int under "UpdateID"; updateUTRByUser sends its id as a String
        // instead.
        val response = apis.deleteSettlementAccount(
                    mapOf("UpdateID" to id)
        )

        val responseBody = response.body()
        // Checking data?.statuscode == 1 establishes that data is non-null, so the next line reads
        // data.msg directly.
        if (response.isSuccessful && responseBody != null && responseBody.statuscode == 1 && responseBody.data?.statuscode == 1) {
            callback(UiState.Success(responseBody.data.msg ?: "Deleted Successfully"))
            return
        }

        if (responseBody?.data?.msg == null && responseBody?.msg == null) {
            callback(UiState.Error(getError("msg", response)))
        } else {
            callback(UiState.Error(responseBody?.data?.msg ?: responseBody?.msg ?: "Unknown Error"))
        }
    }

    /**
     * Records a UTR against the given entry, with the same two-level statuscode rule as the other
     * settlement updates.
     */
    suspend fun updateUTRByUser(
        id: Int,
        utr:String,
        callback: (UiState<String>) -> Unit
    ) {
        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
            return
        }

        callback(UiState.Loading)

        // Both values are sent as strings, so id is converted with toString here.
        val response = apis.updateUTRByUser(
            mapOf("UpdateID" to id.toString(),
                "UTR" to utr
                )
        )

        val responseBody = response.body()
        if (response.isSuccessful && responseBody != null && responseBody.statuscode == 1 && responseBody.data?.statuscode == 1) {
            callback(UiState.Success(responseBody.data.msg ?: "Updated Successfully"))
            return
        }

        if (responseBody?.data?.msg == null && responseBody?.msg == null) {
            callback(UiState.Error(getError("msg", response)))
        } else {
            callback(UiState.Error(responseBody?.data?.msg ?: responseBody?.msg ?: "Unknown Error"))
        }
    }

    /**
     * Same flow as deleteSettlementAccount, differing only in endpoint and default success text.
     */
    suspend fun toggleDefaultSettlementAccount(
        id: Int,
        callback: (UiState<String>) -> Unit
    ) {
        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
            return
        }

        callback(UiState.Loading)

        val response = apis.toggleDefaultSettlementAccount(
            mapOf("UpdateID" to id)
        )

        val responseBody = response.body()
        if (response.isSuccessful && responseBody != null && responseBody.statuscode == 1 && responseBody.data?.statuscode == 1) {
            callback(UiState.Success(responseBody.data.msg ?: "Updated Successfully"))
            return
        }

        if (responseBody?.data?.msg == null && responseBody?.msg == null) {
            callback(UiState.Error(getError("msg", response)))
        } else {
            callback(UiState.Error(responseBody?.data?.msg ?: responseBody?.msg ?: "Unknown Error"))
        }
    }


    /**
     * Verification follows the same flow, with "Verified Successfully" as the fallback text when
     * the nested message is missing.
     */
    suspend fun verifySettlementAccountOfUser(
        id: Int,
        callback: (UiState<String>) -> Unit
    ) {
        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
            return
        }

        callback(UiState.Loading)

        val response = apis.verifySettlementAccountOfUser(
            mapOf("UpdateID" to id)
        )

        val responseBody = response.body()
        if (response.isSuccessful && responseBody != null && responseBody.statuscode == 1 && responseBody.data?.statuscode == 1) {
            callback(UiState.Success(responseBody.data.msg ?: "Verified Successfully"))
            return
        }

        if (responseBody?.data?.msg == null && responseBody?.msg == null) {
            callback(UiState.Error(getError("msg", response)))
        } else {
            callback(UiState.Error(responseBody?.data?.msg ?: responseBody?.msg ?: "Unknown Error"))
        }
    }


    suspend fun getBankList(
        refresh: Boolean = false,
        callback: (UiState<List<MasterBankItem>>) -> Unit
    ) {
        // On refresh the cache is cleared and the list is always fetched again
        if (refresh) {
            UserPreferenceStore.clearBankData(context, UserPreferenceStore.MASTER_BANK_LIST_KEY)
        } else {
            // The anonymous TypeToken keeps the full List<MasterBankItem> type, which generic
            // erasure would otherwise lose, so the stored JSON can be read back as that list.
            val type = object : TypeToken<List<MasterBankItem>>() {}.type
            val cached = UserPreferenceStore.getBankData<MasterBankItem>(context,UserPreferenceStore.MASTER_BANK_LIST_KEY, type)
            // A null or empty cache is treated as a miss and falls through to the network.
            if (!cached.isNullOrEmpty()) {
                callback(UiState.Success(cached))
                return
            }
        }
        // Connectivity is checked only after a cache miss, so an offline user still receives a
        // previously cached list.
        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
            return
        }

        callback(UiState.Loading)

        val response = apis.getBankList()

        val responseBody = response.body()
        val data = responseBody?.bankMasters

        if (response.isSuccessful &&
            responseBody != null &&
            responseBody.statuscode == 1 &&
            data != null && data.isNotEmpty()
        ) {
            // Only non-empty lists are cached, so an empty response never fills the cache and the
            // next call fetches again.
            UserPreferenceStore.saveBankData(context,UserPreferenceStore.MASTER_BANK_LIST_KEY, data)
            callback(UiState.Success(data))
            return
        }

        // The server reported success but sent no banks; this is surfaced as an error and nothing
        // is cached.
        if (response.isSuccessful &&
            responseBody != null &&
            responseBody.statuscode == 1 &&
            data.isNullOrEmpty()
        ) {
            callback(UiState.Error("No banks found"))
            return
        }

        // Here responseBody is null, or its statuscode is not 1, or the HTTP call failed.
        if (responseBody?.msg == null) {
            callback(UiState.Error(getError("msg", response)))
        } else {
            callback(UiState.Error(responseBody.msg ?: "Unknown Error"))
        }
    }

    /**
     * Operators are cached separately for each serviceId, and refresh clears only that service's
     * entry before fetching.
     */
    suspend fun getOperators(serviceId:Int,refresh: Boolean = false,
                             callback: (UiState<List<Operator>>) -> Unit) {

        if (refresh) {
            UserPreferenceStore.clearOperators(context, serviceId)
        } else {
            val cached = UserPreferenceStore.getOperators(context, serviceId)
            if (cached.isNotEmpty()) {
                callback(UiState.Success(cached))
                return
            }
        }

        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
            return
        }

        callback(UiState.Loading)

        // The service id is sent under the "OType" key.
        val response = apis.getOperators(mapOf("OType" to serviceId))

        val responseBody = response.body()
        val data = responseBody?.operators

        if (response.isSuccessful &&
            responseBody != null &&
            responseBody.statuscode == 1 &&
            data != null && data.isNotEmpty()
        ) {
            // As with banks, only a non-empty operator list is saved, keyed by serviceId.
            UserPreferenceStore.saveOperators(context,serviceId, data)
            callback(UiState.Success(data))
            return
        } else if (response.isSuccessful &&
            responseBody != null &&
            responseBody.statuscode == 1 &&
            data.isNullOrEmpty()
        ) {
            // Success with an empty or missing operator list is reported as "No Data found"
            // instead of an empty Success.
            callback(UiState.Error("No Data found"))
            return
        }

        // Failure handling matches getBankList: the top-level msg if present, otherwise getError
        // on the raw response.
        if (responseBody?.msg == null) {
            callback(UiState.Error(getError("msg", response)))
        } else {
            callback(UiState.Error(responseBody.msg ?: "Unknown Error"))
        }
    }
}
