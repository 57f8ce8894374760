/*
 * Runs the team screens end to end for logged-in user 101 through Compose semantics queries. Each
 * test opens the Teams tab and clicks a dashboard figure to reach a report. Rows are checked by
 * scrolling the first scrollable container to them. Every helper waits up to 15 seconds because
 * the screens load asynchronously. The scenario field is set before back() needs it. The
 * activation tests also read user 101's backend record and the topups array to see whether a
 * wallet was debited.
 */
package com.evrerex.mmultipay.networking

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import com.evrerex.mmultipay.AppTest
import com.evrerex.mmultipay.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/**
 * The team screens as Ravi (101) sees them from the Teams tab. His team in the stand-in: Sunita
 * (102) and Amit (103), active, and Neha (104), not yet; under them Rahul (121, Sunita's) and Pooja
 * (122, Amit's), active, and Vikas (123, Rahul's), not.
 */
class NetworkingTest : AppTest() {
    /**
     * Assigned by openTeams or by the test itself; back() throws
     * UninitializedPropertyAccessException if it is used before that.
     */
    private lateinit var scenario: ActivityScenario<MainActivity>

    private fun openTeams() {
        scenario = launchLoggedIn()
        click("Teams")
    }

    /** Clicks the last clickable showing exactly the text (a menu's item: the newest window), scrolled into view. */
    private fun click(text: String) {
        val node = hasText(text) and hasClickAction()
        // Waits first because onLast on an empty match fails at once instead of retrying.
        compose.waitUntil(15_000) { compose.onAllNodes(node).fetchSemanticsNodes().isNotEmpty() }
        // performScrollTo throws when the node has no scrollable ancestor, as a menu item does, so
        // it is wrapped in runCatching; the click then goes through the OnClick semantics action
        // rather than a touch.
        compose.onAllNodes(node).onLast().apply { runCatching { performScrollTo() } }
            .performSemanticsAction(SemanticsActions.OnClick)
    }

