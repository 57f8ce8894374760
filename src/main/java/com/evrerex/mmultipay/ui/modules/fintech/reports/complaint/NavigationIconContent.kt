package com.evrerex.mmultipay.ui.modules.fintech.reports.complaint

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.evrerex.mmultipay.ui.composables.BackButton

/**
 * Navigation icon content, used to power the back button.
 */
private class NavigationIconContent(private val navController: NavHostController) {

    @Composable
    operator fun invoke() {
        BackButton(navController)
    }
}
