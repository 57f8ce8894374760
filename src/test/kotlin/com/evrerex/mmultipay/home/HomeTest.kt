package com.evrerex.mmultipay.home

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.evrerex.mmultipay.AppTest
import com.evrerex.mmultipay.common.data.ServiceEnum
import com.evrerex.mmultipay.common.data.ServiceItem
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.ui.modules.fintech.home.HomeViewModel
import org.junit.Test

/** The home, with the stand-in's balances, banners, news and services (user 101). */
class HomeTest : AppTest() {

    /**
     * A substring match lets a tile whose text holds more than the name still match, and scrolling
     * first reaches tiles off screen.
     */
    private fun tap(text: String) = compose.onNodeWithText(text, substring = true).performScrollTo().performClick()

    /** Waits for a dialog's title, then closes it with OK. */
    private fun dismiss(title: String) {
        waitForText(title)
        compose.onNodeWithText("OK").performClick()
        // Waiting until the title is gone keeps the next tap or dismiss from landing on the
        // closing dialog.
        compose.waitUntil { compose.onAllNodesWithText(title).fetchSemanticsNodes().isEmpty() }
    }

    private fun waitForDescription(description: String) =
        compose.waitUntil(15_000) { compose.onAllNodesWithContentDescription(description).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Collects the text of every TextView in the View tree, which the compose finders do not
     * search.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun homeShowsTheStandInsDataAndRoutesServices() {
        val scenario = launchLoggedIn()
        waitForText("Electricity")
        listOf("Prepaid Wallet balance", "Bank Wallet balance").forEach { waitForDescription(it); compose.onNodeWithContentDescription(it).performClick() }
        waitForText("5000.0")
        waitForText("1200.0")
        // The slider, with its info button, stands only for banners that loaded.
        waitForDescription("Reason of Rejection")
        compose.waitUntil(15_000) {
            var news = emptyList<String>()
            scenario.onActivity { news = texts(it.window.decorView) }
            news.any { it.contains("Recharge, bill payment and AEPS are live") }
        }
        // Hotel is switched off by the company, Google Play is outside the user's package.
        tap("Hotel")
        dismiss("Service Inactive")
        tap("Electricity")
        waitForText("Select Operator")
        // Back returns to the home so the Google Play tile can be tapped.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        tap("Google Play")
        waitForText("Package Upgrade Required")
        compose.onNodeWithText("View Packages").performClick()
        compose.waitUntil(15_000) { compose.onAllNodesWithText("Packages").fetchSemanticsNodes().isNotEmpty() }
    }

    /** An empty banner list or notification list is no success: the placeholder stays, the list says so. */
    @Test
    fun noBannersLeaveThePlaceholderAndNoNotificationsSaySo() {
        // The arrays are emptied before launch, so the app's first requests already get nothing.
        backend.state.getAsJsonArray("banners").removeAll { true }
        backend.state.getAsJsonArray("notifications").removeAll { true }
        launchLoggedIn()
        waitForText("Electricity")
        // While loading the box shows a loader; the placeholder comes with the (error) reply.
        waitForDescription("Promo Banner")
        // With no banners loaded, neither the slider nor its info button is shown.
        compose.onNodeWithContentDescription("Reason of Rejection").assertDoesNotExist()
        compose.onNodeWithContentDescription("Notification").performClick()
        waitForText("No Notifications Available")
    }

    /** handleServiceEvent's decisions for items no home tile carries. */
    @Test
    fun handleServiceEventChecksPackageThenSwitchThenScreen() {
        val scenario = launchLoggedIn()
        waitForText("Electricity")
        lateinit var model: HomeViewModel
        // The provider of the activity gives the same model instance the home screen uses.
        scenario.onActivity { model = ViewModelProvider(it)[HomeViewModel::class.java] }
        // Waiting for the service list means the decisions are made against the loaded list.
        compose.waitUntil(15_000) { model.serviceListState.value is UiState.Success }
        fun handle(item: ServiceItem) = scenario.onActivity { model.handleServiceEvent(item, NavHostController(it), it, it) }

        // The package check comes first: a disabled service outside the package asks for an upgrade.
        handle(ServiceItem("Google Play", 0, serviceID = 84, service = ServiceEnum.GOOGLE_PLAY_RECHARGE, enabled = false))
        dismiss("Package Upgrade Required")
        // OTT passes the package and switch checks but has no screen.
        handle(ServiceItem("OTT", 0, serviceID = 1, service = ServiceEnum.OTT_RECHARGE))
        dismiss("Not Implemented")
        // An item with no service matches none of the cases.
        handle(ServiceItem("Other", 0))
        dismiss("Unknown Service")
    }
}
