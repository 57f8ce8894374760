package com.evrerex.mmultipay.util

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.evrerex.mmultipay.R
import com.evrerex.mmultipay.ui.theme.AppTheme

class DialogHelper {

    companion object {

        fun showCustomDialog(
            context: Context,
            lifecycleOwner: LifecycleOwner,
            cancellable: Boolean = true,
            onDismissed: (error: Boolean) -> Unit = {},
            content: @Composable (dialog: Dialog) -> Unit
        ) {
            // Any exception while building or showing the dialog is caught here and reported
            // through onDismissed(true) instead of propagating.
            kotlin.runCatching {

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
                                setColor(Color.TRANSPARENT)
                                // Corner radius is given in pixels, so 16dp is scaled by density;
                                // at density 2.75 that is 44px.
                                setCornerRadius(16 * context.resources.displayMetrics.density)
                            }
                        )
                    }
                    this.setCanceledOnTouchOutside(cancellable)
                }
                // The ComposeView needs both owners from the hosting activity before setContent,
                // or composition fails to find them in the view tree.
                composeView.setViewTreeSavedStateRegistryOwner(context.activity)
                composeView.setViewTreeLifecycleOwner(context.activity)
                // Composition is disposed when the activity lifecycle is destroyed, not when the
                // dialog closes.
                composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                composeView.setContent {
                    AppTheme {
                        content(dialog)
                    }
                }
                // Only cancellation reports onDismissed(false); a dismiss() from content does not
                // invoke the callback.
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
