/*
 * Shows a card asking the user to verify their identity for AEPS, with a title, a short note and a
 * biometric capture control. The captured value goes straight to the ViewModel's
 * do2FactorAuthentication, and this composable keeps no state of its own.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsHome

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun AEPSLoginCard(viewModel: AEPSViewModel, modifier: Modifier = Modifier) {
    // The caller's modifier sizes and places the outer Box, while the Card inside always gets its
    // own 16 dp padding.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // Card content is a column, so the texts and capture control stack vertically, and the
        // capture control can be centred horizontally.
        Card(modifier = Modifier.padding(16.dp)) {
            // Filling the width lets TextAlign.Center centre the title across the card; the note
            // below wraps to its own width instead.
            Text(
                text = "AEPS Login",
                style = MaterialTheme.typography.titleLarge.copy(
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.SemiBold
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(top = 16.dp),
                textAlign = TextAlign.Center,
            )

            Text(
                text = "Verify you identity before making any transactions",
                style = MaterialTheme.typography.bodyMedium,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(top = 8.dp),
                textAlign = TextAlign.Center,
            )
            // The empty string is passed as the first argument, and only the first value given to
            // onCapture is used; the other two are ignored.
            BiometricOptions(
                "",
                modifier = Modifier.align(Alignment.CenterHorizontally),
                onCapture = { value, _, _ ->
                    viewModel.do2FactorAuthentication(value)
                }
            )
        }
    }
}
