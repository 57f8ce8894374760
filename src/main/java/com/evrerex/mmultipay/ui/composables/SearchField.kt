/*
 * Draws a labelled search input: a column holding an optional caption over an outlined single-line
 * text field. The field keeps no text of its own, so the caller holds the TextFieldValue and must
 * store each value passed to onValueChange, or typing shows no change.
 */
package com.evrerex.mmultipay.ui.composables

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.input.TextFieldValue

/**
 * A one-line search box with a search icon and [hint], under an optional [title] (not drawn when
 * blank).
 */
@Composable
fun SearchField(
    title: String,
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    hint: String = "Search",
    modifier: Modifier = Modifier,
    shape: Shape = MaterialTheme.shapes.small,
) {
    // The caller's modifier goes on the column, so size and padding set by a screen apply to
    // caption and field together, while the field always fills the column's width.
    Column(modifier = modifier) {
        if (title.isNotBlank()) Text(title, style = MaterialTheme.typography.labelLarge)
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            placeholder = { Text(hint) },
            leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
            singleLine = true,
            shape = shape
        )
    }
}
