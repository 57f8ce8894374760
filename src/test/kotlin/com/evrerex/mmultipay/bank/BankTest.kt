/*
 * Tests the settlement bank account screens of user 101 against the backend's JSON state. The UI
 * is driven through local helpers that poll for nodes and scroll where possible. Results are
 * checked both on screen and in the backend's settlementAccounts, settlementOtps and users
 * records. scenario is set only by openBankAccounts, and back() presses Back through it, so tests
 * that use back() must open the list that way first. The last test calls BankRepo directly against
 * a fixed server reply to check which statuscodes count as success.
 */
package com.evrerex.mmultipay.bank

import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.evrerex.mmultipay.AppTest
import com.evrerex.mmultipay.MainActivity
import com.evrerex.mmultipay.retrofit.Interceptor
import com.evrerex.mmultipay.retrofit.NetworkModule
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.ui.modules.bank.data.BankRepo
import com.evrerex.mmultipay.ui.modules.bank.data.BankTransferRequest
import com.evrerex.mmultipay.util.UserPreferenceStore
import com.evrerex.mmultipay.util.NetworkManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** The settlement bank accounts of user 101 and adding one from the master bank list. */
class BankTest : AppTest() {
    /**
     * Uninitialized until openBankAccounts runs; back() throws if a test calls it before that.
     */
    private lateinit var scenario: ActivityScenario<MainActivity>

