/*
 * Builds the BBPS destination from the back stack entry's operator argument, a JSON string that
 * Gson decodes into an Operator before the screen is shown.
 */
package com.evrerex.mmultipay.ui.modules.navigation

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.google.gson.Gson
import com.evrerex.mmultipay.ui.composables.ErrorTextView
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.bbps.BBPSScreen
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.Operator

@Composable
fun MainNavGraphBbps(mainNavController: NavHostController, entry: NavBackStackEntry) {
    val jsonOperator = entry.arguments?.getString("operator") ?: "{}"
    val operator = Gson().fromJson(jsonOperator, Operator::class.java)

    // The error text appears only when Gson returns null; a missing argument becomes "{}", which
    // decodes to an Operator with unset fields, so the screen still shows.
    operator?.let { op ->
        BBPSScreen(mainNavController = mainNavController, operator = op)
    } ?: ErrorTextView("Operator not found", Modifier.fillMaxSize())
}
