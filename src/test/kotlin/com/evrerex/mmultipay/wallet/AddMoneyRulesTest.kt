/*
 * Tests openPaymentGateway's routing and AddMoneyActivity's handling of a gateway's result. The
 * first test gives openPaymentGateway a recording launcher factory. Each launch is therefore
 * stored as a key and an Intent instead of starting anything, and failures come back through the
 * result callback. The second test launches the activity after logging in and feeds it results the
 * way each gateway returns them. It then checks which tids reached App/CheckPGStatus and which
 * messages appeared.
 */
package com.evrerex.mmultipay.wallet

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.test.onAllNodesWithText
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import com.evrerex.mmultipay.AppTest
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.AddMoneyResult
import com.evrerex.mmultipay.ui.modules.wallet.addMoney.AddMoneyActivity
import com.evrerex.mmultipay.ui.modules.wallet.addMoney.AddMoneyViewModel
import com.evrerex.mmultipay.ui.modules.wallet.addMoney.WebViewActivity
import com.evrerex.mmultipay.ui.modules.wallet.addMoney.openPaymentGateway
import com.evrerex.mmultipay.ui.modules.wallet.data.PGModelForApp
import com.evrerex.mmultipay.ui.modules.wallet.data.UpiGatewayRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** The rules add money rests on: which gateway screen a pgid opens, and what a gateway's answer leads to. */
class AddMoneyRulesTest : AppTest() {

    @Test
    fun theGatewayIsChosenByPgid() {
        val launched = mutableListOf<Pair<Int, Intent>>()
        val results = mutableListOf<AddMoneyResult<String>>()
        // Only the launcher factory and the last callback are observed; the 0, the empty string
        // and the three-argument no-op fill parameters these tests do not check.
        fun open(model: PGModelForApp) = openPaymentGateway(model, 0, { key -> recorder(key, launched) }, "", app, { _, _, _ -> }) { results += it }
        val upiLink = "upi://pay?pa=shop@upi&am=100.00"
        // isIntentAllowed separates the UPI link from the web page, so only the copy with true
        // should open the link itself.
        val web = UpiGatewayRequest(1, null, "https://gateway.example/pay?tid=1", upiLink, isIntentAllowed = false)

        open(PGModelForApp(pgid = 12, upiGatewayRequest = web.copy(isIntentAllowed = true)))
        open(PGModelForApp(pgid = 12, upiGatewayRequest = web))
        open(PGModelForApp(pgid = 10, upiGatewayRequest = web))
        // The CCAvenue key values carry spaces, which must be trimmed out of the URL checked
        // below.
        open(PGModelForApp(pgid = 20, ccavenueResponse = web.copy(keyVals = UpiGatewayRequest.CCKeyVals(" AC1 ", "ENC "))))
        // UPI app: the link itself; web pages: WebViewActivity with the gateway's id (CCAvenue's as 12)
        assertEquals(listOf(12, 12, 0, 20), launched.map { it.first })
        assertEquals(upiLink, launched[0].second.data.toString())
        // takeIf turns a missing pgId extra into null, so the UPI launch shows as null, while pgid
        // 20 reaches the web view as 12.
        assertEquals(listOf(null, 12, 10, 12), launched.map { it.second.getIntExtra("pgId", 0).takeIf { id -> id > 0 } })
        assertTrue(launched.drop(1).all { it.second.component?.className == WebViewActivity::class.java.name })
        // The trimmed values are appended to the gateway URL's existing query as encRequest, then
        // access_code.
        assertEquals("https://gateway.example/pay?tid=1&encRequest=ENC&access_code=AC1", launched[3].second.getStringExtra("url"))

        // A gateway without its order data fails at once; one the app doesn't know only says so
        open(PGModelForApp(pgid = 6))
        open(PGModelForApp(pgid = 20, ccavenueResponse = web.copy(url = null)))
        open(PGModelForApp(pgid = 99))
        // pgid 6 with no request fails under 6, and the CCAvenue case without a URL fails under
        // 12; pgid 99 adds no result.
        assertEquals(listOf(AddMoneyResult.Failure<String>(6, "PayU Request data not found"), AddMoneyResult.Failure(12, "Web url not found")), results)
        assertEquals("Payment Gateway not implemented", ShadowToast.getTextOfLatestToast())
        // pgid 99 launched nothing and showed only the toast, so the four launches from above
        // remain.
        assertEquals(4, launched.size)
    }

    @Test
    fun aGatewaysAnswerDecidesTheMessageAndTheStatusCheck() {
        launchLoggedIn()
        ActivityScenario.launch(AddMoneyActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val model = ViewModelProvider(activity)[AddMoneyViewModel::class.java]
                // Sets the model's tid before each result, so every status check can be told apart
                // by tid.
                fun answer(tid: Int, result: AddMoneyResult<String>) {
                    model.selectedPgModel = PGModelForApp(tid = tid)
                    activity.handlePaymentStatus(result)
                }
                // PayU, Paytm and Cashfree giving up without an answer leave nothing to check
                answer(1, AddMoneyResult.Failure(7, "Cancelled by user"))
                answer(2, AddMoneyResult.Failure(6, "Payment failed", rawResponse = "{\"status\":\"failure\"}"))
                // A web page left without a message shows none, but the order is checked
                answer(3, AddMoneyResult.Failure(12, rawResponse = "refresh", showToast = false))
                answer(4, AddMoneyResult.Success(2, "pay_1"))
                // The Paytm app's answer: success when its response says TXN_SUCCESS
                model.selectedPgModel = PGModelForApp(tid = 5)
                // Result code CANCELED, yet TXN_SUCCESS in the response counts as success and
                // triggers a check for tid 5.
                activity.onActivityResult(100, Activity.RESULT_CANCELED, Intent().putExtra("response", "{STATUS=TXN_SUCCESS}"), activity.initialCaller)
                // Platforms before the caller-aware callback call only the three-argument one
                model.selectedPgModel = PGModelForApp(tid = 6)
                // Method.invoke dispatches virtually, so calling the base Activity method reaches
                // the activity's own override, here for tid 6.
                Activity::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java)
                    .apply { isAccessible = true }.invoke(activity, 100, Activity.RESULT_OK, Intent().putExtra("response", "{STATUS=TXN_SUCCESS}"))
            }
            compose.waitUntil(15_000) { compose.waitForIdle(); checkedTids().size >= 5 }
            // tid 1 is missing: a cancel with no raw response sends no check, while tids 2 to 6
            // are all checked.
            assertEquals(setOf("2", "3", "4", "5", "6"), checkedTids())
            waitForText("Cancelled by user")
            waitForText("Payment failed")
            // Three successes: tid 4's Success and the two Paytm app answers; none of the checks
            // leads to Transaction Failed.
            assertEquals(3, compose.onAllNodesWithText("Payment Success").fetchSemanticsNodes().size)
            assertTrue(compose.onAllNodesWithText("Transaction Failed").fetchSemanticsNodes().isEmpty())
        }
    }

    /**
     * A set, so a tid checked more than once counts once.
     */
    private fun checkedTids() = backend.received.filter { it.first == "App/CheckPGStatus" }.map { it.second.get("tid").asString }.toSet()

    /**
     * Records instead of launching; the contract only fills the abstract member.
     */
    private fun recorder(key: Int, launched: MutableList<Pair<Int, Intent>>) = object : ActivityResultLauncher<Intent>() {
        override fun launch(input: Intent, options: ActivityOptionsCompat?) {
            launched += key to input
        }
        override fun unregister() {}
        override val contract: ActivityResultContract<Intent, *> = ActivityResultContracts.StartActivityForResult()
    }
}
