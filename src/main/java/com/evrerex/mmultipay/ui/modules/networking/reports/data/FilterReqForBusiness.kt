/*
 * Holds optional business report filters; each field defaults to null or false, so callers pass
 * only the filters they use.
 */
package com.evrerex.mmultipay.ui.modules.networking.reports.data

data class FilterReqForBusiness(
    val FromDate: String? = null,
    val ToDate: String? = null,
    val IsRecent: Boolean? = false,
    val LevelNo: Int? = null,
    val OPID: Int? = null,
    val SearchUserId: Int? = null,
    val SponserId: String? = null,
    val appSession: Boolean? = false,
    val BusinessType: String?=null
)
