/*
 * Shows a vertically scrolling menu of report entries, and tapping one navigates the given
 * controller to that report's route from Destinations. ReportScreen lists the entries in a fixed
 * order and passes each one's title, subtitle and navigation lambda to ReportTile. ReportTile
 * styles the entry through ListTile and shows a trailing arrow only when a click handler is
 * supplied.
 */
package com.evrerex.mmultipay.ui.modules.fintech.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.evrerex.mmultipay.ui.composables.ListTile
import com.evrerex.mmultipay.ui.modules.navigation.Destinations

/**
 * The passed NavHostController handles every tap, and each tile calls navigate with exactly one
 * Destinations route.
 */
@Composable
fun ReportScreen(mainNavController: NavHostController) {
    // verticalScroll comes before padding, so the 16dp horizontal inset sits inside the scrolling
    // area. spacedBy puts 8dp between consecutive children, including the trailing Spacer.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Tiles appear top to bottom in call order. A new report needs its own Destinations entry
        // and a ReportTile call here.
        ReportTile("Recharge Report", "View all recharge transactions", {
            mainNavController.navigate(Destinations.RechargeReport.route)
        })
        ReportTile("Specific Recharge Report", "View specific recharge transactions", {
            mainNavController.navigate(Destinations.SpecificRechargeReport.route)
        })
        ReportTile("Fund Order Report", "View all Fund order transactions", {
            mainNavController.navigate(Destinations.FundOrderReport.route)
        })
        ReportTile("User Day Book Report", "View all category wise transactions", {
            mainNavController.navigate(Destinations.UserDayBookReport.route)
        })
        ReportTile("Ledger Report", "View all ledger transactions", {
            mainNavController.navigate(Destinations.LedgerReport.route)
        })
        ReportTile("Complaint Report", "View all complaints", {
            mainNavController.navigate(Destinations.ComplaintReport.route)
        })
        ReportTile("Fund Debit/Credit Report", "View all credit/debit transactions", {
            mainNavController.navigate(Destinations.FundDebitCreditReport.route)
        })
        ReportTile("W2R Report", "View all W2R transactions", {
            mainNavController.navigate(Destinations.W2RReport.route)
        })
        ReportTile("Account Statement", "View your account statement", {
            mainNavController.navigate(Destinations.AccountStatement.route)
        })
        ReportTile("Move To Bank Report", "View all move to bank transactions", {
            mainNavController.navigate(Destinations.MoveToBankReport.route)
        })
        ReportTile("Day Book DMT Report", "View all money transfer day book entries", {
            mainNavController.navigate(Destinations.DayBookDmtReport.route)
        })
        // The gap below the last tile is 16dp: 8dp from spacedBy plus this Spacer's 8dp height.
        // This keeps the final tile clear of the scroll end.
        Spacer(Modifier.height(8.dp))
    }
}

/**
 * onClick defaults to null so a tile can be built without navigation. Every call in ReportScreen
 * passes a lambda, so all tiles here show the arrow.
 */
@Composable
private fun ReportTile(
    title: String,
    subTitle: String,
    onClick: (() -> Unit)? = null
) {
    // clip comes before background so the half-transparent fill takes the 12dp rounded shape.
    // clickable comes after clip, so the touch ripple is also bounded by the rounded corners.
    ListTile(
        title = {
            Text(
                text = title,
                style = MaterialTheme.typography.titleSmall
            )
        },
        subtitle = {
            Text(
                text = subTitle,
                style = MaterialTheme.typography.labelMedium.copy(fontWeight = FontWeight.Normal)
            )
        },
        trailing = {
            if (onClick != null) {
                // The arrow marks the tile as leading somewhere. The outline tint keeps it
                // visually secondary to the title and subtitle text.
                Icon(
                    imageVector = Icons.AutoMirrored.Default.KeyboardArrowRight,
                    contentDescription = "Next Icon",
                    tint = MaterialTheme.colorScheme.outline
                )
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(MaterialTheme.colorScheme.surfaceContainerHighest.copy(alpha = 0.5f))
            .clickable { onClick?.invoke() }
    )
}
