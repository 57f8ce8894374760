/*
 * Serializes the login response to JSON with the shared Gson and stores it under the login-data
 * key, overwriting any earlier value.
 */
package com.evrerex.mmultipay.util

import android.content.Context
import androidx.datastore.preferences.core.edit
import com.evrerex.mmultipay.ui.modules.auth.data.LoginResponse

suspend fun saveLoginData(context: Context, data: LoginResponse) {
    UserPreferenceStore.getDataStore(context).edit {
        it[UserPreferenceStore.LOGIN_DATA_KEY] = UserPreferenceStore.gson.toJson(data)
    }
}
