/*
 * Wraps a commission reply made of an optional CommissionData list, a version flag, a message and
 * a status code, and moves it through an Android Parcel. The list goes first, then the flag, the
 * message and the code. createFromParcel reads the list into a local before building the object,
 * so the stream is read in that same order. Each item writes itself with its own writeToParcel and
 * is rebuilt by the CommissionData creator, so both must agree on that class's layout.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.aeps.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class RealTimeCommissionResponse(
    val data: List<CommissionData>? = null,
    val isVersionValid: Boolean? = null,
    val msg: String? = null,
    val statuscode: Int? = null
) : Parcelable {

    // Nullable values are written as a 0/1 presence flag followed by the value;
    // the list additionally carries its size before the items.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (data == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // An empty list writes flag 1 and size 0, so it reads back as an empty list and not as
            // null.
            dest.writeInt(data.size)
            for (item in data) {
                item.writeToParcel(dest, flags)
            }
        }
        if (isVersionValid == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The Boolean is stored as an int, 1 or 0, and reading treats any nonzero value as
            // true.
            dest.writeInt(if (isVersionValid) 1 else 0)
        }
        dest.writeString(msg)
        if (statuscode == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(statuscode)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RealTimeCommissionResponse> {
        override fun createFromParcel(parcel: Parcel): RealTimeCommissionResponse {
            val list = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val items = ArrayList<CommissionData>(size)
                for (i in 0 until size) {
                    items.add(parcelableCreator<CommissionData>().createFromParcel(parcel))
                }
                items
            }
            return RealTimeCommissionResponse(
                list,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<RealTimeCommissionResponse?> {
            return arrayOfNulls(size)
        }
    }
}
