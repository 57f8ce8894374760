/*
 * Shows any Compose content inside a platform Dialog and provides composables laid out for such
 * dialogs. showCustomDialog inflates a layout holding a ComposeView, sets the lifecycle and
 * saved-state owners Compose needs in a view tree outside the activity's content, wraps the
 * content in AppTheme and hands it the Dialog so the content can close itself. Results reach the
 * caller only through onDismissed: false after a user cancel, true if building or showing the
 * dialog threw. The image view and the two confirmation layouts keep no dialog state; their
 * callbacks are where the caller closes the surrounding dialog.
 */
package com.evrerex.mmultipay.util

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import coil.compose.AsyncImage
import com.evrerex.mmultipay.R
import com.evrerex.mmultipay.ui.composables.OutlineButton
import com.evrerex.mmultipay.ui.composables.RoundedButton
import com.evrerex.mmultipay.ui.theme.AppTheme

class DialogHelper {

    companion object {

        /**
         * cancellable governs both back-button cancel and touch-outside cancel together; content
         * is called with the created Dialog so it can call dismiss or cancel from its own buttons.
         */
        fun showCustomDialog(
            context: Context,
            lifecycleOwner: LifecycleOwner,
            cancellable: Boolean = true,
            onDismissed: (error: Boolean) -> Unit = {},
            content: @Composable (dialog: Dialog) -> Unit
        ) {
            // Every step runs inside runCatching, so an exception from inflation, a missing
            // compose_view or show() is not thrown to the caller but reported through
            // onDismissed(true).
            kotlin.runCatching {

                // Inflated with a null parent because the Dialog, not an existing view group,
                // becomes the view's container.
                val popUpView = LayoutInflater.from(context).inflate(R.layout.premium_dialog, null)
                popUpView.setViewTreeLifecycleOwner(lifecycleOwner)
                val composeView: ComposeView = popUpView.findViewById(R.id.compose_view)
                val dialog = Dialog(context).apply {
                    setContentView(popUpView)
                    setCancelable(cancellable)
                    window?.run {
                        setBackgroundDrawable(
                            GradientDrawable().apply {
                                // on below line we are setting color.
                                setColor(android.graphics.Color.TRANSPARENT)
                                // The radius is given in pixels, so 16 dp is multiplied by screen
                                // density; at density 2.0 this is 32 px, at 3.0 it is 48 px.
                                setCornerRadius(16 * context.resources.displayMetrics.density)
                            }
                        )
                    }
                    this.setCanceledOnTouchOutside(cancellable)
                }
                composeView.setViewTreeSavedStateRegistryOwner(context.activity)
                // Owners set directly on the ComposeView are found before those on its parents, so
                // Compose here uses context.activity rather than the lifecycleOwner set on the
                // inflated root.
                composeView.setViewTreeLifecycleOwner(context.activity)
                // The composition is disposed when the activity-side lifecycle set above is
                // destroyed, not when the dialog closes, so it can outlive a dismissed dialog
                // until that lifecycle ends.
                composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                composeView.setContent {
                    AppTheme {
                        content(dialog)
                    }
                }
                // A cancel listener fires on back press, outside touch or cancel(), but not on a
                // plain dismiss(), so content that calls dismiss() produces no onDismissed call.
                dialog.setOnCancelListener {
                    onDismissed(false)
                }
                dialog.show()
            }.onFailure {
                onDismissed(true)
            }
        }
    }
}

/**
 * Stacks an image and a close button in one Box, so the button is drawn over the image's top-right
 * corner; the image fills the width and its corners are clipped to 8 dp.
 */
@Composable
fun ZoomImageView(imageUrl: String?, onClose: () -> Unit) {

    Box(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.surface, shape = RoundedCornerShape(10.dp)),
        contentAlignment = Alignment.TopStart
    ) {

        // A null URL is passed on as an empty string; img_loader shows while loading and
        // img_placeholder shows if the load fails. ContentScale.Inside shrinks a large image to
        // fit but never enlarges a small one.
        AsyncImage(
            model = imageUrl ?: "",
            contentDescription = "Image",
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp)),
            placeholder = painterResource(R.drawable.img_loader),
            error = painterResource(R.drawable.img_placeholder),
            contentScale = ContentScale.Inside
        )

        // The container colour is inverseSurface at 50% alpha, so the image stays partly visible
        // behind the button.
        IconButton(
            onClick = onClose,
            colors = IconButtonDefaults.iconButtonColors(
                containerColor = MaterialTheme.colorScheme.inverseSurface.copy(0.5f)
            ),
            modifier = Modifier
                .align(Alignment.TopEnd)
        ) {
            Icon(
                tint = Color.White,
                painter = painterResource(R.drawable.ic_close),
                contentDescription = "close",
                modifier = Modifier.size(18.dp)
            )
        }

    }

}


/**
 * Two-button layout: both buttons have weight 1, so they split the row width equally after the 16
 * dp gap. A null buttonLabel falls back to "Confirm".
 */
@Composable

fun ConfirmationDialog(
    message: String,
    onCancel: () -> Unit,
    onSubmit: () -> Unit,
    buttonLabel: String? = null
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(color = MaterialTheme.colorScheme.surface)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            "Confirmation",
            modifier = Modifier.fillMaxWidth(),
            fontSize = 20.sp,
            textAlign = TextAlign.Center
        )
        // The message is drawn in the error colour and centred.
        Text(
            text = message,
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            color = MaterialTheme.colorScheme.error,
            fontSize = 16.sp,
            textAlign = TextAlign.Center
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top
        ) {
            OutlineButton(
                modifier = Modifier.weight(1f),
                label = "Cancel",
                onClick = onCancel,
            )
            RoundedButton(
                modifier = Modifier.weight(1f),
                label = buttonLabel ?: "Confirm",
                onClick = onSubmit,
            )
        }
    }

}

/**
 * Single-button overload with no cancel path: a call passing only message and onSubmit resolves
 * here, while passing onCancel as well selects the two-button version. A null buttonLabel falls
 * back to "Update KYC".
 */
@Composable

fun ConfirmationDialog(
    message: String,
    onSubmit: () -> Unit,
    buttonLabel: String? = null
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(color = MaterialTheme.colorScheme.surface)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            "Attention !",
            modifier = Modifier.fillMaxWidth(),
            fontSize = 20.sp,
            textAlign = TextAlign.Center
        )
        Text(
            text = message,
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            color = MaterialTheme.colorScheme.error,
            fontSize = 16.sp,
            textAlign = TextAlign.Center
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top
        ) {
            // As the row's only weighted child, the button takes the full row width inside its 16
            // dp horizontal padding.
            RoundedButton(
                modifier = Modifier.weight(1f),
                label = buttonLabel ?: "Update KYC",
                onClick = onSubmit,
            )
        }
    }

}
