/*
 * Holds one pairing of a source wallet and a destination wallet, each with an ID and a type, plus
 * its own id, and lets Android pass it as a Parcel. writeToParcel and CREATOR.createFromParcel
 * share one field order: source ID, source type, id, destination ID, destination type. Changing
 * the order on one side alone would shift every later value.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.aeps.data

import android.os.Parcel
import android.os.Parcelable

data class MoveToWalletMapping(
    val fromWalletID: Int? = null,
    val fromWalletType: String? = null,
    val id: Int? = null,
    val toWalletID: Int? = null,
    val toWalletType: String? = null
) : Parcelable {

    // Nullable numbers are written as a 0/1 presence flag followed by the value.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A zero ID is still written with flag 1, so it reads back as 0 and not as null.
        if (fromWalletID == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(fromWalletID)
        }
        // writeString accepts null itself, so the type fields need no presence flag.
        dest.writeString(fromWalletType)
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
        if (toWalletID == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(toWalletID)
        }
        dest.writeString(toWalletType)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MoveToWalletMapping> {
        override fun createFromParcel(parcel: Parcel): MoveToWalletMapping {
            // Each flag is read before its value, so a present ID of 7 is read as 1 and then 7.
            return MoveToWalletMapping(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MoveToWalletMapping?> {
            return arrayOfNulls(size)
        }
    }
}
