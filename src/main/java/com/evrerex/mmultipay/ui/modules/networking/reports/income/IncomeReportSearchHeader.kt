/*
 * Renders a search field whose text lives in a MutableState owned by the caller. Each edit writes
 * the new TextFieldValue back to that state, and the field always shows what the state holds. The
 * caller can therefore read the query, or change or clear it, through the same state.
 */
package com.evrerex.mmultipay.ui.modules.networking.reports.income

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import com.evrerex.mmultipay.ui.composables.textField.BasicIconTextField

@Composable
internal fun IncomeReportSearchHeader(
    searchTextState: MutableState<TextFieldValue>
) {
    // The background comes before the padding in the modifier chain, so the surface colour also
    // fills the padded area.
    BasicIconTextField(
        value = searchTextState.value,
        placeholder = "Search",
        leadingIcon = Icons.Default.Search,
        modifier = Modifier
            .background(MaterialTheme.colorScheme.surface)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        onValueChange = { query ->
            searchTextState.value = query
        }
    )
}
