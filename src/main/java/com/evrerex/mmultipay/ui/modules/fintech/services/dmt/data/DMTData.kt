/*
 * Bundles the details of one transfer, including the chosen Beneficiary, as a Parcelable whose
 * fields all default to null.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DMTData(
    val amount: String? = null,
    val oid: Int? = null,
    val senderMobile: String? = null,
    val charges: Double? = null,
    val mode: String? = null,
    val beneficiary: Beneficiary? = null,
    val sid: String? = null
) : Parcelable
