/*
 * Holds a string value and an optional integer ID, and writes both to a Parcel in a way that lets
 * a null ID survive the round trip.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.bills.data

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

data class OpOptionalDic(
    val value: String? = null,
    val optionalID: Int? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        value = parcel.readString(),
        optionalID = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
        // A flag int comes first: 0 means null and nothing follows, while 1 means the ID follows,
        // so optionalID = 7 writes 1 then 7 and optionalID = 0 writes 1 then 0.
        if (optionalID == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(optionalID)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Creator<OpOptionalDic> = object : Creator<OpOptionalDic> {
            override fun createFromParcel(parcel: Parcel): OpOptionalDic = OpOptionalDic(parcel)
            override fun newArray(size: Int): Array<OpOptionalDic?> = arrayOfNulls(size)
        }
    }
}
