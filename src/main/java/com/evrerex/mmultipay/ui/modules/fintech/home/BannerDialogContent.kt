/*
 * Shows a banner's image in a zoomable view inside the given dialog, whose dismissal serves as the
 * view's close action.
 */
package com.evrerex.mmultipay.ui.modules.fintech.home

import android.app.Dialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.evrerex.mmultipay.ui.modules.fintech.home.data.Banner
import com.evrerex.mmultipay.util.ZoomImageView

@Composable
fun BannerDialogContent(banner: Banner, dialog: Dialog) {
    val imageUrl = banner.resourceUrl
    // Keyed on the dialog, so the same close lambda is kept across recompositions.
    val onClose = remember(dialog) {
        { dialog.dismiss() }
    }

    ZoomImageView(imageUrl = imageUrl, onClose = onClose)
}
