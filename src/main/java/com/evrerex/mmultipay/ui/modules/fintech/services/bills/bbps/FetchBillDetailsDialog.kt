package com.evrerex.mmultipay.ui.modules.fintech.services.bills.bbps

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.evrerex.mmultipay.common.AppViewModel
import com.evrerex.mmultipay.ui.composables.BillDetails
import com.evrerex.mmultipay.ui.composables.KeyValue
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.BBPSResponse
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.BillReq

/**
 * Dialog content for a fetched bill: the operator, account, mobile number and due date, then the
 * bill card. Pay hands onClick a BillReq holding only what the user settled here, the amount (null
 * when cleared) and the PIN (asked only of two-factor users); Cancel calls onDismiss.
 */
@Composable
fun FetchBillDetailsDialog(
    details: BBPSResponse?,
    vm: AppViewModel,
    onClick: (BillReq) -> Unit,
    operatorName: String,
    account_no: String,
    create_date: String?,
    mobileNo: String,
    onDismiss: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(text = operatorName, style = MaterialTheme.typography.titleMedium)
        KeyValue("Account", account_no)
        // A blank mobile number hides its row rather than showing an empty value.
        if (mobileNo.isNotBlank()) KeyValue("Mobile Number", mobileNo)
        // Due Date shows only when create_date is non-null; an empty string still shows the row.
        create_date?.let { KeyValue("Due Date", it) }
        // showPin is false when there is no login data. ifBlank also turns an amount of only
        // spaces into null. The PIN is passed on as BillDetails gives it.
        BillDetails(
            response = details,
            showPin = vm.getLoginData()?.isDoubleFactor == true,
            onCancel = onDismiss,
            onPay = { amount, pin ->
                onClick(BillReq(amount = amount.ifBlank { null }, transactionPIN = pin))
            }
        )
    }
}
