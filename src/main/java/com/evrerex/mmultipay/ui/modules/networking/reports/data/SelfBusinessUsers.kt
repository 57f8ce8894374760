package com.evrerex.mmultipay.ui.modules.networking.reports.data

/**
 * One entry of Dashboard/SelfBusiness: a package the user bought or topped up, with its business
 * type and amount.
 */
data class SelfBusinessUsers(
    val userId: Int? = null,
    val username: String? = null,
    val businessType: String? = null,
    val packageName: String? = null,
    val packageAmount: Double? = null,
    val entryDate: String? = null,
)
