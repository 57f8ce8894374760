/*
 * Groups the values of a user profile update into one immutable object: identity and contact
 * details, tax flags, address and location data, and bank account details, with no logic of its
 * own.
 */
package com.evrerex.mmultipay.ui.modules.profile.data

/**
 * Every field but session is nullable with no default, so callers must pass each one, using null
 * where a value is absent. Session alone defaults to false when left out.
 */
data class UpdateProfileReq
    (val commRate : String?,
                       val profilePic : String?,
                       val aadhar : String?,
                       val pan : String?,
                       val gstin : String?,
                       val address : String?,
                       val userID : Int?,
                       val mobileNo : String?,
                       val name : String?,
                       val outletName : String?,
                       val emailID : String?,
                       val isGSTApplicable: Boolean?,
                       val isTDSApplicable: Boolean?,
                       val isCCFGstApplicable: Boolean?,
                       val pincode: String?,
                       val dob: String?,
                       val shoptype: String?,
                       val qualification: String?,
                       val poupulation: String?,
                       val locationType: String?,
                       val landmark: String?,
                       val alternateMobile: String?,
                       val bankName: String?,
                       val ifsc: String?,
                       val accountNumber: String?,
                       val accountName: String?,
                       val branchName: String?,
                       val session: Boolean = false)
