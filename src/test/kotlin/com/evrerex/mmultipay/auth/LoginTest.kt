/*
 * Covers the launch and login flows: launchLoggedIn starts from a stored login, and launch starts
 * signed out on the Login screen. After a login the app writes the login in the background, so
 * awaitStoredLogin polls for it before the user ID is checked. Validation done on the screen is
 * told apart from the server's by the toast text and by whether an App/Login request reached the
 * backend.
 */
package com.evrerex.mmultipay.auth

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/**
 * The start and the login, from MainActivity to the Dashboard. Log-out has its own test
 * (home/DashboardTest.kt, LogOutTest): it needs its own test dispatcher.
 */
class LoginTest : AuthTest() {

    @Test
    fun aStoredLoginStartsAtTheDashboardWithTheBalance() {
        launchLoggedIn()
        waitForText("Prepaid Wallet")
        compose.onNodeWithContentDescription("Prepaid Wallet balance").performClick()
        // The balance shows only after tapping the balance control, and it is rendered as a
        // Double, hence "5000.0".
        waitForText("5000.0")
    }

    @Test
    fun theLoginIsStoredAndSurvivesARestart() {
        val first = launch()
        logIn("9876543210", "Pass@1234")
        waitForText("Prepaid Wallet")
        assertEquals(101, awaitStoredLogin().data!!.userID)

        // Closing the first scenario and launching again must reach the dashboard without typing
        // credentials, so the stored login is what gets there.
        first.close()
        launch()
        waitForText("Prepaid Wallet")
    }

    @Test
    fun anEmptyNumberShowsTheScreensMessageAndAWrongPasswordTheServers() {
        launch()
        waitForText("Get Started")
        click("Get Started")
        assertEquals("Please enter user Id", ShadowToast.getTextOfLatestToast())
        // An empty number is rejected on the screen: the toast shows and no App/Login request is
        // recorded.
        assertTrue(backend.received.none { it.first == "App/Login" })

        logIn("9876543210", "Wrong@000")
        // A wrong password does reach the server, and its message is shown.
        waitForText("Invalid user ID or password")
    }

    @Test
    fun theOtpStepCompletesTheLogin() {
        launch()
        // This account's login answers with the OTP step, so the OTP is read from user 102's
        // record before Submit.
        logIn("9123456780", "Otp@5678")
        waitForText("Enter OTP")
        compose.onNode(hasSetTextAction() and hasText("Enter OTP")).performTextInput(user(102).get("otp").asString)
        compose.onNodeWithText("Submit").performClick()
        waitForText("Prepaid Wallet")
        assertEquals(102, awaitStoredLogin().data!!.userID)
    }
}
