package com.evrerex.mmultipay.ui.modules.auth.data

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
