package com.evrerex.mmultipay.ui.modules.networking.home.data

/**
 * Filter of the team reports (Dashboard/DirectMemberList, Dashboard/SponserList), sent under the
 * key "Request". The fields mirror FilterReq, except that status is a string ("All", "1" active,
 * "0" deactive) and the level is levelNo. A null field is a filter the screen does not offer.
 * whosID is the user whose sponsored team is listed; the sponsor team also sends id 0 and isAPP
 * true.
 */
data class FilterReqForTeam(
    val fromDate: String? = null,
    val toDate: String? = null,
    val isPageChange: Boolean? = null,
    val totalRecords: Int? = null,
    val status: String? = null,
    val isRecent: Boolean? = null,
    val topRows: String? = null,
    val accountNo: String? = null,
    val levelNo: Int? = null,
    val transactionID: String? = null,
    val walletTypeID: Int? = null,
    val tMode: Int? = null,
    val dateType: Int? = null,
    val criteria: Int? = null,
    val criteriaText: String? = null,
    val childMobile: String? = null,
    val mobile: String? = null,
    val otherUserMob: String? = null,
    val serviceId: Int? = null,
    val isSelf: Boolean? = null,
    val whosID: Int? = null,
    val id: Int? = null,
    val isAPP: Boolean? = null,
)
