/*
 * Models a request as a top-level oid and securityKey wrapping one nested Param with account,
 * bank, beneficiary, amount, location, OTP and group fields. Both classes are Parcelable through
 * @Parcelize, so the whole request can travel in a Bundle or Intent; every field is nullable and
 * defaults to null.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TransactionReq(
    val oid: Int? = null,
    val securityKey: String? = null,
    val param: Param? = null
) : Parcelable {

    /**
     * Amounts and IDs are kept as strings; only the coordinates are Doubles, and unset fields
     * remain null.
     */
    @Parcelize
    data class Param(
        val accountNo: String? = null,
        val amount: String? = null,
        val bankId: String? = null,
        val bankName: String? = null,
        val beneId: String? = null,
        val beneName: String? = null,
        val ifsc: String? = null,
        val lattitude: Double? = null,
        val longitude: Double? = null,
        val refferenceID: String? = null,
        val senderMobile: String? = null,
        val transMode: String? = null,
        val amountWithoutSplit: String? = null,
        val otp: String? = null,
        val groupID: String? = null,
    ) : Parcelable
}
