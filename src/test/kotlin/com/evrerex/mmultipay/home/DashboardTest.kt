/*
 * Drives the logged-in app through the dashboard's drawer, bottom bar, top-bar icons and support
 * screen, checking which screen opens or which intent the app hands to Android. Each test first
 * calls launchLoggedIn from AppTest, then waits for a known dashboard text before touching
 * anything. Drawer entries are kept apart from other controls by whether an ancestor carries a
 * pane title. LogOutTest swaps in a compose rule built on a StandardTestDispatcher, so screen
 * coroutines resume only as the main thread runs them.
 */
package com.evrerex.mmultipay.home

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.navigation.NavController
import com.evrerex.mmultipay.AppTest
import com.evrerex.mmultipay.MainActivity
import com.evrerex.mmultipay.util.UserPreferenceStore
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** As user 101 sees them: the drawer and bars, the notifications, the support screen. */
class DashboardTest : AppTest() {

    /**
     * Matches any node that has an ancestor defining a pane title. The helpers use it, and its
     * negation, to tell a drawer entry from a control elsewhere with the same label.
     */
    private val inDrawer = hasAnyAncestor(SemanticsMatcher.keyIsDefined(SemanticsProperties.PaneTitle))

    private fun fromDrawer(label: String) {
        // The menu must be opened first: onNode fails unless exactly one node matches, and the
        // drawer entry is not there while the drawer is closed.
        compose.onNodeWithContentDescription("Menu").performClick()
        compose.onNode(hasText(label) and inDrawer).performClick()
    }

    /**
     * The !inDrawer term drops a drawer entry with the same label, which would otherwise make
     * onNode match two nodes and fail.
     */
    private fun fromBottomBar(label: String) = compose.onNode(hasText(label) and hasClickAction() and !inDrawer).performClick()

    private fun openSupport() = compose.onNode(hasContentDescription("Support") and hasClickAction() and !inDrawer).performClick()

    /** The action and address of the next screen or app the app asked Android for. */
    private fun started(): Pair<String?, String?> = shadowOf(app).nextStartedActivity.let { it.action to it.dataString }

    @Test
    fun drawerAndBottomBarReachTheirScreens() {
        val scenario = launchLoggedIn()
        waitForText("Electricity")
        fromDrawer("Id card")
        waitForText("Ravi Kumar")
        compose.onNodeWithText("101").assertExists()
        // Back leaves the Id card screen for the dashboard, where the menu icon can be clicked
        // again.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        fromDrawer("Rate Us")
        // Each call to started() takes the next recorded intent, so the asserts must follow the
        // order in which the clicks were made.
        assertEquals(Intent.ACTION_VIEW to "https://play.google.com/store/apps/details?id=com.evrerex.mmultipay", started())
        fromBottomBar("Reports")
        waitForText("Recharge Report")
        fromBottomBar("Profile")
        waitForText("Bank Details")
        fromBottomBar("Teams")
        waitForText("Activate User")
        openSupport()
        waitForText("Customer Care")
    }

    @Test
    fun notificationsListTheUsersOwnAndEveryonesNotifications() {
        launchLoggedIn()
        waitForText("Electricity")
        compose.onNodeWithContentDescription("Notification").performClick()
        waitForText("Fund credited")
        waitForText("Service update")
        // Zero nodes may show this text, so counting fetched nodes is used instead of
        // assertDoesNotExist.
        assertEquals(0, compose.onAllNodesWithText("KYC pending").fetchSemanticsNodes().size)
    }

    @Test
    fun supportOffersCallMailAndWhatsApp() {
        launchLoggedIn()
        waitForText("Electricity")
        openSupport()
        waitForText("+910000000001")
        compose.onNodeWithText("+910000000001").performClick()
        assertEquals(Intent.ACTION_DIAL to "tel:+910000000001", started())
        // performScrollTo brings entries lower on the support screen into view before they are
        // clicked.
        compose.onNodeWithText("care@payportal.example").performScrollTo().performClick()
        assertEquals(Intent.ACTION_SENDTO to "mailto:care@payportal.example", started())
        compose.onNodeWithText("+910000000003").performScrollTo().performClick()
        assertEquals(Intent.ACTION_VIEW to "https://wa.me/910000000003", started())
    }
}

/** The log-out, from the top bar. */
class LogOutTest : AppTest() {

    /** Screen coroutines resume on the main thread, as on a phone: log-out navigates after DataStore wakes it. */
    @OptIn(ExperimentalTestApi::class)
    override val compose = createEmptyComposeRule(StandardTestDispatcher())

    @Test
    fun logOutClearsTheStoredLoginAndOpensLogin() {
        val scenario = launchLoggedIn()
        waitForText("Electricity")
        compose.onNodeWithContentDescription("Logout").performClick()
        waitForText("Get Started")
        // The stored login must be gone, not merely hidden behind the login screen.
        assertNull(runBlocking { UserPreferenceStore.getLoginData(app) })
        // Login is all that is left: back leaves the app instead of showing the dashboard again.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed(); assertTrue(it.isFinishing) }
    }

    @Test
    fun logOutFromTheAepsBankListLeavesOnlyLogin() {
        // Opened by its deep link, over the dashboard.
        val scenario = launchLoggedIn(intent = Intent(app, MainActivity::class.java)
            .putExtra(NavController.KEY_DEEP_LINK_IDS, intArrayOf(0, "android-app://androidx.navigation/aeps_bank_list".hashCode())))
        // This test waits for the Logout icon, not dashboard text, because the app opens on the
        // deep-linked screen.
        waitFor(hasContentDescription("Logout"))
        compose.onNodeWithContentDescription("Logout").performClick()
        waitForText("Get Started")
        // The activity finishing on Back shows that nothing is left under login on the back stack,
        // including the dashboard the deep link opened over.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed(); assertTrue(it.isFinishing) }
    }
}
