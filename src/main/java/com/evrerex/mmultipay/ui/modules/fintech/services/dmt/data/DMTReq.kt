/*
 * A request whose nested Param gathers coordinates, sender, payee, amount, Aadhaar, pidData and
 * OTP fields. Every field defaults to null, so each call sets only what it needs.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data

data class DMTReq(
    val oid:Int? = null,
    val param: Param? = null,
    val mobile: String? = null
){
    data class Param(
        val lattitude: Double? = null,
        val longitude: Double? = null,
        val senderMobile: String? = null,
        val beneId: String? = null,
        val amount: String? = null,
        val aadhaarNumber:String? = null,
        val pidData: String? = null,
        val otp:String? = null,
        val referenceID:String? = null,
        val pidDataMode: Int? = null,
        val lastName:String? = null,
        val firstName:String? = null,
    )
}
