package com.evrerex.mmultipay.ui.modules.fintech.services.bills.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A telecom circle from App/GetCircles; id is the circleID that plans and the HLR lookup use.
 */
@Parcelize
data class Circle(
    val id: Int? = null,
    val name: String? = null
) : Parcelable
