package com.evrerex.mmultipay.ui.modules.networking.reports.data

/**
 * One member of the direct or sponsor team list. status is "Active" or "Deactive"; the three
 * business figures are the member's self, direct and team business.
 */
data class TeamWiseReport(
    val userId: Int? = null,
    val username: String? = null,
    val status: String? = null,
    val packageAmount: Double? = null,
    val registerDate: String? = null,
    val activationDate: String? = null,
    val selfBusiness: Double? = null,
    val directBusiness: Double? = null,
    val teamBusiness: Double? = null,
    val mobileNo: String? = null,
    val emailId: String? = null,
)
