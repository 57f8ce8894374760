/*
 * Draws a labelled outlined text field that holds no text itself: the caller keeps the
 * TextFieldValue and must store each value from onTextChange for edits to show.
 */
package com.evrerex.mmultipay.ui.composables

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue

/**
 * An outlined text field with a label ([lableText]) and a hint, bound to [value].
 */
@Composable
fun UserTextField(
    value: TextFieldValue,
    onTextChange: (TextFieldValue) -> Unit,
    lableText: String,
    hintText: String = "",
    modifier: Modifier = Modifier,
    singleLine: Boolean = true,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
) {
    // readOnly keeps the field focusable and selectable but blocks edits, while enabled false also
    // greys it out and blocks focus.
    OutlinedTextField(
        value = value,
        onValueChange = onTextChange,
        modifier = modifier.fillMaxWidth(),
        enabled = enabled,
        readOnly = readOnly,
        label = { Text(lableText) },
        placeholder = { Text(hintText) },
        singleLine = singleLine,
        keyboardOptions = keyboardOptions
    )
}