    /**
     * Goes through the activity's OnBackPressedDispatcher so the screens' registered back
     * callbacks run, returning to the dashboard between reports.
     */
    private fun back() = scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }

    /** Waits for a clickable (a button, a dashboard figure) showing all the texts. */
    private fun figure(vararg texts: String) = compose.waitUntil(15_000) {
        // The texts are joined with and, so a single merged node must show all of them;
        // figure("Self Business", "₹ 5,000.00") needs the label and the amount on the same
        // clickable.
        compose.onAllNodes(texts.map { hasText(it) }.reduce { a, b -> a and b } and hasClickAction()).fetchSemanticsNodes().isNotEmpty()
    }

    private fun sees(vararg texts: String) = texts.forEach { waitForText(it) }

    /**
     * Matches by substring in the first scrollable container, so a row counts when any of its
     * texts contains the one given; performScrollToNode throws when no child matches.
     */
    private fun scrollTo(text: String) =
        compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText(text, substring = true))

    /** Waits until the screen's list holds a row showing each text, scrolling to it. */
    private fun seeRows(vararg texts: String) = texts.forEach { text ->
        compose.waitUntil(15_000) { runCatching { scrollTo(text) }.isSuccess }
    }

    /**
     * Checks the list as it stands, without waiting, so it only means something after a seeRows
     * call has shown the list is loaded.
     */
    private fun assertNoRow(text: String) = assertTrue("$text listed", runCatching { scrollTo(text) }.isFailure)

    @Test
    fun teamsTabShowsTheNetworkingDashboard() {
        openTeams()
        // The v2 wallets, then business (self, direct, team), teams, levels and incomes.
        sees("Prepaid Wallet", "AEPS Wallet", "₹ 1,200.00", "Transfer to Prepaid", "Activate User")
        figure("Self Business", "₹ 5,000.00")
        figure("Direct Business", "₹ 10,000.00")
        figure("Team Business", "₹ 17,500.00")
        // Direct team 102, 103 and 104 give Total 3, Active 2, Deactive 1; adding 121, 122 and the
        // inactive 123 gives Total 6, Active 4, Deactive 2; Members counts the single leg.
        listOf("Total 3", "Active 2", "Deactive 1", "Total 6", "Active 4", "Deactive 2", "Members 6").forEach { figure(it) }
        sees("Level 3", "₹ 7,500.00")
        figure("Direct Income", "₹ 1,000.00")
        figure("Level Income", "₹ 475.00")
    }

    @Test
    fun teamReportsListTheMembersAndTheStatusNarrowsThem() {
        openTeams()
        click("Total 3")
        seeRows("Sunita Sharma", "Amit Verma", "Neha Gupta")
        back()
        // Only 104 is inactive among the direct members, so 102 must drop out of this list.
        click("Deactive 1")
        seeRows("Neha Gupta")
        assertNoRow("Sunita Sharma")
        back()
        // Active 4 spans the whole downline: 102, 103, 121 and 122, but not the inactive 123.
        click("Active 4")
        seeRows("Sunita Sharma", "Amit Verma", "Rahul Meena", "Pooja Jain")
        assertNoRow("Vikas Yadav")
        // The filter sheet's status: the deactive of the whole team.
        compose.onNode(hasContentDescription("Filter") and hasClickAction()).performClick()
        click("Status")
        click("Deactive")
        click("Filter")
        // Status Deactive in the filter sheet covers the whole team, so 104 and 123 appear while
        // the active 121 does not.
        seeRows("Vikas Yadav", "Neha Gupta")
        assertNoRow("Rahul Meena")
        back()
        click("Members 6")
        seeRows("Sunita Sharma", "Neha Gupta", "Vikas Yadav")
        // Each search looks through the whole single leg, not the last result.
        compose.onNode(hasSetTextAction()).performTextReplacement("Vikas")
        seeRows("Vikas Yadav")
        assertNoRow("Sunita Sharma")
        compose.onNode(hasSetTextAction()).performTextReplacement("Sunita")
        seeRows("Sunita Sharma")
    }

    @Test
    fun businessReportsShowTheirFigures() {
        openTeams()
        click("Self Business")
        sees("Total Business", "₹ 5,000.00", "Gold", "Activation")
        back()
        click("Direct Business")
        seeRows("Upgrade", "Amit Verma")
        back()
        click("Team Business")
        seeRows("Rahul Meena", "Pooja Jain")
    }

    @Test
    fun incomeReportShowsTheIncomesAndTheirTotals() {
        openTeams()
        click("Level Income")
        sees("Level Income (₹)", "₹ 475.00", "₹ 400.00")
        seeRows("Sunita Sharma", "Pooja Jain")
        // Level incomes offer their levels in the filter sheet.
        compose.onNode(hasContentDescription("Filter") and hasClickAction()).performClick()
        click("Level")
        click("Level 2")
        click("Filter")
        sees("₹ 225.00", "₹ 150.00")
        seeRows("Rahul Meena", "Pooja Jain")
        assertNoRow("Level 1")
    }

    @Test
    fun activatingAUserByIdDebitsTheWalletAndTheUserShowsActive() {
        openTeams()
        click("Activate User")
        compose.onNode(hasSetTextAction()).performTextInput("104")
        compose.onNode(hasContentDescription("Search") and hasClickAction()).performClick()
        sees("Name: Neha Gupta")
        click("Select Package")
        click("Starter")
        click("Select Wallet")
        click("Prepaid Wallet")
        click("Activate")
        // Activating Starter from the prepaid wallet is expected to leave user 101 with 4000.
        compose.waitUntil(15_000) { user(101).get("balance").asDouble == 4000.0 }
        back()
        // 104 is now counted as active, so the direct count goes from Active 2 to Active 3.
        sees("Active 3")
        click("Active 3")
        seeRows("Neha Gupta")
    }

    @Test
    fun aMemberWithNoTeamOrBusinessIsToldThereAreNone() {
        // User 123 has no downline, so the dashboard shows zero counts and each report shows its
        // empty text.
        scenario = launchLoggedIn("9000000123", "Vikas@1234")
        click("Teams")
        click("Total 0")
        sees("NO records found!")
        back()
        click("Members 0")
        sees("No Fund Request Roles Found")
        back()
        click("Self Business")
        sees("NO records found!")
    }

    @Test
    fun refusedActivationsSayWhyAndDebitNothing() {
        openTeams()
        click("Activate User")
        // Both interactions are reused for all three searches; each action looks its node up again
        // on the current screen.
        val id = compose.onNode(hasSetTextAction())
        val search = compose.onNode(hasContentDescription("Search") and hasClickAction())
        id.performTextInput("999")
        search.performClick()
        sees("User not found")
        id.performTextReplacement("102")
        search.performClick()
        sees("Name: Sunita Sharma")
        click("Activate")
        // Activating before a package is chosen is refused with a toast rather than screen text,
        // which is why the toast helper is used.
        toast("Please select package")
        click("Select Package")
        click("Starter")
        click("Select Wallet")
        click("Prepaid Wallet")
        click("Activate")
        // 102 is already active, so the same package and wallet are refused.
        toast("User is already active")
        id.performTextReplacement("104")
        search.performClick()
        sees("Name: Neha Gupta")
        // The pickers now show the earlier choices, so Starter and Prepaid Wallet are the texts
        // clicked to reopen them.
        click("Starter")
        click("Gold")
        click("Prepaid Wallet")
        click("AEPS Wallet")
        click("Activate")
        toast("Insufficient balance")
        // Both balances stay at 5000 and 1200, and topups is expected to stay at 6 entries, so
        // none of the refusals wrote a record.
        assertEquals(5000.0 to 1200.0, user(101).get("balance").asDouble to user(101).get("bBalance").asDouble)
        assertEquals(6, backend.state.getAsJsonArray("topups").size())
    }

    /**
     * Polls the newest toast Robolectric recorded, so each check needs a toast whose text differs
     * from the one before it.
     */
    private fun toast(text: String) = compose.waitUntil(15_000) { ShadowToast.getTextOfLatestToast() == text }
}
