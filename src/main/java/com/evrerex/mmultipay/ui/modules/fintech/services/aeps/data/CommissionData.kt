package com.evrerex.mmultipay.ui.modules.fintech.services.aeps.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One row of App/RealTimeCommission: the operator, its amount range and the commission on it.
 */
@Parcelize
data class CommissionData(
    val operator: String? = null,
    val minRange: Int? = null,
    val maxRange: Int? = null,
    val comm: Double? = null
) : Parcelable
