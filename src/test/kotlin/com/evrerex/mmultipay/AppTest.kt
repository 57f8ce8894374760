package com.evrerex.mmultipay

import android.Manifest
import android.content.Intent
import android.location.Location
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.location.LocationManager
import android.view.Choreographer
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import backend.StandInBackend
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.util.UserPreferenceStore
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Collections
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.util.ReflectionHelpers
import kotlin.coroutines.ContinuationInterceptor

/**
 * Runs the app as it starts on a phone: the real Application and MainActivity (Hilt, the nav
 * graph, view models and repos), against a fresh stand-in backend on this machine.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @get:Rule
    open val compose = createEmptyComposeRule()

    lateinit var backend: StandInBackend
    private val servers = mutableListOf<HttpServer>()
    /** The paths asked of the servers that serverAnswering started, in order. */
    val askedPaths: MutableList<String> = Collections.synchronizedList(mutableListOf())
    private var scenario: ActivityScenario<MainActivity>? = null
    val app: Application get() = ApplicationProvider.getApplicationContext()

    @Before
    fun startBackend() {
        // Compose keeps one AndroidUiDispatcher.Main per JVM, bound to the first test's Choreographer; a dispatch
        // that was pending when Robolectric dropped the last test's looper queue leaves it stalled. Rebind and unstick it.
        val ui = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        ReflectionHelpers.setField(ui, "choreographer", Choreographer.getInstance())
        ReflectionHelpers.setField(ui, "scheduledTrampolineDispatch", false)
        ReflectionHelpers.setField(ui, "scheduledFrameDispatch", false)
        ReflectionHelpers.setField(ui.frameClock, "choreographer", Choreographer.getInstance())
        backend = StandInBackend.start()
        // The app's DataStores are process-wide and outlive a test's Application: start each test with none stored.
        runBlocking { UserPreferenceStore.clearAllUserData(app); UserPreferenceStore.clearAllBankData(app); UserPreferenceStore.clearOperators(app) }
        System.setProperty("mmultipay.baseUrl", backend.url)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        // Robolectric's default network has no capabilities; give it internet, as a phone online has.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        val location = Location(LocationManager.GPS_PROVIDER).apply { latitude = 26.9124; longitude = 75.7873; time = System.currentTimeMillis() }
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(location)
    }

    @After
    fun stopBackend() {
        scenario?.close()
        backend.stop()
        servers.forEach { it.stop(0) }
    }

    /** Starts MainActivity the way the launcher does, or with [intent]. */
    fun launch(intent: Intent = Intent(app, MainActivity::class.java)): ActivityScenario<MainActivity> =
        ActivityScenario.launch<MainActivity>(intent).also { scenario = it }

    /** Stores the login the stand-in gives this user, as a login in an earlier run would have, and starts the app with [intent]. */
    fun launchLoggedIn(mobile: String = "9876543210", password: String = "Pass@1234", intent: Intent = Intent(app, MainActivity::class.java)): ActivityScenario<MainActivity> {
        val reply = post("App/Login", """{"userID":"$mobile","password":"$password"}""")
        runBlocking { UserPreferenceStore.getDataStore(app).edit { it[UserPreferenceStore.LOGIN_DATA_KEY] = reply } }
        return launch(intent)
    }

    /** A call to the stand-in as the app would make it, for arranging state; the reply's JSON. */
    fun post(path: String, json: String): String {
        val body = json.toRequestBody("application/json".toMediaType())
        return OkHttpClient().newCall(Request.Builder().url(backend.url + path).post(body).build()).execute().use { it.body!!.string() }
    }

    /** Points the app at a server on this machine that answers every call with this HTTP code and body, in the stand-in's place. */
    fun serverAnswering(body: String, code: Int = 200) {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).also { servers += it }
        server.createContext("/") { exchange ->
            askedPaths += exchange.requestURI.path.trim('/')
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        System.setProperty("mmultipay.baseUrl", "http://127.0.0.1:${server.address.port}/")
    }

    /** The last state a repo call reports. */
    fun <T> last(call: suspend ((UiState<T>) -> Unit) -> Unit): UiState<T>? {
        var state: UiState<T>? = null
        runBlocking { call { state = it } }
        return state
    }

    fun user(id: Int) = backend.state.getAsJsonArray("users").map { it.asJsonObject }.first { it.get("userID").asInt == id }

    /** Runs the main looper until condition holds, for work that no screen shows (view models, repos). */
    fun idleUntil(timeoutMillis: Long = 15_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "condition not met in $timeoutMillis ms" }
            shadowOf(android.os.Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Waits until some node shows the text (substring), the way a user waits for a screen. */
    fun waitForText(text: String, timeoutMillis: Long = 15_000) = waitFor(hasText(text, substring = true), timeoutMillis, true)

    /** Waits until some node matches, the way a user waits for a control to show. */
    fun waitFor(matcher: SemanticsMatcher, timeoutMillis: Long = 15_000, unmerged: Boolean = false) = compose.waitUntil(timeoutMillis) {
        compose.onAllNodes(matcher, unmerged).fetchSemanticsNodes().isNotEmpty()
    }
}
