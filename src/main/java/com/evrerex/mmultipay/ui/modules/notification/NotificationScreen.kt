/*
 * Draws the notifications held in the view model's notificationListState flow, under a top bar
 * titled from Destinations.Notification.label with a back button. Nothing here starts the first
 * load; the only call into the view model is the retry offered on an error. In the Success case
 * each item becomes a card with its title, message and date, and any null is shown as empty text.
 * A card takes taps only when its url is non-blank, and a tap hands that url and the current
 * context to launchUrl.
 */
package com.evrerex.mmultipay.ui.modules.notification

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.dataOrNull
import com.evrerex.mmultipay.retrofit.errorOrNull
import com.evrerex.mmultipay.ui.composables.BackButton
import com.evrerex.mmultipay.ui.composables.ErrorTextView
import com.evrerex.mmultipay.ui.composables.Loader
import com.evrerex.mmultipay.ui.modules.navigation.Destinations
import com.evrerex.mmultipay.util.launchUrl

/**
 * Lists the user's notifications from NotificationViewModel: title, message and date of each; a
 * notification with a link opens it on tap. An error (also "No Notifications Available") offers a
 * retry.
 */
@Composable
fun NotificationScreen(
    mainNavController: NavHostController,
    model: NotificationViewModel = hiltViewModel()
) {
    // The context is read here because the click lambda runs outside composition, where
    // LocalContext cannot be read; the lambda captures this value.
    val context = LocalContext.current
    // Collected only while the screen is at least STARTED, so updates made in the background show
    // on return.
    val notificationListState by model.notificationListState.collectAsStateWithLifecycle()

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = Destinations.Notification.label) },
                navigationIcon = { BackButton(mainNavController) },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    titleContentColor = MaterialTheme.colorScheme.onPrimary,
                    navigationIconContentColor = MaterialTheme.colorScheme.onPrimary
                )
            )
        }
    ) { innerPadding ->
        Box(modifier = Modifier.padding(innerPadding).fillMaxSize()) {
            // The delegated property is matched directly instead of through a val, so no smart
            // cast happens and the branches read it through errorOrNull and dataOrNull. The retry
            // passes getNotifications itself, so each tap calls it again.
            when (notificationListState) {
                is UiState.Error -> ErrorTextView(
                    notificationListState.errorOrNull,
                    onRetry = model::getNotifications
                )

                UiState.Loading -> Loader(modifier = Modifier.fillMaxSize())

                // None draws nothing, leaving a blank area under the bar.
                UiState.None -> {}

                is UiState.Success -> LazyColumn(
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // dataOrNull is nullable here because there is no smart cast; orEmpty turns
                    // null into no items, and an empty list draws nothing, with no message.
                    items(notificationListState.dataOrNull.orEmpty()) { item ->
                        Card(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable(enabled = !item.url.isNullOrBlank()) {
                                    // enabled already blocks null and blank urls, so the let only
                                    // satisfies the nullable type; a blank url never reaches
                                    // launchUrl.
                                    item.url?.let { launchUrl(it, context) }
                                }
                        ) {
                            Column(
                                modifier = Modifier.padding(12.dp),
                                verticalArrangement = Arrangement.spacedBy(4.dp)
                            ) {
                                Text(
                                    text = item.title.orEmpty(),
                                    style = MaterialTheme.typography.titleSmall,
                                    fontWeight = FontWeight.Bold
                                )
                                Text(text = item.message.orEmpty(), style = MaterialTheme.typography.bodyMedium)
                                // The date is shown exactly as the item carries it, with no
                                // formatting.
                                Text(
                                    text = item.entryDate.orEmpty(),
                                    style = MaterialTheme.typography.labelSmall,
                                    color = MaterialTheme.colorScheme.outline
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
