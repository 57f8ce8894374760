package com.evrerex.mmultipay.common.data

/** The logged-in user's profile, as App/GetProfile and App/UpdateProfile send it (userInfo). */
data class UserDetailInfo(
    val name: String? = null,
    val outletName: String? = null,
    val mobileNo: String? = null,
    val alternateMobile: String? = null,
    val emailID: String? = null,
    val dob: String? = null,
    val pincode: String? = null,
    val address: String? = null,
    val gstin: String? = null,
    val aadhar: String? = null,
    val pan: String? = null,
    val qualification: String? = null,
    val poupulation: String? = null,
    val shopType: String? = null,
    val bankName: String? = null,
    val ifsc: String? = null,
    val locationType: String? = null,
    val landmark: String? = null,
    val accountNumber: String? = null,
    val accountName: String? = null,
    val branchName: String? = null,
    val isAadharVerified: Boolean? = null,
    val isPANVerified: Boolean? = null,
)
