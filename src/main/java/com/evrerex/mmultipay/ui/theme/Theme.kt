package com.evrerex.mmultipay.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Light colour scheme built around the app's primary colour.
 */
private val LightColorScheme = lightColorScheme(
    primary = colorPrimary,
    onPrimary = Color.White,
    secondaryContainer = colorAmber,
    onSecondaryContainer = Color.White,
    background = colorBackground,
    surface = Color.White
)

/**
 * The app's Material3 theme; wraps every screen and dialog content.
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    // Only a light scheme is given. Roles LightColorScheme leaves unset keep Material3's light
    // defaults whatever the system's dark mode.
    MaterialTheme(
        colorScheme = LightColorScheme,
        content = content
    )
}
