/*
 * Wraps the bill-payment and recharge endpoints of Apis behind suspend methods that report results
 * through a callback instead of a return value. Each method first checks connectivity and reports
 * an error if offline, otherwise emits Loading, awaits one API call and then emits exactly one
 * Success or Error. A response counts as successful when the HTTP call succeeded and the body's
 * statuscode is 1, with per-method checks on nested data. Failures prefer the body's msg and
 * otherwise fall back to getError("msg", response). Only getOperators keeps state, caching
 * operator lists per serviceId in UserPreferenceStore.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.bills.data

import android.content.Context

import com.evrerex.mmultipay.retrofit.Apis
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.util.NetworkManager
import com.evrerex.mmultipay.util.UserPreferenceStore
import com.evrerex.mmultipay.util.getError

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

/**
 * The application context is used only for the operator cache in UserPreferenceStore, and the
 * network check runs before every API call.
 */
class ServiceRepo @Inject constructor(private val apiService: Apis,
                                      private val networkManager: NetworkManager,
                                      @param:ApplicationContext private val context: Context
) {

    /**
     * Cache-first lookup. When refresh is false and a non-empty list is stored for serviceId, that
     * list is returned with no network check and no Loading state. When refresh is true, the
     * stored list is cleared and a fresh fetch follows.
     */
    suspend fun getOperators(
        serviceId: Int, refresh: Boolean,
        callback: (UiState<List<Operator>>) -> Unit
    ) {

        if (refresh) {
            // The cache is cleared before the connectivity check, so a refresh attempted offline
            // leaves no cached list, and the next non-refresh call goes to the network.
            UserPreferenceStore.clearOperators(context, serviceId)
        } else {
            val operators = UserPreferenceStore.getOperators(context, serviceId)
            // An empty stored list is treated the same as no cache.
            if (operators.isNotEmpty()) {
                callback(UiState.Success(operators))
                return
            }
        }

        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
            return
        }
        // Loading is emitted only after the connectivity check passes, so an offline caller sees a
        // single Error and never Loading.
        callback(UiState.Loading)


        val response = apiService.getOperators(mapOf("OType" to serviceId))
        if (response.isSuccessful && response.body()?.statuscode == 1) {
            // Only non-empty lists are saved, which keeps the rule that an empty cache means
            // "fetch". A status-1 response with a null or empty list ends as "No Data found".
            response.body()?.operators?.takeIf { it.isNotEmpty() }?.let {
                UserPreferenceStore.saveOperators(context, serviceId, it)

                callback(UiState.Success(it))
                return
            }
            callback(UiState.Error("No Data found"))
            return
        } else {
            // Same error order as the other methods: the server's msg if present, otherwise
            // whatever getError extracts from the raw response.
            if (response.body()?.msg != null) {
                callback(UiState.Error(response.body()?.msg ?: "Unknown Error"))
            } else {
                callback(UiState.Error(getError("msg", response)))
            }
        }


    }

    /**
     * Sends oid as a string together with the coordinates, which may be null. Success carries only
     * true, so callers learn nothing beyond the status-1 outcome.
     */
    suspend fun callOnboarding(
        oid: Int, lat: String?, longitude: String?,
        callback: (UiState<Boolean>) -> Unit
    ) {
        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
            return
        }
        callback(UiState.Loading)


        val response = apiService.callOnboarding(
            mapOf(
                "oid" to oid.toString(),
                "Lattitude" to lat,
                "Longitude" to longitude
            )
        )
        if (response.isSuccessful && response.body()?.statuscode == 1) {
            callback(UiState.Success(true))
        } else {

            if (response.body()?.msg != null) {
                callback(UiState.Error(response.body()?.msg ?: "Unknown Error"))
            } else {
                callback(UiState.Error(getError("msg", response)))
            }
        }


    }

    /**
     * Unlike getOperators, a status-1 response with null data is not reported as "no data". It
     * falls through to the msg/getError branch below.
     */
    suspend fun getOperatorOptionals(
        oid: Int,
        callback: (UiState<OptionalOperatorData>) -> Unit
    ) {
        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
            return
        }
        callback(UiState.Loading)


        val response = apiService.getOperatorOptionals(
            mapOf(
                "oid" to oid.toString(),
            )
        )
        if (response.isSuccessful && response.body()?.statuscode == 1) {
            response.body()?.data?.let {
                callback(UiState.Success(it))
                return
            }
        }
        // Reached both for a failed or non-1 response and for a status-1 response that lacked
        // data.
        if (response.body()?.msg != null) {
            callback(UiState.Error(response.body()?.msg ?: "Unknown Error"))
        } else {
            callback(UiState.Error(getError("msg", response)))
        }


    }


    /**
     * Takes no parameters and caches nothing. The circle list is passed on as returned, including
     * when it is empty, since there is no emptiness check here.
     */
    suspend fun getCircles(
        callback: (UiState<List<Circle>>) -> Unit
    ) {
        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
            return
        }
        callback(UiState.Loading)


        val response = apiService.getCircles()
        if (response.isSuccessful && response.body()?.statuscode == 1) {
            response.body()?.cirlces?.let {
                callback(UiState.Success(it))
                return
            }
        }
        if (response.body()?.msg != null) {
            callback(UiState.Error(response.body()?.msg ?: "Unknown Error"))
        } else {
            callback(UiState.Error(getError("msg", response)))
        }


    }

    /**
     * circleId and oid are sent as Ints, while other methods stringify oid. The plan list sits one
     * level deeper, under data.types.
     */
    suspend fun getRechargePlans(
        circleId: Int, oid: Int,
        callback: (UiState<List<PlanType>>) -> Unit
    ) {
        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
            return
        }
        callback(UiState.Loading)


        val response = apiService.getRechargePlans(
            mapOf(
                "circleID" to circleId, "oid" to oid
            )
        )
        if (response.isSuccessful && response.body()?.statuscode == 1) {
            response.body()?.data?.types?.let {
                // An empty list becomes the "No Plans Found" error, while a null list skips this
                // block and reports the server message instead.
                if (it.isEmpty()) {
                    callback(UiState.Error("No Plans Found"))
                } else {
                    callback(UiState.Success(it))
                }
                return
            }
        }
        if (response.body()?.msg != null) {
            callback(UiState.Error(response.body()?.msg ?: "Unknown Error"))
        } else {
            callback(UiState.Error(getError("msg", response)))
        }


    }

    /**
     * Follows the same empty-versus-null rule as getRechargePlans, but the list is data itself.
     */
    suspend fun getDTHSimplePlan(
        oid: Int,
        callback: (UiState<List<DTHPlanData>>) -> Unit
    ) {
        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
            return
        }
        callback(UiState.Loading)


        val response = apiService.getDTHSimplePlan(
            mapOf("oid" to oid)
        )
        if (response.isSuccessful && response.body()?.statuscode == 1) {
            response.body()?.data?.let {
                if (it.isEmpty()) {
                    callback(UiState.Error("No Plans Found"))
                } else {
                    callback(UiState.Success(it))
                }
                return
            }
        }
        if (response.body()?.msg != null) {
            callback(UiState.Error(response.body()?.msg ?: "Unknown Error"))
        } else {
            callback(UiState.Error(getError("msg", response)))
        }


    }


    /**
     * The mobile number is sent under the key accountNo and may be null, and oid is sent as a
     * string.
     */
    suspend fun getRNPRoffer(
        mobileNumber: String?, oid: Int,
        callback: (UiState<List<OfferPlan>>) -> Unit
    ) {
        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
            return
        }
        callback(UiState.Loading)


        val response = apiService.getRNPRoffer(
            mapOf("accountNo" to mobileNumber, "oid" to oid.toString())
        )
        if (response.isSuccessful && response.body()?.statuscode == 1) {
            response.body()?.rofferData?.let {
                if (it.isEmpty()) {
                    callback(UiState.Error("No Plans Found"))
                } else {
                    callback(UiState.Success(it))
                }
                return
            }
        }
        if (response.body()?.msg != null) {
            callback(UiState.Error(response.body()?.msg ?: "Unknown Error"))
        } else {
            callback(UiState.Error(getError("msg", response)))
        }


    }

    /**
     * Returns the operator id and circle id as a Pair. A missing field becomes 0, so a status-1
     * body with only oid 5 yields Pair(5, 0), and callers must treat 0 as "not provided".
     */
    suspend fun getHLRLookUp(
        mobileNumber: String?,
        callback: (UiState<Pair<Int, Int>>) -> Unit
    ) {
        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
            return
        }
        callback(UiState.Loading)


        val response = apiService.getHLRLookUp(
            mapOf("mobile" to mobileNumber)
        )
        if (response.isSuccessful && response.body()?.statuscode == 1) {
            callback(
                UiState.Success(
                    Pair(
                        response.body()?.oid ?: 0, response.body()?.circleID ?: 0
                    )
                )
            )
        } else {
            if (response.body()?.msg != null) {
                callback(UiState.Error(response.body()?.msg ?: "Unknown Error"))
            } else {
                callback(UiState.Error(getError("msg", response)))
            }
        }


    }

    /**
     * Requires two status levels: the outer statuscode and the nested dthciData.statusCode must
     * both be 1 before the customer data list is considered.
     */
    suspend fun getRNPDTHCustInfo(
        mobileNumber: String?, oid: Int,
        callback: (UiState<List<DthInfo>>) -> Unit
    ) {
        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
            return
        }
        callback(UiState.Loading)


        val response = apiService.getRNPDTHCustInfo(
            mapOf("accountNo" to mobileNumber, "oid" to oid.toString())
        )
        if (response.isSuccessful && response.body()?.statuscode == 1) {
            response.body()?.dthciData?.let {
                // If the inner status is not 1 or its data is null, control leaves these blocks
                // and continues to the message lookup below.
                if (it.statusCode == 1) {
                    it.data?.let { data ->
                        if (data.isEmpty()) {
                            callback(UiState.Error("No Data Found"))
                        } else {
                            callback(UiState.Success(data))
                        }
                        return
                    }

                }

            }
        }
        // The nested message takes priority over the outer msg, but only when it is not blank. A
        // blank nested message falls through to the outer checks.
        response.body()?.dthciData?.msg?.let {
            if (it.isNotBlank()) {
                callback(UiState.Error(it))
                return
            }
        }
        if (response.body()?.msg != null) {
            callback(UiState.Error(response.body()?.msg ?: "Unknown Error"))
        } else {
            callback(UiState.Error(getError("msg", response)))
        }


    }

    /**
     * Success needs both the outer statuscode and bbpsResponse.statuscode to equal 1, and the
     * nested response object itself is what is returned.
     */
    suspend fun fetchBill(
        req: BillReq,
        callback: (UiState<BBPSResponse>) -> Unit
    ) {
        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
            return
        }
        callback(UiState.Loading)


        val response = apiService.fetchBill(
            req
        )
        if (response.isSuccessful && response.body()?.statuscode == 1) {
            response.body()?.bbpsResponse?.let {
                if (it.statuscode == 1) {
                    callback(UiState.Success(it))
                    return
                }
            }
        }
        response.body()?.bbpsResponse?.errorMsg?.let {
            callback(UiState.Error(it))
            return
        }
        response.body()?.bbpsResponse?.msg?.let {
            callback(UiState.Error(it))
            return
        }
        if (response.body()?.msg != null) {
            callback(UiState.Error(response.body()?.msg ?: "Unknown Error"))
        } else {
            callback(UiState.Error(getError("msg", response)))
        }


    }

    /**
     * Posts the same BillReq type used by fetchBill, but judges success by a different status
     * rule.
     */
    suspend fun transaction(
        req: BillReq,
        callback: (UiState<TransactionResponse>) -> Unit
    ) {
        if (!networkManager.isNetworkAvailable()) {
            callback(UiState.Error("No Internet Connection"))
            return
        }
        callback(UiState.Loading)


        val response = apiService.transaction(
            req
        )
        // Success means a non-null body with any status except -1 and 3; an HTTP-success response
        // with a null body is reported as an error instead.
        if (response.isSuccessful && response.body() != null && response.body()?.statuscode != -1 && response.body()?.statuscode != 3) {
            // The body was checked for null in the condition above, and it is reported whole, so
            // callers must inspect its own status for non-final outcomes.
            callback(UiState.Success(response.body()!!))
            return
        }
        // Reached for statuses -1 and 3, for a null body, and for HTTP failures. In the first two
        // cases the body's msg is shown when present.
        if (response.body()?.msg != null) {
            callback(UiState.Error(response.body()?.msg ?: "Unknown Error"))
        } else {
            callback(UiState.Error(getError("msg", response)))
        }


    }


}
