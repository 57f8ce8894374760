/*
 * Works as a navigation destination that reads a "title" argument from the back stack entry and
 * renders SelfBusinessScreen with that title and the main navigation controller, or else a
 * full-size error text.
 */
package com.evrerex.mmultipay.ui.modules.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.evrerex.mmultipay.ui.composables.ErrorTextView
import com.evrerex.mmultipay.ui.modules.networking.reports.business.self.SelfBusinessScreen

class SelfBusinessDestination(private val mainNavController: NavHostController) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // A missing arguments bundle, a missing key or a blank value such as "  " all become the
        // literal "title", while any non-blank value is kept as given.
        val title = backStackEntry.arguments?.getString("title")?.takeIf { it.isNotBlank() } ?: "title"
        if (title.isNotBlank()){
            SelfBusinessScreen(
                navController = mainNavController,
                title = title
            )
        }else{
            ErrorTextView(message = "Title not found", modifier = Modifier.fillMaxSize())
        }

    }
}
