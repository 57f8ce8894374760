/*
 * Holds a group of plans under one pType string. Each PDetial entry carries counts, text fields,
 * an id, a name and a Price. Every class is Parcelable, so the whole tree can travel in an Intent
 * or Bundle.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.bills.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DTHPlanData(
    val pDetials: List<PDetial>? = null,
    val pType: String? = null,
) : Parcelable {
    @Parcelize
    data class PDetial(
        val pChannelCount: Int? = null,
        val pCount: Int? = null,
        val pDescription: String? = null,
        val pLangauge: String? = null,
        val packageId: Int? = null,
        val packageName: String? = null,
        val price: Price? = null
    ) : Parcelable {
        /**
         * Each period price is a nullable String, so callers must parse it before doing arithmetic
         * and must handle a missing period.
         */
        @Parcelize
        data class Price(
            val halfYearly: String? = null,
            val monthly: String? = null,
            val quarterly: String? = null,
            val yearly: String? = null
        ) : Parcelable
    }
}
