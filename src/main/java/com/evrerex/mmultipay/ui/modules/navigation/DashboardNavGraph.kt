/*
 * Builds the dashboard shell: a navigation drawer that wraps a Scaffold holding a top bar, a
 * bottom navigation bar and the content, all driven by two NavHostControllers. The nested bottom
 * controller switches among the four tab routes, and the main controller takes Support and the
 * remaining drawer destinations. The drawer handler and every tab item navigate with the same
 * options: pop to the nested graph's start destination while saving state, launch single top, and
 * restore state. This keeps each tab's back stack when the user switches tabs. Tab selection and
 * icon tint come from comparing the nested controller's current route with each destination's
 * route.
 */
package com.evrerex.mmultipay.ui.modules.navigation

import android.content.Context
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.evrerex.mmultipay.R
import com.evrerex.mmultipay.util.appViewModel
import com.evrerex.mmultipay.util.launchUrl
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DashboardNavGraph(mainNavController: NavHostController) {
    // This controller is remembered across recompositions. It is passed to both the bottom bar and
    // DashboardContent so that they act on one nested graph.
    val bottomNavController = rememberNavController()
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    val scope = rememberCoroutineScope()
    val context = LocalContext.current

    // The lambda is rebuilt whenever any of these five keys changes, so it never holds a stale
    // scope, drawer state, context or controller.
    val onDrawerItemClick = remember(scope, drawerState, context, bottomNavController, mainNavController) {
        { dest: Destinations ->
            scope.launch { drawerState.close() }
            when (dest) {
                // These four routes live in the nested bottom controller; calling navigate on
                // mainNavController with them would target a graph that is not the one the tabs
                // use.
                Destinations.Home,
                Destinations.NetworkingHomeScreen,
                Destinations.Reports,
                Destinations.Profile -> {
                    // Bottom bar tabs switch within the nested controller
                    bottomNavController.navigate(dest.route) {
                        // If the graph has no start route, no popUpTo is set and the tab is pushed
                        // on top. Saving state while popping is what lets restoreState bring back
                        // that tab's own back stack later.
                        bottomNavController.graph.startDestinationRoute?.let { route ->
                            popUpTo(route) { saveState = true }
                        }
                        // If the chosen tab is already on top, no second copy of it is created.
                        launchSingleTop = true
                        restoreState = true
                    }
                }
                // Rate Us leaves the app's graphs and hands a store listing to launchUrl with the
                // current context.
                Destinations.RateUs -> {
                    launchUrl("https://play.google.com/store/apps/details?id=com.evrerex.mmultipay", context)
                }
                else -> mainNavController.navigate(dest.route)
            }
        }
    }

    // Drawer item clicks go through onDrawerItemClick, and the Scaffold below is the drawer's
    // content.
    NavigationDrawer(drawerState, onDrawerItemClick) {
        Scaffold(
            topBar = { DashboardTopBar(scope, drawerState, mainNavController) },
            bottomBar = { BottomNavigationBar(bottomNavController, context, mainNavController) },
            content = { paddingValues ->
                DashboardContent(bottomNavController, mainNavController, paddingValues)
            }
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomNavigationBar(
    bottomNavController: NavHostController,
    context: Context,
    mainNavController: NavHostController
) {
    // The destinations are split into two lists so the floating button sits in the middle. The
    // resulting order is Home, Networking, button, Reports, Profile.
    val leftDestinations = listOf(
        Destinations.Home,
        Destinations.NetworkingHomeScreen
    )
    val rightDestinations = listOf(
        Destinations.Reports,
        Destinations.Profile
    )

    // This state updates on every navigation in the nested controller, which recomposes the bar.
    // While the route is null, no item is selected.
    val navBackStackEntry by bottomNavController.currentBackStackEntryAsState()
    val currentDestination = navBackStackEntry?.destination?.route

    val companyProfile by context.appViewModel().companyProfileState.collectAsStateWithLifecycle()

    NavigationBar {
        // Add left side items
        leftDestinations.forEach { dest ->
            NavigationBarItem(
                selected = currentDestination == dest.route,
                onClick = remember(bottomNavController, dest) {
                    {
                        // These navigation options match the drawer handler's tab branch. If you
                        // change them here, change them there and in the right-side items too, or
                        // the two ways of switching tabs will handle back stacks differently.
                        bottomNavController.navigate(dest.route) {
                            bottomNavController.graph.startDestinationRoute?.let { route ->
                                popUpTo(route) { saveState = true }
                            }
                            launchSingleTop = true
                            restoreState = true
                        }
                    }
                },
                icon = { DestinationIcon(dest, currentDestination) },
                label = { DestinationLabel(dest) },
                alwaysShowLabel = true,
                colors = NavigationBarItemDefaults.colors(
                    selectedIconColor = MaterialTheme.colorScheme.onPrimary,
                    indicatorColor = MaterialTheme.colorScheme.primary
                )
            )
        }

        // Add gradient bordered FAB in the middle
        val gradient = Brush.horizontalGradient(
            colors = listOf(
                MaterialTheme.colorScheme.primary,
                MaterialTheme.colorScheme.primary
            ),
            startX = 0f,
            endX = 500f,
            tileMode = TileMode.Repeated
        )

        // The gradient has two identical primary colours, so this 1dp circular border draws as a
        // uniform primary ring around the button.
        val modifier = Modifier
            .border(
                width = 1.dp,
                brush = gradient,
                shape = CircleShape
            )

        FloatingActionButton(
            onClick = remember(mainNavController) {
                {
                    // Support opens on the main controller, above the whole dashboard, rather than
                    // as a tab in the nested graph.
                    mainNavController.navigate(Destinations.Support.route)
                }
            },
            modifier = modifier,
            shape = CircleShape,
            containerColor = MaterialTheme.colorScheme.onPrimary,
            contentColor = MaterialTheme.colorScheme.primary
        ) {
            SupportFabIcon()
        }

        // Add right side items
        rightDestinations.forEach { dest ->
            NavigationBarItem(
                selected = currentDestination == dest.route,
                onClick = remember(bottomNavController, dest) {
                    {
                        // These options are the same as for the left-side items, so all four tabs
                        // share saved-state behaviour.
                        bottomNavController.navigate(dest.route) {
                            bottomNavController.graph.startDestinationRoute?.let { route ->
                                popUpTo(route) { saveState = true }
                            }
                            launchSingleTop = true
                            restoreState = true
                        }
                    }
                },
                icon = { DestinationIcon(dest, currentDestination) },
                label = { DestinationLabel(dest) },
                alwaysShowLabel = true,
                colors = NavigationBarItemDefaults.colors(
                    selectedIconColor = MaterialTheme.colorScheme.onPrimary,
                    indicatorColor = MaterialTheme.colorScheme.primary
                )
            )
        }
    }
}

/**
 * A destination's drawable icon, tinted onPrimary while its route is the current one; a
 * destination without an icon draws nothing.
 */
@Composable
fun DestinationIcon(dest: Destinations, currentDestination: String?) {
    dest.icon?.let {
        Icon(
            painter = painterResource(id = it),
            contentDescription = dest.label,
            modifier = Modifier.size(24.dp),
            tint = if (currentDestination == dest.route) MaterialTheme.colorScheme.onPrimary else LocalContentColor.current
        )
    }
}

/**
 * Renders a destination's label on one line. maxLines = 1 keeps a long label from wrapping under
 * the bar icon.
 */
@Composable
fun DestinationLabel(dest: Destinations) {
    Text(text = dest.label, maxLines = 1)
}

/** The middle button's icon: the Support destination's own. */
@Composable
fun SupportFabIcon() {
    // If Support declares no icon, ic_helpdesk is used instead, so the button always shows a
    // drawable.
    Icon(
        painter = painterResource(id = Destinations.Support.icon ?: R.drawable.ic_helpdesk),
        contentDescription = Destinations.Support.label
    )
}
