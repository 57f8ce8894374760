/*
 * Wraps the two package API calls. Each call checks connectivity first and reports its outcome
 * through a callback instead of a return value. With no network, only an Error is sent. Otherwise
 * Loading is sent before the request and Success or Error after it. Error text comes from the
 * body's msg, or from getError on the raw response when msg is missing.
 */
package com.evrerex.mmultipay.ui.modules.fintech.packages.data

import com.evrerex.mmultipay.retrofit.Apis
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.util.NetworkManager
import com.evrerex.mmultipay.util.getError
import javax.inject.Inject

class PackageRepo @Inject constructor(
    private val networkManager: NetworkManager,
    private val apiService: Apis
) {
    suspend fun getAvailablePackages(callback: (UiState<List<PackageDetails>>) -> Unit) {
        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
            return
        }

        callback(UiState.Loading)

        val response = apiService.getAvailablePackages()
        val result = response.body()

        when {
            // The !! cannot fail here because isNullOrEmpty was false. A statuscode of 1 with
            // pDetail null or [] falls through to the next branch.
            response.isSuccessful && result != null && result.statuscode == 1 && !result.pDetail.isNullOrEmpty() -> {
                callback(UiState.Success(result.pDetail!!))
            }

            // Request succeeded but the package list is missing or empty
            response.isSuccessful && result != null && result.statuscode == 1 -> {
                callback(UiState.Error("No Packages Found"))
            }

            else -> {
                // Covers a non-2xx response, a null body, or any statuscode other than 1. For
                // example, a 200 with statuscode 0 and msg "Expired" sends Error("Expired").
                val errorMessage =
                    response.body()?.msg ?: getError("msg", response)
                callback(UiState.Error(errorMessage))
            }
        }
    }

    suspend fun upgradePackage(packageId: Int, userId: Int, callback: (UiState<String>) -> Unit) {
        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
            return
        }

        callback(UiState.Loading)

        // Both ids are sent as strings, under the keys uid and availablePackageId.
        val map = mapOf(
            "uid" to userId.toString(),
            "availablePackageId" to packageId.toString()
        )

        val response = apiService.upgradePackage(map)
        val result = response.body()

        when {
            response.isSuccessful && result != null && result.statuscode == 1 -> {
                // A successful status with a null msg sends Success with an empty message.
                callback(UiState.Success(result.msg.orEmpty()))
            }

            else -> {
                // A null body or a null msg falls back to getError, which reads the "msg" key from
                // the response.
                val errorMessage = response.body()?.msg ?: getError("msg", response)
                callback(UiState.Error(errorMessage))
            }
        }
    }
}
