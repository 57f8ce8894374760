/*
 * Renders one AEPS report row as a report card. When the card's callback fires, the row's fields
 * are copied into a Receipt, serialized to JSON with Gson, URL-encoded and sent to the bill
 * receipt route as its data query argument.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsReport

import android.annotation.SuppressLint
import android.net.Uri

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.google.gson.Gson
import com.evrerex.mmultipay.ui.modules.fintech.services.aeps.data.AepsReportItem
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.Receipt
import com.evrerex.mmultipay.ui.modules.navigation.Destinations

class AepsReportItemContent(

    private val items: List<AepsReportItem>,

    private val viewModel: AepsReportViewModel,

    private val mainNavController: NavHostController

) {

    @SuppressLint("UseKtx")

    @Composable
    operator fun invoke(

        scope: LazyItemScope,

        index: Int

    ) {

        // The index must lie within items, so this list has to be the same one the lazy list was
        // sized from.
        ReportCard(items[index], viewModel) {

            // Uri.encode escapes characters such as braces, quotes and ampersands in the JSON so
            // they cannot break the query string. The image name is oid plus .png, so oid 12 gives
            // 12.png. A null requestedAmount stays null instead of becoming text.
            mainNavController.navigate(

                "${Destinations.BillReceipt.route}?data=".plus(

                    Uri.encode(

                        Gson().toJson(

                            Receipt(

                                type = items[index].type,

                                typeString = items[index].typeString,


                            amount = items[index].requestedAmount?.toString(),

                                commAmount = items[index].commission,

                                mainAccountNumber = items[index].account,

                                liveId = items[index].liveID,

                                txnId = items[index].transactionID,

                                operatorName = items[index].operator,

                                opImage = "${items[index].oid}.png",

                                entryDate = items[index].entryDate

                            )

                        )

                    )

                )

            )

        }

    }

}
