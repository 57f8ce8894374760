/*
 * Maps integer sender status codes to named states. fromCode returns null for a null or unknown
 * code.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data

enum class SenderStatus(val code: Int) {
    SENDER_FOUND(1),
    SENDER_E_KYC_REQUIRED(2),
    SENDER_REGISTRATION_REQUIRED(3);
    companion object {
        fun fromCode(code: Int?) = entries.firstOrNull { code != null && it.code == code }
    }
}
