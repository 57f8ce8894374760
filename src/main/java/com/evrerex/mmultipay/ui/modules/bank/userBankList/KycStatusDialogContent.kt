/*
 * Turns the KYC status code from the settlement bank response into a message and shows it in a
 * confirmation dialog. Confirming closes the host Dialog and opens the update profile route. Only
 * the response half of the pair is read.
 */
package com.evrerex.mmultipay.ui.modules.bank.userBankList

import android.app.Dialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.evrerex.mmultipay.ui.modules.bank.data.SettlementBank
import com.evrerex.mmultipay.ui.modules.bank.data.SettlementBankResponse
import com.evrerex.mmultipay.ui.modules.navigation.Destinations
import com.evrerex.mmultipay.util.ConfirmationDialog

class KycStatusDialogContent(
    private val pair: Pair<List<SettlementBank>, SettlementBankResponse>,
    private val mainNavController: NavHostController
) {
    @Composable
    operator fun invoke(dialog: Dialog) {
        val status = pair.second.kycStatus
        // For example, status 2 gives the under-review text, and 3 gives the completed text.
        val message = when (status) {
            1 -> "KYC not applied. Please complete your KYC."
            2 -> "Your KYC is under review."
            3 -> "Your KYC is Completed."
            4 -> "Re-KYC required. Please update your KYC."
            5 -> "KYC rejected. Please re-submit your KYC."
            else -> null
        }

        // Any status other than 1 to 5 gives no message, so nothing is drawn inside the host
        // Dialog.
        message?.let {
            val onConfirm = remember(dialog, mainNavController) {
                {
                    dialog.dismiss()
                    mainNavController.navigate(Destinations.UpdateProfile.route)
                }
            }
            // Only a submit action is supplied, so every message leads to the profile screen, even
            // the completed one.
            ConfirmationDialog(
                message = it,
                onSubmit = onConfirm
            )
        }
    }
}
