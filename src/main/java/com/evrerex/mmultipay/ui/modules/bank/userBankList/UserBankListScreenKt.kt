package com.evrerex.mmultipay.ui.modules.bank.userBankList

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Send
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.evrerex.mmultipay.ui.composables.OutlineIconButton
import com.evrerex.mmultipay.ui.composables.TextDivider
import com.evrerex.mmultipay.ui.modules.bank.data.SettlementBank
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.Operator
import com.evrerex.mmultipay.util.DialogHelper

// Card for one settlement bank account: holder and bank details, a default switch and
// the verify, update UTR, send and delete actions.
@Composable
private fun BankCard(data: SettlementBank,
             fromWalletId: Int? = null,
             opTypeId: Int? = null,
             modifier: Modifier = Modifier,
             viewModel: UserBankListViewModel,
             isSattleMentAccountVerify: Boolean?,
             operatorListState: List<Operator>) {

    // These are read during composition because the click lambdas below are not composable and
    // cannot read CompositionLocals themselves.
    val context        = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    Card(
        modifier = modifier
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .heightIn(min = 150.dp)
            .fillMaxWidth()
    ) {
        Column(modifier = Modifier.heightIn(min = 138.dp).padding(16.dp), verticalArrangement = Arrangement.Center) {


            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column {
                    Text(text = "User Details", color = MaterialTheme.colorScheme.primary, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                    // A null holder, bank name, IFSC, account number or status text is shown as an
                    // empty string rather than "null".
                    Text(text = data.accountHolder ?: "", fontSize = 14.sp)
                }
                Column(horizontalAlignment = Alignment.CenterHorizontally) {

                    // A null isDefault shows the switch as off.
                    val isDefault = data.isDefault ?: false
                    // The toggle ignores the value the Switch passes in and asks the view model to
                    // toggle by id. The Switch stays bound to data.isDefault, so it only moves
                    // once new data comes back. A null id makes the tap do nothing.
                    val handleDefaultToggle: (Boolean) -> Unit = remember(data, viewModel) {
                        { _: Boolean -> data.id?.let { viewModel.toggleDefaultSettlementAccount(it) } }
                    }

                    Switch(
                        checked = isDefault,
                        onCheckedChange = handleDefaultToggle
                    )

                    Text(text = "Default", style = MaterialTheme.typography.labelMedium)
                }

            }

            TextDivider("Bank Details", modifier = Modifier.padding(top = 8.dp), lineColor = MaterialTheme.colorScheme.surfaceContainerHighest, textColor = MaterialTheme.colorScheme.primary)

            Row( modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
                // The weight lets a long bank name or IFSC wrap within the remaining width, while
                // the account number column keeps its natural width on the right.
                Column(modifier = Modifier
                    .weight(1f)
                    .padding(end = 16.dp)) {
                    Text(text = "Bank Name", color = MaterialTheme.colorScheme.primary, fontSize = 14.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(top = 4.dp))
                    Text(text = data.bankName?:"", fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                    Text(text = "IFSC: "+(data.ifsc?:""), fontSize = 14.sp)
                }
                Column(horizontalAlignment = Alignment.End) {
                    Text(text = "Account Number", color = MaterialTheme.colorScheme.primary, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                    Text(text = data.accountNumber?:"", fontSize = 14.sp)
                }
            }

            Row( modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
                Column {
                    Text(text = "Approval Status", color = MaterialTheme.colorScheme.primary, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                    Text(text = data.approvalText?:"", fontSize = 14.sp)
                }
                Column(horizontalAlignment = Alignment.End) {
                    Text(text = "Verification Status", color = MaterialTheme.colorScheme.primary, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                    Text(text = data.verificationText?:"", fontSize = 14.sp)
                }
            }

            Row( modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {

                // Only an explicit true shows the verification actions and their spacer; null is
                // treated like false.
                if(isSattleMentAccountVerify == true){
                        // A verificationStatus of 0 offers Verify and 1 offers Update UTR. Any
                        // other value shows neither button.
                        if (data.verificationStatus == 0) {
                            OutlineIconButton(modifier = Modifier.padding(top = 16.dp), buttonText = "Verify",
                                icon = Icons.Default.Check,
                                contentColor = MaterialTheme.colorScheme.onPrimary,
                                backgroundColor = MaterialTheme.colorScheme.primary
                            ) { data.id?.let { viewModel.verifySettlementAccountOfUser(it) }

                            }
                        }
                        if (data.verificationStatus == 1) {
                            OutlineIconButton(modifier = Modifier.padding(top = 16.dp), buttonText = "Update UTR",
                                icon = Icons.Default.Info,
                                contentColor = MaterialTheme.colorScheme.onPrimary,
                                backgroundColor = MaterialTheme.colorScheme.primary
                            ) { DialogHelper.showCustomDialog(context = context, lifecycleOwner = lifecycleOwner, false){
                                UpdateUtrDialogContent(context, data, viewModel)
                                } }
                        }
                        // When this spacer and the one before Delete are both present, they split
                        // the leftover width equally. Send, if shown, then sits between them.
                        Spacer(modifier = Modifier.weight(1f))

                }

            // A null or non-positive opTypeId hides Send.
            if((opTypeId ?: 0) > 0){
                // Send is offered only when approvalStatus is 2.
                if (data.approvalStatus == 2) {
                    OutlineIconButton(modifier = Modifier.padding(top = 16.dp), buttonText = "Send",
                        icon = Icons.Default.Send,
                        contentColor = MaterialTheme.colorScheme.onPrimary,
                        backgroundColor = MaterialTheme.colorScheme.primary
                    ) { DialogHelper.showCustomDialog(context = context, lifecycleOwner = lifecycleOwner, false){
                        SendDialogContent(data, viewModel, fromWalletId, operatorListState)
                    } }
                }
            }
                    // This weighted spacer takes the free width, so Delete is pushed to the end of
                    // the row.
                    Spacer(modifier = Modifier.weight(1f))

                // Delete is shown for every account, whatever its approval or verification state.
                OutlineIconButton(modifier = Modifier.padding(top = 16.dp), buttonText = "Delete",
                    contentColor = MaterialTheme.colorScheme.error,
                    backgroundColor = MaterialTheme.colorScheme.surfaceContainerHighest,
                    icon = Icons.Default.Delete
                ) { DialogHelper.showCustomDialog(context = context, lifecycleOwner = lifecycleOwner){
                    DeleteDialogContent(data, viewModel)
                } }
            }
        }
    }
}
