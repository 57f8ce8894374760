/*
 * Decodes the receipt passed in the data route argument from JSON into a Receipt and shows the
 * bill receipt screen with it.
 */
package com.evrerex.mmultipay.ui.modules.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.google.gson.Gson
import com.evrerex.mmultipay.ui.modules.fintech.billReceipt.BillReceiptScreen
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.Receipt

@Composable
fun MainNavGraphBillReceipt(mainNavController: NavHostController, entry: NavBackStackEntry) {
    // Missing argument falls back to an empty JSON object
    val jsonData: String = entry.arguments?.getString("data") ?: "{}"

    // The decoded value goes straight to the screen; "{}" gives a Receipt with unset fields.
    val receiptData = Gson().fromJson(jsonData, Receipt::class.java)
    BillReceiptScreen(controller = mainNavController, receipt = receiptData)
}
