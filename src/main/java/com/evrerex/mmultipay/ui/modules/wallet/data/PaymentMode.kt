package com.evrerex.mmultipay.ui.modules.wallet.data

import android.os.Parcel
import android.os.Parcelable

/**
 * One payment mode a fund request bank accepts (NEFT, UPI, cash deposit...), listed under "mode"
 * of its FundRequestBank. id is sent as the fund order's paymentID. It is written into its bank's
 * parcel, so createFromParcel reads exactly what writeToParcel writes.
 */
data class PaymentMode(
    val id: Int? = null,
    val mode: String? = null,
    val charge: Double? = null,
) : Parcelable {

    // A nullable number is a presence flag (0 = null, 1 = value follows); writeString keeps null.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(mode)
        if (charge == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeDouble(charge)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PaymentMode> {
        /**
         * Reads in exactly the order writeToParcel writes: flag then id, mode, flag then charge.
         * Changing either side alone shifts every later field of the bank's parcel.
         */
        override fun createFromParcel(parcel: Parcel): PaymentMode = PaymentMode(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readDouble(),
        )

        override fun newArray(size: Int): Array<PaymentMode?> = arrayOfNulls(size)
    }
}
