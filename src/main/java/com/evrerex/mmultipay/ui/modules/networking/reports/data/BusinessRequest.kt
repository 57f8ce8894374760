/*
 * Wraps one appSession flag as a Parcelable so it can travel in Android bundles and intents.
 */
package com.evrerex.mmultipay.ui.modules.networking.reports.data

import android.os.Parcel
import android.os.Parcelable

data class BusinessRequest(val appSession: Boolean = true) : Parcelable {

    companion object CREATOR : Parcelable.Creator<BusinessRequest> {
        override fun createFromParcel(parcel: Parcel): BusinessRequest {
            // Reads back the int that writeToParcel wrote; any nonzero value, not only 1, gives
            // true.
            return BusinessRequest(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<BusinessRequest?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (appSession) 1 else 0)
    }
}
