/*
 * Parcelable request holding amount, oid and sender mobile, each nullable and defaulting to null.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class GetChargesReq(
    val amount: String? = null,
    val oid: Int? = null,
    val senderMobile: String? = null
): Parcelable
