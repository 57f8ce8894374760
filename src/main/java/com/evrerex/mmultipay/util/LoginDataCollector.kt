/*
 * Decodes the JSON stored under LOGIN_DATA_KEY in each Preferences snapshot into a LoginResponse
 * with the shared Gson instance and emits it downstream.
 */
package com.evrerex.mmultipay.util

import androidx.datastore.preferences.core.Preferences
import com.evrerex.mmultipay.ui.modules.auth.data.LoginResponse
import kotlinx.coroutines.flow.FlowCollector

class LoginDataCollector(
    private val collector: FlowCollector<LoginResponse?>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An absent key falls back to an empty string, which skips parsing.
        val jsonString = value[UserPreferenceStore.LOGIN_DATA_KEY] ?: ""
        val result = if (jsonString.isNotEmpty()) {
            UserPreferenceStore.gson.fromJson(jsonString, LoginResponse::class.java)
        } else {
            // Missing login data is emitted as null.
            null
        }
        collector.emit(result)
    }
}
