/*
 * Reads one Boolean preference from the app's DataStore and passes it, or null when it is unset,
 * to the callback.
 */
package com.evrerex.mmultipay.util

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.first

suspend fun getBooleanAction(
    context: Context,
    callback: (Boolean?) -> Unit, key: Preferences.Key<Boolean>
) {
    // first() stops collecting after one snapshot, so the callback fires once per call.
    val response = BooleanFlow(
        UserPreferenceStore.getDataStore(context).data,
        key
    ).first()

    callback(response)
}
