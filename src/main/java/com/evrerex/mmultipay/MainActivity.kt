/*
 * Keeps the splash screen up until the shared AppViewModel reports whether the user is logged in,
 * then shows the navigation graph started with that result. The injected CommonRepo is handed to
 * the view model before any composition runs. On Android 13 and later the notification permission
 * is requested if not yet granted.
 */
package com.evrerex.mmultipay

import android.Manifest.permission.POST_NOTIFICATIONS
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.evrerex.mmultipay.common.data.CommonRepo
import com.evrerex.mmultipay.ui.composables.Loader
import com.evrerex.mmultipay.ui.modules.navigation.MainNavGraph
import com.evrerex.mmultipay.ui.theme.AppTheme
import com.evrerex.mmultipay.util.appViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    @Inject
    lateinit var commonRepo: CommonRepo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val splashScreen = installSplashScreen()
        // These are Compose state objects, so writing them from the coroutine recomposes the
        // content, and the splash condition reads isReady each time it is checked.
        val isReady = mutableStateOf(false)
        val isLoggedIn = mutableStateOf(false)
        // Keep the splash screen until the login state has been resolved
        splashScreen.setKeepOnScreenCondition { !isReady.value }
        enableEdgeToEdge()
        val appViewModel = appViewModel(this)
        appViewModel.setCommonRepo(commonRepo)
        setContent {
            AppTheme {
                val scope = rememberCoroutineScope()

                // With Unit as key, the effect runs once when the content enters composition, not
                // on each recomposition.
                LaunchedEffect(Unit) {
                    scope.launch {
                        // isLoggedIn is written before isReady, so MainNavGraph never renders with
                        // the default false.
                        isLoggedIn.value = appViewModel.isUserLoggedIn(context = this@MainActivity)
                        isReady.value = true
                    }
                }

                if (isReady.value) {
                    MainNavGraph(isLoggedIn.value)
                }

                else {
                    Loader()
                }
            }
        }

        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so older
        // versions skip the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(
                this,
                POST_NOTIFICATIONS
            ) != PERMISSION_GRANTED
        ) {
            requestNotificationPermissionLauncher.launch(POST_NOTIFICATIONS)
        }
    }

    /**
     * Registered as a property initializer, so it exists before the activity starts, as
     * registerForActivityResult requires.
     */
    private val requestNotificationPermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { }
}
