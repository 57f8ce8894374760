/*
 * Renders one row of the recharge report list. It casts the item at the index to
 * RechargeReportItem and shows it in a RechargeReportCard. A dispute hands the item to the view
 * model as a refund request. A share builds a Receipt from the item's fields and navigates to the
 * bill receipt route with that receipt as the data query argument.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.recharge

import android.net.Uri
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.google.gson.Gson
import com.evrerex.mmultipay.ui.modules.fintech.reports.data.RechargeReportItem
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.Receipt
import com.evrerex.mmultipay.ui.modules.navigation.Destinations

internal class RechargeReportItemContent(
    private val items: List<Any?>,
    private val viewModel: RechargeReportViewModel,
    private val navController: NavHostController
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The cast fails if the list holds anything other than RechargeReportItem.
        val it = items[index] as RechargeReportItem
        // For sharing, the receipt is serialised to JSON with Gson and then Uri-encoded, so quotes
        // and braces do not break the route's query string. Its image name is the item's oid plus
        // ".png".
        RechargeReportCard(
            data = it,
            onDispute = { viewModel.addRefundRequest(it) },
            onShare = {
                val bill = Receipt(
                    it.type,
                    it.typeString,
                    it.requestedAmount?.toString(),
                    it.commission,
                    it.account,
                    it.liveID,
                    it.transactionID,
                    it.operator,
                    "${it.oid}.png",
                    it.entryDate
                )
                val json = Gson().toJson(bill)
                val encodedJson = Uri.encode(json)
                navController.navigate(Destinations.BillReceipt.route + "?data=${encodedJson}")
            }
        )
    }
}
