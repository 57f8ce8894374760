/*
 * Drives the account screens through the Compose UI as a user would: sign-up, forgotten password,
 * password change and PIN change. Values the server makes up, such as the generated password and
 * the OTPs, are read from the backend's JSON state rather than from the screen. That state is read
 * only after the UI has shown the server's answer. Outcomes are checked by a later login that must
 * succeed or by reading the user's stored record back.
 */
package com.evrerex.mmultipay.auth

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Test

/** Sign up, forgot password, change password or PIN. */
class AccountTest : AuthTest() {

    @Test
    fun aNewUserSignsUpAndLogsIn() {
        launch()
        waitForText("Register for free")
        click("Register for free")
        waitForText("Create a New Account")
        type("Full name", "Anil Verma")
        type("Outlet name", "Anil Store")
        type("Mobile number", "9000000001")
        type("Email address", "anil@shop.example")
        type("Address", "5 Market Road, Jaipur")
        type("Pin code", "302002")
        click("Register")
        waitForText("Registration Successful")
        // The password is generated at registration, so it is looked up in the backend's users
        // array by the mobile number just typed; first throws if no user was stored under that
        // number.
        val password = backend.state.getAsJsonArray("users").map { it.asJsonObject }
            .first { it.get("mobileNo").asString == "9000000001" }.get("password").asString
        // Waiting for that exact value checks that the success dialog shows the same password the
        // backend stored.
        waitForText(password)
        compose.onNodeWithText("OK").performClick()

        // After OK the app must be back on the Login screen, since logIn waits for Get Started
        // there.
        logIn("9000000001", password)
        waitForText("Prepaid Wallet")
    }

    @Test
    fun forgotPasswordSetsTheNewPasswordWithTheOtp() {
        launch()
        waitForText("Forgot Password?")
        click("Forgot Password?")
        type("Enter mobile number", "9876543210")
        click("Submit")
        waitForText("Enter new password")
        // The OTP is read only after the new-password screen has appeared, that is, once the
        // server has answered the Submit that requests it.
        type("Enter OTP", user(101).get("otp").asString)
        type("Enter new password", "Fresh@2024")
        click("Submit")
        waitForText("Password changed successfully")
        // The backend's record is checked as well as the message, so a success shown without a
        // stored change fails the test.
        assertEquals("Fresh@2024", user(101).get("password").asString)
    }

    @Test
    fun aChangedPasswordIsTheOneThatLogsIn() {
        launchLoggedIn()
        waitForText("Prepaid Wallet")
        compose.onNodeWithContentDescription("Menu").performClick()
        click("Change Password")
        type("Enter current password", "Pass@1234")
        type("Enter new password", "Newer@2024")
        type("Confirm new password", "Newer@2024")
        click("Submit")
        waitForText("Password Updated Successfully")
        compose.onNodeWithText("OK").performClick()

        // Logging in with the new password, after OK has returned to Login, is what proves the
        // change took effect.
        logIn("9876543210", "Newer@2024")
        waitForText("Prepaid Wallet")
    }

    @Test
    fun thePinIsChangedFromTheProfileWithTheOtpItWasSent() {
        launchLoggedIn()
        waitForText("Prepaid Wallet")
        // More than one clickable node can carry the text Profile, so the first is taken instead
        // of onNodeWithText, which needs exactly one match.
        compose.onAllNodes(hasText("Profile") and hasClickAction()).onFirst().performClick()
        // The profile's links show once its details have loaded.
        waitForText("Change PIN")
        click("Change PIN")
        type("Enter new PIN", "4321")
        type("Confirm new PIN", "4321")
        click("Send OTP")
        waitForText("OTP sent to your registered mobile number")
        // The OTP dialog has no scrolling parent.
        compose.onNode(hasSetTextAction() and hasText("Enter OTP")).performTextInput(user(101).get("otp").asString)
        // Submit is likewise clicked directly, not through the scrolling click helper.
        compose.onNodeWithText("Submit").performClick()
        waitForText("Pin Updated Successfully")
        // The PIN is stored as the string typed, so it is compared as "4321" and not as a number.
        assertEquals("4321", user(101).get("pin").asString)
    }
}
