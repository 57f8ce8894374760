package com.evrerex.mmultipay.ui.modules.networking.reports.business.sponsor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.evrerex.mmultipay.ui.modules.networking.reports.business.direct.BusinessReportScreen

/**
 * The sponsor business report: one card per business row of the team under the user, searchable,
 * with the date and level filter in a bottom sheet.
 */
@Composable
fun SponsorBusinessScreen(
    mainNavController: NavHostController,
    model: SponsorBusinessViewModel = hiltViewModel(),
) {
    // Collection follows the lifecycle, so nothing is collected while the screen is stopped.
    val businessState by model.sponsorBusinessState.collectAsStateWithLifecycle()
    // Uses the direct report's screen; passing getSponsorBusiness makes its filter and retry
    // reload the sponsor report.
    BusinessReportScreen("Sponsor Business", mainNavController, businessState, model.filterRequest, model::getSponsorBusiness)
}
