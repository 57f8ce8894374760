package com.evrerex.mmultipay.ui.composables

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Holds composable lambdas that are reused as constant references.
 */
object LoaderContent {
    // Loader content: four large dots in the secondary container colour
    internal val dots: @Composable () -> Unit = {
        DotAnimation(
            dotCount = 4,
            color = MaterialTheme.colorScheme.secondaryContainer,
            dotSize = 15.dp
        )
    }
}

/**
 * Holds the close icons used by the success dialogs.
 */
object SuccessDialogCloseIcons {
    /**
     * Each success dialog close button takes its own constant lambda, so the three stay separate
     * even though their icon, label and white tint are the same.
     */
    internal val successDialog: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "Close",
            tint = Color.White
        )
    }

    /**
     * Each lambda is a constant val, so each button gets the same instance on every recomposition
     * and its argument never looks changed to Compose.
     */
    internal val successView: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "Close",
            tint = Color.White
        )
    }

    /**
     * Keep any change here in step with the two lambdas above, so that all close icons look alike.
     */
    internal val registrationSuccessDialog: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "Close",
            tint = Color.White
        )
    }
}
