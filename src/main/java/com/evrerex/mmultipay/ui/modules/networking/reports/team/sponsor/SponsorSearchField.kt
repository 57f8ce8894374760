/*
 * Provides a search text field for a lazy list item, kept in sync with a state holder owned by the
 * caller.
 */
package com.evrerex.mmultipay.ui.modules.networking.reports.team.sponsor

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

/**
 * Each edit writes the full TextFieldValue, text plus selection, back into the state; background
 * comes before padding so the surface color also fills the 16 dp and 8 dp insets.
 */
@Composable
fun LazyItemScope.SponsorSearchField(searchTextState: MutableState<TextFieldValue>) =
    BasicIconTextField(
        value = searchTextState.value,
        placeholder = "Search",
        prefixIcon = Icons.Default.Search,
        modifier = Modifier.background(MaterialTheme.colorScheme.surface).padding(horizontal = 16.dp, vertical = 8.dp),
        onValueChange = { searchTextState.value = it },
    )
