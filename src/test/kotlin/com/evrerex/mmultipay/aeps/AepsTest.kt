/*
 * End-to-end tests of the AEPS screens, run through the real app against the test backend. Each
 * test opens a dashboard tile through open(), which logs in, installs the fingerprint device's
 * package and does the day's AEPS login through capture(). capture() takes the capture request the
 * app started and answers it through RdServiceStandIn, so the flow goes on as if a finger had been
 * scanned. Assertions read balances straight from the backend's JSON state (aepsWallet, account),
 * or the toasts and texts the screens show. The find, tap and type helpers wait up to 15 seconds
 * and scroll the screen's list to reach nodes that are off screen.
 */
package com.evrerex.mmultipay.aeps

import android.content.Intent
import android.content.pm.PackageInfo
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import com.evrerex.mmultipay.AppTest
import com.evrerex.mmultipay.MainActivity
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.dataOrNull
import com.evrerex.mmultipay.retrofit.errorOrNull
import com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsSettlement.AEPSSettlementViewModel
import com.evrerex.mmultipay.ui.modules.fintech.services.aeps.data.MoveToWalletReq
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.Device
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import rdservice.RdServiceStandIn

/**
 * The AEPS services, from the dashboard's AEPS tiles (user 101: prepaid wallet ₹5000, AEPS wallet
 * ₹1200; the stand-in's customer accounts: Aadhaar 999941057058 at SBI ₹18500 and PNB ₹3200,
 * 999971658847 at Bank of Baroda ₹450). The fingerprint device is the RD service stand-in.
 */
class AepsTest : AppTest() {
    /**
     * Set by open() or launchLoggedIn(); capture() and the view-model test read it, so one of
     * those must run first.
     */
    private lateinit var scenario: ActivityScenario<MainActivity>

    /** Waits for a node matching [matcher], scrolling the screen's list to it if need be. */
    private fun find(matcher: SemanticsMatcher) = compose.waitUntil(15_000) {
        // Succeeds when the node already exists or the first scrollable container can scroll to
        // it; runCatching turns a failed scroll into another try until the 15-second limit.
        compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() ||
            runCatching { compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(matcher) }.isSuccess
    }.let { compose.onAllNodes(matcher).onFirst() }

    /**
     * The text must equal the node's whole text, line breaks included, as the two-line tile labels
     * below show; the click is sent as a semantics action rather than a touch.
     */
    private fun tap(text: String) = find(hasText(text) and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)

    /**
     * The field is found by the placeholder text it shows, and the text is appended to whatever it
     * already holds.
     */
    private fun type(placeholder: String, text: String) = find(hasSetTextAction() and hasText(placeholder)).performTextInput(text)

    /** Touches [text], then the newest window's [item] (a menu's or a dialog's). */
    private fun choose(text: String, item: String?) {
        waitForText(text)
        compose.onAllNodesWithText(text).onFirst().performClick()
        item?.let { waitForText(it); compose.onAllNodesWithText(it).onLast().performClick() }
    }

