/*
 * Draws a tappable, outlined row that looks like a form field and stands in for a drop-down. It
 * shows the current choice and an arrow, and leaves the list itself to the caller through onClick.
 */
package com.evrerex.mmultipay.ui.composables

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

/**
 * A field-like row showing the chosen [text] and a drop-down arrow; tapping it calls
 * [onClick], which opens the list to choose from.
 */
@Composable
fun UserDropDownItem(text: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    // clip comes before clickable, so the press ripple stays inside the rounded corners. padding
    // comes last, so the whole bordered area, padding included, takes taps.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .border(1.dp, MaterialTheme.colorScheme.outline, RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text, modifier = Modifier.weight(1f))
        Icon(Icons.Default.ArrowDropDown, contentDescription = null)
    }
}
