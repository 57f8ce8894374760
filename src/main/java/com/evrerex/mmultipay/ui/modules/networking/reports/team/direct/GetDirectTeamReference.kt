/*
 * Exposes DirectTeamViewModel.getDirectTeam as a plain function value that forwards each filter
 * request unchanged.
 */
package com.evrerex.mmultipay.ui.modules.networking.reports.team.direct

import com.evrerex.mmultipay.ui.modules.networking.home.data.FilterReqForTeam

internal class GetDirectTeamReference(
    private val receiver: DirectTeamViewModel
) : (FilterReqForTeam) -> Unit {
    override fun invoke(filter: FilterReqForTeam) {
        receiver::getDirectTeam.invoke(filter)
    }
}
