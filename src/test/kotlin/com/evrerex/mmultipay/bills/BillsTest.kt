package com.evrerex.mmultipay.bills

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.evrerex.mmultipay.AppTest
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.PlanDetail
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.recharge.prepaidPlanListDetailClick
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * Recharge and bill payment (user 101, wallet ₹5000). The stand-in's number series
 * 98765 is Airtel, Rajasthan; Tata Play subscriber 1234567890 is Mahesh Verma; bills are due on
 * JVVNL 210012345678 (₹1245) and Jio Postpaid 9123456780 (₹399).
 */
@Config(qualifiers = "w360dp-h780dp-xhdpi")
class BillsTest : AppTest() {

    /** Clicks the control showing exactly [text], scrolling the screen's list to it when it is further down. */
    private fun tap(text: String) {
        val control = hasText(text) and hasClickAction()
        compose.waitUntil(15_000) {
            compose.onAllNodes(control).fetchSemanticsNodes().isNotEmpty() ||
                runCatching { compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(control) }.isSuccess
        }
        compose.onAllNodes(control).onFirst().performSemanticsAction(SemanticsActions.OnClick)
    }

    private fun field(label: String) = compose.onAllNodes(hasSetTextAction() and hasText(label)).onFirst()

    /** Scrolls the recharge screen back to its top, where Proceed sits, and taps it. */
    private fun proceed() {
        compose.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToIndex(0)
        tap("Proceed")
    }

    private fun balance() = user(101).get("balance").asDouble

    private fun operator(oid: Int) = backend.state.getAsJsonArray("operators").map { it.asJsonObject }.first { it.get("oid").asInt == oid }

    private fun lastTransaction() = backend.state.getAsJsonArray("transactions")?.lastOrNull()?.asJsonObject

    /** Waits for the stand-in to record a payment that left the wallet at [balance]; the payment's row. */
    private fun waitForPayment(balance: Double): JsonObject {
        compose.waitUntil(15_000) { lastTransaction()?.get("balance")?.asDouble == balance }
        return lastTransaction()!!
    }

    @Test
    fun prepaidRechargeWithOperatorCircleAndPlanDebitsTheWalletAndShowsItsReceipt() {
        launchLoggedIn()
        tap("Mobile\nRecharge")
        waitForText("Balance: 5000.0")
        // The number's series gives the operator and circle; the user then picks others.
        field("Mobile Number").performTextInput("9876543210")
        waitForText("Rajasthan")
        tap("Airtel")
        tap("JIO")
        tap("Delhi NCR")
        tap("₹ 249")
        field("Amount").assert(hasText("249"))
        proceed()
        waitForText("Confirmation")
        tap("Confirm")
        val payment = waitForPayment(4751.0)
        assertEquals(listOf("recharge", "Jio", "9876543210"), listOf("kind", "operator", "account").map { payment.get(it).asString })
        // The payment ends on its receipt.
        waitForText("Transaction successful")
        waitForText(payment.get("transactionID").asString)
    }

    @Test
    fun rechargeChecksTheNumberAndTheStandInRefusesAShortBalance() {
        // Airtel gives no maximum length here: its minimum alone bounds the number.
        operator(1).remove("lengthMax")
        launchLoggedIn()
        tap("Mobile\nRecharge")
        waitForText("Balance: 5000.0")
        field("Mobile Number").performTextInput("9876543210")
        // The circle shows first; the operator follows once the operator list has loaded.
        waitForText("Rajasthan")
        waitForText("Airtel")
        field("Mobile Number").performTextClearance()
        field("Amount").performTextInput("719")
        proceed()
        compose.waitUntil(15_000) { ShadowToast.getTextOfLatestToast()?.toString() == "Enter valid Mobile Number" }
        field("Mobile Number").performTextInput("9876543210")
        // The wallet was spent elsewhere after the app read its balance.
        user(101).addProperty("balance", 100.0)
        proceed()
        tap("Confirm")
        waitForText("Insufficient balance")
        assertEquals(100.0, balance(), 0.0)
    }

    @Test
    fun dthRechargeShowsTheCustomerInfoAndPaysAPlan() {
        launchLoggedIn()
        tap("DTH\nRecharge")
        tap("Select Operator")
        tap("TATA PLAY")
        field("Subscriber ID").performTextInput("1234567890")
        tap("Check DTH Info")
        waitForText("Mahesh Verma")
        waitForText("Hindi Basic HD")
        tap("Close")
        tap("Plan")
        tap("₹ 250")
        field("Amount").assert(hasText("250"))
        proceed()
        tap("Confirm")
        waitForPayment(4750.0)
        val subscriber = backend.state.getAsJsonArray("dthCustomers").map { it.asJsonObject }.first { it.get("accountNo").asString == "1234567890" }
        assertEquals(370.0, subscriber.get("balance").asDouble, 0.0)
    }

    @Test
    fun bbpsBillIsFetchedPaidAndItsReceiptShown() {
        // JVVNL gives no maximum length here: its minimum alone bounds the K Number.
        operator(51).remove("lengthMax")
        launchLoggedIn()
        tap("Electricity\nBill")
        tap("JAIPUR VIDYUT VITRAN NIGAM (JVVNL)")
        field("K Number").performTextInput("210012345678")
        tap("Fetch Bill")
        waitForText("Ravi Kumar")
        waitForText("₹ 1245.0")
        tap("Pay")
        waitForText("Transaction successful")
        waitForText("210012345678")
        assertEquals("bbps", waitForPayment(3755.0).get("kind").asString)
    }

    /** Services 1 to 3 hand the chosen operator back to the recharge screen; any other opens it in BBPS. */
    @Test
    fun operatorListRoutesByServiceId() {
        launchLoggedIn()
        tap("Postpaid\nBill")
        tap("Select Operator")
        tap("JIO POSTPAID")
        field("Mobile Number").performTextInput("9123456780")
        tap("Fetch Bill")
        waitForText("Sunita Sharma")
        tap("Pay")
        waitForPayment(4601.0)
        // The receipt stands in place of the recharge screen: Back returns to the home.
        waitForText("Transaction successful")
        compose.onNodeWithContentDescription("Back button").performClick()
        tap("Landline\nBill")
        tap("BSNL LANDLINE")
        waitForText("Telephone Number with STD Code")
    }

    /** A plan sets the amount only when its price is a positive number, trimmed. */
    @Test
    fun onlyAValidPlanPriceSetsTheAmount() {
        val amounts = mutableListOf<String>()
        listOf("199", " 249 ", "0", "-10", "", null, "free").forEach { prepaidPlanListDetailClick({ amounts += it }, PlanDetail(rs = it)) }
        assertEquals(listOf("199", "249"), amounts)
    }
}
