/*
 * Parcelable response with a status code, a message, nested SenderData and validity flags; every
 * field is nullable and defaults to null.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class GetSenderResponse(
    val isAppValid: Boolean? = null,
    val isPasswordExpired: Boolean? = null,
    val isVersionValid: Boolean? = null,
    val msg: String? = null,
    val data: SenderData? = null,
    val statuscode: Int? = null,
    val wadh: String? = null,
    val wadhFace: String? = null,
    val sid: String? = null
) : Parcelable
