package com.evrerex.mmultipay.reports

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import com.evrerex.mmultipay.AppTest
import com.evrerex.mmultipay.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The reports as a user opens them: the Reports tab of the dashboard, a report's tile, its rows
 * from the stand-in's transactions, and its filter sheet.
 */
class ReportScreensTest : AppTest() {
    private lateinit var scenario: ActivityScenario<MainActivity>

    private fun session() = """"userID":101,"sessionID":"${user(101).get("sessionID").asString}""""

    /** A Jio recharge of 149 to the number, as the recharge screen sends it. */
    private fun recharge(number: String) =
        post("App/Transaction", """{${session()},"operatorId":2,"accountNo":"$number","amount":149}""")

    /** Logs in as Ravi, lets [arrange] make transactions, and opens the Reports tab. */
    private fun openReports(arrange: () -> Unit = {}) {
        scenario = launchLoggedIn()
        arrange()
        waitForText("Reports")
        compose.onAllNodesWithText("Reports").onFirst().performClick()
    }

    /**
     * Clicks the first node showing the text, scrolled into view. A click by its semantics action:
     * a filter sheet opens half way, leaving its lower buttons below the window for a touch.
     */
    private fun click(text: String) {
        waitForText(text)
        compose.onAllNodesWithText(text).onFirst().performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
    }

    private fun back() = scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }

    /** The report's filter icon: the last clickable with an empty description in its top bar. */
    private fun openFilter() = compose.onAllNodes(hasClickAction() and hasContentDescription("")).onLast().performClick()

    /** Taps a button of a dialog (a window of its own, drawn over the screen). */
    private fun tap(text: String) {
        waitFor(hasText(text))
        compose.onAllNodesWithText(text).onLast().performSemanticsAction(SemanticsActions.OnClick)
    }

    /** Picks the item of a dropdown of the open filter sheet; its menu is the newest window. */
    private fun choose(dropdown: String, item: String) {
        click(dropdown)
        tap(item)
    }

    private fun scrollTo(text: String) =
        compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText(text, substring = true))

    /** Waits until the report's list holds a row showing the text, scrolling to it. */
    private fun seeRow(text: String) = compose.waitUntil(15_000) { runCatching { scrollTo(text) }.isSuccess }

    private fun assertNoRow(text: String) = assertTrue(runCatching { scrollTo(text) }.isFailure)

    @Test
    fun ledgerAndRechargeReportListARechargeAndATransferAndFilterThem() {
        openReports {
            recharge("9812345678")
            post("WalletToWalletTransfer", """{${session()},"request":{"FromCurrAmount":250,"FromUserId":101,"FromWalletId":1,"ToUserId":102,"ToWalletId":1,"remark":"Shop float"}}""")
        }
        click("Ledger Report")
        seeRow("Fund transferred to Sunita Sharma")
        seeRow("Recharge Jio 9812345678")
        back()
        click("Recharge Report")
        seeRow("9812345678")

        openFilter()
        choose("Status", "Failed")
        click("Filter")
        seeRow("9876502222")
        assertNoRow("9812345678")

        // A To Date before the From Date pulls the From Date back onto it.
        openFilter()
        // The date field opens its picker on a touch (a clickable layer over the read-only field).
        compose.onNodeWithText("To Date").performClick()
        compose.waitUntil { compose.onAllNodesWithContentDescription("Switch to text input mode").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Switch to text input mode").performSemanticsAction(SemanticsActions.OnClick)
        compose.onNode(hasSetTextAction() and hasText("Date")).performTextReplacement("01012020")
        tap("OK")
        compose.onAllNodesWithText("01-Jan-2020").assertCountEquals(2)
        click("Filter")
        waitForText("No Data found")
    }

    @Test
    fun aDisputedRechargeIsUnderReviewAndShowsInTheComplaintReport() {
        openReports { recharge("9812345678") }
        click("Recharge Report")
        seeRow("9812345678")
        compose.onNode(hasSetTextAction()).performTextInput("9812345678")
        click("Dispute")
        tap("Confirm")
        waitForText("Refund request submitted successfully")
        tap("OK")
        seeRow("UNDER REVIEW")
        back()
        click("Complaint Report")
        seeRow("TXN1001")
        seeRow("Requested")
    }

    @Test
    fun specificRechargeReportListsTheRechargesOfTheNumberSearched() {
        openReports { recharge("9812345678") }
        click("Specific Recharge Report")
        compose.onNode(hasSetTextAction()).performTextInput("9812345678")
        compose.onNodeWithContentDescription("Search").performClick()
        seeRow("TXN1001")
        assertNoRow("TXN514")
    }

    @Test
    fun fundOrderReportListsTheFundRequestsAndFiltersThemByStatus() {
        openReports()
        click("Fund Order Report")
        seeRow("UTR401199887766")
        openFilter()
        choose("Status", "Rejected")
        click("Filter")
        seeRow("CHQ004512")
        assertNoRow("UTR401199887766")
    }

    @Test
    fun moveToBankReportListsTheSettlementsAndFiltersThemByMode() {
        openReports()
        click("Move To Bank Report")
        seeRow("TXN510")
        openFilter()
        choose("Mode", "NEFT")
        click("Filter")
        seeRow("TXN511")
        assertNoRow("TXN510")
    }

    @Test
    fun theW2RFilterSendsTheChosenDebitOrCredit() {
        openReports()
        click("W2R Report")
        seeRow("TXN514")
        compose.onNodeWithContentDescription("filter List").performClick()
        choose("Debit/Credit", "Fund Credit")
        click("Filter")
        compose.waitUntil(15_000) { backend.received.any { (path, body) -> path == "App/WTRLog" && body.get("serviceId")?.asInt == 4 } }
    }

    @Test
    fun theOtherReportsLoadTheirRows() {
        openReports()
        click("Account Statement")
        seeRow("Fund request approved")
        back()
        click("Fund Debit/Credit Report")
        seeRow("Fund transferred to Sunita Sharma")
        back()
        click("User Day Book Report")
        seeRow("Jaipur Vidyut Vitran Nigam")
        waitForText("₹ 4887.00")
        back()
        click("Day Book DMT Report")
        waitForText("Credited Amount: ₹ 1.9")
        back()
        click("W2R Report")
        seeRow("TXN514")
    }
}
