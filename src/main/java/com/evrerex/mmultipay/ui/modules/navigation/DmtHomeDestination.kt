package com.evrerex.mmultipay.ui.modules.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.google.gson.Gson
import com.evrerex.mmultipay.ui.composables.ErrorTextView
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.Operator
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.dmtHome.DmtScreen

/**
 * Entry for the DMT home route; "operator" is the only argument read, and the animation scope is
 * unused.
 */
internal class DmtHomeDestination(private val mainNavController: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // The "operator" argument is the URI-encoded JSON sent for service 14 from the operator
        // list.
        // Retrieve the Operator argument from the navigation arguments.
        val operatorJson = entry.arguments?.getString("operator") ?: "{}"
        // Null results only from empty or "null" input; "{}" gives an Operator with default
        // fields.
        val operator = Gson().fromJson(operatorJson, Operator::class.java)

        // Check if operator was successfully parsed.
        if (operator != null) {
            // A missing argument still reaches here as an Operator with default fields, so
            // DmtScreen must cope with blank values.
            DmtScreen(mainNavController = mainNavController, operator)
        } else {
            // Fallback UI if operator is null.
            ErrorTextView("Operator not found", Modifier.fillMaxSize())
        }
    }
}
