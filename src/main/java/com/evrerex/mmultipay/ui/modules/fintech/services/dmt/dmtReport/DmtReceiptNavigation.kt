/*
 * Builds a deferred click handler that opens the receipt screen for one report item.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.dmtReport

import androidx.navigation.NavHostController

import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.DmtReportItem
import com.evrerex.mmultipay.ui.modules.navigation.Destinations

fun DmtReceiptNavigation(mainNavController: NavHostController, item: DmtReportItem): () -> Unit {
    // A null groupID is sent as an empty value, giving "?groupId=".
    return { mainNavController.navigate(Destinations.DmtReceipt.route + "?groupId=${item.groupID ?: ""}") }
}
