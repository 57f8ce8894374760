/*
 * Shows the single leg team report: a title bar with a back button, a search box, and under it
 * whatever the view model's singleLegTeamState flow holds. The screen keeps only the text of the
 * search box and does no filtering of its own; each change is handed to model.search, and the list
 * shown is whatever state arrives next. A Success state becomes a lazy list with one
 * SingleLegTeamCard per SingleLegTeamList entry, Error shows a centred message, Loading a
 * full-size loader and None nothing. The card turns null fields into empty text, so a partly
 * filled entry still draws.
 */
package com.evrerex.mmultipay.ui.modules.networking.reports.team.single_leg

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.errorOrNull
import com.evrerex.mmultipay.ui.composables.ErrorTextView
import com.evrerex.mmultipay.ui.composables.KeyValue
import com.evrerex.mmultipay.ui.composables.Loader
import com.evrerex.mmultipay.ui.composables.SearchView
import com.evrerex.mmultipay.ui.modules.networking.reports.data.SingleLegTeamList
import com.evrerex.mmultipay.ui.theme.colorGreen
import com.evrerex.mmultipay.util.toNonZeroString

/**
 * The single leg team: every member below the user in the single leg, with their level. The
 * search box narrows the list through the view model.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SingleLegTeamScreen(
    mainNavController: NavHostController,
    model: SingleLegTeamViewModel = hiltViewModel(),
) {
    // TextFieldValue keeps the cursor and selection along with the text. A plain remember does not
    // survive configuration changes, so after a rotation the box starts empty again.
    var searchText by remember { mutableStateOf(TextFieldValue("")) }
    // collectAsStateWithLifecycle collects only while the screen is at least STARTED, so the list
    // stops updating in the background and shows the latest state on return.
    val singleLegTeamState by model.singleLegTeamState.collectAsStateWithLifecycle()

    // The padding Scaffold passes down is applied to the Column below; without it the search box
    // would sit under the top bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Single Leg Team") },
                navigationIcon = {
                    IconButton(onClick = { mainNavController.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    navigationIconContentColor = MaterialTheme.colorScheme.onPrimary,
                    titleContentColor = MaterialTheme.colorScheme.onPrimary
                )
            )
        },
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
        ) {
            // The box shows only the state it is given, so searchText must be set here or typed
            // characters would not appear. The same text goes to model.search on every keystroke,
            // with no delay between calls.
            SearchView(
                state = searchText,
                modifier = Modifier.fillMaxWidth(),
                placeHolderText = "Search team",
                onValueChange = {
                    searchText = it
                    model.search(it.text)
                },
            )
            Box(modifier = Modifier.fillMaxSize()) {
                // Copying the state into a val lets Kotlin smart cast it, so state.errorOrNull and
                // state.data can be read; a delegated property cannot be smart cast.
                when (val state = singleLegTeamState) {
                    is UiState.Error -> ErrorTextView(
                        message = state.errorOrNull,
                        modifier = Modifier.align(Alignment.Center)
                    )

                    UiState.Loading -> Loader(modifier = Modifier.fillMaxSize())
                    // Until the view model leaves None, the area under the search box stays blank.
                    UiState.None -> {}
                    is UiState.Success -> LazyColumn(
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        modifier = Modifier.padding(vertical = 8.dp)
                    ) {
                        // No key is given, so cards are tracked by position; an empty result draws
                        // an empty list with no message.
                        items(state.data) { SingleLegTeamCard(it) }
                    }
                }
            }
        }
    }
}

/**
 * One member of the single leg: name and status badge, then id, level, join date and package.
 */
@Composable
fun SingleLegTeamCard(data: SingleLegTeamList) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainer)
    ) {
        Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) gives the name all the width the badge leaves, so a long name wraps
                // instead of pushing the badge off the card.
                Text(
                    text = data.userName ?: "",
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.labelLarge,
                    color = MaterialTheme.colorScheme.primary
                )
                // status is a nullable Boolean compared with true, so both false and null show
                // Deactive on the error colour.
                Text(
                    text = if (data.status == true) "Active" else "Deactive",
                    modifier = Modifier
                        .background(
                            color = if (data.status == true) colorGreen else MaterialTheme.colorScheme.error,
                            shape = RoundedCornerShape(16)
                        )
                        .padding(horizontal = 8.dp, vertical = 2.dp),
                    color = Color.White,
                    style = MaterialTheme.typography.labelMedium
                )
            }
            KeyValue(key = "User ID", value = data.fullUserID ?: "")
            // A null level gives an empty value rather than the text null.
            KeyValue(key = "Level", value = data.levelNo?.toString() ?: "")
            KeyValue(key = "Join Date", value = data.entryDate ?: "")
            // The amount goes through toNonZeroString instead of the elvis fallback used for the
            // other fields.
            KeyValue(key = "Package Amount", value = data.packageAmount.toNonZeroString())
        }
    }
}
