package com.evrerex.mmultipay.ui.modules.auth.data

/**
 * Reply of App/Login and App/ValidateOTP. statuscode 1 is a logged-in user and 2 asks for an OTP;
 * the whole object is stored as the saved login.
 */
data class LoginResponse(
    val statuscode: Int? = null,
    val msg: String? = null,
    val isRealAPIPerTransaction: Boolean? = null,
    val data: LoginData? = null
)

/**
 * The logged-in user and the session the Interceptor adds to every later request.
 */
data class LoginData(
    val userID: Int? = null,
    val name: String? = null,
    val mobileNo: String? = null,
    val emailID: String? = null,
    val roleID: Int? = null,
    val loginTypeID: Int? = null,
    val session: String? = null,
    val sessionID: Int? = null,
    val canDebit: Boolean? = null,
    val isDoubleFactor: Boolean? = null,
    val isPinRequired: Boolean? = null
)

/**
 * Lists only the non-empty name, contact and email, in that order, joined by " | "; with none set
 * it returns an empty string.
 */
fun LoginData.getFormattedOutletDetail(): String {
    val lines = mutableListOf<String>()
    if (!this.name.isNullOrEmpty()) {
        lines.add("Name : $name")
    }

    if (!this.mobileNo.isNullOrEmpty()) {
        lines.add("Contact No : $mobileNo")
    }

    if (!this.emailID.isNullOrEmpty()) {
        lines.add("Email : $emailID")
    }

    return lines.joinToString(" | ")


}
