/*
 * Holds one KYC document's fields, all nullable, and lets Android pass it between components as a
 * Parcel. writeToParcel and Creator must agree field for field: strings are written directly,
 * while each Int gets a flag before its value. The read order must match the write order exactly,
 * or every later field shifts.
 */
package com.evrerex.mmultipay.ui.modules.profile.data

import android.os.Parcel
import android.os.Parcelable

data class KycDoc(
    val docName: String? = null,
    val docTypeID: Int? = null,
    val docUrl: String? = null,
    val kycStatus: Int? = null,
    val remark: String? = null,
    val statusCode: Int? = null,
    val userId: Int? = null,
    val verifyStatus: Int? = null
) : Parcelable {

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int = 0

    // Nullable ints are written as a presence flag (0 or 1) followed by the value when present.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(docName)
        docTypeID?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(docUrl)
        kycStatus?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(remark)
        statusCode?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        userId?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        verifyStatus?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
    }

    class Creator : Parcelable.Creator<KycDoc> {
        override fun createFromParcel(parcel: Parcel): KycDoc {
            // Arguments are positional in constructor order. A flag of 0 uses up only one int and
            // yields null; any other flag makes the next int the value, so flags 1, 42 give
            // docTypeID 42.
            return KycDoc(
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
            )
        }

        /**
         * The framework uses this to allocate arrays of this type, and every slot starts as null.
         */
        override fun newArray(size: Int): Array<KycDoc?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by name when it
         * rebuilds the object from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<KycDoc> = Creator()
    }
}
