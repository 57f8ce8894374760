/*
 * Holds one Parcelable key-value pair with an Int ind; every field may be null.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.bills.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DthInfo(
    val ind: Int? = null,
    val key: String? = null,
    val value: String? = null
) : Parcelable
