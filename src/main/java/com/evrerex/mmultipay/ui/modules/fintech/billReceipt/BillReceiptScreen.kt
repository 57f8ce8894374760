/*
 * Shows a bill receipt as a ticket-shaped card and lets the user share it as an image. A graphics
 * layer created once per screen is filled by the card's draw modifier on every draw, and the
 * floating button's coroutine turns whatever that layer last recorded into a bitmap for sharing.
 * Two float states set where the ticket's dividers sit; they are handed to BillReceiptCardContent,
 * and because the shape reads their values, any write to them reshapes the card on the next
 * recomposition. The company profile comes from the app-wide view model as lifecycle-aware state.
 */
package com.evrerex.mmultipay.ui.modules.fintech.billReceipt

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Save
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.graphics.rememberGraphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController

import com.evrerex.mmultipay.ui.composables.BackButton
import com.evrerex.mmultipay.ui.composables.HorizontalTicketShape
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.Receipt
import com.evrerex.mmultipay.util.appViewModel
import com.evrerex.mmultipay.util.captureAndShareWithAllApps

import kotlinx.coroutines.launch

@Composable
fun BillReceiptScreen(
    controller: NavHostController = rememberNavController(),
    receipt: Receipt? = null,
    onBack: (() -> Unit)? = null
) {
    val context = LocalContext.current

    val coroutineScope = rememberCoroutineScope()

    val graphicsLayer = rememberGraphicsLayer()

    // The Scaffold container and the card's backgroundColor use the same surfaceContainerHigh
    // color.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Receipt") },
                navigationIcon = {
                    BackButton(controller)
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    navigationIconContentColor = MaterialTheme.colorScheme.onPrimary,
                    titleContentColor = MaterialTheme.colorScheme.onPrimary,
                )
            )
        },
        floatingActionButton = {
            SmallFloatingActionButton(
                onClick = {
                    coroutineScope.launch {
                        // Capture the Composable content as a Bitmap
                        val bitmap = graphicsLayer.toImageBitmap()

                        // toImageBitmap is a suspend call, which is why the capture runs inside a
                        // launched coroutine rather than directly in onClick.
                        captureAndShareWithAllApps(context, bitmap.asAndroidBitmap())
                    }
                }
            ) {
                Icon(
                    imageVector = Icons.Rounded.Save,
                    contentDescription = "Save Receipt",
                    tint = MaterialTheme.colorScheme.onSurface
                )
            }
        },
        containerColor = MaterialTheme.colorScheme.surfaceContainerHigh,
        ) { p ->
        val companyProfile by appViewModel(LocalContext.current).companyProfileState.collectAsStateWithLifecycle()

        Column(
            modifier = Modifier
                .padding(p)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Starting position of the first divider, used until the card content writes a new
            // value.
            val defaultROffsetHeight = 380f

            // States holding the ticket cut-out offset and height
            val roffsetHeightState = remember { mutableFloatStateOf(defaultROffsetHeight) }
            // With these defaults the second divider sits at 380 + 800 = 1180.
            val rheightState = remember { mutableFloatStateOf(800f) }

            val backgroundColor = MaterialTheme.colorScheme.surfaceContainerHigh

            // Define the ticket design once
            val ticketShape = HorizontalTicketShape(
                firstDividerPosition = roffsetHeightState.value,
                secondDividerPosition = roffsetHeightState.value + rheightState.value
            )

            // The layer is recorded again on every draw of the card, so a capture always reflects
            // the most recently drawn content; drawing the layer afterwards is what puts the card
            // on screen, since drawContent only fills the layer.
            val captureModifier = Modifier.drawWithContent {
                // call record to capture the content in the graphics layer
                graphicsLayer.record {
                    // draw the contents of the composable into the graphics layer
                    this@drawWithContent.drawContent()
                }
                drawLayer(graphicsLayer)
            }


            // --- The Card Composable with content and measuring logic ---
            Card(
                modifier = captureModifier.padding(16.dp).clip(RoundedCornerShape(12.dp)),
                shape = ticketShape,
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.inverseOnSurface)
            ) {
                // Receives the writable divider states, so sizes it writes feed back into
                // ticketShape above.
                BillReceiptCardContent(
                    backgroundColor = backgroundColor,
                    roffsetHeightState = roffsetHeightState,
                    rheightState = rheightState,
                    receipt = receipt,
                    companyProfileState = companyProfile
                )
            }
        }
    }
}
