/*
 * Holds one bill response (amount, bill and due dates, customer, error and status fields) and
 * flattens it into an Android Parcel so it can be passed between components, for example in a
 * Bundle. writeToParcel writes the fields in declaration order, and the Parcel constructor reads
 * them back in that same order. The two must therefore be changed together. Nullable numbers,
 * booleans and lists carry an int presence flag before their value, while strings rely on Parcel's
 * own null handling.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.bills.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

/**
 * Every property defaults to null, so an instance can be built from any subset of fields; equals,
 * hashCode and copy come from the data class.
 */
data class BBPSResponse(
    val amount: Double? = null,
    val billAdditionalInfo: List<BillAdditionalInfo>? = null,
    val billAmountKey: String? = null,
    val billAmountOptions: List<BillAdditionalInfo>? = null,
    val billDate: String? = null,
    val billDates: String? = null,
    val billMonth: String? = null,
    val billNumber: String? = null,
    val billPeriod: String? = null,
    val billerPaymentModes: String? = null,
    val customerName: String? = null,
    val dueDate: String? = null,
    val errorCode: String? = null,
    val errorMsg: String? = null,
    val exactness: Int? = null,
    val fetchBillID: Int? = null,
    val isBBPSInStaging: Boolean? = null,
    val isEditable: Boolean? = null,
    val isEnablePayment: Boolean? = null,
    val isHardCoded: Boolean? = null,
    val isShowMsgOnly: Boolean? = null,
    val msg: String? = null,
    val refferenceID: String? = null,
    val statuscode: Int? = null
):Parcelable {
    // Nullable values are read as a 0/1 presence flag followed by the value
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { if (it == 0) null else parcel.readDouble() },
        parcel.readInt().let { if (it == 0) null else ArrayList<BillAdditionalInfo>().apply { repeat(parcel.readInt()) { add(parcelableCreator<BillAdditionalInfo>().createFromParcel(parcel)) } } },
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else ArrayList<BillAdditionalInfo>().apply { repeat(parcel.readInt()) { add(parcelableCreator<BillAdditionalInfo>().createFromParcel(parcel)) } } },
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
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() !=0 },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() !=0 },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() !=0 },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() !=0 },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() !=0 },
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() }) {
    }

    /**
     * The order of writes here is the wire format: each write must match the corresponding read in
     * the Parcel constructor, or every later field is read from the wrong offset.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (amount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(amount)
        }
        // A list is written as flag 1, then its size, then each element; an empty list writes 1
        // then 0 and reads back as an empty list, not as null.
        if (billAdditionalInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(billAdditionalInfo.size)
            // Each element writes its own fields and is read back through BillAdditionalInfo's
            // creator, so that class's write and read order must also agree.
            billAdditionalInfo.forEach { it.writeToParcel(parcel, flags) }
        }
        // writeString accepts null itself, so strings need no separate presence flag.
        parcel.writeString(billAmountKey)
        if (billAmountOptions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(billAmountOptions.size)
            billAmountOptions.forEach { it.writeToParcel(parcel, flags) }
        }
        parcel.writeString(billDate)
        parcel.writeString(billDates)
        parcel.writeString(billMonth)
        parcel.writeString(billNumber)
        parcel.writeString(billPeriod)
        parcel.writeString(billerPaymentModes)
        parcel.writeString(customerName)
        parcel.writeString(dueDate)
        parcel.writeString(errorCode)
        parcel.writeString(errorMsg)
        // Ints use two slots: for example, exactness = 3 writes 1 then 3, while null writes only
        // 0.
        if (exactness == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(exactness)
        }
        if (fetchBillID == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(fetchBillID)
        }
        // Booleans also take two ints: false writes 1 then 0, true writes 1 then 1, and null
        // writes only 0; the reader treats any nonzero second int as true.
        if (isBBPSInStaging == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isBBPSInStaging) 1 else 0)
        }
        if (isEditable == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isEditable) 1 else 0)
        }
        if (isEnablePayment == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isEnablePayment) 1 else 0)
        }
        if (isHardCoded == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isHardCoded) 1 else 0)
        }
        if (isShowMsgOnly == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isShowMsgOnly) 1 else 0)
        }
        parcel.writeString(msg)
        parcel.writeString(refferenceID)
        // statuscode is the last value written, matching the final read in the constructor.
        if (statuscode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(statuscode)
        }
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this companion by the name CREATOR to rebuild instances; createFromParcel
     * just delegates to the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<BBPSResponse> {
        override fun createFromParcel(parcel: Parcel): BBPSResponse {
            return BBPSResponse(parcel)
        }

        /**
         * The framework fills the returned array; every slot starts as null.
         */
        override fun newArray(size: Int): Array<BBPSResponse?> {
            return arrayOfNulls(size)
        }
    }
}
