/*
 * Carries one optional level number, null by default, as a Parcelable.
 */
package com.evrerex.mmultipay.ui.modules.networking.reports.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LevelData(
    val levelNo: Int? = null
) : Parcelable
