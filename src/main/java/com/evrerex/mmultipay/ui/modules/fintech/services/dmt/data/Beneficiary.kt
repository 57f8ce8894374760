/*
 * Describes a beneficiary's bank account details. Parcelize generates the Parcelable code so that
 * instances can be passed between Android components.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Beneficiary(
    val beneId: String?,
    val bankId: String?,
    val bankName: String?,
    val name: String?,
    val accountNo: String?,
    val ifsc: String?,
    val isVerified: Boolean?,
    val isOTPRequired: Boolean?
) : Parcelable
