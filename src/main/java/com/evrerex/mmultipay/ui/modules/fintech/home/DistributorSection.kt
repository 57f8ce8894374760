package com.evrerex.mmultipay.ui.modules.fintech.home

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.evrerex.mmultipay.R
import com.evrerex.mmultipay.common.AppViewModel
import com.evrerex.mmultipay.common.data.ServiceEnum
import com.evrerex.mmultipay.common.data.ServiceItem
import com.evrerex.mmultipay.common.data.containsID
import com.evrerex.mmultipay.retrofit.getDataOrNull
import com.evrerex.mmultipay.ui.modules.navigation.Destinations

/**
 * The home for role 7 (distributor): the same wallet section and banner as the retailer view, then
 * the distributor's own tiles, each opening its screen on the main graph: the user list, a fund
 * request and the fund order report.
 */
@Composable
fun DistributorSection(
    model: HomeViewModel,
    appViewModel: AppViewModel,
    mainNavController: NavHostController,
) {
    // Collected with the lifecycle, so updates pause while the screen is not at least STARTED.
    val serviceListState by model.serviceListState.collectAsStateWithLifecycle()

    Column(modifier = Modifier.padding(bottom = 8.dp)) {
        // The flag is whether the loaded service list's assigned operator types contain 22. It is
        // recomputed whenever serviceListState changes.
        WalletSection(
            appViewModel,
            mainNavController,
            serviceListState.getDataOrNull()?.data?.assignedOpTypes.containsID(22),
            model,
        )
        // The tiles are told apart by service; none of them needs an operator type.
        IconRow(
            items =
                listOf(
                    ServiceItem("User\nList", icon = R.drawable.ic_team, service = ServiceEnum.USER_LIST),
                    ServiceItem("Fund\nRequest", icon = R.drawable.ic_add_fund, service = ServiceEnum.FUND_REQUEST),
                    ServiceItem("Fund\nOrder", icon = R.drawable.ic_reports, service = ServiceEnum.FUND_ORDER),
                ),
            onItemClick = { item ->
                when (item.service) {
                    // Only two services are matched explicitly. FUND_ORDER and any other service
                    // reaching this lambda go to the fund order report, so a new tile needs its
                    // own branch here.
                    ServiceEnum.USER_LIST -> mainNavController.navigate(Destinations.UserList.route)
                    ServiceEnum.FUND_REQUEST -> mainNavController.navigate(Destinations.FundRequest.route)
                    else -> mainNavController.navigate(Destinations.FundOrderReport.route)
                }
            },
        )
    }
}
