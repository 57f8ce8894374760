/*
 * A response envelope where data holds a call-specific payload of type T, beside a shared status
 * code, message and flags, all nullable.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data

class DMTResponse<T>(
    val data: T? = null,
    val isVersionValid: Boolean? = null,
    val isAppValid: Boolean? = null,
    val isPasswordExpired: Boolean? = null,
    val msg: String? = null,
    val sid: String? = null,
    val isOTPRequired: Boolean? = null,
    val statuscode: Int? = null
)
