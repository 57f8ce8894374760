/*
 * Plain, non-Parcelable data holder in which every field is nullable, and referalID and
 * referalIDstr hold separate Int and String values.
 */
package com.evrerex.mmultipay.ui.modules.auth.data

data class SignUpRq(
    val address: String?,
    val countryCode: String?,
    val emailID: String?,
    val mobileNo: String?,
    val name: String?,
    val outletName: String?,
    val pincode: String?,
    val referalID: Int?,
    val referalIDstr: String?,
    val roleID: Int?
)
