package com.evrerex.mmultipay.ui.modules.fintech.users.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A downline user of App/AppUserList. id is the user id as text; it is null when a screen works
 * for the logged-in user itself.
 */
@Parcelize
data class User(
    val id: String? = null,
    val prefix: String? = null,
    val outletName: String? = null,
    val mobileNo: String? = null,
    val commRate: Double? = null
) : Parcelable
