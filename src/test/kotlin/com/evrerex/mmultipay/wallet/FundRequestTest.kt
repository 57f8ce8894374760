package com.evrerex.mmultipay.wallet

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.evrerex.mmultipay.AppTest
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** A fund request to the company's bank, then the fund order report that lists it. */
class FundRequestTest : AppTest() {

    @Test
    fun aFundRequestIsSentAndThenListed() {
        // Set before launchLoggedIn so that the login reply carries role 7.
        user(101).addProperty("roleID", 7) // a distributor's home has the fund request tiles
        val scenario = launchLoggedIn()
        tap("Fund\nRequest")
        // The company is the only one to ask, so its banks load at once; the first mode is taken
        waitForText("PayPortal (Company)")
        tap("Bank")
        tap("State Bank of India 30000000001")
        waitForText("NEFT")
        compose.onNode(hasSetTextAction() and hasText("Amount", substring = true)).performTextInput("2500")
        compose.onNode(hasSetTextAction() and hasText("Reference", substring = true)).performTextInput("UTR778899")
        tap("Select Receipt")
        // The picker answers with the receipt file
        val receipt = File(app.cacheDir, "receipt.jpg").apply { writeBytes(byteArrayOf(-1, -40, -1, -39)) }
        // Answers the last intent the app started, which is the receipt picker opened by the tap
        // above, with RESULT_OK and the file's URI. It must run after that tap, or
        // nextStartedActivity is some other intent.
        scenario.onActivity { shadowOf(it).receiveResult(shadowOf(app).nextStartedActivity, Activity.RESULT_OK, Intent().setData(Uri.fromFile(receipt))) }
        waitForText("Receipt: receipt.jpg")
        tap("Submit")
        waitForText("Fund request submitted successfully")
        tap("OK")

        // last() is the newest stored request, the one just submitted.
        val request = backend.state.getAsJsonArray("fundRequests").last().asJsonObject
        assertEquals(listOf(2500.0, "UTR778899", "NEFT", true), listOf(request.get("amount").asDouble,
            request.get("transactionID").asString, request.get("mode").asString, request.get("hasReceipt").asBoolean))
        // Several nodes can carry this description, so the first one is clicked.
        compose.onAllNodes(hasContentDescription("Back button")).onFirst().performClick()
        tap("Fund\nOrder")
        waitForText("UTR778899")
        // The amount is shown as a Double, so 2500 appears as "2500.0".
        waitForText("₹ 2500.0")
        waitForText("Requested")
    }

    private fun tap(text: String) {
        waitFor(hasText(text))
        // onLast takes the newest node with this text. performScrollTo throws when the node has no
        // scrollable parent, so runCatching lets the click go ahead.
        compose.onAllNodesWithText(text).onLast().apply { runCatching { performScrollTo() } }.performClick()
    }
}
