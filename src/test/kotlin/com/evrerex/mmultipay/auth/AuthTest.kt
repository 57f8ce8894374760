package com.evrerex.mmultipay.auth

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.evrerex.mmultipay.AppTest
import com.evrerex.mmultipay.ui.modules.auth.data.LoginResponse
import com.evrerex.mmultipay.util.UserPreferenceStore
import kotlinx.coroutines.runBlocking

/** What the sign-in tests do as a user: type into a field by its hint, tap a text, log in. */
abstract class AuthTest : AppTest() {

    /**
     * Matching on the set-text action skips plain texts that share the hint. performScrollTo needs
     * a scrolling parent, so callers type into dialog fields directly.
     */
    fun type(hint: String, text: String) =
        compose.onNode(hasSetTextAction() and hasText(hint)).performScrollTo().performTextInput(text)

    /**
     * onNodeWithText fails when the text shows on more than one node.
     */
    fun click(text: String) = compose.onNodeWithText(text).performScrollTo().performClick()

    /** On the Login screen: types the credentials and taps Get Started. */
    fun logIn(mobile: String, password: String) {
        waitForText("Get Started")
        type("Mobile number", mobile)
        type("Password", password)
        click("Get Started")
    }

    /**
     * Null until the app has written a login.
     */
    fun storedLogin(): LoginResponse? = runBlocking { UserPreferenceStore.getLoginData(app) }

    /** The login the app stores after a login (it writes it in the background). */
    fun awaitStoredLogin(): LoginResponse {
        // The write happens in the background, so the value is polled for up to 5 seconds.
        compose.waitUntil(5_000) { storedLogin() != null }
        return storedLogin()!!
    }
}
