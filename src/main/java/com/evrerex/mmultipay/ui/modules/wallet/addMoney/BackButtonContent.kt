/*
 * Top-bar back button for the payment screen; it ends the activity with RESULT_CANCELED and no
 * extras, so no pgId goes back.
 */
package com.evrerex.mmultipay.ui.modules.wallet.addMoney

import android.app.Activity
import androidx.compose.runtime.Composable

import com.evrerex.mmultipay.ui.composables.BackButton

@Composable
fun BackButtonContent(activity: WebViewActivity) {
    BackButton {
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
    }
}
