package com.evrerex.mmultipay.ui.modules.networking.home.data

import com.evrerex.mmultipay.ui.modules.fintech.reports.data.ReportRes

/**
 * App/GetIncomeWiseReport replies in the shared report shape: incomeWiseReport with
 * totalIncomeAmount and totalCreditedAmount.
 */
typealias NetworkReportRes = ReportRes
