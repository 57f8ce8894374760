/*
 * Builds the retailer home section as one column of service tiles, most of whose enabled flags
 * follow the operator-type IDs in the service list loaded by HomeViewModel. Three state flows are
 * collected at the top. The service list gates tiles through containsID, the news state feeds an
 * optional HTML banner, and AppViewModel's company profile supplies social links. The column runs
 * top to bottom through the wallet block, the banner, a banking block that appears only when ID 22
 * is assigned, and then alternating IconRow and GridCard groups. Most taps go to
 * viewModel.handleServiceEvent with the nav controller, context and lifecycle owner, while a few
 * navigate or open a URL directly, chosen by serviceID or icon resource.
 */
package com.evrerex.mmultipay.ui.modules.fintech.home

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavHostController
import com.evrerex.mmultipay.R
import com.evrerex.mmultipay.common.AppViewModel
import com.evrerex.mmultipay.common.data.ServiceEnum
import com.evrerex.mmultipay.common.data.ServiceItem
import com.evrerex.mmultipay.common.data.containsID
import com.evrerex.mmultipay.retrofit.getDataOrNull
import com.evrerex.mmultipay.ui.composables.HtmlText
import com.evrerex.mmultipay.ui.modules.navigation.Destinations
import com.evrerex.mmultipay.util.launchUrl

/**
 * Holds no remembered state of its own: every tile list is rebuilt on each recomposition from the
 * currently collected state. A new emission from serviceListState therefore re-evaluates the
 * banking block's visibility and each enabled flag derived from it in the same pass. The caller
 * supplies both view models and the top-level nav controller, which is used both for direct
 * navigation and inside handleServiceEvent calls.
 */
