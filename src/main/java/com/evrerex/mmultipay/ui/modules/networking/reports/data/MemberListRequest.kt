/*
 * Holds an optional from/to date pair and an appSession flag defaulting to false.
 */
package com.evrerex.mmultipay.ui.modules.networking.reports.data

data class MemberListRequest(
    val fromDate: String? = null,
    val toDate: String? = null,
    val appSession: Boolean? = false
)
