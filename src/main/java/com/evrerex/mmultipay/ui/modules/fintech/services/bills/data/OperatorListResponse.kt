/*
 * Models an operator-list response with validity flags, a message and a status code, and flattens
 * it into a Parcel. Each nullable field is written as a presence flag and then its value, and the
 * parcel constructor reads them back in the same order, so both must change together.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.bills.data

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import kotlinx.parcelize.parcelableCreator

data class OperatorListResponse(
    val isAppValid: Boolean? = null,
    val isPasswordExpired: Boolean? = null,
    val isVersionValid: Boolean? = null,
    val msg: String? = null,
    val operators: List<Operator>? = null,
    val statuscode: Int? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        isAppValid = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
        isPasswordExpired = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
        isVersionValid = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
        msg = parcel.readString(),
        operators = parcel.readInt().takeIf { it != 0 }?.let {
            // The size is read only when the presence flag is nonzero, and each Operator is then
            // rebuilt from the same parcel position that operator.writeToParcel filled.
            val size = parcel.readInt()
            mutableListOf<Operator>().apply {
                repeat(size) {
                    add(parcelableCreator<Operator>().createFromParcel(parcel))
                }
            }
        },
        statuscode = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Booleans take two ints: isAppValid = false writes 1 for present and then 0 for false,
        // while null writes only 0.
        parcel.writeInt(isAppValid?.let { 1 } ?: 0)
        isAppValid?.let { parcel.writeInt(if (it) 1 else 0) }
        
        parcel.writeInt(isPasswordExpired?.let { 1 } ?: 0)
        isPasswordExpired?.let { parcel.writeInt(if (it) 1 else 0) }
        
        parcel.writeInt(isVersionValid?.let { 1 } ?: 0)
        isVersionValid?.let { parcel.writeInt(if (it) 1 else 0) }
        
        parcel.writeString(msg)
        
        // An empty list still writes 1 and then a size of 0, so it reads back as an empty list,
        // not null.
        parcel.writeInt(operators?.let { 1 } ?: 0)
        operators?.let {
            parcel.writeInt(it.size)
            it.forEach { operator ->
                operator.writeToParcel(parcel, flags)
            }
        }
        
        parcel.writeInt(statuscode?.let { 1 } ?: 0)
        statuscode?.let { parcel.writeInt(it) }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Creator<OperatorListResponse> = object : Creator<OperatorListResponse> {
            override fun createFromParcel(parcel: Parcel): OperatorListResponse = OperatorListResponse(parcel)
            override fun newArray(size: Int): Array<OperatorListResponse?> = arrayOfNulls(size)
        }
    }
}
