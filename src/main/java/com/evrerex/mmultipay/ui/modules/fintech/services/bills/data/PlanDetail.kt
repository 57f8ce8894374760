/*
 * Holds a plan's three text fields and parcels them as three strings in a fixed order: desc, rs,
 * validity.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.bills.data

import android.os.Parcel
import android.os.Parcelable

data class PlanDetail(
    val desc: String? = null,
    val rs: String? = null,
    val validity: String? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Parcel string writes accept null, so absent fields pass through unchanged.
        // createFromParcel must read them in this same order.
        dest.writeString(desc)
        dest.writeString(rs)
        dest.writeString(validity)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlanDetail> {
        override fun createFromParcel(parcel: Parcel): PlanDetail {
            return PlanDetail(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PlanDetail?> {
            return arrayOfNulls(size)
        }
    }
}