@Composable
fun RetailerSection(
    viewModel: HomeViewModel,
    appViewModel: AppViewModel,
    mainNavController: NavHostController,
) {
    // Collected with lifecycle awareness, so emissions are gathered only while the lifecycle is at
    // least STARTED, and the value read is the last one collected. getDataOrNull is applied to it
    // many times below. When it yields null, the safe-call chain ?.data?.assignedOpTypes is null
    // too, and that null is what containsID receives.
    val serviceListState by viewModel.serviceListState.collectAsStateWithLifecycle()
    // Only its newsDetail string is used, for the banner under the wallet block.
    val newsState by viewModel.newsState.collectAsStateWithLifecycle()
    // Read through its delegate only inside the Facebook and Instagram click handlers, never while
    // laying out, so each tap sees the profile as collected at the moment of the tap.
    val companyProfileState by appViewModel.companyProfileState.collectAsStateWithLifecycle()
    // Captured per composition and passed to each handleServiceEvent call below; launchUrl uses
    // the same context for the social links.
    val context = LocalContext.current
    // Passed unchanged into handleServiceEvent alongside the context; nothing else in this section
    // uses it.
    val lifecycleOwner = LocalLifecycleOwner.current

    // The bottom padding comes before background, so the half-transparent surface-to-surfaceDim
    // gradient and its rounded bottom corners stop 8dp above the section's outer edge, leaving
    // that strip unpainted.
    Column(
        modifier = Modifier
            .padding(bottom = 8.dp)
            .background(
                brush =
                    Brush.verticalGradient(
                        colors =
                            listOf(
                                MaterialTheme.colorScheme.surface.copy(alpha = 0.5f),
                                MaterialTheme.colorScheme.surfaceDim.copy(alpha = 0.5f),
                            ),
                    ),
                shape = RoundedCornerShape(bottomEnd = 16.dp, bottomStart = 16.dp),
            ),
    ) {
        // Wallet Section
        WalletSection(
            appViewModel,
            mainNavController,
            serviceListState.getDataOrNull()?.data?.assignedOpTypes.containsID(22),
            viewModel,
        )
        // The banner is drawn only when newsDetail is non-null and contains at least one
        // non-whitespace character. A null state, missing data, an empty string and a string of
        // spaces all skip it.
        if (newsState.getDataOrNull()?.newsDetail.isNullOrBlank().not()) {
            // orEmpty only satisfies the non-null html parameter, because the guard above already
            // ensured non-blank text. Modifier order sets the layout. The 16dp top and horizontal
            // padding lie outside the pill, RoundedCornerShape(50) rounds the ends at 50 percent
            // of the height, and the 12dp vertical padding after background sits inside the
            // gradient.
            HtmlText(
                html = newsState.getDataOrNull()?.newsDetail.orEmpty(),
                color = MaterialTheme.colorScheme.onSurface,
                modifier =
                    Modifier
                        .padding(top = 16.dp)
                        .padding(horizontal = 16.dp)
                        .fillMaxWidth()
                        .background(
                            brush =
                                Brush.verticalGradient(
                                    colors =
                                        listOf(
                                            MaterialTheme.colorScheme.inverseOnSurface,
                                            MaterialTheme.colorScheme.primary,
                                        ),
                                ),
                            shape = RoundedCornerShape(50),
                        ).padding(vertical = 12.dp),
            )
        }
        // Gates the whole banking block, meaning the header and both grids, on operator type 22.
        // When the check fails, only the 12dp Spacer in the else branch is emitted, so the IconRow
        // below keeps a gap from the wallet block or banner.
        if (serviceListState.getDataOrNull()?.data?.assignedOpTypes.containsID(22)) {
            // SpaceBetween pushes the title to the start and the Upgrade Prime badge to the end of
            // the full-width row, both centred vertically.
            Row(
                modifier =
                    Modifier
                        .padding(top = 16.dp)
                        .padding(horizontal = 16.dp)
                        .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Plain label with no click handling; only the tiles below react to taps.
                Text(
                    text = "BC Banking",
                    fontWeight = FontWeight.Medium,
                )
                // background is applied before padding, so the 8dp horizontal and 4dp vertical
                // padding fall inside the rounded secondaryContainer chip rather than around it.
                Row(
                    modifier =
                        Modifier
                            .background(
                                color = MaterialTheme.colorScheme.secondaryContainer,
                                shape = RoundedCornerShape(8.dp),
                            ).padding(horizontal = 8.dp, vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The content description gives accessibility services a label for the icon,
                    // since the text beside it is a separate node.
                    Image(
                        painter = painterResource(id = R.drawable.ic_prime),
                        contentDescription = "Prime Icon",
                    )
                    // The 4dp start padding is the only spacing between icon and text, because the
                    // chip row sets no arrangement.
                    Text(
                        modifier = Modifier.padding(start = 4.dp),
                        text = "Upgrade Prime",
                        color = MaterialTheme.colorScheme.onSecondaryContainer,
                        fontSize = 12.sp,
                    )
                }
            }
            // Both grids take weight(1f), so they split the width left after the 8dp gap equally.
            // The enabled checks inside for ID 22 repeat the exact expression that guards this
            // block, on the same collected state. Within one composition they therefore come out
            // true whenever the block is shown. For example, assignedOpTypes holding 22 shows the
            // block with those five tiles enabled, and lacking 22 hides it entirely.
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp, bottom = 16.dp)
                        .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Every tile in this grid shares serviceID 22, so all four are enabled or disabled
                // together by the same check; service is what tells them apart in
                // handleServiceEvent.
                Grid4x4(
                    modifier = Modifier.weight(1f),
                    items =
                        listOf(
                            ServiceItem(
                                "AePS\nWithdrawal",
                                icon = R.drawable.ic_aeps,
                                serviceID = 22,
                                service = ServiceEnum.AePS_WITHDRAWAL,
                                enabled = serviceListState.getDataOrNull()?.data?.assignedOpTypes.containsID(22),
                            ),
                            ServiceItem(
                                "Cash\nDeposit",
                                icon = R.drawable.ic_cash_deposit,
                                serviceID = 22,
                                service = ServiceEnum.CASH_DEPOSIT,
                                enabled = serviceListState.getDataOrNull()?.data?.assignedOpTypes.containsID(22),
                            ),
                            ServiceItem(
                                "Aadhaar\nPay",
                                icon = R.drawable.ic_finger_print,
                                serviceID = 22,
                                service = ServiceEnum.AADHAAR_PAY,
                                enabled = serviceListState.getDataOrNull()?.data?.assignedOpTypes.containsID(22),
                            ),
                            ServiceItem(
                                "Mini\nStatement",
                                icon = R.drawable.ic_mini_statement,
                                serviceID = 22,
                                service = ServiceEnum.MINI_STATEMENT,
                                enabled = serviceListState.getDataOrNull()?.data?.assignedOpTypes.containsID(22),
                            ),
                        ),
                    onItemClick = { item ->
                        viewModel.handleServiceEvent(
                            item = item,
                            mainNavController = mainNavController,
                            context = context,
                            lifecycleOwner = lifecycleOwner,
                        )
                    },
                )
                // Micro ATM and UPI ATM have enabled fixed to false whatever the service list
                // says, while Move To Bank is fixed to true and does not depend on any operator
                // type.
                Grid4x4(
                    modifier = Modifier.weight(1f),
                    items =
                        listOf(
                            ServiceItem(
                                "Micro\nATM",
                                icon = R.drawable.ic_micro_atm,
                                service = ServiceEnum.MICRO_ATM,
                                enabled = false,
                            ),
                            ServiceItem(
                                "UPI\nATM",
                                icon = R.drawable.ic_upi_atm,
                                service = ServiceEnum.UPI_ATM,
                                enabled = false,
                            ),
                            ServiceItem(
                                "Balance\nEnquiry",
                                icon = R.drawable.ic_balance_enquiry,
                                serviceID = 22,
                                service = ServiceEnum.BALANCE_ENQUIRY,
                                enabled = serviceListState.getDataOrNull()?.data?.assignedOpTypes.containsID(22),
                            ),
                            ServiceItem(
                                "Move To\nBank",
                                icon = R.drawable.ic_move_to_bank,
                                serviceID = -1,
                                service = ServiceEnum.MOVE_TO_BANK,
                                enabled = true,
                            ),
                        ),
                    onItemClick = { item ->
                        // serviceID -1 marks the settlement shortcut
                        if (item.serviceID == -1) {
                            // Matching on serviceID rather than on service means any item in this
                            // grid whose serviceID is -1 takes this route. Micro ATM and UPI ATM
                            // set no serviceID, so whether they stay out of this branch depends on
                            // ServiceItem's default value. Navigation here goes straight to the
                            // AEPS settlement route and never reaches handleServiceEvent.
                            mainNavController.navigate(Destinations.AEPSSettlement.route)
                        } else {
                            // Every other item in this grid is passed on to the view model with
                            // its enabled flag as built above. Whether a disabled item can reach
                            // this callback at all is decided inside Grid4x4.
                            viewModel.handleServiceEvent(
                                item = item,
                                mainNavController = mainNavController,
                                context = context,
                                lifecycleOwner = lifecycleOwner,
                            )
                        }
                    },
                )
            }
        } else {
            // Keeps vertical rhythm when the banking block is hidden, so the next row does not sit
            // flush against the content above.
            Spacer(modifier = Modifier.height(12.dp))
        }
        // Taps in this row are routed by icon resource, not by service. Replacing either of the
        // first two drawables would send that item to handleServiceEvent instead of its fixed
        // destination. Commission Slab and Certificates pass only name and icon, so their
        // serviceID, service and enabled values are ServiceItem's defaults.
        IconRow(
            items =
                listOf(
                    ServiceItem(
                        name = "Commission\nSlab",
                        icon = R.drawable.ic_commission_pdf,
                    ),
                    ServiceItem(
                        name = "Certificates",
                        icon = R.drawable.ic_certificates,
                    ),
                    ServiceItem(
                        name = "Loan\nRepayment",
                        icon = R.drawable.ic_loan_repayment,
                        serviceID = 25,
                        service = ServiceEnum.LOAN_REPAYMENT,
                        enabled = serviceListState.getDataOrNull()?.data?.assignedOpTypes.containsID(25),
                    ),
                    ServiceItem(
                        name = "Money\nTransfer",
                        icon = R.drawable.ic_money_transfer,
                        serviceID = 14,
                        service = ServiceEnum.MONEY_TRANSFER,
                        enabled = serviceListState.getDataOrNull()?.data?.assignedOpTypes.containsID(14),
                    ),
                ),
            onItemClick = { item ->
                when (item.icon) {
                    // Matches the Commission Slab icon and navigates directly, independent of the
                    // service list.
                    R.drawable.ic_commission_pdf -> {
                        // Uses the shared main nav controller, so the destination opens at the
                        // top-level graph rather than inside this screen.
                        mainNavController.navigate(Destinations.CommissionSlab.route)
                    }
                    // Matches the Certificates icon; like Commission Slab, it is never gated by an
                    // operator type.
                    R.drawable.ic_certificates -> {
                        // Direct navigation to the certificates screen; no view-model call is
                        // involved.
                        mainNavController.navigate(Destinations.Certificates.route)
                    }
                    else -> {
                        // Loan Repayment and Money Transfer reach this branch; their enabled flags
                        // come from operator types 25 and 14.
                        viewModel.handleServiceEvent(
                            item = item,
                            mainNavController = mainNavController,
                            context = context,
                            lifecycleOwner = lifecycleOwner,
                        )
                    }
                }
            },
        )
        // Each tile here checks its own operator type. For example, if assignedOpTypes holds only
        // 1 and 3, Mobile Recharge and DTH Recharge are enabled while Postpaid Bill and Landline
        // Bill are not. Every tap in both grids goes to handleServiceEvent.
        GridCard {
            // weight(1f) on this grid and its sibling gives each an equal share of GridCard's
            // content along its main axis.
            Grid4x4(
                modifier = Modifier.weight(1f),
                items =
                    listOf(
                        ServiceItem(
                            "Mobile\nRecharge",
                            icon = R.drawable.ic_mobile_recharge,
                            serviceID = 1,
                            service = ServiceEnum.PREPAID_RECHARGE,
                            enabled = serviceListState.getDataOrNull()?.data?.assignedOpTypes.containsID(1),
                        ),
                        ServiceItem(
                            "Postpaid\nBill",
                            icon = R.drawable.ic_postpaid_bill,
                            serviceID = 2,
                            service = ServiceEnum.POSTPAID_BILL,
                            enabled = serviceListState.getDataOrNull()?.data?.assignedOpTypes.containsID(2),
                        ),
                        ServiceItem(
                            "DTH\nRecharge",
                            icon = R.drawable.ic_dth_recharge,
                            serviceID = 3,
                            service = ServiceEnum.DTH_RECHARGE,
                            enabled = serviceListState.getDataOrNull()?.data?.assignedOpTypes.containsID(3),
                        ),
                        ServiceItem(
                            "Landline\nBill",
                            icon = R.drawable.ic_landline,
                            serviceID = 4,
                            service = ServiceEnum.LANDLINE_BILL,
                            enabled = serviceListState.getDataOrNull()?.data?.assignedOpTypes.containsID(4),
                        ),
                    ),
                onItemClick = { item ->
                    viewModel.handleServiceEvent(
                        item = item,
                        mainNavController = mainNavController,
                        context = context,
                        lifecycleOwner = lifecycleOwner,
                    )
                },
            )
            // LIC Premium and Insurance Premium share serviceID 27, so they are enabled or
            // disabled together. Only their service value tells them apart once handleServiceEvent
            // receives them.
            Grid4x4(
                modifier = Modifier.weight(1f),
                items =
                    listOf(
                        ServiceItem(
                            "Credit Card\nPayment",
                            icon = R.drawable.ic_credit_card,
                            serviceID = 49,
                            service = ServiceEnum.CREDIT_CARD_PAYMENT,
                            enabled = serviceListState.getDataOrNull()?.data?.assignedOpTypes.containsID(49),
                        ),
                        ServiceItem(
                            "FASTag",
                            icon = R.drawable.ic_fast_tag,
                            serviceID = 38,
                            service = ServiceEnum.FAS_TAG,
                            enabled = serviceListState.getDataOrNull()?.data?.assignedOpTypes.containsID(38),
                        ),
                        ServiceItem(
                            "LIC\nPremium",
                            icon = R.drawable.ic_lic,
                            serviceID = 27,
                            service = ServiceEnum.LIC_PREMIUM,
                            enabled = serviceListState.getDataOrNull()?.data?.assignedOpTypes.containsID(27),
                        ),
                        ServiceItem(
                            "Insurance\nPremium",
                            icon = R.drawable.ic_insurance,
                            serviceID = 27,
                            service = ServiceEnum.INSURANCE_PREMIUM,
                            enabled = serviceListState.getDataOrNull()?.data?.assignedOpTypes.containsID(27),
                        ),
                    ),
                onItemClick = { item ->
                    viewModel.handleServiceEvent(
                        item = item,
                        mainNavController = mainNavController,
                        context = context,
                        lifecycleOwner = lifecycleOwner,
                    )
                },
            )
        }
        // Google Play Recharge is built with positional arguments. The fifth is a literal false
        // and the sixth is the check for operator type 84, so their roles follow the order of
        // ServiceItem's parameters rather than named labels. Any change to that order silently
        // changes what these two values mean.
        IconRow(
            items =
                listOf(
                    ServiceItem(
                        "Cable TV",
                        icon = R.drawable.ic_cable_tv,
                        serviceID = 39,
                        service = ServiceEnum.CABLE_TV,
                        enabled = serviceListState.getDataOrNull()?.data?.assignedOpTypes.containsID(39),
                    ),
                    ServiceItem(
                        "Broadband\nBill",
                        icon = R.drawable.ic_broadband,
                        serviceID = 16,
                        service = ServiceEnum.BROADBAND_BILL,
                        enabled = serviceListState.getDataOrNull()?.data?.assignedOpTypes.containsID(16),
                    ),
                    ServiceItem(
                        "Google Play\nRecharge",
                        R.drawable.ic_google_play,
                        84,
                        ServiceEnum.GOOGLE_PLAY_RECHARGE,
                        false,
                        serviceListState.getDataOrNull()?.data?.assignedOpTypes.containsID(84),
                    ),
                ),
            onItemClick = { item ->
                viewModel.handleServiceEvent(
                    item = item,
                    mainNavController = mainNavController,
                    context = context,
                    lifecycleOwner = lifecycleOwner,
                )
            },
        )
        // Second card of four-tile grids, laid out the same way as the recharge card above.
        GridCard {
            // Each utility tile has a distinct ID: 26, 6, 17 and 5. Assigning one type enables
            // exactly one tile in this grid.
            Grid4x4(
                modifier = Modifier.weight(1f),
                items =
                    listOf(
                        ServiceItem(
                            "LPG Gas",
                            icon = R.drawable.ic_lpg_gas,
                            serviceID = 26,
                            service = ServiceEnum.LPG_GAS,
                            enabled = serviceListState.getDataOrNull()?.data?.assignedOpTypes.containsID(26),
                        ),
                        ServiceItem(
                            "Piped Gas",
                            icon = R.drawable.ic_piped_gas,
                            serviceID = 6,
                            service = ServiceEnum.PIPED_GAS,
                            enabled = serviceListState.getDataOrNull()?.data?.assignedOpTypes.containsID(6),
                        ),
                        ServiceItem(
                            "Water Bill",
                            icon = R.drawable.ic_water,
                            serviceID = 17,
                            service = ServiceEnum.WATER_BILL,
                            enabled = serviceListState.getDataOrNull()?.data?.assignedOpTypes.containsID(17),
                        ),
                        ServiceItem(
                            "Electricity\nBill",
                            icon = R.drawable.ic_electricity,
                            serviceID = 5,
                            service = ServiceEnum.ELECTRICITY_BILL,
                            enabled = serviceListState.getDataOrNull()?.data?.assignedOpTypes.containsID(5),
                        ),
                    ),
                onItemClick = { item ->
                    viewModel.handleServiceEvent(
                        item = item,
                        mainNavController = mainNavController,
                        context = context,
                        lifecycleOwner = lifecycleOwner,
                    )
                },
            )
            // Bus and Holiday both use serviceID 11, so assigning 11 enables both at once, while
            // Flight (40) and Hotel (41) are checked separately. handleServiceEvent tells Bus from
            // Holiday by service alone.
            Grid4x4(
                modifier = Modifier.weight(1f),
                items =
                    listOf(
                        ServiceItem(
                            "Bus",
                            icon = R.drawable.iv_bus_24,
                            serviceID = 11,
                            service = ServiceEnum.BUS,
                            enabled = serviceListState.getDataOrNull()?.data?.assignedOpTypes.containsID(11),
                        ),
                        ServiceItem(
                            "Flight",
                            icon = R.drawable.ic_domestic_flight,
                            serviceID = 40,
                            service = ServiceEnum.FLIGHT,
                            enabled = serviceListState.getDataOrNull()?.data?.assignedOpTypes.containsID(40),
                        ),
                        ServiceItem(
                            "Hotel",
                            icon = R.drawable.ic_hotel,
                            serviceID = 41,
                            service = ServiceEnum.HOTEL,
                            enabled = serviceListState.getDataOrNull()?.data?.assignedOpTypes.containsID(41),
                        ),
                        ServiceItem(
                            "Holiday",
                            icon = R.drawable.ic_holiday,
                            serviceID = 11,
                            service = ServiceEnum.HOLIDAY,
                            enabled = serviceListState.getDataOrNull()?.data?.assignedOpTypes.containsID(11),
                        ),
                    ),
                onItemClick = { item ->
                    viewModel.handleServiceEvent(
                        item = item,
                        mainNavController = mainNavController,
                        context = context,
                        lifecycleOwner = lifecycleOwner,
                    )
                },
            )
        }
        // Social links carry no serviceID or service and are routed purely by icon resource. The
        // extra bottom padding separates this last row from the column's edge, before the outer
        // 8dp gap.
        IconRow(
            items =
                listOf(
                    ServiceItem(
                        "YouTube",
                        icon = R.drawable.ic_youtube_color,
                    ),
                    ServiceItem(
                        "Facebook",
                        icon = R.drawable.ic_facebook_circle,
                    ),
                    ServiceItem(
                        "Instagram",
                        icon = R.drawable.ic_instagram_color,
                    ),
                ),
            modifier = Modifier.padding(bottom = 8.dp),
            onItemClick = { item ->
                when (item.icon) {
                    // Matches the YouTube icon; the other two icons are handled below and any
                    // other icon does nothing.
                    R.drawable.ic_youtube_color -> {
                        // The URL is a fixed literal, not read from the company profile. This tap
                        // opens it even before the profile has loaded.
                        launchUrl("https://videos.example/@sample_channel", context)
                    }
                    R.drawable.ic_facebook_circle -> {
                        // The Facebook and Instagram links come from the company profile; while it
                        // is unloaded, failed or lacks the field, the url is null and the tap does
                        // nothing.
                        companyProfileState.getDataOrNull()?.facebook?.let { launchUrl(it, context) }
                    }
                    // Handled like Facebook: the instagram field is read from the profile state at
                    // tap time.
                    R.drawable.ic_instagram_color -> {
                        companyProfileState.getDataOrNull()?.instagram?.let { launchUrl(it, context) }
                    }
                }
            },
        )
    }
}
