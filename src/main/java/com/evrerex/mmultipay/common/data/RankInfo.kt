/*
 * Carries a rank's name, its image string and a nullable top-up amount, and parcels them by hand.
 * The two strings go through writeString directly, while the amount is written as a 0/1 presence
 * flag followed by the double. The Parcel constructor reads the fields back in this same order.
 */
package com.evrerex.mmultipay.common.data

import android.os.Parcel
import android.os.Parcelable

data class RankInfo(
    val rankName: String? = null,
    val rankImage: String? = null,
    val toupAmount: Double? = null
): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if(parcel.readInt() != 0) parcel.readDouble() else null)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(rankName)
        parcel.writeString(rankImage)
        // A null amount writes only 0, and a present amount such as 100.0 writes 1 and then 100.0.
        if(toupAmount == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeDouble(toupAmount)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RankInfo> {
        override fun createFromParcel(parcel: Parcel): RankInfo {
            return RankInfo(parcel)
        }

        override fun newArray(size: Int): Array<RankInfo?> {
            return arrayOfNulls(size)
        }
    }


}
