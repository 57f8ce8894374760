/*
 * A cold Flow of the stored login data: each collection subscribes to the Preferences source and
 * decodes every snapshot through LoginDataCollector into a LoginResponse or null.
 */
package com.evrerex.mmultipay.util

import androidx.datastore.preferences.core.Preferences
import com.evrerex.mmultipay.ui.modules.auth.data.LoginResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LoginDataFlow(
    private val source: Flow<Preferences>
) : Flow<LoginResponse?> {
    override suspend fun collect(
        collector: FlowCollector<LoginResponse?>
    ) {
        source.collect(LoginDataCollector(collector))
    }
}
