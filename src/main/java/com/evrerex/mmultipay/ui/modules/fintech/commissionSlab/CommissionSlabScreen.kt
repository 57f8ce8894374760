/*
 * Shows the operators the user earns commission on, with the rate for the user's role, filtered by
 * a search box on operator name. Tapping an operator opens a dialog with its slab ranges.
 * CommissionSlabScreen collects the view model's list state and shows an error with retry, a
 * loader, or a LazyColumn with a pinned search header. Each row picks a rate, asks the same view
 * model for slab ranges, and shows CommissionDetailsDialog through DialogHelper. The dialog
 * watches the view model's slab range state, CommissionDetails draws it as a three-column table,
 * and the OK button resets that state before dismissing.
 */
package com.evrerex.mmultipay.ui.modules.fintech.commissionSlab

import android.app.Dialog
import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.evrerex.mmultipay.common.data.DisplayCommission
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.dataOrNull
import com.evrerex.mmultipay.retrofit.errorOrNull
import com.evrerex.mmultipay.ui.composables.BackButton
import com.evrerex.mmultipay.ui.composables.ErrorTextView
import com.evrerex.mmultipay.ui.composables.Loader
import com.evrerex.mmultipay.ui.composables.OutlineButton
import com.evrerex.mmultipay.ui.composables.SearchView
import com.evrerex.mmultipay.ui.modules.fintech.commissionSlab.data.SlabRangeDetail
import com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsSettlement.TableCell
import com.evrerex.mmultipay.util.DialogHelper
import com.evrerex.mmultipay.util.appViewModel

/**
 * The defaults give a fresh nav controller and a Hilt-provided view model, so the screen can be
 * called with no arguments, as in a preview.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
fun CommissionSlabScreen(
    mainNavController: NavHostController = rememberNavController(),
    viewModel: CommissionSlabViewModel = hiltViewModel()
) {
    // Context and lifecycle owner are read during composition and passed down to each row, because
    // the row's click lambda runs outside composition and cannot read composition locals, yet the
    // dialog helper needs both.
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Commission Scheme") },
                navigationIcon = {
                    navigationIconContent(mainNavController)
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    navigationIconContentColor = MaterialTheme.colorScheme.onPrimary,
                    titleContentColor = MaterialTheme.colorScheme.onPrimary
                )
            )
        }
    ) { padding ->

        val commissionListStates by viewModel.commissionListState.collectAsStateWithLifecycle()
        // The query is remembered above the state switch, so typed text survives the list going
        // through Loading and back to Success after a retry.
        val searchValue = remember { mutableStateOf(TextFieldValue("")) }

        Box(modifier = Modifier.padding(padding)) {

            when (commissionListStates) {
                is UiState.Error -> {
                    // Retry only asks the view model to fetch again; the screen redraws from
                    // whatever state the flow then emits.
                    ErrorTextView(commissionListStates.errorOrNull, onRetry = {
                        viewModel.getDisplayCommission()
                    })
                }

                UiState.Loading -> Loader(Modifier.fillMaxSize())

                // None draws nothing, so the area stays blank until a load begins.
                UiState.None -> {}
                is UiState.Success -> {

                    // The filter trims and lowercases the query and matches it as a substring of
                    // the lowercased operator name, so " mob " matches "Mobile One". A blank query
                    // keeps every operator that has a name, but one with a null name never
                    // matches. Null data ends as an empty list through orEmpty.
                    val list = remember(searchValue.value.text) {
                        commissionListStates.dataOrNull?.filter {
                            it.operator?.lowercase()?.contains(
                                searchValue.value.text.trim().lowercase()
                            ) == true
                        }?.toList()
                    }.orEmpty()

                    LazyColumn {

                        stickyHeader {
                            commissionSearchHeader(searchValue)
                        }

                        // The key is the oid, or the item itself when oid is null; LazyColumn
                        // needs every key in the filtered list to be unique.
                        items(
                            count = list.size,
                            key = { list[it].oid ?: list[it] }
                        ) {

                            // Each row receives the filtered list and its own index in it.
                            commissionListItem(list, it, viewModel, context, lifecycleOwner)
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun CommissionDetailsDialog(viewModel: CommissionSlabViewModel, dialog: Dialog) {

    // The dialog runs in its own window, outside the screen's composition, so it collects the slab
    // state from the shared view model directly.
    val slabRangState by viewModel.slabRangListState.collectAsState()
    Column(
        modifier = Modifier.fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(16.dp))
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Unlike the list, the error here offers no retry; the only way out is OK.
        when (slabRangState) {
            is UiState.Error -> {
                ErrorTextView(
                    slabRangState.errorOrNull,
                    modifier = Modifier.heightIn(min = 300.dp)
                )
            }
            UiState.Loading -> Loader(Modifier.size(200.dp))
            UiState.None -> {}
            is UiState.Success -> {
                Text(
                    text = "Slab Range Details",
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.onSurface
                )
                // A Success with null data shows the title alone.
                slabRangState.dataOrNull?.let {
                    CommissionDetails(it)
                }
            }
        }

        // OK is drawn in every state, including Loading and Error, so the dialog can always be
        // closed.
        OutlineButton(
            "OK",
            Modifier.padding(top = 16.dp)
        ) {
            // The slab state is reset through the view model before the window closes.
            viewModel.resetSlabRangState()
            dialog.dismiss()
        }
    }
}

@Composable
fun CommissionDetails(data: List<SlabRangeDetail>) {
    Column(
        modifier = Modifier
            .padding(top = 12.dp)
            .verticalScroll(rememberScrollState())
    ) {

        // Header Row
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.outlineVariant)
                .padding(vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // All three cells have weight 1f in both the header and the data rows, so the columns
            // split the width equally and line up.
            TableCell(
                "Range\n(Min-Max)",
                modifier = Modifier.weight(1f),
                isHeader = true
            )
            TableCell("Surcharge/\nCommission", modifier = Modifier.weight(1f), isHeader = true)
            TableCell("Max/Fix\nCommission", modifier = Modifier.weight(1f), isHeader = true)
        }

        // ✅ Data Rows
        data.forEach { item ->
            val commTypeStr = if (item.commType == true) "(SUR.)" else "(COMM.)"

            // True gives a flat rupee amount, with null comm shown as 0; false gives a percentage;
            // null leaves the amount blank. For example, comm 2.5 with amtType false yields the
            // cell "2.5 % (COMM.)".
            val commAmountStr = when (item.amtType) {
                true -> "₹ ${item.comm ?: 0}"
                false -> "${item.comm} %"
                else -> ""
            }

            val maxCommStr = when (item.dmrModelID) {
                1 -> ""
                2, 3, 4 -> item.fixedCharge?.toString() ?: ""
                else -> "Upto ${item.maxComm?.toString()}"
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top
            ) {
                // A null bound becomes empty text, so min 100 with max null shows "100 - ".
                TableCell(
                    "${item.minRange ?: ""} - ${item.maxRange ?: ""}",
                    modifier = Modifier.weight(1f)
                )
                TableCell(
                    "$commAmountStr $commTypeStr",
                    modifier = Modifier.weight(1f)
                )
                // The third column shows maxComm, or "0" when it is null.
                TableCell(
                    item.maxComm?.toString() ?: "0",
                    modifier = Modifier.weight(1f)
                )
            }
        }
    }
}

/**
 * Back button of the commission screen's top bar.
 */
