/*
 * Carries a parent's ID, name and role ID as an Android Parcelable; writeToParcel writes the
 * fields in a fixed order, and the CREATOR companion reads them back in that same order.
 */
package com.evrerex.mmultipay.ui.modules.wallet.data

import android.os.Parcel
import android.os.Parcelable

data class FundRequestUser(
    val parentID: Int? = null,
    val parentName: String? = null,
    val parentRoleID: Int? = null
) : Parcelable {

    // Nullable ints are written as a presence flag (0 = null, 1 = value follows).
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (parentID == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(parentID)
        }
        // Parcel.writeString accepts null by itself, so the name needs no presence flag.
        parcel.writeString(parentName)
        if (parentRoleID == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(parentRoleID)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FundRequestUser> {
        override fun createFromParcel(parcel: Parcel): FundRequestUser {
            // Arguments are evaluated left to right, so each flag is read before its value, and a
            // 0 flag skips the second readInt because the writer wrote nothing there.
            return FundRequestUser(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<FundRequestUser?> {
            return arrayOfNulls(size)
        }
    }
}
