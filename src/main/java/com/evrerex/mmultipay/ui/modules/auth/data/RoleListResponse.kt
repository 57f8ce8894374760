/*
 * Models a parcelable reply with status code, message, user fields and an optional list of nested
 * child roles.
 */
package com.evrerex.mmultipay.ui.modules.auth.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RoleListResponse(
    val childRoles: List<ChildRole>?,
    val statuscode: Int?,
    val name: String?,
    val userId: String?,
    val msg: String?
) : Parcelable {
    /**
     * Must stay Parcelable so that childRoles can be parceled along with its parent.
     */
    @Parcelize
    data class ChildRole(
        val id: Int?,
        val ind: Int?,
        val isActive: Boolean?,
        val loginRole: Int?,
        val prefix: String?,
        val role: String?
    ) : Parcelable
}
