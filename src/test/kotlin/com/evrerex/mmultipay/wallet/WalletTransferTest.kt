/*
 * Logs in, opens the transfer from the Teams tab, and moves 200 with a remark into the user's
 * Prepaid wallet. It then checks the success message and both balances stored for user 101.
 */
package com.evrerex.mmultipay.wallet

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.evrerex.mmultipay.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test

/** A wallet-to-wallet transfer, from the Teams tab's wallet cards. */
class WalletTransferTest : AppTest() {

    @Test
    fun aTransferFindsTheUserByIdAndMovesTheAmount() {
        launchLoggedIn()
        tap("Teams")
        tap("Transfer to Prepaid")
        // The receiver id starts as the user's own, looked up at once
        waitForText("Language :- ")
        // The user's own name appearing shows the id lookup has answered before the wallet is
        // picked.
        waitForText("Ravi Kumar")
        tap("Prepaid Wallet")
        tap("Prepaid")
        compose.onNode(hasSetTextAction() and hasText("Transfer Amount")).performTextInput("200")
        compose.onNode(hasSetTextAction() and hasText("Enter Remark")).performTextInput("To prepaid")
        tap("Transfer")
        waitForText("Amount transferred successfully")
        // After the 200 move, the asserts fix bBalance at 1000 and balance at 5200.
        assertEquals(1000.0, user(101).get("bBalance").asDouble, 0.0)
        assertEquals(5200.0, user(101).get("balance").asDouble, 0.0)
    }

    private fun tap(text: String) {
        waitFor(hasText(text))
        // The last matching node is used, scrolled into view when possible; runCatching ignores
        // the failure when no scrollable parent exists.
        compose.onAllNodesWithText(text).onLast().apply { runCatching { performScrollTo() } }.performClick()
    }
}
