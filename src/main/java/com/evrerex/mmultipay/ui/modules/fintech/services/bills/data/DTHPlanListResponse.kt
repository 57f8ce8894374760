/*
 * Wraps a plan-list reply: DTHPlanData entries, a message and a status code, each nullable.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.bills.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DTHPlanListResponse(
    val data: List<DTHPlanData>? = null,
    val msg: String? = null,
    val statuscode: Int? = null
) : Parcelable
