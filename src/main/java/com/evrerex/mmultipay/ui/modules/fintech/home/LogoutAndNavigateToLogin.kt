package com.evrerex.mmultipay.ui.modules.fintech.home

import android.content.Context
import androidx.navigation.NavHostController
import com.evrerex.mmultipay.ui.modules.navigation.Destinations
import com.evrerex.mmultipay.util.appViewModel

/**
 * Must be called from a coroutine; the whole back stack is cleared, so back on login leaves the
 * app instead of returning to the signed-in screens.
 */
internal suspend fun logoutAndNavigateToLogin(
    context: Context,
    mainNavController: NavHostController
) {
    // Call shared appViewModel logout
    // Logout is suspending and finishes before navigation, so the login screen opens after the
    // session is cleared.
    context.appViewModel().logout(context)

    // Navigate to login screen
    mainNavController.navigate(Destinations.Login.route) { popUpTo(0) }
}
