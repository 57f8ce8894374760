package com.evrerex.mmultipay.ui.modules.fintech.services.bills.recharge

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.evrerex.mmultipay.ui.composables.BillDetails
import com.evrerex.mmultipay.ui.composables.KeyValue
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.BBPSResponse
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.Operator
import com.evrerex.mmultipay.util.appViewModel

/**
 * Dialog content for a fetched postpaid bill: the operator and numbers it was fetched for, then
 * the bill card. Cancel calls onDismiss; Pay hands the amount and the PIN (blank when the user has
 * no two-factor PIN) to onPay.
 */
@Composable
fun FetchBillDialog(
    bill: BBPSResponse,
    operator: Operator?,
    mobileNumber: String,
    customerNumber: String,
    onDismiss: () -> Unit,
    onPay: (amount: String, pin: String) -> Unit
) {
    // The login data comes from the app-wide view model reached through the context. No login data
    // means no PIN field.
    val showPin = LocalContext.current.appViewModel().getLoginData()?.isDoubleFactor == true
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(text = operator?.name.orEmpty(), style = MaterialTheme.typography.titleMedium)
        // The number's label is the operator's accountName, or "Number" when the operator or that
        // field is null.
        KeyValue(operator?.accountName ?: "Number", mobileNumber)
        if (customerNumber.isNotBlank()) KeyValue("Customer Mobile Number", customerNumber)
        // onPay gets the amount as BillDetails gives it. Unlike the BBPS dialog, a blank amount is
        // not turned into null here.
        BillDetails(response = bill, showPin = showPin, onCancel = onDismiss, onPay = onPay)
    }
}
