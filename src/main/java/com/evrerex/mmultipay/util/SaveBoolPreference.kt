/*
 * Stores a boolean under the given key in the user DataStore and suspends until the edit finishes.
 */
package com.evrerex.mmultipay.util

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

suspend fun saveBoolPreference(context: Context, key: Preferences.Key<Boolean>, value: Boolean) {
    UserPreferenceStore.getDataStore(context).edit {
        it[key] = value
    }
}
