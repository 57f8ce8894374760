/*
 * Login request body in which user ID and password are required, while the source and OTP fields
 * default to null.
 */
package com.evrerex.mmultipay.ui.modules.auth.data

data class LoginRequest(
    val userID: String,
    val password: String,
    val LoginSource: String? = null,
    val otp: String? = null,
    val oTPSession: String? = null,
    val oTPType: Int? = null
)
