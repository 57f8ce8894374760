/*
 * Carries a reply with a list of Circle items plus app, version, OTP and password flags; every
 * field is nullable and defaults to null.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.bills.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code, so instances can be passed in a Bundle or Intent.
 */
@Parcelize
data class CircleResponse(
    val checkID: Int? = null,
    val cirlces: List<Circle>? = null,
    val isAppValid: Boolean? = null,
    val isOTPRequired: Boolean? = null,
    val isPasswordExpired: Boolean? = null,
    val isRoffer: Boolean? = null,
    val isVersionValid: Boolean? = null,
    val msg: String? = null,
    val statuscode: Int? = null
) : Parcelable
