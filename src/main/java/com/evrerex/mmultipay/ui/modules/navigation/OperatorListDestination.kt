/*
 * Shows the operator list for a service decoded from a JSON argument and routes the chosen
 * operator by the service's ID. IDs 1 to 3 hand it back to the previous screen, 14 opens the DMT
 * home, and every other ID opens the BBPS screen. Each route carries the operator copied with the
 * service's ID and its name flattened to one line, serialized with Gson.
 */
package com.evrerex.mmultipay.ui.modules.navigation

import android.net.Uri
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.google.gson.Gson
import com.evrerex.mmultipay.common.data.ServiceItem
import com.evrerex.mmultipay.ui.composables.ErrorTextView
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.Operator
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.operators.OperatorListScreen

internal class OperatorListDestination(private val mainNavController: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // A missing "serviceItem" argument falls back to "{}", which Gson parses to a ServiceItem
        // with default fields rather than null.
        // Retrieve the ServiceItem argument from the navigation arguments.
        val serviceItemJson = entry.arguments?.getString("serviceItem") ?: "{}"
        // Malformed JSON makes Gson throw JsonSyntaxException here rather than return null.
        val serviceItem = Gson().fromJson(serviceItemJson, ServiceItem::class.java)

        // Check if serviceItem was successfully parsed.
        if (serviceItem != null) {
            // Services 1..3 return the chosen operator to the previous screen; others navigate onward.
            val onClickNavController : (Operator) -> Unit = { operator ->
                if(serviceItem.serviceID in 1..3){
                    // The result goes to the entry below under the key "data". With no previous
                    // entry nothing is stored, though the pop still runs.
                    mainNavController.previousBackStackEntry?.savedStateHandle?.let {
                        // Stamps the service's ID and name onto the operator; a newline in the
                        // name becomes a space.
                        val iOperator = operator.copy(
                            serviceID = serviceItem.serviceID,
                            name = serviceItem.name.replace("\n"," ")
                        )
                        // Stored as a JSON string rather than as the object itself.
                        val dataJson = Gson().toJson(iOperator)
                        it["data"] = dataJson
                    }
                    // Popping after the value is stored lets the previous screen find it when it
                    // returns to the top.
                    mainNavController.popBackStack()
                }else if(serviceItem.serviceID == 14){
                    // Uri.encode keeps the JSON's quotes, braces and ampersands from breaking the
                    // query string; DmtHomeDestination parses this same "operator" argument back
                    // into an Operator.
                    mainNavController.navigate(
                        "${Destinations.DmtHome.route}"+
                                "?operator=${
                                    Uri.encode(
                                        Gson().toJson(
                                            operator.copy(
                                                serviceID = serviceItem.serviceID,
                                                name = serviceItem.name.replace("\n"," ")
                                            )
                                        )
                                    )
                                }"
                    )
                }else{
                    // Any other ID, such as 0 or 4, lands here with the same encoded payload.
                    mainNavController.navigate(
                        "${Destinations.BBPSScreen.route}"+
                                "?operator=${
                                    Uri.encode(
                                        Gson().toJson(
                                            operator.copy(
                                                serviceID = serviceItem.serviceID,
                                                name = serviceItem.name.replace("\n"," ")
                                            )
                                        )
                                    )
                                }"
                    )
                }

            }

            // Each selection in the list goes through the routing lambda above.
            OperatorListScreen(
                mainNavController, serviceItem,
                onItemSelected = onClickNavController,
            )
        } else {
            // Fallback UI if serviceItem is null.
            ErrorTextView("Service Item not found", Modifier.fillMaxSize())
        }
    }
}
