/*
 * Wraps the shared back button for the sponsor team screen, handing it the main navigation
 * controller.
 */
package com.evrerex.mmultipay.ui.modules.networking.reports.team.sponsor

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.evrerex.mmultipay.ui.composables.BackButton

@Composable
fun SponsorTeamBackButton(mainNavController: NavHostController) {
    BackButton(controller = mainNavController)
}
