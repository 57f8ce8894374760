/*
 * Builds the money transfer screen from a JSON-encoded DMTData argument and from latitude and
 * longitude string arguments. When either cannot be used, it shows an error message instead.
 */
package com.evrerex.mmultipay.ui.modules.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.google.gson.Gson
import com.evrerex.mmultipay.ui.composables.ErrorTextView
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.DMTData
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.transfer.DmtTransferScreen

internal class DmtTransferDestination(private val mainNavController: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // Retrieve the DMTData argument from the navigation arguments.
        val dataJson = entry.arguments?.getString("data") ?: "{}"
        // Gson returns null for an empty or "null" string, which sends control to the error branch
        // below.
        val data = Gson().fromJson(dataJson, DMTData::class.java)

        // Retrieve the location arguments from the navigation arguments.
        val latitude = entry.arguments?.getString("lat") ?: "0"
        // Missing coordinates default to "0", which parses, so the location check fails only for
        // values like "abc".
        val longitude = entry.arguments?.getString("long") ?: "0"

        // Check if data and location were successfully parsed.
        if (data != null && latitude.toDoubleOrNull() != null && longitude.toDoubleOrNull() != null) {
            DmtTransferScreen(mainNavController, data, latitude.toDouble(), longitude.toDouble())
        } else {
            // Fallback UI if data or location is missing.
            if(latitude.toDoubleOrNull() != null && longitude.toDoubleOrNull() != null){
                // The coordinates parsed here, so this branch means the DMTData argument yielded
                // null.
                ErrorTextView("Operator not found", Modifier.fillMaxSize())
            }else{
                // Shown whenever either coordinate is non-numeric, whether or not the data parsed.
                ErrorTextView("Location data not found", Modifier.fillMaxSize())
            }

        }
    }
}
