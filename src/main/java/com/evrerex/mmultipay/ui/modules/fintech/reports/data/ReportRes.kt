/*
 * Holds one reply for many report types in a single shape: a message, a status code, flags, two
 * totals and many separate report lists. Every property is nullable and defaults to null, so an
 * instance carries only the fields that were set, and callers must null-check each list or value
 * before using it.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.data

import com.evrerex.mmultipay.ui.modules.fintech.services.aeps.data.AepsBank
import com.evrerex.mmultipay.ui.modules.fintech.services.aeps.data.AepsReportItem
import com.evrerex.mmultipay.ui.modules.fintech.services.aeps.data.Statement
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.DmtReportItem
import com.evrerex.mmultipay.ui.modules.networking.reports.data.IncomeWiseReport
import com.evrerex.mmultipay.ui.modules.networking.reports.data.LevelData

/**
 * As a data class, equals, hashCode, toString and copy come from all twenty-one properties, so
 * copy can replace one report list while keeping the rest.
 */
data class ReportRes(
    val msg: String? = null,
    val statuscode: Int? = null,
    val isOTPRequired: Boolean? = null,
    val dmtReport: List<DmtReportItem>? = null,
    val aePsDetail: List<AepsReportItem>? = null,
    val statements: List<Statement>? = null,
    val fundOrderReport: List<FundOrderItem>? = null,
    val moveToWalletReport: List<MoveToWalletItem>? = null,
    val aepsBanks: List<AepsBank>? = null,
    val accountStatementSummary: List<AccountItem>? = null,
    val refundLog: List<RefundLog>? = null,
    val userDaybookDMRReport: List<DayBookDmt>? = null,
    val fundDCReport: List<FundDCItem>? = null,
    val ledgerReport: List<LedgerItem>? = null,
    val rechargeReport: List<RechargeReportItem>? = null,
    val userDaybookReport: List<UserDaybook>? = null,
    val isVersionValid: Boolean? = null,
    val totalCreditedAmount: Double? = null,
    val totalIncomeAmount: Double? = null,
    val incomeWiseReport: List<IncomeWiseReport>? = null,
    val levelData: List<LevelData>? = null
)
