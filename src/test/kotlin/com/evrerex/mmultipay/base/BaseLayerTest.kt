/*
 * Checks the shared network layer by calling Apis directly and reading the JSON bodies the backend
 * recorded for each path. The Interceptor adds common fields to every body, adds the session only
 * after AppViewModel holds a login, and never adds it to App/Login. An unreachable server becomes
 * a synthetic reply with code 999, which CommonRepo reports as an Error. The last test wires
 * CommonRepo into AppViewModel before storing the login, then waits for its five loaders to
 * succeed.
 */
package com.evrerex.mmultipay.base

import com.evrerex.mmultipay.AppTest
import com.evrerex.mmultipay.common.data.CommonRepo
import com.evrerex.mmultipay.retrofit.Apis
import com.evrerex.mmultipay.retrofit.Interceptor
import com.evrerex.mmultipay.retrofit.NetworkModule
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.dataOrNull
import com.evrerex.mmultipay.ui.modules.auth.data.LoginRequest
import com.evrerex.mmultipay.ui.modules.networking.home.data.BindLevelByIdRequest
import com.evrerex.mmultipay.util.NetworkManager
import com.evrerex.mmultipay.util.appViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rules the base layer holds: what the Interceptor adds to each request, its 999 replies, AppViewModel's loaders. */
class BaseLayerTest : AppTest() {

    private fun apis(): Apis = NetworkModule().getRetrofitApi(Interceptor(app), app)

    /**
     * Takes the body of the most recent request to that path; last throws if none was recorded.
     */
    private fun lastBody(path: String) = backend.received.last { it.first == path }.second

    @Test
    fun postBodiesCarryTheCommonFieldsAndTheSessionOnlyWhenLoggedIn() = runBlocking {
        val apis = apis()
        apis.getCompanyProfile()
        val anonymous = lastBody("App/GetCompanyProfile")
        assertEquals("payments.example", anonymous.get("domain").asString)
        assertEquals("1", anonymous.get("loginTypeID").asString)
        assertTrue(anonymous.has("appid") && anonymous.has("imei") && anonymous.has("serialNo"))
        assertFalse(anonymous.has("sessionID"))

        val login = apis.login(LoginRequest(userID = "9876543210", password = "Pass@1234")).body()!!
        // Storing the login in the app's view model is what makes later requests carry the
        // session.
        app.appViewModel().setLoginResponse(login, app)
        assertEquals(5000.0, apis.getBalance().body()!!.data!!.balance!!, 0.0)
        assertEquals(login.data!!.sessionID.toString(), lastBody("App/GetBalance").get("sessionID").asString)

        // For this path the body is wrapped: the request value goes under "request", and the
        // common and session fields go under appSession.
        apis.findUserDetailsById(BindLevelByIdRequest(101))
        val nested = lastBody("FindUserDetailsById")
        assertEquals(101, nested.get("request").asInt)
        assertEquals("the common and session fields nest under appSession",
            login.data!!.userID.toString(), nested.getAsJsonObject("appSession").get("userID").asString)

        apis.login(LoginRequest(userID = "9876543210", password = "Pass@1234"))
        assertFalse("the login path never carries the session", lastBody("App/Login").has("sessionID"))
    }

    @Test
    fun anUnreachableServerGivesA999ReplyThatReposReportAsTheirError() = runBlocking {
        // Port 1 on localhost has nothing listening, so the Interceptor's synthetic 999 reply is
        // returned instead of an exception.
        System.setProperty("mmultipay.baseUrl", "http://127.0.0.1:1/")
        val apis = apis()
        val reply = apis.getBalance()
        assertEquals(999, reply.code())
        assertEquals("Server is unreachable, please try again later.", reply.message())
        var last: UiState<*>? = null
        CommonRepo(app, NetworkManager(app), apis).getBalance { last = it }
        assertEquals(UiState.Error("Server is unreachable, please try again later."), last)
    }

    @Test
    fun appViewModelLoadersFillTheirStatesAfterLogin() {
        val apis = apis()
        val login = runBlocking { apis.login(LoginRequest(userID = "9876543210", password = "Pass@1234")).body()!! }
        val model = app.appViewModel()
        // The repo is set before the login and getProfile, because the loaders go through it.
        model.setCommonRepo(CommonRepo(app, NetworkManager(app), apis))
        model.setLoginResponse(login, app)
        model.getProfile()
        // getProfile and the login start several loads; the test waits until all five states are
        // Success before reading them.
        idleUntil {
            listOf(model.balanceDataState, model.balanceDataV2State, model.companyProfileState, model.walletTypeState,
                model.userDetailInfoState).all { it.value is UiState.Success<*> }
        }
        assertEquals(1200.0, model.balanceDataState.value.dataOrNull!!.bBalance!!, 0.0)
        assertEquals("+910000000001", model.companyProfileState.value.dataOrNull!!.customerCareMobileNos)
        assertEquals(listOf("Prepaid Wallet", "AEPS Wallet"), model.walletTypeState.value.dataOrNull!!.walletTypes!!.map { it.name })
        // The balances come in the same order as the wallet types above, prepaid first and AEPS
        // second.
        assertEquals(listOf(5000.0, 1200.0), model.balanceDataV2State.value.dataOrNull!!.balanceData!!.map { it.balance })
        assertEquals("Ravi Mobile Point", model.userDetailInfoState.value.dataOrNull!!.outletName)
    }
}
