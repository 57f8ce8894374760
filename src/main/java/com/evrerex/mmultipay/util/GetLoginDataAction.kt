/*
 * Reads the stored login data once, decoded into a LoginResponse by LoginDataScopedFlow, and
 * passes it to the callback, or null when nothing is stored.
 */
package com.evrerex.mmultipay.util

import android.content.Context
import com.evrerex.mmultipay.ui.modules.auth.data.LoginResponse
import kotlinx.coroutines.flow.first

suspend fun getLoginDataAction(
    callback: (LoginResponse?) -> Unit,
    context: Context
) {
    val response = LoginDataScopedFlow(
        UserPreferenceStore.getDataStore(context).data,
    ).first()

    callback(response)
}
