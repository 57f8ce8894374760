/*
 * Holds one settlement bank account record, with every field optional, and converts it to and from
 * an Android Parcel so it can be passed between components. writeToParcel and the Parcel
 * constructor must handle the fields in exactly the same order. Strings are written directly. Each
 * nullable Int or Boolean is written as a presence flag of 0 or 1, followed by its value only when
 * the flag is 1. The platform rebuilds instances through the CREATOR companion, which calls that
 * constructor.
 */
package com.evrerex.mmultipay.ui.modules.bank.data

import android.os.Parcel
import android.os.Parcelable

data class SettlementBank(
    val accountHolder: String? = null,
    val accountNumber: String? = null,
    val approvalStatus: Int? = null,
    val approvalText: String? = null,
    val bankID: Int? = null,
    val bankName: String? = null,
    val id: Int? = null,
    val ifsc: String? = null,
    val isDefault: Boolean? = null,
    val utr: String? = null,
    val verificationStatus: Int? = null,
    val verificationText: String? = null,
    val mobileNo: String? = null,
): Parcelable {
    // Nullable numbers and booleans are preceded by a presence flag (0 = null)
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * The write order must mirror the reading constructor field by field; moving or adding one
     * field here alone shifts every later read and yields a corrupted object.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accountHolder)
        parcel.writeString(accountNumber)
        if (approvalStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(approvalStatus)
        }
        parcel.writeString(approvalText)
        if (bankID == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(bankID)
        }
        parcel.writeString(bankName)
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(ifsc)
        // A Boolean takes two ints: false writes 1 then 0, which reads back as presence 1 and 0 !=
        // 0, so false; null writes a single 0.
        if (isDefault == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isDefault) 1 else 0)
        }
        parcel.writeString(utr)
        if (verificationStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(verificationStatus)
        }
        parcel.writeString(verificationText)
        parcel.writeString(mobileNo)
    }

    /**
     * No field holds a file descriptor, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcelable requires a static field named CREATOR, and naming the companion object CREATOR
     * provides it.
     */
    companion object CREATOR : Parcelable.Creator<SettlementBank> {
        override fun createFromParcel(parcel: Parcel): SettlementBank {
            return SettlementBank(parcel)
        }

        /**
         * Returns an empty typed array of the requested size for the platform to fill.
         */
        override fun newArray(size: Int): Array<SettlementBank?> {
            return arrayOfNulls(size)
        }
    }
}
