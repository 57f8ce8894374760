package com.evrerex.mmultipay.auth

import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.evrerex.mmultipay.retrofit.Interceptor
import com.evrerex.mmultipay.retrofit.NetworkModule
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.dataOrNull
import com.evrerex.mmultipay.ui.modules.auth.changePass.ChangePasswordViewModel
import com.evrerex.mmultipay.ui.modules.auth.data.AuthRepo
import com.evrerex.mmultipay.ui.modules.auth.data.LoginResponse
import com.evrerex.mmultipay.util.NetworkManager
import com.evrerex.mmultipay.util.appViewModel
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test

/** Sign up, forgot password, change password or PIN (jobs 3 to 5). */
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
        val password = backend.state.getAsJsonArray("users").map { it.asJsonObject }
            .first { it.get("mobileNo").asString == "9000000001" }.get("password").asString
        waitForText(password)
        compose.onNodeWithText("OK").performClick()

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
        type("Enter OTP", user(101).get("otp").asString)
        type("Enter new password", "Fresh@2024")
        click("Submit")
        waitForText("Password changed successfully")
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

        logIn("9876543210", "Newer@2024")
        waitForText("Prepaid Wallet")
    }

    @Test
    fun aPinChangeIsConfirmedWithTheOtpOfItsReference() {
        val reply = post("App/Login", """{"userID":"9876543210","password":"Pass@1234"}""")
        app.appViewModel().setLoginResponse(Gson().fromJson(reply, LoginResponse::class.java), app)
        val model = ChangePasswordViewModel(AuthRepo(NetworkManager(app), NetworkModule().getRetrofitApi(Interceptor(app), app)))
        model.newPassTextState = "4321"
        model.confirmNewPassTextState = "4321"

        model.changePassword("true")
        compose.waitUntil(5_000) { model.updateStatusState.value is UiState.Success }
        val (done, reffID) = model.updateStatusState.value.dataOrNull!!
        assertEquals(false to user(101).get("pinReffID").asString, done to reffID)

        model.passTextState = user(101).get("otp").asString
        model.changePassword("true", reffID)
        compose.waitUntil(5_000) { model.updateStatusState.value.dataOrNull?.first == true }
        assertEquals("4321", user(101).get("pin").asString)
    }
}
