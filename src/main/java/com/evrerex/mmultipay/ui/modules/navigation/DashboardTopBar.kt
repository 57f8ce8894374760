package com.evrerex.mmultipay.ui.modules.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material3.DrawerState
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.navigation.NavHostController
import com.evrerex.mmultipay.R
import com.evrerex.mmultipay.ui.modules.fintech.home.logoutAndNavigateToLogin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The dashboard's top bar: the menu button opens the drawer, the bell opens the notifications on
 * the main graph, and the logout button clears the session and then opens login.
 */
@Composable
fun DashboardTopBar(
    scope: CoroutineScope,
    drawerState: DrawerState,
    mainNavController: NavHostController
) {
    // Read here because logout needs a Context, and a composition local cannot be read inside an
    // onClick lambda.
    val context = LocalContext.current
    // Both launches use the caller's scope, since drawerState.open() suspends through its
    // animation and logout suspends too.
    TopAppBar(
        title = { Text(text = Destinations.Dashboard.label) },
        navigationIcon = {
            IconButton(onClick = { scope.launch { drawerState.open() } }) {
                Icon(Icons.Default.Menu, contentDescription = "Menu")
            }
        },
        actions = {
            IconButton(onClick = { mainNavController.navigate(Destinations.Notification.route) }) {
                // Notifications go through the main controller, so that screen opens on the outer
                // graph rather than inside the dashboard's.
                Icon(Icons.Default.Notifications, contentDescription = Destinations.Notification.label)
            }
            // Logout suspends until the stored login is cleared, so login opens only afterwards.
            IconButton(onClick = { scope.launch { logoutAndNavigateToLogin(context, mainNavController) } }) {
                Icon(painterResource(id = R.drawable.ic_logout), contentDescription = "Logout")
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.primary,
            titleContentColor = MaterialTheme.colorScheme.onPrimary,
            navigationIconContentColor = MaterialTheme.colorScheme.onPrimary,
            actionIconContentColor = MaterialTheme.colorScheme.onPrimary
        )
    )
}
