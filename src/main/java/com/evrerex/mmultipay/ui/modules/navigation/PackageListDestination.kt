package com.evrerex.mmultipay.ui.modules.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.google.gson.Gson
import com.evrerex.mmultipay.ui.modules.fintech.packages.PackageListScreen
import com.evrerex.mmultipay.ui.modules.fintech.users.data.User

class PackageListDestination(
    private val mainNavController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The user is passed as a JSON navigation argument
        val userString = entry.arguments?.getString("user") ?: "{}"
        // A new Gson instance is created on every recomposition of this destination.
        // Malformed JSON in the argument makes fromJson throw, so callers must encode the user
        // with Gson as well.
        val user = Gson().fromJson(userString, User::class.java)
        PackageListScreen(mainNavController, user)
    }
}