    /**
     * Throws when no row matches, which seeRow and showsOnly catch and retry.
     */
    private fun scrollTo(text: String) =
        compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText(text, substring = true))

    private fun seeRow(text: String) = compose.waitUntil(15_000) { runCatching { scrollTo(text) }.isSuccess }

    /** Waits until the list shows a row with [shown] and none with [hidden]. */
    private fun showsOnly(shown: String, hidden: String) = compose.waitUntil(15_000) {
        // A hidden row is one the list cannot scroll to.
        runCatching { scrollTo(shown) }.isSuccess && runCatching { scrollTo(hidden) }.isFailure
    }

    /** Waits, letting the screens run, until [condition] holds. */
    private fun until(condition: () -> Boolean) = compose.waitUntil(15_000) { compose.waitForIdle(); condition() }

    /**
     * bBalance holds the AEPS wallet, 1200 at the start for user 101, read straight from the
     * backend's state.
     */
    private fun aepsWallet() = user(101).get("bBalance").asDouble

    /**
     * The IDs follow from the tests: 1 and 2 are the first customer's two banks, and 3 is the
     * second customer's bank. A missing pair throws NoSuchElementException.
     */
    private fun account(aadhar: String, bankID: Int) = backend.state.getAsJsonArray("aepsAccounts").map { it.asJsonObject }
        .first { it.get("aadhar").asString == aadhar && it.get("bankID").asInt == bankID }.get("balance").asDouble

    /**
     * Chooses the Mantra device and taps the last fingerprint button (the balance sheet's, when
     * open); the device answers the capture the app started. The request, or null when none.
     */
    private fun capture(): Intent? {
        // onLast picks the newest device list and button, so with the balance sheet open its
        // controls win over the screen's.
        compose.onAllNodes(hasText("Mantra") and hasClickAction()).onLast().performSemanticsAction(SemanticsActions.OnClick)
        compose.onAllNodes(hasContentDescription("Fingerprint button")).onLast().performSemanticsAction(SemanticsActions.OnClick)
        var request: Intent? = null
        // Reading the next started activity takes it off the queue. Null means the screen's checks
        // stopped before a capture was started.
        scenario.onActivity { activity ->
            request = shadowOf(activity).nextStartedActivityForResult?.intent
            // RdServiceStandIn.answer builds the result code and data for the request, and
            // receiveResult delivers them to the activity as the capture's result.
            request?.let { val (code, data) = RdServiceStandIn.answer(it); shadowOf(activity).receiveResult(it, code, data) }
        }
        return request
    }

    private fun tile(name: String) {
        waitForText(name)
        // onFirst is needed because the dashboard and the AEPS screen share tile labels;
        // performScrollTo brings a tile that sits below the fold onto the screen.
        compose.onAllNodes(hasText(name) and hasClickAction()).onFirst().performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
    }

    /** Starts at the dashboard with a Mantra device installed, opens [name] and, if [login], does the day's AEPS login. */
    private fun open(name: String, login: Boolean = true) {
        scenario = launchLoggedIn()
        // Installed after launch but before the tile is opened, so the package counts as installed
        // when the AEPS screen opens.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = Device.MANTRA.packageName })
        tile(name)
        if (login) {
            waitForText("AEPS Login")
            capture()
            waitForText("Select Bank")
        }
    }

    /** Fills the form (bank tile if given, Aadhaar, amount if given) and captures the customer's finger. */
    private fun transact(bank: String?, aadhar: String, amount: String?) {
        // A null bank keeps whichever bank the screen already has selected.
        bank?.let { tap(it) }
        type("Enter Aadhaar number", aadhar)
        amount?.let { type("Enter amount", it) }
        capture()
    }

    @Test
    fun withdrawalWithABankAndACaptureShowsInTheAepsReport() {
        open("AePS\nWithdrawal")
        tap("State Bank of\nIndia")
        // The screen's checks stop the capture: first the Aadhaar number, then the amount.
        assertNull(capture())
        assertEquals("Enter valid Aadhaar number", ShadowToast.getTextOfLatestToast())
        type("Enter Aadhaar number", "999941057058")
        assertNull(capture())
        assertEquals("Enter valid amount", ShadowToast.getTextOfLatestToast())
        type("Enter amount", "500")
        capture()
        waitForText("Cash Withdrawal of ₹500.00 successful")
        // 1200 + 500 = 1700 in the AEPS wallet, and 18500 − 500 = 18000 left in the account.
        assertEquals(1700.0 to 18000.0, aepsWallet() to account("999941057058", 1))
        tap("OK")
        compose.onNodeWithContentDescription("AEPS Reports").performClick()
        waitForText("XXXXXXXX7058")
        waitForText("Cash Withdrawal")
        // The report row shows the account's balance after the withdrawal.
        waitForText("₹ 18000.00")
    }

    @Test
    fun balanceEnquiryShowsTheAccountsBalance() {
        open("Balance\nEnquiry")
        tap("Bank of\nBaroda")
        type("Enter Aadhaar number", "999971658847")
        // The Aadhaar field's fingerprint button opens the balance sheet.
        compose.onNode(hasClickAction() and hasAnyAncestor(hasSetTextAction())).performSemanticsAction(SemanticsActions.OnClick)
        waitForText("Device List")
        capture()
        waitForText("Balance: ₹450.0")
    }

    @Test
    fun miniStatementListsTheAccountsLines() {
        open("Mini\nStatement")
        // No amount is passed, because the mini statement form asks for none.
        transact("State Bank of\nIndia", "999941057058", null)
        waitForText("NEFT SALARY APR")
        waitForText("₹12000.00")
    }

    @Test
    fun depositMovesTheAepsWalletIntoTheAccount() {
        open("Cash\nDeposit")
        transact("Bank of\nBaroda", "999971658847", "300")
        waitForText("Cash deposit of ₹300.00 successful")
        // 1200 − 300 = 900 left in the AEPS wallet, and 450 + 300 = 750 in the account.
        assertEquals(900.0 to 750.0, aepsWallet() to account("999971658847", 3))
    }

    @Test
    fun aadhaarPayCreditsTheAepsWallet() {
        open("Aadhaar\nPay")
        transact("Punjab National\nBank", "999941057058", "200")
        waitForText("Aadhaar Pay of ₹200.00 successful")
        // 1200 + 200 = 1400 credited to the AEPS wallet, and 3200 − 200 = 3000 left in the
        // account.
        assertEquals(1400.0 to 3000.0, aepsWallet() to account("999941057058", 2))
    }

    @Test
    fun aBankChosenFromTheFullListIsTheOneTheTransactionUses() {
        open("AePS\nWithdrawal")
        // Scrolls the bank grid, found as a scrollable that holds one of its tiles, until its View
        // All tile is reachable.
        compose.onAllNodes(hasScrollToNodeAction() and hasAnyDescendant(hasText("Canara\nBank"))).onLast()
            .performScrollToNode(hasText("View\nAll"))
        tap("View\nAll")
        type("Search", "central")
        tap("Central Bank of India")
        waitForText("Central Bank of\nIndia")
        transact(null, "999941057058", "100")
        // The backend has no account for this customer at that bank. An error that names the
        // chosen bank therefore shows the transaction used it.
        waitForText("No account linked to this Aadhaar number in Central Bank of India")
    }

    @Test
    fun aepsReportLoadsAndFiltersByAadhaarStatusDateAndSearch() {
        open("AePS\nWithdrawal")
        // A capture made directly, without the screens, for the calls below.
        val pid = RdServiceStandIn.capture("""<PidOptions ver="1.0"><Opts fCount="1" fType="2" format="0"/></PidOptions>""")
        // The logged-in user's session, taken from the backend's state, so the direct posts count
        // as that user's.
        val session = """"userID":101,"sessionID":"${user(101).get("sessionID").asString}""""
        // Gson turns the XML into a quoted, escaped JSON string.
        fun call(path: String, aadhar: String, bankID: Int, amount: Int) =
            post("App/$path", """{$session,"aadhar":"$aadhar","bankID":$bankID,"amount":"$amount","pidDataXML":${Gson().toJson(pid)}}""")
        // Makes two report rows: a withdrawal on the account ending 7058 and a balance enquiry on
        // the one ending 8847.
        call("AEPSWithdrawal", "999941057058", 1, 700)
        call("GetBalanceAEPS", "999971658847", 3, 0)
        compose.onNodeWithContentDescription("AEPS Reports").performClick()
        seeRow("XXXXXXXX8847")
        seeRow("XXXXXXXX7058")
        // Only the bank name of the account ending 8847 contains the search text.
        type("Search", "Baroda")
        showsOnly("XXXXXXXX8847", "XXXXXXXX7058")
        compose.onNode(hasSetTextAction()).performTextClearance()

        // The filter sheet (its icon has no description): set, then applied.
        fun filter(set: () -> Unit) {
            // The filter icon is the first clickable node with no text, no description and no text
            // input.
            compose.onAllNodes(hasClickAction() and !hasSetTextAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription)
                and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)).onFirst().performClick()
            set()
            tap("Filter")
        }
        filter { type("Filter by aadhaar/card number", "7058") }
        showsOnly("XXXXXXXX7058", "XXXXXXXX8847")
        filter { choose("Status", "Failed") }
        // Both rows succeeded, so a Failed filter empties the list.
        waitForText("No Data found")
        filter { choose("Status", "Success") }
        seeRow("XXXXXXXX7058")
        filter {
            choose("To Date", null)
            compose.onNodeWithContentDescription("Switch to text input mode").performClick()
            // A To Date earlier than the moment the rows were made leaves none.
            compose.onNode(hasSetTextAction() and hasText("Date")).performTextReplacement("01012020")
            choose("OK", null)
        }
        waitForText("No Data found")
    }

    @Test
    fun settlementMovesTheAepsWalletToTheBankWithItsChargeAndToThePrepaidWalletFree() {
        // No AEPS login is done, because this screen opens without one.
        open("Move To\nBank", login = false)
        tap("Transfer")
        // The screen checks the direction first, then the payment mode, before the amount.
        assertEquals("Select where to move the balance", ShadowToast.getTextOfLatestToast())
        tap("AEPS Wallet to Bank Account")
        waitForText("10000000001")
        tap("Transfer")
        assertEquals("Select payment mode", ShadowToast.getTextOfLatestToast())
        tap("IMPS")
        tap("Settlement Charges")
        waitForText("25001 - 200000")
        choose("OK", null)
        type("Transfer Amount", "500")
        tap("Transfer")
        // 500 is under 25000, where IMPS charges 5, as the last test shows.
        waitForText("₹500.00 sent to your bank account by IMPS, charge ₹5.00")
        tap("OK")
        tile("Move To\nBank")
        tap("AEPS Wallet to Prepaid Wallet")
        type("Transfer Amount", "200")
        tap("Transfer")
        waitForText("₹200.00 moved to Prepaid Wallet")
        // 1200 − 500 − 5 − 200 = 495 left in the AEPS wallet, and 5000 + 200 = 5200 in the prepaid
        // wallet, with no charge.
        assertEquals(495.0 to 5200.0, aepsWallet() to user(101).get("balance").asDouble)
    }

    @Test
    fun eachAepsTileOpensTheScreenForItsService() {
        // The OIDs the backend has recorded as onboarded for user 101, or null when there are
        // none.
        fun onboarded() = user(101).getAsJsonArray("onboarded")?.map { it.asInt }
        open("AePS\nWithdrawal", login = false)
        waitForText("AEPS Login")
        for ((name, oid) in listOf("Cash\nDeposit" to 450, "Aadhaar\nPay" to 452, "Mini\nStatement" to 453, "Balance\nEnquiry" to 169)) {
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            // The home's tiles share their labels with the AEPS screen's: wait until that screen has gone.
            until { compose.onAllNodesWithText("AEPS Transfer").fetchSemanticsNodes().isEmpty() }
            // Clearing the record lets each tile's onboarding show alone in the check below.
            user(101).remove("onboarded")
            tile(name)
            until { onboarded() == listOf(oid) }
            waitForText("AEPS Login")
        }
        // On the screen, another service's tile makes it the operation: a mini statement asks no amount.
        capture()
        waitForText("Enter amount")
        tap("Mini\nStatement")
        // The tile on the screen onboards its OID after the one already recorded.
        until { onboarded() == listOf(169, 453) }
        assertTrue(compose.onAllNodesWithText("Enter amount").fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun theBankTransferChargeFollowsThePaymentModeAndTheAmountsRange() {
        scenario = launchLoggedIn()
        // The wallet is made large enough for all three transfers, so only the range rules can
        // fail one.
        user(101).addProperty("bBalance", 300000.0)
        lateinit var model: AEPSSettlementViewModel
        // The activity-scoped view model the screen would use, driven directly without the UI.
        scenario.onActivity { model = ViewModelProvider(it)[AEPSSettlementViewModel::class.java] }
        fun move(oid: Int, amount: String): String? {
            scenario.onActivity { model.moveToWallet(MoveToWalletReq(MTWID = 2, OID = oid, actionType = "Bank", amount = amount)) }
            idleUntil { model.moveToWalletState.value.let { it is UiState.Success || it is UiState.Error } }
            // Returns the success message or the error, then resets the state so the next call's
            // wait does not see this result.
            return model.moveToWalletState.value.let { it.dataOrNull ?: it.errorOrNull }.also { model.resetMoveToWalletState() }
        }
        // 25000 and 25001 sit on either side of an IMPS range boundary, charged 5 and then 15.
        assertEquals("₹25000.00 sent to your bank account by IMPS, charge ₹5.00", move(521, "25000"))
        assertEquals("₹25001.00 sent to your bank account by IMPS, charge ₹15.00", move(521, "25001"))
        assertEquals("₹200000.00 sent to your bank account by NEFT, charge ₹3.00", move(522, "200000"))
        // The amount is out of range, so nothing is taken from the wallet.
        assertEquals("Amount is out of range for IMPS", move(521, "200001"))
        // 25000 + 25001 + 200000 = 250001 moved, and 5 + 15 + 3 = 23 charged.
        assertEquals(300000.0 - 250001 - 23, aepsWallet(), 0.0)
    }
}
