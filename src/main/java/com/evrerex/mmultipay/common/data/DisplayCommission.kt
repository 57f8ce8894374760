/*
 * Holds one commission setting together with its per-role entries, and makes both Parcelable by
 * hand so they can be passed through Android parcels. Each nullable number is written as an int
 * flag, 0 for null and 1 for present, followed by the value only when present. Strings go through
 * writeString, which carries its own null marker. Reading has to consume fields in exactly the
 * order they were written. The outer CREATOR reads the role list by count and hands each element
 * to RoleCommission's CREATOR, which keeps reading from the same parcel position.
 */
package com.evrerex.mmultipay.common.data

import android.os.Parcel
import android.os.Parcelable

data class DisplayCommission(val commSettingType: Int? = null,
                             val max: Double? = null,
                             val min: Double? = null,
                             val oid: Int? = null,
                             val opType: String? = null,
                             val opTypeID: Int? = null,
                             val operator: String? = null,
                             val roleCommission: List<RoleCommission>? = null
): Parcelable{
    /**
     * Each role entry is flattened as seven flag-prefixed fields. Because of the flags, a null
     * field takes one int, while a present Double takes an int plus a double.
     */
    data class RoleCommission(val rComm: Double? = null,
                              val rCommType: Int? = null,
                              val rAmtType: Int? = null,
                              val comm: Double? = null,
                              val commType: Int? = null,
                              val amtType: Int? = null,
                              val roleID: Int? = null
    ): Parcelable {
        /**
         * Reads the fields in the same order that writeToParcel writes them, and each flag decides
         * whether the next value is read. If the order is changed on one side only, every later
         * field is misread, including later roles in the outer list.
         */
        constructor(parcel: Parcel) : this(
            if(parcel.readInt() != 0) parcel.readDouble() else null,
            if(parcel.readInt() != 0) parcel.readInt() else null,
            if(parcel.readInt() != 0) parcel.readInt() else null,
            if(parcel.readInt() != 0) parcel.readDouble() else null,
            if(parcel.readInt() != 0) parcel.readInt() else null,
            if(parcel.readInt() != 0) parcel.readInt() else null,
            if(parcel.readInt() != 0) parcel.readInt() else null) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Worked example: rComm = 2.5 writes 1 and then 2.5, while rComm = null writes only 0
            // and nothing else.
            if (rComm == null) parcel.writeInt(0) else {
                parcel.writeInt(1)
                parcel.writeDouble(rComm)
            }
            if (rCommType == null) parcel.writeInt(0) else {
                parcel.writeInt(1)
                parcel.writeInt(rCommType)
            }
            if (rAmtType == null) parcel.writeInt(0) else {
                parcel.writeInt(1)
                parcel.writeInt(rAmtType)
            }
            if (comm == null) parcel.writeInt(0) else {
                parcel.writeInt(1)
                parcel.writeDouble(comm)
            }
            if (commType == null) parcel.writeInt(0) else {
                parcel.writeInt(1)
                parcel.writeInt(commType)
            }
            if (amtType == null) parcel.writeInt(0) else {
                parcel.writeInt(1)
                parcel.writeInt(amtType)
            }
            if (roleID == null) parcel.writeInt(0) else {
                parcel.writeInt(1)
                parcel.writeInt(roleID)
            }
        }

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR gives the class the static CREATOR field that Android looks
         * up when it unparcels the type.
         */
        companion object CREATOR : Parcelable.Creator<RoleCommission> {
            override fun createFromParcel(parcel: Parcel): RoleCommission {
                return RoleCommission(parcel)
            }

            override fun newArray(size: Int): Array<RoleCommission?> {
                return arrayOfNulls(size)
            }
        }

    }


    /**
     * The field order here is the wire format that createFromParcel expects: commSettingType, max,
     * min, oid, opType, opTypeID, operator, then the role list.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if(commSettingType == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(commSettingType)
        }
        if(max == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeDouble(max)
        }
        if(min == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeDouble(min)
        }
        if(oid == null)dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(oid)
        }
        // No presence flag is needed here, because writeString records null by itself and
        // readString returns it.
        dest.writeString(opType)
        if(opTypeID == null)dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(opTypeID)
        }
        dest.writeString(operator)
        // A role list is written as the flag 1, then its size, then each element's fields inline
        // with no type marker. For example, two roles give 1, 2, the first role's fields, then the
        // second role's fields. An empty list writes 1, 0 and reads back as an empty list, which
        // stays distinct from null.
        if(roleCommission == null) { dest.writeInt(0) } else {
            dest.writeInt(1)
            dest.writeInt(roleCommission.size)
            roleCommission.forEach { parcelable ->
                parcelable.writeToParcel(dest,flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DisplayCommission> {
        override fun createFromParcel(parcel: Parcel): DisplayCommission {
            val commSettingType = if(parcel.readInt() != 0) parcel.readInt() else null
            val max = if(parcel.readInt() != 0) parcel.readDouble() else null
            val min = if(parcel.readInt() != 0) parcel.readDouble() else null
            val oid = if(parcel.readInt() != 0) parcel.readInt() else null
            val opType = parcel.readString()
            val opTypeID = if(parcel.readInt() != 0) parcel.readInt() else null
            val operator = parcel.readString()
            var roleCommission: ArrayList<RoleCommission>? = null


            // The size read here sets the initial capacity, and it is also how many elements are
            // read back.
            if(parcel.readInt() != 0) {
                val size = parcel.readInt()
                roleCommission = ArrayList(size)
                for (i in 0 until size) {
                    // Each call advances the parcel past exactly one role's fields, so the next
                    // element starts at the right place.
                    roleCommission.add(RoleCommission.createFromParcel(parcel))
                }
            }

            return DisplayCommission(commSettingType,max,min,oid, opType,opTypeID,operator, roleCommission)
        }

        override fun newArray(size: Int): Array<DisplayCommission?> {
            return arrayOfNulls(size)
        }
    }
}
