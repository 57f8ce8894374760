/*
 * Drives the Add Money screen from the logged-in home's Add Fund button to a payment option and
 * gateway, then checks the orders the backend recorded and user 101's balance. Each gateway SDK
 * class has a static answerPaid switch and a field holding what the app last handed it. A test
 * sets the switch before paying, reads the field through handed(), and resetGateways clears both
 * afterwards. Screens the app starts are taken as intents with started(), then launched or
 * answered by the test.
 */
package com.evrerex.mmultipay.wallet

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import backend.gatewayConfirmsPayment
import com.cashfree.pg.api.CFPaymentGatewayService
import com.evrerex.mmultipay.AppTest
import com.evrerex.mmultipay.ui.modules.wallet.addMoney.AddMoneyActivity
import com.evrerex.mmultipay.ui.modules.wallet.addMoney.WebViewActivity
import com.paytm.pgsdk.TransactionManager
import com.payu.checkoutpro.PayUCheckoutPro
import com.razorpay.Checkout
import com.sellerix.mobikwikpglib.lib.transactional.TransactionData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** Add money through a payment gateway, from the home's Add Fund button. */
class AddMoneyTest : AppTest() {
    /**
     * Set by openAddMoney so resetGateways can close the screen; it stays null when a test never
     * opens it.
     */
    private var addMoney: ActivityScenario<AddMoneyActivity>? = null

    @After
    fun resetGateways() {
        addMoney?.close()
        // These fields are static, so they outlive each test instance. Left set, the next test
        // would start with answerPaid true, or with an old order that handed() returns at once
        // without waiting.
        Checkout.answerPaid = false; Checkout.lastOptions = null
        PayUCheckoutPro.answerPaid = false; PayUCheckoutPro.lastParams = null
        TransactionManager.answerPaid = false; TransactionManager.lastOrder = null
        CFPaymentGatewayService.answerPaid = false; CFPaymentGatewayService.lastSession = null
    }

    @Test
    fun everyGatewayAnswersUnpaidAndTheBalanceStays() {
        // Kept so the UPI helpers can deliver results straight back to this activity.
        val activity = openAddMoney()
        // option, gateway, what the gateway was handed (the stand-in answers as its user would), the error shown
        fun pay(option: String, gateway: String, handed: String, error: String?, answer: () -> String) {
            enterAmount("100")
            tap(option)
            tap(gateway)
            val got = answer()
            // Each gateway must carry its round's order reference, e.g. Razorpay's options must
            // contain order_PG1001. The reference climbs by one each round, since every pay call
            // creates a new order.
            assertTrue("$gateway got $got", got.contains(handed))
            waitForText("Transaction Pending")
            // Where the gateway reports an error, it is awaited and dismissed. The web-page rounds
            // pass null because leaving the page shows no such dialog.
            error?.let { waitForText(it); tap("OK") }
            // Cancel closes the pending result, so the form is back for the next round.
            tap("Cancel")
        }
        pay("Debit Card", "Razorpay", "order_PG1001", "Payment processing cancelled by user") { handed { Checkout.lastOptions } }
        pay("Debit Card", "PayU", "PG1002", "Payment failed") { handed { PayUCheckoutPro.lastParams?.transactionId } }
        pay("Debit Card", "Paytm", "PG1003", "User has not completed transaction.") { handed { TransactionManager.lastOrder?.orderId } }
        pay("Debit Card", "Cashfree", "PG1004", "Payment cancelled by user") { handed { CFPaymentGatewayService.lastSession?.orderId } }
        pay("Debit Card", "ZaakPay", "PG1005", "Transaction cancelled by user") { quitZaakPay() }
        pay("UPI", "UPI Gateway", "tr=PG1006", "Transaction Failed") { upiAppAnswers(activity, "FAILURE") }
        pay("UPI", "UPI Web", "tid=1007", null) { leaveWebPage(activity) }
        pay("UPI", "CCAvenue UPI", "access_code=AVSTANDIN0001", null) { leaveWebPage(activity) }

        val orders = backend.state.getAsJsonArray("pgOrders").map { it.asJsonObject }
        // Each of the eight pay calls creates one order, in the order they ran, and each order's
        // pgid must match this sequence.
        assertEquals(listOf(2, 6, 7, 8, 23, 12, 10, 20), orders.map { it.get("pgid").asInt })
        assertTrue(orders.all { it.get("status").asInt == 1 })
        // Nothing was paid, so the balance stays at 5000.
        assertEquals(5000.0, user(101).get("balance").asDouble, 0.0)
    }

