/*
 * Serializes any list to JSON with the shared Gson and writes it into mutable preferences under
 * the given key.
 */
package com.evrerex.mmultipay.util

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

internal fun MutablePreferences.writeBankData(data: List<*>, key: Preferences.Key<String>) {
    this[key] = UserPreferenceStore.gson.toJson(data)
}
