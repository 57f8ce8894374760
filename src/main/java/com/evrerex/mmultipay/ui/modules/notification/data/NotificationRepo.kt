/*
 * Fetches the notification list and reports through a callback instead of returning a value. With
 * no network it sends only an Error; otherwise it sends Loading first, then Success or Error after
 * the request.
 */
package com.evrerex.mmultipay.ui.modules.notification.data

import com.evrerex.mmultipay.common.data.CommonRes
import com.evrerex.mmultipay.retrofit.Apis
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.util.NetworkManager
import com.evrerex.mmultipay.util.getError

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NotificationRepo @Inject constructor(
    private val networkManager: NetworkManager, private val apis: Apis
) {


    suspend fun getNotifications(callback: (UiState<List<NotificationData>>) -> Unit) {
        if (!networkManager.isNetworkAvailable())
            callback.invoke(UiState.Error("No Internet Connection"))
        else {
            callback.invoke(UiState.Loading)
            // The callbacks below run on the IO dispatcher, so callers that touch the UI must
            // switch threads themselves.
            withContext(Dispatchers.IO) {
                val response = apis.getAppNotification()
                // Needs both HTTP success and statuscode 1; a 200 response with statuscode 0 takes
                // the error branch.
                if (response.isSuccessful && response.body()?.statuscode == 1) {
                    // A null list and an empty list both report an error, so Success always
                    // carries at least one item.
                    if (!response.body()?.notifications.isNullOrEmpty())
                        callback.invoke(
                            UiState.Success(
                                response.body()!!.notifications ?: emptyList()
                            )
                        )
                    else {
                        callback.invoke(UiState.Error("No Notifications Available"))
                    }
                } else {
                    // The server's msg is used when present, and getError is the fallback.
                    if (response.body()?.msg != null){
                        callback.invoke(UiState.Error(response.body()?.msg ?: "Unknown Error"))
                    }else{
                        callback.invoke(UiState.Error(getError("msg", response)))
                    }
                }

            }
        }

    }


}
