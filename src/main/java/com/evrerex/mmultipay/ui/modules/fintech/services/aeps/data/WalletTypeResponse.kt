/*
 * Carries two validity flags, a message, a status code and two lists, and makes them Parcelable.
 * writeToParcel writes the fields in declaration order, and createFromParcel reads them in that
 * same order, handing each list element to the MoveToWalletMapping or WalletType reader. Elements
 * are written back to back with no per-item length, so any mismatch in a nested record shifts
 * every later read.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.aeps.data

import android.os.Parcel
import android.os.Parcelable

data class WalletTypeResponse(
    val isAppValid: Boolean? = null,
    val isVersionValid: Boolean? = null,
    val moveToWalletMappings: List<MoveToWalletMapping>? = null,
    val msg: String? = null,
    val statuscode: Int? = null,
    val walletTypes: List<WalletType>? = null
) : Parcelable {

    // Each nullable value is preceded by a presence flag (0 = null, 1 = present); lists also carry their size
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (isAppValid == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isAppValid) 1 else 0)
        }
        if (isVersionValid == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isVersionValid) 1 else 0)
        }
        if (moveToWalletMappings == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The count comes before the elements so the reader knows how many records to read; an
            // empty list writes 1 then 0.
            dest.writeInt(moveToWalletMappings.size)
            for (mapping in moveToWalletMappings) {
                mapping.writeToParcel(dest, flags)
            }
        }
        // msg sits between the two lists, so the reader must take it at this same point.
        dest.writeString(msg)
        if (statuscode == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(statuscode)
        }
        if (walletTypes == null) {
            dest.writeInt(0)
            // Returning early here skips nothing, because walletTypes is the last field written.
            return
        }
        dest.writeInt(1)
        dest.writeInt(walletTypes.size)
        for (type in walletTypes) {
            type.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WalletTypeResponse> {
        override fun createFromParcel(parcel: Parcel): WalletTypeResponse {
            return WalletTypeResponse(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else {
                    // For example, the ints 1 and 2 followed by two mapping records give a
                    // two-element list, while a leading 0 gives null rather than an empty list.
                    val size = parcel.readInt()
                    val list = ArrayList<MoveToWalletMapping>(size)
                    for (i in 0 until size) {
                        list.add(MoveToWalletMapping.CREATOR.createFromParcel(parcel))
                    }
                    list
                },
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    val list = ArrayList<WalletType>(size)
                    for (i in 0 until size) {
                        // Each createFromParcel call moves the parcel past exactly one record
                        // written by WalletType.writeToParcel.
                        list.add(WalletType.CREATOR.createFromParcel(parcel))
                    }
                    list
                }
            )
        }

        override fun newArray(size: Int): Array<WalletTypeResponse?> {
            return arrayOfNulls(size)
        }
    }
}
