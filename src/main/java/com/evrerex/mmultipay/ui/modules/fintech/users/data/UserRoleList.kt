/*
 * Makes a role, its name and its users Parcelable by hand, so the object can travel in Android
 * bundles and intents. writeToParcel and the Parcel constructor must read and write fields in the
 * same order.
 */
package com.evrerex.mmultipay.ui.modules.fintech.users.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class UserRoleList(
    val roleID: Int? = null,
    val roleName: String? = null,
    val userList: List<User>? = null,
) : Parcelable {
    // Nullable values are preceded by a presence flag (0 = null, 1 = present)
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else List(parcel.readInt()) { parcelableCreator<User>().createFromParcel(parcel) }
    )

    /**
     * Writes roleID, roleName and then the user list. For example, roleID=null, roleName="A" and
     * two users give int 0, string "A", int 1, int 2, then each user's fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (roleID == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(roleID)
        }
        // Parcel.writeString accepts null, so roleName needs no presence flag.
        parcel.writeString(roleName)
        val list = userList
        if (list == null) {
            parcel.writeInt(0)
            // When the list is null, nothing follows the 0 flag, and the reader then skips reading
            // a count.
            return
        }
        parcel.writeInt(1)
        parcel.writeInt(list.size)
        for (user in list) {
            user.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a static CREATOR field, which this named companion object provides.
     */
    companion object CREATOR : Parcelable.Creator<UserRoleList> {
        override fun createFromParcel(parcel: Parcel): UserRoleList {
            return UserRoleList(parcel)
        }

        override fun newArray(size: Int): Array<UserRoleList?> {
            return arrayOfNulls(size)
        }
    }
}
