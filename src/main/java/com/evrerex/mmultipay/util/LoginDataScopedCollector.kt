/*
 * Maps each Preferences snapshot to a LoginResponse by parsing the JSON under LOGIN_DATA_KEY with
 * the shared Gson instance, then emits it to the wrapped collector.
 */
package com.evrerex.mmultipay.util

import androidx.datastore.preferences.core.Preferences
import com.evrerex.mmultipay.ui.modules.auth.data.LoginResponse
import kotlinx.coroutines.flow.FlowCollector

class LoginDataScopedCollector(
    private val collector: FlowCollector<LoginResponse?>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val jsonString = value[UserPreferenceStore.LOGIN_DATA_KEY] ?: ""
        val result = if (jsonString.isNotEmpty()) {
            UserPreferenceStore.gson.fromJson(jsonString, LoginResponse::class.java)
        } else {
            // When no login data is stored, null is emitted instead of parsing.
            null
        }
        collector.emit(result)
    }
}
