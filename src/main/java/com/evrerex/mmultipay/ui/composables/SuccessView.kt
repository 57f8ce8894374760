/*
 * Draws a success card meant to sit inside a dialog: a rounded surface box stacking a green title,
 * the centred message and an OK button, with a green close button over its top-right corner. The
 * view holds no visibility state of its own, so the caller closes the dialog in onOkClick.
 */
package com.evrerex.mmultipay.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.evrerex.mmultipay.ui.theme.colorGreen

/**
 * Success content for a DialogHelper dialog: title, message, a close button and an OK button;
 * both buttons call [onOkClick].
 */
@Composable
fun SuccessView(title: String, message: String, onOkClick: () -> Unit) {
    // The Box lets the close button overlap the column instead of taking a row of its own.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(16.dp))
            .padding(16.dp)
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(title, style = MaterialTheme.typography.titleLarge, color = colorGreen)
            Text(message, textAlign = TextAlign.Center)
            RoundedButton(text = "OK", onClick = onOkClick)
        }
        // Declared after the column, so it is drawn on top of it; TopEnd alignment is measured
        // inside the box's 16dp padding.
        IconButton(
            onClick = onOkClick,
            modifier = Modifier.align(Alignment.TopEnd),
            colors = IconButtonDefaults.iconButtonColors(containerColor = colorGreen),
            content = SuccessDialogCloseIcons.successView
        )
    }
}
