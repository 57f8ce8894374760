/*
 * Draws a single-line outlined field that shows a value the user cannot edit or focus.
 */
package com.evrerex.mmultipay.ui.composables.textField

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A read-only, disabled field that shows [value] with optional leading and trailing content.
 */
@Composable
fun DisabledTextField(
    modifier: Modifier = Modifier,
    value: String,
    placeholder: String? = null,
    leadingContent: (@Composable () -> Unit)? = null,
    trailingContent: (@Composable () -> Unit)? = null,
) {
    // enabled false gives the disabled look and blocks focus. The no-op onValueChange means
    // nothing typed could change the value anyway, so the caller supplies the text each time.
    OutlinedTextField(
        value = value,
        onValueChange = {},
        modifier = modifier.fillMaxWidth(),
        enabled = false,
        readOnly = true,
        placeholder = placeholder?.let { { Text(it) } },
        leadingIcon = leadingContent,
        trailingIcon = trailingContent,
        singleLine = true
    )
}
