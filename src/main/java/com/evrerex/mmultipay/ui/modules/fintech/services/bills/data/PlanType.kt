/*
 * Pairs an optional type string with an optional PlanDetail list, and can be put in a Parcel.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.bills.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PlanType(
    val pDetails: List<PlanDetail>? = null,
    val pType: String? = null
):Parcelable
