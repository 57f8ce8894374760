package com.evrerex.mmultipay.common.data

import com.evrerex.mmultipay.ui.modules.bank.data.MasterBankItem
import com.evrerex.mmultipay.ui.modules.fintech.commissionSlab.data.SlabRangeDetail
import com.evrerex.mmultipay.ui.modules.fintech.home.data.Banner
import com.evrerex.mmultipay.ui.modules.fintech.home.data.News
import com.evrerex.mmultipay.ui.modules.fintech.packages.data.PackageDetails
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.CompanyProfile
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.DmtReceiptData
import com.evrerex.mmultipay.ui.modules.fintech.users.data.UserRoleList
import com.evrerex.mmultipay.ui.modules.networking.wallet_transfer.data.UserData
import com.evrerex.mmultipay.ui.modules.notification.data.NotificationData
import com.evrerex.mmultipay.ui.modules.profile.data.KycDoc

/**
 * The reply envelope most App/ calls share: statuscode 1 is success and msg the server's text. Each
 * call fills only the fields it is about and leaves the others null, so the field names are the
 * JSON names the server writes.
 */
data class CommonRes(
    val statuscode: Int? = null,
    val msg: String? = null,
    val reffID: String? = null,
    val refID: String? = null,
    val userInfo: UserDetailInfo? = null,
    val companyProfile: CompanyProfile? = null,
    val Banners: List<Banner>? = null,
    val NewsContent: News? = null,
    val notifications: List<NotificationData>? = null,
    val userListRoleWise: List<UserRoleList>? = null,
    val referenceID: Int? = null,
    val data: CommonRes? = null,
    val bankMasters: List<MasterBankItem>? = null,
    val oid: Int? = null,
    val circleID: Int? = null,
    val chargedAmount: Double? = null,
    val transactionDetail: DmtReceiptData? = null,
    val sdkType: Int? = null,
    val is2FactorRequired: Boolean? = null,
    val isOTPRequired: Boolean? = null,
    val balance: Double? = null,
    val slabDetailDisplayLvl: List<DisplayCommission>? = null,
    val slabRangeDetail: List<SlabRangeDetail>? = null,
    val pDetail: List<PackageDetails>? = null,
    val commRate: Double? = null,
    val userDox: List<KycDoc>? = null,
    val userData: UserData? = null,
    val fundRequestToUsers: List<com.evrerex.mmultipay.ui.modules.wallet.data.FundRequestUser>? = null,
    val banks: List<com.evrerex.mmultipay.ui.modules.wallet.data.FundRequestBank>? = null,
    val pGs: List<com.evrerex.mmultipay.ui.modules.wallet.data.PgData>? = null,
    val pGModelForApp: com.evrerex.mmultipay.ui.modules.wallet.data.PGModelForApp? = null,
)
