package com.evrerex.mmultipay.ui.modules.navigation

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.evrerex.mmultipay.R
import com.evrerex.mmultipay.ui.composables.ErrorView
import com.evrerex.mmultipay.ui.composables.KeyValue
import com.evrerex.mmultipay.util.appViewModel

/*
 * The drawer's own screens. They get no controller: leaving them is the system back action.
 */

/** Nothing in the app says what a prime coupon holds, so the screen says it is not available. */
@Composable
fun primeCouponsScreen() = NotImplementedScreen(Destinations.PrimeCoupons)

/** Nothing in the app says what the PAN certificate holds, so the screen says it is not available. */
@Composable
fun panCertificateScreen() = NotImplementedScreen(Destinations.PanCertificate)

/** Nothing in the app says what the TDS exemption holds, so the screen says it is not available. */
@Composable
fun tdsExemptionScreen() = NotImplementedScreen(Destinations.TdsExemption)

/** The logged-in user's ID card: the app logo over the stored login's name, user ID, mobile and email. */
@Composable
fun idCardScreen() = DrawerScreenScaffold(Destinations.IdCard) {
    // getLoginData() can return null; every field below is then passed to KeyValue as null.
    val loginData = LocalContext.current.appViewModel().getLoginData()
    Card(modifier = Modifier.padding(16.dp).fillMaxWidth()) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = R.drawable.img_logo),
                contentDescription = "Logo",
                modifier = Modifier.height(64.dp)
            )
            KeyValue("Name", loginData?.name)
            // With no login the safe call keeps this null rather than the text "null".
            KeyValue("User ID", loginData?.userID?.toString())
            KeyValue("Mobile No", loginData?.mobileNo)
            KeyValue("Email", loginData?.emailID)
        }
    }
}

/** The not-implemented message HomeViewModel shows for services without a screen; OK goes back. */
@Composable
private fun NotImplementedScreen(destination: Destinations) = DrawerScreenScaffold(destination) {
    // The dispatcher is null when no owner is provided, and OK then does nothing.
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    Box(modifier = Modifier.fillMaxSize().padding(16.dp), contentAlignment = Alignment.Center) {
        // OK runs the same back handling as the system back button, so any registered back
        // callbacks still apply.
        ErrorView(
            title = "Not Implemented",
            message = "This feature is not implemented yet.",
            onOkClick = { backDispatcher?.onBackPressed() }
        )
    }
}

/** A top bar with the destination's label over [content]. */
@Composable
private fun DrawerScreenScaffold(destination: Destinations, content: @Composable () -> Unit) {
    // No navigation icon is set, so these screens have no up button and rely on system back.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = destination.label) },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    titleContentColor = MaterialTheme.colorScheme.onPrimary
                )
            )
        }
    ) { innerPadding ->
        Box(modifier = Modifier.padding(innerPadding)) { content() }
    }
}
