/*
 * Shows the circles from the view model's circleListState under a title, as the body of a bottom
 * sheet. A tap runs three steps in a fixed order: it stores the circle in viewModel.circle, then
 * calls getRechargePlans, then calls onDismiss to close the sheet. The sheet only reads circles
 * the view model has already requested; it never triggers that load itself.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.bills.recharge

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.errorOrNull
import com.evrerex.mmultipay.ui.composables.Loader

/**
 * Content of the circle bottom sheet: the circles the view model loaded at start. A tap makes the
 * circle the selected one, loads the prepaid plans for it and closes the sheet.
 */
@Composable
fun CircleSelectionSheet(viewModel: RechargeViewModel, onDismiss: () -> Unit) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so a
    // sheet left in the background does not keep collecting.
    val circleListState by viewModel.circleListState.collectAsStateWithLifecycle()
    Text(
        text = "Select Circle",
        style = MaterialTheme.typography.titleMedium,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
    )
    // The state is copied into a local val because a delegated property cannot be smart cast. An
    // Error whose message is null shows the fallback text, and both Loading and None fall through
    // to the loader.
    when (val state = circleListState) {
        is UiState.Success -> LazyColumn(modifier = Modifier.fillMaxWidth()) {
            items(state.data) { circle ->
                ListItem(
                    headlineContent = { Text(text = circle.name.orEmpty()) },
                    modifier = Modifier.clickable {
                        // The circle is stored before getRechargePlans is called, and the sheet
                        // closes only after both steps have run.
                        viewModel.circle.value = circle
                        viewModel.getRechargePlans()
                        onDismiss()
                    }
                )
            }
        }
        is UiState.Error -> Text(
            text = state.errorOrNull ?: "No circles found",
            color = MaterialTheme.colorScheme.error,
            modifier = Modifier.padding(16.dp)
        )
        else -> Loader(Modifier.padding(16.dp))
    }
}
