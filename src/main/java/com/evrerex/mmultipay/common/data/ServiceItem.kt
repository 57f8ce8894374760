/*
 * Holds one service entry (a name, an icon int, an ID, a ServiceEnum member and two flags) and
 * makes it Parcelable so it can be passed through a Parcel. The constructor that takes a Parcel
 * must read the fields in the exact order that writeToParcel writes them.
 */
package com.evrerex.mmultipay.common.data

import android.os.Parcel
import android.os.Parcelable

data class ServiceItem(
    val name: String,
    val icon: Int,
    val serviceID: Int = 0,
    val service: ServiceEnum = ServiceEnum.NONE,
    val tint: Boolean = true,
    val enabled: Boolean = true
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        ServiceEnum.valueOf(parcel.readString()!!),
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(icon)
        parcel.writeInt(serviceID)
        // The enum is written as its name, so ServiceEnum.valueOf throws IllegalArgumentException
        // on the reading side if no constant has that name.
        parcel.writeString(service.name)
        parcel.writeInt(if (tint) 1 else 0)
        parcel.writeInt(if (enabled) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ServiceItem> {
        override fun createFromParcel(parcel: Parcel): ServiceItem {
            return ServiceItem(parcel)
        }

        override fun newArray(size: Int): Array<ServiceItem?> {
            return arrayOfNulls(size)
        }
    }
}
