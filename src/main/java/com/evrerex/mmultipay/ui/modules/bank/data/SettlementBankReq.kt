/*
 * Holds a set of optional bank account request fields and converts them to and from an Android
 * Parcel. It uses the same scheme as the account record: strings are written directly, and the two
 * nullable Ints each carry a 0 or 1 presence flag first. The constructor must read the fields in
 * the same order that writeToParcel writes them.
 */
package com.evrerex.mmultipay.ui.modules.bank.data

import android.os.Parcel
import android.os.Parcelable

data class SettlementBankReq(
    val AccountHolder: String? = null,
    val AccountNumber: String? = null,
    val BankID: Int? = null,
    val BankName: String? = null,
    val UpdateID: Int? = null,
    val ifsc: String? = null,
    val AccountOTP: String? = null,
    val referenceID: String? = null,
): Parcelable {
    // Nullable numbers are preceded by a presence flag (0 = null)
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    ) {

    }

    /**
     * The order is two strings, then flagged BankID, BankName, flagged UpdateID and three strings.
     * For example, BankID = 5 writes 1 then 5, while a null BankID writes only 0, so the reader
     * takes no second int.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(AccountHolder)
        parcel.writeString(AccountNumber)
        if (BankID == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(BankID)
        }
        parcel.writeString(BankName)
        if (UpdateID == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(UpdateID)
        }
        parcel.writeString(ifsc)
        parcel.writeString(AccountOTP)
        parcel.writeString(referenceID)
    }

    /**
     * There are no file descriptors among the fields, so this returns 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion named CREATOR is the static entry point the platform uses to unparcel this
     * type.
     */
    companion object CREATOR : Parcelable.Creator<SettlementBankReq> {
        override fun createFromParcel(parcel: Parcel): SettlementBankReq {
            return SettlementBankReq(parcel)
        }

        /**
         * Returns a null-filled array of the given size.
         */
        override fun newArray(size: Int): Array<SettlementBankReq?> {
            return arrayOfNulls(size)
        }
    }
}
