/*
 * Fetches the commission display list and slab range details through the Apis service and reports
 * each outcome to a callback as UiState instead of returning it. Each call checks connectivity
 * first, then emits Loading, makes the request and emits one final Success or Error. The result is
 * Success only when the HTTP call succeeds, statuscode is 1 and the list is non-empty.
 */
package com.evrerex.mmultipay.ui.modules.fintech.commissionSlab.data

import com.evrerex.mmultipay.common.data.DisplayCommission
import com.evrerex.mmultipay.retrofit.Apis
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.util.NetworkManager
import com.evrerex.mmultipay.util.getError
import javax.inject.Inject

class CommissionRepo @Inject constructor(
    private val networkManager: NetworkManager,
    private val apiService: Apis
) {
    suspend fun getDisplayCommission(
        callback: (UiState<List<DisplayCommission>>) -> Unit
    ){

       // When offline, this reports an Error without ever emitting Loading.
       if (!networkManager.isNetworkAvailable()){
           return callback(UiState.Error("No Internet Connection"))
       }

        callback(UiState.Loading)

        val response = apiService.getDisplayCommission()

        // The !! on the next line cannot fail, because this condition has just checked that the
        // list is neither null nor empty.
        if (response.isSuccessful && response.body()?.statuscode == 1 && !(response.body()?.slabDetailDisplayLvl.isNullOrEmpty())) {
            return callback(UiState.Success(response.body()?.slabDetailDisplayLvl!!))
        }
        else if(response.isSuccessful && response.body()?.statuscode == 1 && response.body()?.slabDetailDisplayLvl.isNullOrEmpty() ){
            // Here a null list and an empty list both count as "No Data Found", not as an empty
            // Success.
            return callback(UiState.Error("No Data Found"))
        }
        else {
            // This branch covers any HTTP failure or statuscode other than 1. It uses the body's
            // msg when there is one and otherwise the text from getError("msg", response).
            return if (response.body()?.msg != null) {
                callback(UiState.Error(response.body()!!.msg ?: "Unknown Error"))
            } else {
                callback(UiState.Error(getError("msg", response)))
            }
        }
    }

    suspend fun getRSlabRangDetail(
        oid: Int,
        callback: (UiState<List<SlabRangeDetail>>) -> Unit
    ) {
        if (!networkManager.isNetworkAvailable()) {
            return callback(UiState.Error("No Internet Connection"))
        }

        callback(UiState.Loading)


        // The oid is sent as a one-entry map under the key "oid".
        val response = apiService.getRSlabRangDetail(
            mapOf("oid" to oid)
        )

        if (response.isSuccessful && response.body()?.statuscode == 1 && !(response.body()?.slabRangeDetail.isNullOrEmpty())) {
            return callback(UiState.Success(response.body()?.slabRangeDetail!!))

        } else if (response.isSuccessful && response.body()?.statuscode == 1 && response.body()?.slabRangeDetail?.isEmpty() == true) {
            return callback(UiState.Error("No Data Found"))
        } else {
            return if (response.body()?.msg != null) {
                callback(UiState.Error(response.body()!!.msg ?: "Unknown Error"))
            } else {
                callback(UiState.Error(getError("msg", response)))
            }
        }

    }
}
