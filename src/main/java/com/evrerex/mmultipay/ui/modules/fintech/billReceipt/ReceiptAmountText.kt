/*
 * Shows a receipt's amount in rupees as semibold 18sp text in the theme's onSurface color.
 */
package com.evrerex.mmultipay.ui.modules.fintech.billReceipt

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.Receipt

@Composable
fun ReceiptAmountText(receipt: Receipt?) {
    // An amount of 250 shows as "₹ 250"; a null receipt or amount leaves just the rupee sign and a
    // space.
    val text = "₹ ${receipt?.amount ?: ""}"
    Text(
        text = text,
        color = MaterialTheme.colorScheme.onSurface,
        fontSize = 18.sp,
        fontWeight = FontWeight.SemiBold
    )
}
