/*
 * Holds a sender's name, mobile number, verification-requirement flags, limits, status code and
 * the wadh, wadhFace and sid strings, and flattens them into an Android Parcel so the object can
 * be passed between components. writeToParcel and Creator.createFromParcel must handle the fields
 * in exactly the same order. Each nullable Boolean or Int is written as a presence marker, 0 or 1,
 * followed by its value only when it is present. Strings are written directly. The CREATOR field
 * is what the Parcelable framework uses to rebuild the object.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data

import android.os.Parcel
import android.os.Parcelable

/**
 * Model class to hold sender data
 */
data class SenderData(
    val firstName: String? = null,
    val isBioMetricRequired: Boolean? = null,
    val isExternalRedirection: Boolean? = null,
    val isOTPRequired: Boolean? = null,
    val isPANRequired: Boolean? = null,
    val lastName: String? = null,
    val limit: Int? = null,
    val mobile: String? = null,
    val senderStatus: Int? = null,
    val totalLimit: Int? = null,
    val wadh: String? = null,
    val wadhFace: String? = null,
    val sid: String? = null
) : Parcelable {

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(firstName)
        // For example, true writes 1 then 1, false writes 1 then 0, and null writes only 0, so the
        // reader must skip the second read when it sees 0.
        if (isBioMetricRequired == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(if (isBioMetricRequired) 1 else 0)
        }
        if (isExternalRedirection == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(if (isExternalRedirection) 1 else 0)
        }
        if (isOTPRequired == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(if (isOTPRequired) 1 else 0)
        }
        if (isPANRequired == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(if (isPANRequired) 1 else 0)
        }
        dest.writeString(lastName)
        // For example, a limit of 500 writes 1 then 500, and null writes only 0.
        if (limit == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(limit)
        }
        dest.writeString(mobile)
        if (senderStatus == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(senderStatus)
        }
        if (totalLimit == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(totalLimit)
        }
        // Strings need no presence marker because writeString encodes null itself.
        dest.writeString(wadh)
        dest.writeString(wadhFace)
        dest.writeString(sid)
    }

    class Creator : Parcelable.Creator<SenderData> {
        override fun createFromParcel(parcel: Parcel): SenderData {
            // Named arguments are evaluated in source order, so these reads follow the write
            // order. Reordering either side shifts every later field. Any nonzero Boolean value
            // reads back as true.
            return SenderData(
                firstName = parcel.readString(),
                isBioMetricRequired = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                isExternalRedirection = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                isOTPRequired = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                isPANRequired = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                lastName = parcel.readString(),
                limit = if (parcel.readInt() == 0) null else parcel.readInt(),
                mobile = parcel.readString(),
                senderStatus = if (parcel.readInt() == 0) null else parcel.readInt(),
                totalLimit = if (parcel.readInt() == 0) null else parcel.readInt(),
                wadh = parcel.readString(),
                wadhFace = parcel.readString(),
                sid = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SenderData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SenderData> = Creator()
    }
}