    /** Whether the account list holds text; it is scrolled to it. */
    private fun found(text: String) = runCatching { compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text)) }.isSuccess

    private fun inList(text: String) = compose.waitUntil(15_000) { found(text) }

    /**
     * Waits for a clickable node with the text, then takes the first or, with last, the last
     * match, for example the newest account's Verify or Delete. A failed scroll is ignored because
     * some of these nodes sit outside any scrollable parent.
     */
    private fun tap(text: String, last: Boolean = false) {
        waitFor(hasText(text) and hasClickAction())
        compose.onAllNodes(hasText(text) and hasClickAction()).run { if (last) onLast() else onFirst() }
            .run { runCatching { performScrollTo() }; performClick() }
    }

    private fun type(label: String, text: String) {
        // Labels are matched as substrings, and the field is polled for up to 15 seconds before
        // typing into the first match.
        val field = hasSetTextAction() and hasText(label, substring = true)
        compose.waitUntil(15_000) { compose.onAllNodes(field).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(field).onFirst().performTextInput(text)
    }

    /**
     * Returns null when no account has that number, which the delete check relies on.
     */
    private fun account(number: String) = backend.state.getAsJsonArray("settlementAccounts").map { it.asJsonObject }
        .firstOrNull { it.get("accountNumber").asString == number }

    private fun back() = scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }

    /**
     * Electricity marks the loaded dashboard, and State Bank of India is the account the list
     * already holds.
     */
    private fun openBankAccounts() {
        scenario = launchLoggedIn()
        waitForText("Electricity")
        tap("Profile")
        tap("Bank Accounts")
        waitForText("State Bank of India")
    }

    @Test
    fun anAccountFromTheMasterListIsAddedMadeDefaultVerifiedAndDeleted() {
        openBankAccounts()
        compose.onNodeWithContentDescription("Add Bank").performClick()
        tap("Select Bank")
        tap("HDFC Bank")
        waitForText("Save Details")
        type("Account Number", "50100012345678")
        type("Last 4 digits", "4321")
        type("Enter Amount", "1")
        tap("Save Details")
        waitForText("Enter OTP")
        // The OTP taken is the last one in settlementOtps, the one issued by the Save Details just
        // tapped.
        type("Enter OTP", backend.state.getAsJsonArray("settlementOtps").last().asJsonObject.get("otp").asString)
        tap("Submit")
        waitForText("Bank account added successfully")
        tap("OK")
        inList("HDFC Bank")

        // The new account is last in the list, so the last toggle is its default switch.
        compose.onAllNodes(isToggleable()).onLast().performClick()
        idleUntil { account("50100012345678")!!.get("isDefault").asBoolean }
        // Making the new account default clears the flag on the old one, so only one account is
        // default.
        assertEquals(false, account("10000000001")!!.get("isDefault").asBoolean)
        compose.waitUntil(10_000) { found("HDFC Bank") && runCatching { compose.onAllNodes(isToggleable()).onLast().assertIsOn() }.isSuccess }

        tap("Verify", last = true)
        waitForText("Verification started")
        tap("OK")
        // Verification moves the account to UTR Pending, and only then is Update UTR offered;
        // submitting a UTR makes it Verified.
        inList("UTR Pending")
        tap("Update UTR")
        type("Enter UTR number", "UTR998877")
        tap("Submit")
        inList("Verified")
        assertEquals("UTR998877", account("50100012345678")!!.get("utr").asString)

        inList("HDFC Bank")
        // Delete on the last row removes the new account; the wait below needs the old account
        // still listed and the new one gone.
        tap("Delete", last = true)
        tap("Confirm")
        compose.waitUntil(10_000) { found("State Bank of India") && !found("HDFC Bank") }
        assertEquals(null, account("50100012345678"))
    }

    /** The Teams tab's AEPS wallet moves to a bank account through the account list, in the first payment mode (IMPS). */
    @Test
    fun aTransferToBankFromTheAepsWalletDebitsItWithTheModesCharge() {
        launchLoggedIn()
        waitForText("Electricity")
        tap("Teams")
        tap("Transfer to Bank")
        waitForText("DMT Report")
        // The transfer dialog offers the payment modes loaded when it opens.
        idleUntil { runBlocking { UserPreferenceStore.getOperators(app, 42) }.isNotEmpty() }
        tap("Send")
        waitForText("IMPS")
        type("Enter amount", "500")
        tap("Submit")
        waitForText("charge Rs 5")
        // Of the AEPS wallet's bBalance, 500 plus the charge of 5 is debited, leaving 695; for
        // example, a starting 1200 gives 1200 − 500 − 5 = 695.
        assertEquals(695.0, user(101).get("bBalance").asDouble, 0.0)
    }

    @Test
    fun addingABankChecksTheAccountNumberAndTheBanksIfsc() {
        openBankAccounts()
        compose.onNodeWithContentDescription("Add Bank").performClick()
        tap("Select Bank")
        type("Search bank", "Jaipur")
        tap("Jaipur Urban Co-operative Bank")
        type("Last 4 digits", "4321")
        type("Enter Amount", "1")
        // Without an account number Save Details is refused on the screen, so no
        // UpdateSettlementAccount request is recorded.
        tap("Save Details")
        compose.waitForIdle()
        assertTrue(backend.received.none { it.first == "App/UpdateSettlementAccount" })
        type("Account Number", "50100012345678")
        tap("Save Details")
        // With the number filled in, the chosen bank's IFSC is what fails validation.
        waitForText("Please enter a valid IFSC code")
    }

    @Test
    fun theKycStatusDecidesWhereAddingABankLeads() {
        // With kycStatus 2 the Add Bank button leads to the KYC form instead of the bank form.
        user(101).addProperty("kycStatus", 2)
        openBankAccounts()
        compose.onNodeWithContentDescription("Add Bank").performClick()
        tap("Update KYC")
        waitForText("Personal Details")
        back()
        back()

        // No account yet: the empty list's button adds one once KYC is completed, else tells why not.
        backend.state.getAsJsonArray("settlementAccounts").remove(0)
        user(101).addProperty("kycStatus", 3)
        tap("Bank Accounts")
        tap("Add New Bank")
        waitForText("Save Details")
        // The form opened directly, with no dialog left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        back()
        back()
        user(101).addProperty("kycStatus", 5)
        tap("Bank Accounts")
        tap("Add New Bank")
        waitForText("KYC rejected. Please re-submit your KYC.")
        ShadowDialog.getLatestDialog().dismiss()

        // Without KYC required both buttons add a bank, whatever the KYC status.
        back()
        // kycStatus is still 5 here, so only the isKYCRequired flag lets both buttons reach the
        // form.
        user(101).addProperty("isKYCRequired", false)
        tap("Bank Accounts")
        tap("Add New Bank")
        waitForText("Save Details")
        back()
        waitForText("Add New Bank")
        compose.onNodeWithContentDescription("Add Bank").performClick()
        waitForText("Save Details")
    }

    @Test
    fun aTransferSucceedsOnStatus1Or2AndADeleteOnlyWhenItsInnerStatusIs1() {
        /** A BankRepo whose server answers every call with this body. */
        fun repoAnswering(body: String) = serverAnswering(body).let { BankRepo(NetworkManager(app), NetworkModule().getRetrofitApi(Interceptor(app), app), app) }
        // Transfers succeed on statuscode 1 or 2 and report the msg paired with that code, while 3
        // gives Error. A delete fails on the inner data statuscode even when the outer one is 1.
        val req = BankTransferRequest("100", 501, 2, 521)
        assertEquals(UiState.Success("Done" to 2), last { repoAnswering("""{"statuscode":2,"msg":"Done"}""").getBankTranferServiceMLM(req, it) })
        assertEquals(UiState.Success("Queued" to 1), last { repoAnswering("""{"statuscode":1,"msg":"Queued"}""").getBankTranferServiceMLM(req, it) })
        assertEquals(UiState.Error("Failed"), last { repoAnswering("""{"statuscode":3,"msg":"Failed"}""").getBankTranferServiceMLM(req, it) })
        assertEquals(UiState.Error("Account is in use"),
            last { repoAnswering("""{"statuscode":1,"data":{"statuscode":-1,"msg":"Account is in use"}}""").deleteSettlementAccount(501, it) })
    }
}
