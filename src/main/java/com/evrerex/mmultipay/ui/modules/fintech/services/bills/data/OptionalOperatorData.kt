/*
 * Carries three optional lists of operator-related items between Android components by flattening
 * them into a Parcel and rebuilding them. writeToParcel emits the lists in a fixed order (params,
 * dictionary entries, then optionals), and the CREATOR companion reads them back in that same
 * order, so the two must change together.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.bills.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class OptionalOperatorData(
    val operatorParams: List<OperatorParam>? = null,
    val opOptionalDic: List<OpOptionalDic>? = null,
    val operatorOptionals: List<OperatorOptional>? = null
) : Parcelable {

    // Each list is written as a presence flag (0/1), then its size and items.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null list writes only the 0 flag, while an empty list writes 1 then size 0, so null
        // and empty come back as different values after reading.
        if (operatorParams == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(operatorParams.size)
            for (param in operatorParams) {
                param.writeToParcel(dest, flags)
            }
        }
        if (opOptionalDic == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(opOptionalDic.size)
            for (dic in opOptionalDic) {
                dic.writeToParcel(dest, flags)
            }
        }
        if (operatorOptionals == null) {
            dest.writeInt(0)
            // The third list is the last thing written, so returning here skips only its items.
            return
        }
        dest.writeInt(1)
        dest.writeInt(operatorOptionals.size)
        for (optional in operatorOptionals) {
            optional.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so that Android's Parcel machinery finds it as the class's
     * static CREATOR field.
     */
    companion object CREATOR : Parcelable.Creator<OptionalOperatorData> {
        override fun createFromParcel(parcel: Parcel): OptionalOperatorData {
            var operatorParams: ArrayList<OperatorParam>? = null
            // Example: null params, two dictionary entries and an empty optionals list arrive as
            // 0, 1, 2, entry, entry, 1, 0. Each flag read here decides whether a size and items
            // follow.
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                operatorParams = ArrayList(size)
                for (i in 0 until size) {
                    operatorParams.add(OperatorParam.CREATOR.createFromParcel(parcel))
                }
            }
            var opOptionalDic: ArrayList<OpOptionalDic>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                opOptionalDic = ArrayList(size)
                for (i in 0 until size) {
                    opOptionalDic.add(OpOptionalDic.CREATOR.createFromParcel(parcel))
                }
            }
            var operatorOptionals: ArrayList<OperatorOptional>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                operatorOptionals = ArrayList(size)
                for (i in 0 until size) {
                    // OperatorOptional's creator is obtained through parcelize's
                    // parcelableCreator, while the two lists above call their CREATOR directly.
                    operatorOptionals.add(parcelableCreator<OperatorOptional>().createFromParcel(parcel))
                }
            }
            return OptionalOperatorData(operatorParams, opOptionalDic, operatorOptionals)
        }

        override fun newArray(size: Int): Array<OptionalOperatorData?> {
            return arrayOfNulls(size)
        }
    }
}
