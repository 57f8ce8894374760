/*
 * Declares one data class that carries a flat record of status code, message, feature flags, user
 * credentials and currency details, with no behaviour beyond what a Kotlin data class generates.
 */
package com.evrerex.mmultipay.ui.modules.auth.data

/**
 * Every property is nullable and defaults to null, so calling the constructor with no arguments
 * gives an all-null instance; fields typed Any? have no fixed type, so callers must check or cast
 * them before use.
 */
data class SignUpResponse(
    val statuscode: Int? = null,
    val msg: String? = null,
    val isVersionValid: Boolean? = null,
    val isAppValid: Boolean? = null,
    val checkID: Int? = null,
    val isPasswordExpired: Boolean? = null,
    val mobileNo: Any? = null,
    val emailID: Any? = null,
    val isLookUpFromAPI: Boolean? = null,
    val isDTHInfoCall: Boolean? = null,
    val isShowPDFPlan: Boolean? = null,
    val sid: Any? = null,
    val pCode: Any? = null,
    val isOTPRequired: Boolean? = null,
    val isResendAvailable: Boolean? = null,
    val isDTHInfo: Boolean? = null,
    val isRoffer: Boolean? = null,
    val isGreen: Boolean? = null,
    val isBulkQRGeneration: Boolean? = null,
    val isCoin: Boolean? = null,
    val legs: Any? = null,
    val userId: String? = null,
    val loginUrl: String? = null,
    val userName: String? = null,
    val password: String? = null,
    val isSattlemntAccountVerify: Boolean? = null,
    val fiatCurrID: Int? = null,
    val fiatCurrSymbol: Any? = null,
    val fiatCurrName: Any? = null,
    val fiatTechnologyId: Int? = null,
    val fiatImageUrl: Any? = null,
    val isFranchiseUser: Boolean? = null,
    val isSalesAllowed: Boolean? = null,
    val isFranchiseUserCreator: Boolean? = null
)
