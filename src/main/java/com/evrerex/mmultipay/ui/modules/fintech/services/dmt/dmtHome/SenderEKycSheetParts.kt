/*
 * Supplies the title, avatar and close-icon slots of the sender eKYC sheet as ready-made top-level
 * composable lambdas.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.dmtHome

import androidx.compose.foundation.Image
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.evrerex.mmultipay.R

/**
 * SenderEKycTitle() runs once, when these top-level values are first initialised, and its result
 * is reused on every composition.
 */
internal val senderEKycTitle: @Composable () -> Unit = SenderEKycTitle()

internal val senderEKycAvatar: @Composable () -> Unit = { Image(
        painter = painterResource(R.drawable.ic_person),
        contentDescription = "Image")
}

/**
 * The tint is read inside the lambda, so it follows the colour scheme active where the icon is
 * composed.
 */
internal val senderEKycCloseIcon: @Composable () -> Unit = { Icon(
            imageVector = Icons.Default.Clear,
            contentDescription = "Close",
            tint = MaterialTheme.colorScheme.onSurface)
}
