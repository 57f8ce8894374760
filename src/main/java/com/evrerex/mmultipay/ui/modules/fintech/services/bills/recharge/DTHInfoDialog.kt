/*
 * Shows a list of DTH key/value entries in a Material 3 alert dialog, with each entry drawn as a
 * labelled row by DTHInfoItem. The caller owns visibility and hides the dialog through onDismiss.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.bills.recharge

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.DthInfo

@Composable
fun DTHInfoDialog(data: List<DthInfo>, onDismiss: () -> Unit) {
    // An empty list composes nothing, so no blank dialog appears even when the caller asks to show
    // it.
    if (data.isEmpty()) return

    // The dismiss request is ignored, so a back press or an outside tap leaves the dialog open,
    // and only Close calls onDismiss.
    AlertDialog(
        onDismissRequest = { },
        confirmButton = {
            TextButton(onClick = onDismiss) {
                Text(text = "Close")
            }
        },
        title = {
            Text(text = "DTH Info")
        },
        text = {
            LazyColumn(modifier = Modifier.fillMaxWidth()) {
                // Rows are composed lazily, so a long list scrolls inside the dialog body.
                items(data) { info ->
                    DTHInfoItem(info)
                }
            }
        }
    )
}

@Composable
fun DTHInfoItem(info: DthInfo) {
    Column(modifier = Modifier.padding(horizontal = 0.dp, vertical = 4.dp)) {
        // A null key or value renders as empty text, so the row keeps its two-line layout.
        Text(
            text = info.key ?: "",
            style = MaterialTheme.typography.labelMedium,
            color = MaterialTheme.colorScheme.primary
        )
        Text(
            text = info.value ?: "",
            style = MaterialTheme.typography.bodyMedium
        )
        // The divider follows every row, including the last.
        HorizontalDivider()
    }
}
