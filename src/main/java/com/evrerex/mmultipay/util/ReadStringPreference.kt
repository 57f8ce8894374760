/*
 * Reads one string preference from the user DataStore's first snapshot and passes it to the
 * callback, or an empty string if the key is absent.
 */
package com.evrerex.mmultipay.util

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.first

suspend fun readStringPreference(
    context: Context,
    callback: (String) -> Unit,
    key: Preferences.Key<String>
) {
    val value = StringMapFlow(
        UserPreferenceStore.getDataStore(context = context).data,
        key
    ).first()
    callback(value)
}
