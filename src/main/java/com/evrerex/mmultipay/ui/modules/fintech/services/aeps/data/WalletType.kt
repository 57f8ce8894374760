/*
 * Holds one wallet type's fields and makes it Parcelable, so it can be flattened into a Parcel and
 * rebuilt later. writeToParcel writes the fields in declaration order, and
 * CREATOR.createFromParcel reads them back in that same order, so the two must change together.
 * WalletTypeResponse nests these records inside its own parcel.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.aeps.data

import android.os.Parcel
import android.os.Parcelable

data class WalletType(
    val id: Int? = null,
    val inFundProcess: Boolean? = null,
    val isActive: Boolean? = null,
    val isPackageDedectionForRetailor: Boolean? = null,
    val name: String? = null
) : Parcelable {

    // Each nullable value is preceded by a presence flag (0 = null, 1 = present)
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // For example, an id of 5 is written as the ints 1 then 5, while a null id is the
            // single int 0.
            dest.writeInt(id)
        }
        if (inFundProcess == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Booleans are stored as ints, with 1 for true and 0 for false; the reader treats any
            // nonzero value as true.
            dest.writeInt(if (inFundProcess) 1 else 0)
        }
        if (isActive == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isActive) 1 else 0)
        }
        if (isPackageDedectionForRetailor == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isPackageDedectionForRetailor) 1 else 0)
        }
        // name has no flag because writeString carries null itself, and it must stay last to match
        // the reader.
        dest.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes it reachable as WalletType.CREATOR, which
     * WalletTypeResponse calls when reading its list.
     */
    companion object CREATOR : Parcelable.Creator<WalletType> {
        override fun createFromParcel(parcel: Parcel): WalletType {
            return WalletType(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<WalletType?> {
            return arrayOfNulls(size)
        }
    }
}
