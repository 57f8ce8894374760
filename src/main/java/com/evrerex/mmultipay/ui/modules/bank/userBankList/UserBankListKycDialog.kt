/*
 * Renders the step that follows a bank-list load, chosen by the KYC status carried in the response
 * half of the pair. The class is itself a composable function taking a Dialog, so it can be passed
 * wherever such content is expected. Status 3 leads to adding a bank; statuses 1, 2, 4 and 5 show
 * a confirmation prompt; any other value renders nothing.
 */
package com.evrerex.mmultipay.ui.modules.bank.userBankList

import android.app.Dialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.evrerex.mmultipay.ui.modules.bank.data.SettlementBank
import com.evrerex.mmultipay.ui.modules.bank.data.SettlementBankResponse
import com.evrerex.mmultipay.ui.modules.navigation.Destinations
import com.evrerex.mmultipay.util.ConfirmationDialog

class UserBankListKycDialog(
    private val bankListResult: Pair<List<SettlementBank>, SettlementBankResponse>,
    private val mainNavController: NavHostController,
) : @Composable ((Dialog) -> Unit) {

    @Composable
    override fun invoke(dialog: Dialog) {
        // Completed KYC goes straight to adding a bank; any other status shows a prompt leading to the profile update
        when (bankListResult.second.kycStatus) {
            3 -> {
                // Navigation is a side effect, so it runs in an effect keyed on the dialog and
                // controller rather than during composition, which keeps recomposition from
                // repeating it.
                LaunchedEffect(dialog, mainNavController) {
                    dialog.dismiss()
                    mainNavController.navigate(Destinations.AddUserBank.route)
                }
            }

            else -> {
                val bottomMessage = when (bankListResult.second.kycStatus) {
                    1 -> "KYC not applied. Please complete your KYC."
                    2 -> "Your KYC is under review."
                    3 -> "Your KYC is Completed."
                    4 -> "Re-KYC required. Please update your KYC."
                    5 -> "KYC rejected. Please re-submit your KYC."
                    else -> null
                }
                bottomMessage?.let {
                    // Remembering the OK handler keyed on dialog and controller keeps one lambda
                    // instance across recompositions until either key changes.
                    val okClicked = remember(dialog, mainNavController) {
                        {
                            dialog.dismiss()
                            mainNavController.navigate(Destinations.UpdateProfile.route)
                        }
                    }
                    ConfirmationDialog(
                        it,
                        okClicked
                    )
                }
            }
        }
    }

}
