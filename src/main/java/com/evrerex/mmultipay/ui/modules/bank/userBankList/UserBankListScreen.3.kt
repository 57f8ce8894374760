package com.evrerex.mmultipay.ui.modules.bank.userBankList

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.evrerex.mmultipay.ui.composables.OutlineButton
import com.evrerex.mmultipay.ui.composables.RoundedButton
import com.evrerex.mmultipay.ui.composables.TextDivider
import com.evrerex.mmultipay.ui.composables.textField.IconDropdown
import com.evrerex.mmultipay.ui.composables.textField.TextFieldWithLabel
import com.evrerex.mmultipay.ui.modules.bank.data.SettlementBank
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.Operator

@Composable
fun UserBankListScreen(
    txnVm: TransactionViewModel = hiltViewModel(),
    bankVm: BankTransferViewModel = hiltViewModel(),
) {
}
/**
 * Shows the beneficiary details of item and collects a payment mode and an amount. onSubmit
 * receives the selected Operator and the amount text exactly as entered.
 */
@Composable
fun BankTransferDialog(
    item: SettlementBank,
    modifier: Modifier = Modifier,
    onCancel: () -> Unit,
    onSubmit: (Operator, String) -> Unit,
    operatorListState: List<Operator>
) {
    // remember has no key, so the first operator is picked only once. If the list is empty on
    // first composition and fills in later, this stays null until the user chooses from the
    // dropdown.
    var operatorState by remember {
        mutableStateOf(operatorListState.firstOrNull())
    }
    // Starts empty, so Submit stays inert until the user types something.
    var amountState by remember { mutableStateOf("") }
    val context = LocalContext.current

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surfaceDim, RoundedCornerShape(16.dp))
            .padding(16.dp)
    ) {

        TextDivider(
            text = "Beneficiary Details",
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp, bottom = 16.dp),
            textColor = MaterialTheme.colorScheme.surfaceDim
        )
        // Bank Info
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Account Holder
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = "Account Holder Name",
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    color = MaterialTheme.colorScheme.primary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // A null field shows as an empty line, so the row keeps its height.
                Text(
                    text = item.accountHolder ?: "",
                    fontSize = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.End
            ) {
                Text(
                    text = "Bank Name",
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    color = MaterialTheme.colorScheme.primary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Text(
                    text = item.bankName ?: "",
                    fontSize = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // The IFSC column has no weight, so it is measured first at its own width and this
            // column gets the rest. The end padding keeps the two values from touching.
            Column(modifier = Modifier.weight(1f).padding(end = 16.dp)) {
                Text(
                    text = "Account Number",
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    color = MaterialTheme.colorScheme.primary
                )
                Text(
                    item.accountNumber ?: "",
                    fontSize = 14.sp,
                )
            }
            Column(horizontalAlignment = Alignment.End) {
                Text(
                    text = "IFSC Code",
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    color = MaterialTheme.colorScheme.primary,
                    modifier = Modifier.padding(top = 4.dp)
                )
                Text(
                    item.ifsc ?: "",
                    fontSize = 14.sp,
                )
            }
        }

        // Null while no payment mode is selected.
        val opText = operatorState?.name
        IconDropdown(
            selected = opText,
            label = "Payment Mode",
            items = operatorListState,
            placeholder = "Select payment mode",
            maxHeight = 128,
            itemText = { it.name },
            onSelect = { operatorState = it }
        )

        // KeyboardType.Decimal only picks the keyboard layout and does not filter what ends up in
        // amountState.
        TextFieldWithLabel(
            value = amountState,
            placeholder = "Enter amount",
            label = "Amount",
            onValueChange = { amountState = it },
            keyboardType = KeyboardType.Decimal,
        )

        Row(
            modifier = Modifier.padding(top = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top
        ) {
            OutlineButton(
                text = "Cancel",
                color = MaterialTheme.colorScheme.error,
                modifier = Modifier.weight(1f),
            ) {
                onCancel()
            }
            RoundedButton(
                title = "Submit",
                modifier = Modifier.weight(1f)
            ) {
                if (amountState.isNotBlank()) {
                    // A blank amount makes Submit do nothing and show no message. With an amount
                    // but no payment mode, a long toast is shown instead of calling onSubmit. The
                    // amount goes out as the raw typed string and is never parsed here.
                    operatorState?.let { dm -> onSubmit(dm, amountState) } ?: showToast(context, title = "Please select payment mode", duration = Toast.LENGTH_LONG)
                }
            }
        }
    }
}
