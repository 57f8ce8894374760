/*
 * Holds one bill-payment receipt, turns its numeric type into a status icon and colour for
 * Compose, and writes itself to an Android Parcel by hand. writeToParcel and
 * Creator.createFromParcel must keep the same field order and the same null flags, or fields read
 * back shifted.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.bills.data

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Warning
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import com.evrerex.mmultipay.ui.theme.colorGreen

data class Receipt(
    val type: Int? = null, val typeString: String? = null, val amount: String? = null,
    val commAmount: Double? = null, val mainAccountNumber: String? = null, val liveId: String? = null,
    val txnId: String? = null, val operatorName: String? = null, val opImage: String? = null,
    val entryDate: String? = null
) : Parcelable {

    /**
     * Only types 1 and 2 get their own icons; null and every other value, including 3 and 4, show
     * the warning icon.
     */
    fun statusIcon(): ImageVector {
        return when (type) {
            1 -> Icons.Default.Info // Pending
            2 -> Icons.Default.Check
            else -> Icons.Default.Warning
        }
    }

    /**
     * The caller passes the theme's pending and error colours; null or any type above 4 falls to
     * gray.
     */
    fun statusColor(pendingColor: Color, errorColor: Color): Color {
        return when (type) {
            1 -> pendingColor // Pending
            2 -> colorGreen
            3 -> errorColor // Error
            4 -> Color.Cyan
            else -> Color.Gray
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nullable numbers get a presence flag first. For example, type = 2 writes 1 then 2, while
        // null writes only 0, so the reader knows whether a value follows.
        if (type == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(type) }
        dest.writeString(typeString); dest.writeString(amount)
        if (commAmount == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeDouble(commAmount) }
        // The six strings go in constructor order, matching the positional reads in
        // createFromParcel.
        dest.writeString(mainAccountNumber); dest.writeString(liveId); dest.writeString(txnId)
        dest.writeString(operatorName); dest.writeString(opImage); dest.writeString(entryDate)
    }

    class Creator : Parcelable.Creator<Receipt> {
        // A leading 0 marks a null nullable value
        override fun createFromParcel(parcel: Parcel) = Receipt(
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() }, parcel.readString(),
            parcel.readString(), parcel.readInt().takeIf { it != 0 }?.let { parcel.readDouble() },
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readString(), parcel.readString()
        )
        override fun newArray(size: Int) = arrayOfNulls<Receipt>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Receipt> = Creator()
    }
}
