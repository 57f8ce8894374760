/*
 * Holds optional filter values for a request, each defaulting to null except appSession, which
 * defaults to false; @JvmOverloads lets Java callers supply only a leading run of them.
 */
package com.evrerex.mmultipay.common.data

/**
 * As a data class, two filters with equal values compare equal, and copy can change one value
 * while keeping the rest.
 */
data class FilterReq @JvmOverloads constructor(
    val fromDate: String? = null,
    val isRecent: Boolean? = null,
    val toDate: String? = null,
    val topRows: String? = null,
    val accountNo: String? = null,
    val status: Int? = null,
    val transactionID: String? = null,
    val walletTypeID: Int? = null,
    val tMode: Int? = null,
    val childMobile: String? = null,
    val mobile: String? = null,
    val dateType: Int? = null,
    val criteria: Int? = null,
    val criteriaText: String? = null,
    val otherUserMob: String? = null,
    val uMobile: String? = null,
    val isSelf: Boolean? = null,
    val serviceId: Int? = null,

    val oid: Int? = null,
    val LevelNo: Int? = null,
    val OPID: Int? = null,

    val SearchUserId: Int? = null,
    val SponserId: String? = null,
    val appSession: Boolean? = false,

    val BusinessType: String? = null
) {
    fun getStatusForApi(): String? {
        // The safe call turns a status of 3 into "3", and keeps a null status as null rather than
        // the text "null".
        return status?.toString()
    }
}
