package com.evrerex.mmultipay.ui.modules.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.google.gson.Gson
import com.evrerex.mmultipay.common.data.ServiceItem
import com.evrerex.mmultipay.ui.composables.ErrorTextView
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.recharge.RechargeScreen

/**
 * Entry for the recharge route; the animation scope is not read.
 */
internal class RechargeDestination(private val mainNavController: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // A missing argument defaults to "{}", yielding a ServiceItem with default fields, so the
        // error view shows only for empty or "null" input.
        // Retrieve the ServiceItem argument from the navigation arguments.
        val serviceItemJson = entry.arguments?.getString("serviceItem") ?: "{}"
        // Malformed JSON makes fromJson throw, so the null check below only covers empty or "null"
        // input.
        val serviceItem = Gson().fromJson(serviceItemJson, ServiceItem::class.java)

        // Check if serviceItem was successfully parsed.
        if (serviceItem != null) {
            // The recharge screen receives the controller so it can navigate on from the parsed
            // service.
            RechargeScreen(mainNavController = mainNavController, serviceItem = serviceItem)
        } else {
            // Fallback UI if serviceItem is null.
            ErrorTextView("Service Item not found", Modifier.fillMaxSize())
        }
    }
}
