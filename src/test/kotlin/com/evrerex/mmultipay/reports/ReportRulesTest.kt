/*
 * Tests ReportRepo and RechargeReportViewModel beneath the screens. The repo is built from the
 * app's own Retrofit module and interceptor, so each call reaches the test backend, whose replies
 * can be fixed and whose requested paths are recorded. The tests cover which error a refused or
 * offline call yields, which endpoint login type 3 selects, and that a refund needing an OTP hands
 * its row on without reloading the list.
 */
package com.evrerex.mmultipay.reports

import android.net.ConnectivityManager
import android.os.Looper
import com.evrerex.mmultipay.AppTest
import com.evrerex.mmultipay.common.data.FilterReq
import com.evrerex.mmultipay.retrofit.Interceptor
import com.evrerex.mmultipay.retrofit.NetworkModule
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.dataOrNull
import com.evrerex.mmultipay.ui.modules.fintech.reports.data.RechargeReportItem
import com.evrerex.mmultipay.ui.modules.fintech.reports.data.ReportRepo
import com.evrerex.mmultipay.ui.modules.fintech.reports.recharge.RechargeReportViewModel
import com.evrerex.mmultipay.util.NetworkManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The rules the reports rest on: ReportRepo's replies, its employee endpoints, and the refund's OTP step. */
class ReportRulesTest : AppTest() {
    /**
     * A new repo for each call, built from the app context, so connectivity set earlier in a test
     * reaches it.
     */
    private fun repo() = ReportRepo(NetworkModule().getRetrofitApi(Interceptor(app), app), NetworkManager(app))

    /** Runs the main looper, where the view model's calls answer, until the condition holds. */
    private fun until(condition: () -> Boolean) = compose.waitUntil(5_000) {
        // The view model's answers are posted to the main looper, which Robolectric holds paused;
        // idling it on each poll lets them run.
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }

    @Test
    fun aRefusedReportShowsTheServersMessageAndNothingIsAskedOffline() {
        val repo = repo()
        // No one is logged in, so the stand-in refuses the session.
        assertEquals(UiState.Error("Session expired, please login again"), last { repo.getLedgerReport(FilterReq(), it) })
        assertEquals(UiState.Error("Session expired, please login again"),
            last { repo.addRefundRequest(RechargeReportItem(tid = 503), callback = it) })

        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // Empty capabilities on the active network make NetworkManager see no connection.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())
        assertEquals(UiState.Error("No Internet Connection"), last { repo.getRechargeReport(FilterReq(), it) })
    }

    @Test
    fun loginType3GetsTheEmployeeFundAndDayBookReports() {
        // Every request gets the same success reply; only the paths matter here.
        serverAnswering("""{"statuscode":1,"msg":"Success"}""")
        val repo = repo()
        runBlocking {
            repo.getFundDCReport(FilterReq(), 3) {}
            repo.getFundDCReport(FilterReq(), 1) {}
            repo.getUserDaybook(FilterReq(), 3) {}
            repo.getUserDaybook(FilterReq(), 1) {}
        }
        // In call order: login type 3 takes the ForEmployee endpoint, and type 1 the plain one.
        assertEquals(listOf("App/FundDCReportForEmployee", "App/FundDCReport", "App/UserDaybookForEmployee", "App/UserDaybook"), askedPaths)
    }

    @Test
    fun aRefundAskingForAnOtpKeepsItsRowForTheOtpStepAndLeavesTheListAsItIs() {
        serverAnswering("""{"statuscode":1,"msg":"OTP sent","isOTPRequired":true}""")
        val model = RechargeReportViewModel(repo())
        // With this reply the first list load ends in an error, which must be in place before the
        // refund is requested.
        until { model.dataListState.value is UiState.Error }
        val item = RechargeReportItem(tid = 503, transactionID = "TXN503")
        model.addRefundRequest(item)
        until { model.refundStatusState.value is UiState.Success }
        // With isOTPRequired, the success carries back the same row for the OTP step.
        assertEquals(listOf(item), model.refundStatusState.value.dataOrNull!!.rechargeReport)
        // A reload would have set Loading at once; the list keeps the first load's answer.
        assertEquals(UiState.Error("No Data found"), model.dataListState.value)
        // Exactly two requests, the first load and the refund, show that no reload happened.
        assertEquals(listOf("App/RechargeReport", "App/RefundRequest"), askedPaths)
    }
}