@Composable
private fun navigationIconContent(mainNavController: NavHostController) {
    BackButton(mainNavController)
}

/**
 * Search field pinned above the operators; typing narrows the list by operator name.
 */
@Composable
private fun commissionSearchHeader(searchValue: MutableState<TextFieldValue>) {
    // The field writes each edit back into the state owned by the screen, which recomposes it and
    // reruns the filter keyed on the text.
    SearchView(
        state = searchValue.value,
        modifier = Modifier.fillMaxWidth(),
        placeHolderText = "Search operator",
        onValueChange = { searchValue.value = it }
    )
}

/**
 * One operator's commission: its name, service and the rate set for the user's role. Tapping it
 * loads the operator's slab ranges and shows them in [CommissionDetailsDialog].
 */
@Composable
private fun commissionListItem(
    list: List<DisplayCommission>,
    index: Int,
    viewModel: CommissionSlabViewModel,
    context: Context,
    lifecycleOwner: LifecycleOwner
) {
    // The index points into the filtered list the screen passed in, not the full server list.
    val item = list[index]
    // The rate of the logged-in user's role; the first listed one when no role matches.
    val roleId = context.appViewModel().getLoginData()?.roleID
    // With rates [roleID 3, roleID 5], a user with role 5 gets the second rate and a user with
    // role 7 falls back to the first. A null roleCommission leaves rate null.
    val rate = item.roleCommission?.let { rates -> rates.firstOrNull { it.roleID == roleId } ?: rates.firstOrNull() }
    Card(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 4.dp)
            .fillMaxWidth()
            .clickable {
                // The fetch starts before the dialog opens, so the dialog may first show Loading.
                // A null oid skips the fetch, but the dialog still opens on whatever slab state is
                // current.
                item.oid?.let { viewModel.getRSlabRangDetail(it) }
                DialogHelper.showCustomDialog(context, lifecycleOwner) {
                    CommissionDetailsDialog(viewModel, it)
                }
            }
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(text = item.operator ?: "", fontWeight = FontWeight.SemiBold)
                Text(text = item.opType ?: "", style = MaterialTheme.typography.labelSmall)
            }
            // With no rate, the right side of the row stays empty.
            rate?.let {
                // amtType 1 is a flat amount, otherwise a percentage; commType 1 is a surcharge.
                val amount = if (it.amtType == 1) "\u20b9 ${it.comm ?: 0.0}" else "${it.comm ?: 0.0} %"
                // For example, amtType 1, comm 5.0 and commType 1 give "₹ 5.0 (SUR.)", while
                // amtType 0 with null comm gives "0.0 % (COMM.)".
                Text(text = amount + if (it.commType == 1) " (SUR.)" else " (COMM.)", color = MaterialTheme.colorScheme.primary)
            }
        }
    }
}
