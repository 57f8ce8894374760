/*
 * Holds five nullable fields and copies them through an Android Parcel. writeToParcel and
 * createFromParcel must handle the fields in the same order (agentType, id, oid, pg, pgType), so
 * any field added or moved must change both.
 */
package com.evrerex.mmultipay.ui.modules.wallet.data

import android.os.Parcel
import android.os.Parcelable

data class PgData(
    val agentType: Int? = null,
    val id: Int? = null,
    val oid: Int? = null,
    val pg: String? = null,
    val pgType: Int? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PgData> {
        override fun createFromParcel(parcel: Parcel): PgData {
            // Kotlin evaluates these arguments left to right. Each nullable Int is read as a 0/1
            // flag and then a value only when the flag is 1. For example, a null id writes a
            // single 0, so no value is read for it.
            return PgData(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PgData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A 0 marks null and a 1 is followed by the value, so the reader knows whether to consume
        // a second Int.
        if (agentType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(agentType)
        }
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        if (oid == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(oid)
        }
        // writeString stores null itself, so pg needs no flag.
        parcel.writeString(pg)
        if (pgType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(pgType)
        }
    }
}
