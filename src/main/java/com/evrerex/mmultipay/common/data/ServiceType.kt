/*
 * Carries one service type whose fields are all nullable, and writes it to a Parcel by hand. Each
 * nullable Boolean or Int is written as a presence int (0 for null, 1 otherwise), followed by its
 * value only when it is present. The two strings go through writeString, which keeps null itself.
 * The Parcel constructor reads in exactly the order writeToParcel writes, so adding, removing or
 * reordering a field has to change both together.
 */
package com.evrerex.mmultipay.common.data

import android.os.Parcel
import android.os.Parcelable

data class ServiceType(
    val isAdditionalServiceType: Boolean? = null,
    val isPaidAdditional: Boolean? = null,
    val isServiceActive: Boolean? = null,
    val isActive: Boolean? = null,
    val isTopOptype: Boolean? = null,
    val name: String? = null,
    val parentID: Int? = null,
    val service: String? = null,
    val serviceID: Int? = null,
    val serviceTypeID: Int? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For null, a single 0 is written with no value after it, which matches the constructor
        // skipping its second read.
        if (isAdditionalServiceType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isAdditionalServiceType) 1 else 0)
        }
        if (isPaidAdditional == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isPaidAdditional) 1 else 0)
        }
        if (isServiceActive == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isServiceActive) 1 else 0)
        }
        if (isActive == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isActive) 1 else 0)
        }
        if (isTopOptype == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isTopOptype) 1 else 0)
        }
        // Strings get no marker, because writeString records null and readString gives it back.
        parcel.writeString(name)
        if (parentID == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(parentID)
        }
        parcel.writeString(service)
        if (serviceID == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(serviceID)
        }
        if (serviceTypeID == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(serviceTypeID)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ServiceType> {
        override fun createFromParcel(parcel: Parcel): ServiceType {
            return ServiceType(parcel)
        }

        override fun newArray(size: Int): Array<ServiceType?> {
            return arrayOfNulls(size)
        }
    }
}
