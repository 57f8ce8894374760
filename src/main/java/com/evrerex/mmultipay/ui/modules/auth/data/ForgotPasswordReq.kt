/*
 * Request body pairing a mobile number and user ID with the new password and OTP, which are nested
 * in param.
 */
package com.evrerex.mmultipay.ui.modules.auth.data

data class ForgotPasswordReq(
    val mobile: String? = null, val param: Param? = null,
    val userID: String? = null
) {
    data class Param(
        val newPassword: String? = null, val otp: String? = null
    )
}
