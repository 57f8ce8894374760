/*
 * Fetches a DMT receipt for the given group id and shows it as a ticket-shaped card, or an error
 * or loader, depending on the view model's receipt state. The card's draw modifier records the
 * card into a shared graphics layer. The share button turns that layer into a bitmap and hands it
 * to the share helper. The card must have been drawn at least once before sharing, or the layer
 * holds nothing from it.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.dmtReceipt

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.graphics.rememberGraphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController

import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.errorOrNull
import com.evrerex.mmultipay.ui.composables.BackButton
import com.evrerex.mmultipay.ui.composables.ErrorTextView
import com.evrerex.mmultipay.ui.composables.HorizontalTicketShape
import com.evrerex.mmultipay.ui.composables.Loader
import com.evrerex.mmultipay.util.captureAndShareWithAllApps

import kotlinx.coroutines.launch

@Composable
fun DmtReceiptScreen(
    mainNavController: NavHostController,
    groupId: String,
    viewModel: DmtReceiptViewModel = hiltViewModel(),
) {
    // Keyed on Unit, so the fetch starts once when the screen enters composition and is not
    // repeated on recomposition.
    LaunchedEffect(Unit) { viewModel.getDMTReceipt(groupId) }

    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // The card's drawWithContent block writes this layer and the share button's click reads it, so
    // it must outlive both through remember.
    val graphicsLayer = rememberGraphicsLayer()

    Scaffold(
        modifier = Modifier.imePadding(),
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = { BackButton(mainNavController) },
                colors =
                    TopAppBarDefaults.topAppBarColors(
                        containerColor = MaterialTheme.colorScheme.primary,
                        titleContentColor = MaterialTheme.colorScheme.onPrimary,
                        navigationIconContentColor = MaterialTheme.colorScheme.onPrimary,
                    ),
            )
        },
        floatingActionButton = {
            SmallFloatingActionButton(
                onClick = {
                    coroutineScope.launch {
                        // toImageBitmap suspends, hence the coroutine launch; it rasterizes
                        // whatever the card last recorded, and while the state is not Success the
                        // card is not composed and records nothing.
                        val bitmap = graphicsLayer.toImageBitmap()
                        captureAndShareWithAllApps(context, bitmap.asAndroidBitmap())
                    }
                }
            ) {}
        },
        containerColor = MaterialTheme.colorScheme.surfaceContainerHigh,
    ) { innerPadding ->
        val state = viewModel.receiptState.collectAsStateWithLifecycle()
        // Every non-success branch returns from the Scaffold content lambda, so the Column below
        // is composed only for UiState.Success.
        when (val receiptResponse = state.value) {
            is UiState.Error -> {
                val error = receiptResponse.errorOrNull
                ErrorTextView(error, Modifier.padding(innerPadding).fillMaxSize())
                return@Scaffold
            }
            UiState.Loading -> {
                Loader(Modifier.padding(innerPadding).fillMaxSize())
                return@Scaffold
            }
            is UiState.Success -> Unit
            // None leaves the content area empty, with no loader or error text.
            UiState.None -> return@Scaffold
        }

        Column(modifier = Modifier.padding(innerPadding).verticalScroll(rememberScrollState())) {
            // Both values are remembered as mutable states and passed to DmtReceiptCardContent,
            // which can change them; the ticket shape is rebuilt from their current values on each
            // recomposition, e.g. the defaults give HorizontalTicketShape(0, 380, 1180).
            val height = remember { mutableFloatStateOf(380f) }
            val width = remember { mutableFloatStateOf(800f) }
            // Read here because MaterialTheme is only readable in a composable scope; it matches
            // the Scaffold's container colour.
            val cardContainerColor = MaterialTheme.colorScheme.surfaceContainerHigh
            val horizontalTicketShape =
                HorizontalTicketShape(0f, height.floatValue, (height.floatValue + width.floatValue))

            // drawWithContent comes first in the chain, so the recording covers the 16dp padding
            // and the rounded clip as well as the card.
            Card(
                modifier =
                    Modifier.drawWithContent {
                            // Record the card into the layer so the share button can capture it
                            graphicsLayer.record { this@drawWithContent.drawContent() }
                            // Drawing inside record does not reach the screen, so the layer must
                            // be drawn here or the card would not appear.
                            drawLayer(graphicsLayer)
                        }
                        .padding(16.dp)
                        .clip(RoundedCornerShape(12.dp)),
                shape = horizontalTicketShape,
                colors =
                    CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.inverseOnSurface,
                    ),
            ) {
                // The State object itself is passed, not its value, so the child reads the current
                // receipt when it composes.
                DmtReceiptCardContent(cardContainerColor, height, width, state)
            }
        }
    }
}