    @Test
    fun aPaidGatewayCreditsTheWalletOnceTheStatusCheckSaysSo() {
        // Set before the screen opens, so Checkout answers as paid as soon as the app opens it.
        Checkout.answerPaid = true
        openAddMoney()
        enterAmount("100")
        tap("Debit Card")
        tap("Razorpay")
        waitForText("Payment Success")
        // The server has not heard from the gateway yet: pending, and checked again when the timer ends
        waitForText("Transaction Pending")
        // Only now does the backend hold the payment; the first status check ran before this,
        // which is why the screen showed pending.
        backend.gatewayConfirmsPayment()
        // Advancing the Compose clock by 300000 ms (five minutes) ends the timer, and the second
        // status check then finds the confirmed payment.
        compose.mainClock.advanceTimeBy(300_000)
        waitForText("Transaction Successful")
        // 5000 plus the 100 paid gives 5100, both on screen and stored for user 101.
        waitForText("₹ 5100.0")
        assertEquals(5100.0, user(101).get("balance").asDouble, 0.0)
    }

    @Test
    fun anEmptyOrZeroAmountIsRefused() {
        openAddMoney()
        tap("Debit Card")
        assertEquals("Enter Amount", ShadowToast.getTextOfLatestToast())
        enterAmount("0")
        tap("Debit Card")
        // 0 is below the option's 10.0 minimum, so the range message replaces the blank-field one.
        assertEquals("Enter amount between 10.0 and 50000.0 for this option", ShadowToast.getTextOfLatestToast())
        // Neither refusal reached the backend, since no order exists.
        assertTrue(backend.state.getAsJsonArray("pgOrders").isEmpty)
    }

    /** The home as the user has it, then its Add Fund button; the Add Money screen it starts. */
    private fun openAddMoney(): Activity {
        launchLoggedIn()
        tap("Add Fund", substring = true)
        // The tap only records the intent under Robolectric, so the test launches it itself and
        // keeps the scenario for closing.
        addMoney = ActivityScenario.launch(started())
        waitForText("Debit Card")
        var activity: Activity? = null
        // onActivity runs before it returns, so activity is set by the time the next line reads
        // it.
        addMoney!!.onActivity { activity = it }
        return activity!!
    }

    private fun enterAmount(amount: String) =
        compose.onNode(hasSetTextAction() and hasText("Amount")).performTextInput(amount)

    private fun tap(text: String, substring: Boolean = false) {
        waitFor(hasText(text, substring))
        // The last matching node is clicked. performScrollTo throws when no scrollable parent
        // exists, so runCatching ignores that failure and the click still happens.
        compose.onAllNodesWithText(text, substring).onLast().apply { runCatching { performScrollTo() } }.performClick()
    }

    /** What a payment SDK stand-in was handed, once the app has opened it. */
    private fun handed(order: () -> Any?): String {
        // Polls for up to 15 s, letting Compose settle before each read, until the field is set. A
        // null nested value such as a missing transactionId keeps it waiting.
        compose.waitUntil(15_000) { compose.waitForIdle(); order() != null }
        return order().toString()
    }

    /** The next screen the app started. */
    private fun started(): Intent {
        // Peeking leaves the intent queued until nextStartedActivity takes it, so each call
        // consumes exactly one started screen.
        compose.waitUntil(15_000) { compose.waitForIdle(); shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity
    }

    /** ZaakPay's options screen (its page never loads here): back, and Yes to quit. */
    private fun quitZaakPay(): String {
        val intent = started()
        ActivityScenario.launch<Activity>(intent).use { zaakPay ->
            zaakPay.onActivity { it.onBackPressed() }
            (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // The order id comes from the TransactionData the app put in the intent.
        return intent.getParcelableExtra<TransactionData>("MK_EXT_TXN_DATA")?.orderId.toString()
    }

    /** No UPI app here: the test answers as one would, with its "Status". */
    private fun upiAppAnswers(activity: Activity, status: String): String {
        val intent = started()
        // Answers the Add Money activity as if a UPI app had returned RESULT_OK with this status.
        // The intent's data URI is what the round checks for tr=PG1006.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, Intent().putExtra("Status", status))
        return intent.data.toString()
    }

    /** The gateway's web page (it never loads here), left with its back button. */
    private fun leaveWebPage(activity: Activity): String {
        val intent = started()
        ActivityScenario.launchActivityForResult<WebViewActivity>(intent).use { page ->
            compose.onAllNodes(hasContentDescription("Back button", substring = true)).onLast().performClick()
            // Launching for a result lets the page's own result code and data be forwarded to the
            // Add Money activity.
            shadowOf(activity).receiveResult(intent, page.result.resultCode, page.result.resultData)
        }
        // The url extra is the text the round checks, e.g. for tid=1007.
        return intent.getStringExtra("url").toString()
    }
}
