/*
 * Wraps a reply whose nested DthciData holds a list of DthInfo, with a msg and status code at each
 * level.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.bills.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DTHInfoResponse(
    val dthciData: DthciData? = null,
    val msg: String? = null,
    val statuscode: Int? = null
) : Parcelable {

    /**
     * This must stay Parcelable too, because the outer class writes it into the same Parcel as a
     * field.
     */
    @Parcelize
    data class DthciData(
        val data: List<DthInfo>? = null,
        val msg: String? = null,
        val statusCode: Int? = null
    ) : Parcelable
}
