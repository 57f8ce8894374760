/*
 * Holds the fields of a receipt and writes them into an Android Parcel by hand, so the object can
 * be passed between components. writeToParcel writes each field in declaration order, and
 * Creator.createFromParcel reads them back by position in that same order. Both must change
 * together whenever a field is added, removed or reordered. Nullable numbers and the list are
 * preceded by an int flag (0 for null, 1 for present), while strings rely on Parcel's own null
 * handling for writeString and readString.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class DmtReceiptData(
    val account: String? = null,
    val address: String? = null,
    val bankName: String? = null,
    val beneName: String? = null,
    val channel: String? = null,
    val companyAddress: String? = null,
    val companyEmail: String? = null,
    val companyMobile: String? = null,
    val companyPhone: String? = null,
    val companyName: String? = null,
    val convenientFee: Double? = null,
    val email: String? = null,
    val entryDate: String? = null,
    val ifsc: String? = null,
    val lists: List<DMTReceiptItem>? = null,
    val mobileNo: String? = null,
    val name: String? = null,
    val pinCode: String? = null,
    val requestedAmount: Double? = null,
    val senderName: String? = null,
    val senderNo: String? = null,
    val supportEmail: String? = null,
    val userID: Int? = null,
    val wid: Int? = null
) : Parcelable  {
    /**
     * Reports no special contents, so the framework treats this parcel as holding only plain data.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
       parcel.apply {
            writeString(account)
            writeString(address)
            writeString(bankName)
            writeString(beneName)
            writeString(channel)
            writeString(companyAddress)
            writeString(companyEmail)
            writeString(companyMobile)
            writeString(companyPhone)
            writeString(companyName)
            // Flag-then-value layout: a fee of 12.5 writes 1 then 12.5, while null writes only 0,
            // which createFromParcel turns back into null.
            if(convenientFee == null) writeInt(0) else {
                writeInt(1)
                writeDouble(convenientFee)
            }
            writeString(email)
            writeString(entryDate)
            writeString(ifsc)
            // List layout is flag, size, then each item inline; two items write 1, 2, item, item,
            // and an empty list writes 1, 0.
            if(lists == null){
                writeInt(0)
            }
            else{
                writeInt(1)
                writeInt(lists.size)
                lists.forEach {
                    it.writeToParcel(parcel, flags)
                }
            }
            writeString(mobileNo)
            writeString(name)
            writeString(pinCode)
            if(requestedAmount == null) writeInt(0) else {
                writeInt(1)
                writeDouble(requestedAmount)
            }
            writeString(senderName)
            writeString(senderNo)
            writeString(supportEmail)
            // userID and wid use the same flag scheme with ints, and their order here must match
            // the last two reads in createFromParcel.
            if (userID == null) writeInt(0) else {
                writeInt(1)
                writeInt(userID)
            }
            if (wid == null) writeInt(0) else {
                writeInt(1)
                writeInt(wid)
            }

        }
    }

    class Creator : Parcelable.Creator<DmtReceiptData> {
        override fun createFromParcel(parcel: Parcel): DmtReceiptData {
            return DmtReceiptData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null  else parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if(parcel.readInt() == 0) null else  parcel.let { parcel1 ->
                    val lists = mutableListOf<DMTReceiptItem>()
                    // The size written by writeToParcel says how many items follow, so a wrong
                    // count would shift every later field read.
                    val size = parcel1.readInt()
                    for(i in 0 until size){
                        // Each item is rebuilt with DMTReceiptItem's own creator, which must
                        // consume exactly the bytes its writeToParcel produced.
                        val item = parcelableCreator<DMTReceiptItem>().createFromParcel(parcel1)
                        item.let(lists::add)
                    }
                    lists
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if(parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        /**
         * Used by the framework to allocate typed arrays when unparcelling several of these
         * objects.
         */
        override fun newArray(size: Int): Array<DmtReceiptData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DmtReceiptData> = Creator()
    }
}
