/*
 * Checks how AuthRepo turns HTTP replies into UiState values by pointing a real Retrofit API at a
 * server that gives one fixed answer, then taking the last state the repo reports through its
 * callback. Login treats statuscode 1 and 2 as success, while sign-up fails on 2 and shows the
 * message. The error text comes from the body's msg, then the error body's msg, then the HTTP
 * reason phrase, unless the device reports no connectivity. The last test goes through
 * SignUpViewModel against the backend's own data instead of a fixed answer.
 */
package com.evrerex.mmultipay.auth

import android.net.ConnectivityManager
import com.evrerex.mmultipay.AppTest
import com.evrerex.mmultipay.retrofit.Interceptor
import com.evrerex.mmultipay.retrofit.NetworkModule
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.dataOrNull
import com.evrerex.mmultipay.ui.modules.auth.data.AuthRepo
import com.evrerex.mmultipay.ui.modules.auth.data.LoginRequest
import com.evrerex.mmultipay.ui.modules.auth.data.SignUpRq
import com.evrerex.mmultipay.ui.modules.auth.signup.SignUpViewModel
import com.evrerex.mmultipay.util.NetworkManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The rules AuthRepo's calls rest on: which status codes succeed, and which message an error shows. */
class AuthRulesTest : AppTest() {
    /**
     * The request contents do not matter to these tests, since the server gives the same reply
     * whatever is sent.
     */
    private val login = LoginRequest(userID = "9876543210", password = "Pass@1234")
    private val signUp = SignUpRq("Road 1", "+91", "a@b.example", "9000000002", "Anil", "Shop", "302001", 1, "1", 3)

    /** An AuthRepo whose server answers every call with this HTTP code and body. */
    private fun repoAnswering(code: Int, body: String): AuthRepo {
        serverAnswering(body, code)
        // Each repo gets its own NetworkManager and API built from the app context, so the reply
        // set just before is the one it sees.
        return AuthRepo(NetworkManager(app), NetworkModule().getRetrofitApi(Interceptor(app), app))
    }

    @Test
    fun loginSucceedsOnStatusCodes1And2SignUpOnlyOn1() {
        val otpStep = repoAnswering(200, """{"statuscode":2,"msg":"OTP sent"}""")
        // With statuscode 2 the login succeeds and hands the OTP step's statuscode on in its data,
        // while the same body fails sign-up with its msg.
        assertEquals(2, last { otpStep.login(login, it) }!!.dataOrNull!!.statuscode)
        assertEquals(UiState.Error("OTP sent"), last { otpStep.userSignup(signUp, it) })
        val other = repoAnswering(200, """{"statuscode":3,"msg":"Try later"}""")
        assertEquals(UiState.Error("Try later"), last { other.login(login, it) })
    }

    @Test
    fun anErrorShowsTheBodysMessageElseTheErrorBodysElseTheHttpMessage() {
        val inBody = repoAnswering(200, """{"statuscode":-1,"msg":"Invalid user"}""")
        assertEquals(UiState.Error("Invalid user"), last { inBody.login(login, it) })
        val inErrorBody = repoAnswering(500, """{"msg":"Server busy"}""")
        assertEquals(UiState.Error("Server busy"), last { inErrorBody.login(login, it) })
        // A 503 with a body that is not JSON leaves only the HTTP reason phrase, the standard
        // "Service Unavailable".
        val plain = repoAnswering(503, "down")
        assertEquals(UiState.Error("Service Unavailable"), last { plain.login(login, it) })

        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // Empty capabilities on the active network make the app see no internet, and that message
        // wins even over the body that gave "Invalid user" before.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())
        assertEquals(UiState.Error("No Internet Connection"), last { inBody.login(login, it) })
    }

    @Test
    fun aReferralLookUpGivesTheReferrersNameAndTheRolesItMayCreate() {
        val model = SignUpViewModel(AuthRepo(NetworkManager(app), NetworkModule().getRetrofitApi(Interceptor(app), app)))
        model.getRoleForReferral("101")
        // The look-up runs asynchronously, so the test polls the StateFlow for up to five seconds.
        compose.waitUntil(5_000) { model.roleResponse.value is UiState.Success }
        val roles = model.roleResponse.value.dataOrNull!!
        // The referrer's name is checked together with the role names of the child roles, in their
        // order.
        assertEquals("Ravi Kumar" to listOf("Retailer", "FOS"), roles.name to roles.childRoles!!.map { it.role })
        model.getRoleForReferral("555")
        // An unknown referral ID ends in Error instead of an empty Success.
        compose.waitUntil(5_000) { model.roleResponse.value is UiState.Error }
    }
}
