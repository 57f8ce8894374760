/*
 * Shows a back-arrow icon button; a tap runs the optional callback, then pops the optional
 * navigation controller's back stack, skipping either step when its argument is null.
 */
package com.evrerex.mmultipay.ui.composables

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavHostController

@Composable
fun BackButton(
    controller: NavHostController? = null,
    color: Color? = null,
    modifier: Modifier = Modifier,
    function:(()-> Unit)?= null
) {
    // The callback runs before popBackStack, while the current destination is still on top.
    IconButton(onClick = {
        function?.invoke()
        controller?.popBackStack() },
        modifier = modifier) {
        // A null color falls back to the ambient LocalContentColor.
        Icon(
            Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back button",
            tint = color ?: LocalContentColor.current
        )
    }
}
