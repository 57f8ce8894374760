package com.evrerex.mmultipay.ui.modules.fintech.services.bills.recharge

import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.PlanDetail
import com.evrerex.mmultipay.util.isValidPrice

/**
 * A tapped plan gives its price as the amount, trimmed; a plan without a valid (positive) price
 * gives nothing.
 */
fun prepaidPlanListDetailClick(onItemSelected: (String) -> Unit, planDetail: PlanDetail) {
    // isValidPrice sees rs untrimmed; only the value passed on is trimmed, e.g. " 199 " gives
    // "199".
    if (isValidPrice(planDetail.rs)) onItemSelected(planDetail.rs.orEmpty().trim())
}
