/*
 * Draws a search bar whose text lives with the caller. One overload takes the current value and a
 * change callback, and the other takes a MutableState and writes each change into it.
 */
package com.evrerex.mmultipay.ui.composables

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.TextFieldValue

/**
 * A search bar with a search icon, the placeholder, and a clear button while text is typed.
 * [text] is another name for [state].
 */
@Composable
fun SearchView(
    state: TextFieldValue? = null,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.surface,
    placeHolderText: String = "Search",
    text: TextFieldValue? = null,
    onValueChange: (TextFieldValue) -> Unit,
) {
    // state wins over text. With neither given, the bar shows an empty value it cannot change
    // itself, so typing only shows when a caller passes the value back.
    val value = state ?: text ?: TextFieldValue("")
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        placeholder = { Text(placeHolderText) },
        leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
        trailingIcon = {
            if (value.text.isNotEmpty()) {
                // Clearing goes through onValueChange like any edit, so the caller's state decides
                // whether the text empties; the button disappears once the text is empty.
                IconButton(onClick = { onValueChange(TextFieldValue("")) }) {
                    Icon(Icons.Default.Close, contentDescription = "Clear")
                }
            }
        },
        singleLine = true,
        colors = TextFieldDefaults.colors(focusedContainerColor = color, unfocusedContainerColor = color)
    )
}

/**
 * The same search bar keeping its text in [state].
 */
@Composable
fun SearchView(state: MutableState<TextFieldValue>, modifier: Modifier = Modifier) {
    // Passes the state's value in and writes each change straight back, including the empty value
    // from the clear button.
    SearchView(state = state.value, modifier = modifier) { state.value = it }
}
