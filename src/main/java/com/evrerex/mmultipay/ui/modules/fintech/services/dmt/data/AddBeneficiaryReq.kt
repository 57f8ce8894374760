/*
 * Parcelable request for creating a beneficiary: an oid plus a nested Param carrying sender
 * mobile, bank account, address and location details.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AddBeneficiaryReq(
    val oid: Int? = null,
    val param: Param? = null
) : Parcelable {
    /**
     * Every field defaults to null except dob, the only non-nullable field.
     */
    @Parcelize
    data class Param(
        val lattitude: Double? = null,
        val longitude: Double? = null,
        val senderMobile: String? = null,
        val accountNo: String? = null,
        val address: String? = null,
        val bankId: Int? = null,
        val dob: String = "",
        val ifsc: String? = null,
        val name: String? = null,
        val pinCode: String? = null
    ) : Parcelable
}
