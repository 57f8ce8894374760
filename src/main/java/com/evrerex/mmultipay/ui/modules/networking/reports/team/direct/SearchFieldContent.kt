/*
 * Renders a search text field as a lazy list item, bound two ways to a MutableState the caller
 * owns. Each edit writes the new TextFieldValue back into that state. This recomposes the field
 * and lets any code reading the state react to the query.
 */
package com.evrerex.mmultipay.ui.modules.networking.reports.team.direct

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.evrerex.mmultipay.ui.composables.textField.BasicIconTextField

internal class SearchFieldContent(
    private val searchTextState: MutableState<TextFieldValue>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The whole TextFieldValue, cursor and selection included, is stored, so the cursor keeps
        // its place across recompositions. Because background comes before padding, the surface
        // colour also fills the padded area.
        BasicIconTextField(
            leadingIcon = Icons.Default.Search,
            text = searchTextState.value,
            hint = "Search",
            modifier = Modifier
                .background(MaterialTheme.colorScheme.surface)
                .padding(horizontal = 16.dp, vertical = 8.dp),
            onValueChange = { searchTextState.value = it },
        )
    }
}
