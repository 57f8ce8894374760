/*
 * Stores login data, string and boolean settings, bank lists and operator lists in three separate
 * Preferences DataStores: one for user data, one for operators and one for banks. Everything lives
 * in the companion object, so callers invoke it statically and pass a Context. Suspend functions
 * read the first snapshot of a store's data flow or run an edit directly. Callback and save
 * variants launch on a new IO-dispatcher scope, so they return at once and their callbacks run on
 * a background thread. All JSON goes through the shared gson instance at the end of the companion.
 */
package com.evrerex.mmultipay.util

import android.annotation.SuppressLint
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.evrerex.mmultipay.ui.modules.auth.data.LoginResponse
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.Operator
import java.lang.reflect.Type
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class UserPreferenceStore {

    companion object {
        /**
         * Each delegate owns its own file. Clearing one store leaves the other two untouched.
         */
        private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "UserPreferenceStore")
        private val Context.operatorDataStore: DataStore<Preferences> by preferencesDataStore(name = "OperatorPreferenceStore")
        private val Context.bankDataStore: DataStore<Preferences> by preferencesDataStore(name = "BankPreferenceStore")
        val LOGIN_DATA_KEY = stringPreferencesKey("userData")
        val FCM_TOKEN_KEY = stringPreferencesKey("fcm_token")
        val MASTER_BANK_LIST_KEY = stringPreferencesKey("master_bank_list")
        val AEPS_BANK_LIST_KEY = stringPreferencesKey("aeps_bank_list")

        /**
         * The private extension property dataStore already compiles to a JVM getter
         * getDataStore(Context). Renaming this function avoids a platform declaration clash.
         */
        @JvmName("dataStoreOf")
        fun getDataStore(context: Context): DataStore<Preferences> = context.dataStore
        /**
         * Takes the first emission of the data flow. Returns null when nothing was ever saved
         * under LOGIN_DATA_KEY.
         */
        suspend fun getLoginData(context: Context): LoginResponse? {
            return context.dataStore.data.map { preferences ->
                preferences[LOGIN_DATA_KEY]?.let { gson.fromJson(it, LoginResponse::class.java) }
            }.first()
        }

        @SuppressLint("CheckResult")
        fun getLoginData(context: Context, callback: (LoginResponse?) -> Unit) {
            // A fresh scope is created on every call and is not tied to any lifecycle. The
            // callback runs on an IO thread, so UI work inside it must switch threads.
            CoroutineScope(Dispatchers.IO).launch {
                context.dataStore.data.map { preferences ->
                    preferences[LOGIN_DATA_KEY]?.let { gson.fromJson(it, LoginResponse::class.java) }
                }.firstOrNull().let { loginData ->
                    callback(loginData)  // Pass loginData back via the callback
                }
            }
        }

        @SuppressLint("CheckResult")
        fun saveLoginData(data: LoginResponse, context: Context) {
            // Returns before the edit is written. A read issued straight after this call may run
            // before the save finishes.
            CoroutineScope(Dispatchers.IO).launch {
                context.dataStore.edit { preferences ->
                    preferences[LOGIN_DATA_KEY] = gson.toJson(data)
                }
            }
        }

        /**
         * Removes every key in the user store, including LOGIN_DATA_KEY and FCM_TOKEN_KEY. Bank
         * and operator stores are not affected.
         */
        suspend fun clearAllUserData(context: Context) {
            context.dataStore.edit { preferences ->
                preferences.clear()
            }
        }

        @SuppressLint("CheckResult")
        fun saveString(key: Preferences.Key<String>, value: String, context: Context) {

            // Writes to the user store only, so keys saved here are wiped by clearAllUserData.
            CoroutineScope(Dispatchers.IO).launch {
                context.dataStore.edit { preferences ->
                    preferences[key] = value
                }
            }
        }

        @SuppressLint("CheckResult")
        fun saveBool(key: Preferences.Key<Boolean>, value: Boolean, context: Context) {
            CoroutineScope(Dispatchers.IO).launch {
                context.dataStore.edit { preferences ->
                    preferences[key] = value
                }
            }
        }

        @SuppressLint("CheckResult")
        fun getString(
            key: Preferences.Key<String>,
            context: Context,
            callback: (String?) -> Unit
        ) {
            // Yields null if the key is absent. The callback runs on an IO thread.
            CoroutineScope(Dispatchers.IO).launch {
                context.dataStore.data.map { preferences ->
                    preferences[key]
                }.firstOrNull().let { stringValue ->
                    callback(stringValue)
                }
            }
        }

        @SuppressLint("CheckResult")
        fun getBoolean(
            key: Preferences.Key<Boolean>,
            context: Context,
            callback: (Boolean?) -> Unit
        ) {
            // Same read path as getString, but typed for Boolean keys written by saveBool.
            CoroutineScope(Dispatchers.IO).launch {
                context.dataStore.data.map { preferences ->
                    preferences[key]
                }.firstOrNull().let { stringValue ->
                    callback(stringValue)
                }
            }
        }

        // Function to get bank lists directly from DataStore
        suspend fun <T> getBankData(context: Context, key: Preferences.Key<String>, type: Type): List<T>? {
             // T is erased at runtime, so the element type comes only from the type argument.
             // Callers must pass a full list type such as a TypeToken of List of their bank class,
             // or Gson returns generic maps instead. A missing key yields null.
             return context.bankDataStore.data.map { preferences ->
                preferences[key]?.let {
                    gson.fromJson<List<T>?>(it, type)
                }
            }.first()
        }
        /**
         * Overwrites the whole list stored under the key; it does not merge with the existing
         * list.
         */
        suspend fun <T> saveBankData(context: Context, key: Preferences.Key<String>, data: List<T>) {
            context.bankDataStore.edit { preferences ->
                preferences[key] = gson.toJson(data)  // Serialize data to JSON and save to DataStore
            }
        }
        /**
         * Removes only the given key, for example MASTER_BANK_LIST_KEY, while AEPS_BANK_LIST_KEY
         * stays.
         */
        suspend fun clearBankData(context: Context, key: Preferences.Key<String>) {
            context.bankDataStore.edit { preferences ->
                preferences.remove(key)  // Clears specific bank data from DataStore
            }
        }
        suspend fun clearAllBankData(context: Context){
            context.bankDataStore.edit { preferences ->
                preferences.clear()
            }
        }

        // Operators are stored per operator type under "operator_<opTypeId>"
        suspend fun getOperators(context: Context, opTypeId: Int): List<Operator> {
            // Each operator type has its own key, e.g. opTypeId 5 maps to "operator_5". A missing
            // key yields an empty list rather than null, unlike getBankData.
            return context.operatorDataStore.data.map { preferences ->
                val key = stringPreferencesKey("operator_$opTypeId")
                val json = preferences[key]
                if (json != null) {
                    val type = object : TypeToken<List<Operator>>() {}.type
                    gson.fromJson<List<Operator>>(json, type)
                } else {
                    emptyList()
                }
            }.first()
        }

        /**
         * This overload without opTypeId wipes the lists for every operator type.
         */
        suspend fun clearOperators(context: Context) {
            context.operatorDataStore.edit { preferences ->
                preferences.clear()
            }
        }

        /**
         * Replaces the whole list for this operator type, using the same key format that
         * getOperators reads.
         */
        suspend fun saveOperators(context: Context, opTypeId: Int, operators: List<Operator>) {
            context.operatorDataStore.edit { preferences ->
                val key = stringPreferencesKey("operator_$opTypeId")
                preferences[key] = gson.toJson(operators)
            }
        }
        suspend fun clearOperators(context: Context, opTypeId: Int) {
            context.operatorDataStore.edit { preferences ->
                val key = stringPreferencesKey("operator_$opTypeId")
                preferences.remove(key)
            }
        }

        /**
         * This is a single default Gson shared by every read and write above. It is initialized
         * with the companion before any of these functions can run.
         */
        val gson = GsonBuilder().create()
    }

}
