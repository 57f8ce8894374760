package com.evrerex.mmultipay.ui.composables

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * Blocking loader over the screen while a request runs. Back press and outside taps do not close
 * it; it goes away when the caller stops composing it.
 */
@Composable
fun LoaderDialog() {
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
    ) {
        // The dialog wraps its content, so this 120 dp size is the whole visible loader.
        Loader(Modifier.size(120.dp))
    }
}
