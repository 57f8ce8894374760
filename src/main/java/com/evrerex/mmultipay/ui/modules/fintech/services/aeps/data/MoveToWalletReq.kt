/*
 * Carries a move-to-wallet request with two optional IDs, an action type and an amount, and turns
 * it into an Android Parcel and back. The writer and CREATOR.createFromParcel share one fixed
 * order: MTWID, OID, actionType, amount. Changing one without the other misreads the fields.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.aeps.data

import android.os.Parcel
import android.os.Parcelable

data class MoveToWalletReq(
    val MTWID: Int? = null,
    val OID: Int? = null,
    val actionType: String? = null,
    val amount: String? = null
) : Parcelable {

    // Nullable numbers are written as a 0/1 presence flag followed by the value.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (MTWID == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(MTWID)
        }
        if (OID == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(OID)
        }
        dest.writeString(actionType)
        // amount stays a String, so its text passes through the parcel unchanged and nothing here
        // parses it.
        dest.writeString(amount)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MoveToWalletReq> {
        override fun createFromParcel(parcel: Parcel): MoveToWalletReq {
            // Arguments are evaluated top to bottom, which matches the write order.
            return MoveToWalletReq(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MoveToWalletReq?> {
            return arrayOfNulls(size)
        }
    }
}
