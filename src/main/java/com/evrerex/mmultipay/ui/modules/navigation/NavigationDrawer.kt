package com.evrerex.mmultipay.ui.modules.navigation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DrawerState
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The destinations that carry an icon, in the order Destinations declares them; they are the
 * drawer's entries.
 */
private val drawerDestinations = listOf(
    Destinations.Home,
    Destinations.NetworkingHomeScreen,
    Destinations.Certificates,
    Destinations.Reports,
    Destinations.CommissionSlab,
    Destinations.Support,
    Destinations.IdCard,
    Destinations.TdsExemption,
    Destinations.RateUs,
    Destinations.Profile,
    Destinations.PanCertificate,
    Destinations.ChangePassword,
    Destinations.PrimeCoupons,
).filter { it.icon != null }

/**
 * The dashboard's side menu over [content]. A tap on an entry hands its destination to
 * [onItemClick], which closes the drawer and routes it.
 */
@Composable
fun NavigationDrawer(
    drawerState: DrawerState,
    onItemClick: (Destinations) -> Unit,
    content: @Composable () -> Unit
) {
    // Swipes and the scrim also change drawerState, so the drawer can close without onItemClick.
    ModalNavigationDrawer(
        drawerState = drawerState,
        drawerContent = {
            ModalDrawerSheet {
                // Scrolling keeps every entry reachable on short screens.
                Column(modifier = Modifier.verticalScroll(rememberScrollState()).padding(vertical = 12.dp)) {
                    // selected is always false, so no entry is highlighted for the current route.
                    drawerDestinations.forEach { dest ->
                        NavigationDrawerItem(
                            icon = { DestinationIcon(dest, null) },
                            label = { DestinationLabel(dest) },
                            selected = false,
                            onClick = { onItemClick(dest) },
                            modifier = Modifier.padding(horizontal = 12.dp)
                        )
                    }
                }
            }
        },
        content = content
    )
}
