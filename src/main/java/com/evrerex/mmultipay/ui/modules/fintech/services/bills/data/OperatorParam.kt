/*
 * Carries one operator parameter's description (name, data type, length bounds, pattern, remark
 * and flags) between Android components through a Parcel. writeToParcel and
 * CREATOR.createFromParcel form a matched pair. The reader must consume fields in exactly the
 * order and encoding the writer emits, so adding or reordering a field means changing both.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.bills.data

import android.os.Parcel
import android.os.Parcelable

data class OperatorParam(
    val paramName: String? = null,
    val dataType: String? = null,
    val minLength: Int? = null,
    val maxLength: Int? = null,
    val ind: Int? = null,
    val regEx: String? = null,
    val remark: String? = null,
    val isCustomerNo: Boolean? = null,
    val isOptional: Boolean? = null,
    val id: Int? = null,
    val isDropDown: Boolean? = null
) : Parcelable
{
    // Returns 0 because no field holds a file descriptor.
    override fun describeContents(): Int {
        return 0
    }

    // Nullable numbers and booleans are written as a presence flag (0/1) followed by the value
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Strings go straight through writeString, which carries null itself, so they need no
        // presence flag.
        dest.writeString(paramName)
        dest.writeString(dataType)
        if(minLength == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(minLength)
        }
        if(maxLength == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(maxLength)
        }
        if(ind == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(ind)
        }
        dest.writeString(regEx)
        dest.writeString(remark)
        if(isCustomerNo == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            // The boolean is stored as an int. For example, isCustomerNo = false writes 1 then 0,
            // while null writes only 0.
            dest.writeInt(if (isCustomerNo) 1 else 0)
        }
        if(isOptional == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(if (isOptional) 1 else 0)
        }
        if(id == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
        if(isDropDown == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(if (isDropDown) 1 else 0)
        }
    }

    // Naming the companion CREATOR exposes it as the static CREATOR field that the Parcelable
    // framework looks up.
    companion object CREATOR : Parcelable.Creator<OperatorParam> {
        override fun createFromParcel(parcel: Parcel): OperatorParam {
            return OperatorParam(
                parcel.readString(),
                parcel.readString(),
                if(parcel.readInt() == 0) null else parcel.readInt(),
                if(parcel.readInt() == 0) null else parcel.readInt(),
                if(parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if(parcel.readInt() == 0) null else parcel.readInt() != 0,
                if(parcel.readInt() == 0) null else parcel.readInt() != 0,
                if(parcel.readInt() == 0) null else parcel.readInt(),
                if(parcel.readInt() == 0) null else parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<OperatorParam?> {
            // Every slot starts as null.
            return arrayOfNulls(size)
        }
    }
}
