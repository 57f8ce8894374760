/*
 * Payload for activating a user by app, sent under the "request" key. Each SerializedName fixes
 * its JSON key to the property's exact spelling. Unlike the other fields, appSession has no
 * default, so every caller must supply it.
 */
package com.evrerex.mmultipay.ui.modules.networking.activate_user.data

import com.google.gson.annotations.SerializedName

data class ActivateUserRequestNew(
    @SerializedName("BusinessType")
    var BusinessType: Int? = null,
    @SerializedName("EPin")
    var EPin: String? = null,
    @SerializedName("PackageAmount")
    var PackageAmount: Double? = null,
    @SerializedName("PackageID")
    var PackageID: Int? = null,
    @SerializedName("TopupUserId")
    var TopupUserId: String? = null,
    @SerializedName("WalletId")
    var WalletId: Int? = null,
    val appSession: Boolean?
)
