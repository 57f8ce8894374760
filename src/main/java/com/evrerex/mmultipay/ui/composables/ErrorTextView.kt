/*
 * Shows a centred error screen with an animation area on top, then the message in the theme's
 * error colour, and a retry button that is only composed when a retry callback is supplied.
 */
package com.evrerex.mmultipay.ui.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Any caller-supplied modifier replaces the default fillMaxSize entirely, so callers must add
 * their own sizing if the screen should still fill its parent.
 */
@Composable
fun ErrorTextView(
    message: String? = null,
    modifier: Modifier = Modifier.fillMaxSize(),
    buttonText: String = "Retry",
    onRetry: (() -> Unit)? = null
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Padding comes after height in the chain, so the 16dp bottom gap sits inside the 200dp
        // rather than adding to it.
        LottieView(
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp)
                .padding(bottom = 16.dp)
        )
        // Only a null message falls back to the default text; any non-null string is shown
        // unchanged.
        Text(
            text = message ?: "No Data Found",
            modifier = Modifier,
            color = MaterialTheme.colorScheme.error,
            textAlign = TextAlign.Center
        )
        // When onRetry is null no button is composed, so buttonText has no effect.
        onRetry?.let {
            OutlineButton(
                buttonText = buttonText,
                modifier = Modifier.padding(top = 16.dp),
                onClick = { it() },
            )
        }
    }
}
