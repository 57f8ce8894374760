/*
 * Wraps an optional list of plan types and moves it through a Parcel, writing it in writeToParcel
 * and rebuilding it in the CREATOR companion, whose reads mirror the writes.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.bills.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class PlanData(
    val types: List<PlanType>? = null
) : Parcelable {

    // The list is written as a presence flag (0/1), then its size and items.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (types == null) {
            dest.writeInt(0)
            // Null writes just the 0 flag, while an empty list writes 1 and then 0, so the two
            // stay distinct after reading.
            return
        }
        dest.writeInt(1)
        dest.writeInt(types.size)
        for (type in types) {
            type.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlanData> {
        override fun createFromParcel(parcel: Parcel): PlanData {
            var types: ArrayList<PlanType>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                // The list is sized from the count read just before, so each item read fills one
                // preallocated slot.
                types = ArrayList(size)
                for (i in 0 until size) {
                    types.add(parcelableCreator<PlanType>().createFromParcel(parcel))
                }
            }
            return PlanData(types)
        }

        override fun newArray(size: Int): Array<PlanData?> {
            return arrayOfNulls(size)
        }
    }
}
