/*
 * Shows users grouped by role, with search, user creation and a fund-transfer bottom sheet, all
 * driven by a UserListViewModel. UserListScreen collects the view model's user-list and
 * update-status flows and renders according to their UiState. The sticky header writes the search
 * text and the selected tab index into state that the remembered filter reads. Each list item gets
 * the shared sheet state and selectedUser, and FundTransferSheet reads both. On Transfer the
 * sheet's values become a request map for appFundTransfer, whose progress and failure come back
 * through updateStatusState as a loader dialog and an error dialog.
 */
package com.evrerex.mmultipay.ui.modules.fintech.users.list

import androidx.compose.foundation.ExperimentalFoundationApi
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.google.gson.Gson
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.getDataOrNull
import com.evrerex.mmultipay.retrofit.getErrorOrNull
import com.evrerex.mmultipay.retrofit.isError
import com.evrerex.mmultipay.retrofit.isLoading
import com.evrerex.mmultipay.ui.composables.BackButton
import com.evrerex.mmultipay.ui.composables.ErrorDialog
import com.evrerex.mmultipay.ui.composables.ErrorTextView
import com.evrerex.mmultipay.ui.composables.KeyValue
import com.evrerex.mmultipay.ui.composables.Loader
import com.evrerex.mmultipay.ui.composables.LoaderDialog
import com.evrerex.mmultipay.ui.composables.OutlineButton
import com.evrerex.mmultipay.ui.composables.RoundedButton
import com.evrerex.mmultipay.ui.composables.SearchView
import com.evrerex.mmultipay.ui.composables.TextDivider
import com.evrerex.mmultipay.ui.composables.textField.IconDropdown
import com.evrerex.mmultipay.ui.composables.textField.TextFieldWithLabel
import com.evrerex.mmultipay.ui.modules.fintech.users.data.User
import com.evrerex.mmultipay.ui.modules.fintech.users.data.UserRoleList
import com.evrerex.mmultipay.ui.modules.navigation.Destinations
import com.evrerex.mmultipay.util.appViewModel
import com.evrerex.mmultipay.util.showToast
import com.evrerex.mmultipay.util.statusText
import com.evrerex.mmultipay.util.toNonZeroString
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
fun UserListScreen(mainNavController: NavHostController, model: UserListViewModel = hiltViewModel()) {
    Scaffold(
        topBar = @Composable {
            TopAppBar(
                title = { Text(text = "User List") },
                navigationIcon = { UserListScreenNavigationIcon(mainNavController) },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    navigationIconContentColor = MaterialTheme.colorScheme.onPrimary,
                    titleContentColor = MaterialTheme.colorScheme.onPrimary,
                    actionIconContentColor = MaterialTheme.colorScheme.onPrimary,
                ),
            )
        }
    ) {
        Box(modifier = Modifier.padding(paddingValues = it)) {
            val searchText = remember { mutableStateOf("") }
            // Two separate flows: userListState drives the list body, while updateStatusState only
            // drives the loader and error dialogs at the bottom, so a failing transfer never
            // replaces the list.
            val userList by model.userListState.collectAsStateWithLifecycle()
            val updateStatus by model.updateStatusState.collectAsStateWithLifecycle()
            val context = LocalContext.current
            // Index of the selected role tab, used directly as a position in the list of role
            // groups; it starts at the first tab.
            val userType = remember { mutableIntStateOf(0) }
            // Shared between the list items (passed as fundTransferData) and the sheet, which
            // reads it both to render the beneficiary and to fill the request's uid.
            val selectedUser = remember { mutableStateOf<User?>(null) }
            val scope = rememberCoroutineScope()
            // One sheet state for the whole screen; items receive it and FundTransferSheet
            // composes its content only while this state is visible.
            val scaffoldState = rememberModalBottomSheetState()
            when (userList) {
                is UiState.Error -> {
                    // On failure the message is centred, and its retry action asks the view model
                    // to fetch the user list again.
                    ErrorTextView(
                        message = userList.getErrorOrNull(),
                        modifier = Modifier.align(Alignment.Center)
                    ) {
                        model.getAppUserList()
                    }
                }

                UiState.Loading -> {
                    Loader(modifier = Modifier.fillMaxSize())
                }

                // Nothing is drawn for the list here, but the sheet and dialogs below are still
                // composed.
                UiState.None -> {

                }

                is UiState.Success -> {
                    val appUserData = userList.getDataOrNull()
                    // Recomputed only when the search text or the selected tab changes; other
                    // recompositions reuse the filtered list.
                    val infoList =
                        remember(searchText.value, userType.intValue) {
                            // Takes the role group at the selected tab and keeps users whose Gson
                            // JSON, lowercased, contains the trimmed, lowercased query, so any
                            // serialized field can match. For example, a query of " Ram " becomes
                            // "ram" and matches a user whose outlet or other field contains "RAM".
                            // An empty query matches every user, and a null or empty group list
                            // yields an empty list.
                            appUserData?.takeIf { it.isNotEmpty() }?.get(userType.intValue)?.userList?.filter {
                                Gson().toJson(it).run {
                                    lowercase().contains(searchText.value.lowercase().trim())
                                }
                            }?.toList().orEmpty()
                        }
                    appUserData?.let {
                        LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                            // The header stays pinned while the user cards scroll beneath it.
                            stickyHeader {
                                UserListStickyHeader(
                                    userTypeList = appUserData,
                                    searchText = searchText,
                                    userType = userType
                                ) { roleID ->
                                    mainNavController.navigate("${Destinations.SignUp.route}?role=$roleID")
                                }
                            }
                            // UserListScreenItemContent returns an item lambda, which is invoked
                            // right away with this LazyItemScope and the index.
                            items(infoList.size) { index ->
                                UserListScreenItemContent(
                                    items = infoList,
                                    viewModel = model,
                                    mainNavController = mainNavController,
                                    context = context,
                                    scope = scope,
                                    fundTransferSheetState = scaffoldState,
                                    fundTransferData = selectedUser
                                )(this, index)
                            }
                        }
                    }
                }
            }
            // The sheet hands back the debit flag, transferable amount, commission, remarks and
            // pin. The map below sends the debit flag as the text "true" or "false", uses an empty
            // uid when no user is selected, and passes the amount exactly as the sheet formatted
            // it.
            FundTransferSheet(
                scaffoldState,
                selectedUser.value
            ) { isDebit, amount, commission, remarks, pin ->
                val dataModel = mapOf(
                    "uid" to (selectedUser.value?.id ?: ""),
                    "oType" to isDebit.toString(),
                    "amount" to amount,
                    "remark" to remarks,
                    "securityKey" to pin,
                    "walletType" to "1"
                )
                model.appFundTransfer(dataModel)
            }
            // Blocks the screen with a loader while a transfer or status update is in flight.
            if (updateStatus.isLoading()) {
                LoaderDialog()
            }
            // The error dialog is always composed; its visibility follows the update state, and
            // "Unknown Error" covers an error that carries no message.
            val error = updateStatus.isError()
            val message = updateStatus.getErrorOrNull() ?: "Unknown Error"
            ErrorDialog(
                message = message,
                isShowing = error
            ) {
                // Dismissing resets the update state, which is what makes isError false and hides
                // the dialog.
                model.resetUpdateStatusState()
            }
        }
    }
}


/**
 * Wraps the card body in a padded, surface-coloured Material card; every action defaults to a
 * no-op, so callers pass only the handlers they need.
 */
@Composable
internal fun UserCard(
    user: User,
    onChangeStatusClick: () -> Unit = {},
    onPackagesClick: () -> Unit = {},
    onFundTransferClick: () -> Unit = {}
) {
    val context = LocalContext.current
    Card(
        modifier = Modifier.padding(horizontal = 16.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceContainer
        ),
    ) {
        UserCardContent(
            user = user,
            context = context,
            onChangeStatusClick = onChangeStatusClick,
            onPackagesClick = onPackagesClick,
            onFundTransferClick = onFundTransferClick
        )
    }
}


/**
 * Back button of the user list's top bar.
 */
@Composable
private fun UserListScreenNavigationIcon(mainNavController: NavHostController) {
    BackButton(mainNavController)
}

/**
 * The pinned header: a search field over one tab per role; the selected tab's index goes into
 * [userType]. Create User hands the selected tab's role to [onCreateUser].
 */
@Composable
private fun UserListStickyHeader(
    userTypeList: List<UserRoleList>,
    searchText: MutableState<String>,
    userType: MutableIntState,
    onCreateUser: (Int) -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        SearchView(
            state = TextFieldValue(searchText.value, TextRange(searchText.value.length)),
            modifier = Modifier.fillMaxWidth(),
            placeHolderText = "Search user",
            onValueChange = { searchText.value = it.text }
        )
        ScrollableTabRow(selectedTabIndex = userType.intValue, edgePadding = 0.dp) {
            userTypeList.forEachIndexed { index, role ->
                Tab(
                    selected = userType.intValue == index,
                    onClick = { userType.intValue = index },
                    text = { Text(text = "${role.roleName ?: ""} (${role.userList?.size ?: 0})") }
                )
            }
        }
        OutlineButton(text = "Create User", modifier = Modifier.padding(horizontal = 16.dp)) {
            // If the selected index has no group or the group has no roleID, the button does
            // nothing.
            userTypeList.getOrNull(userType.intValue)?.roleID?.let(onCreateUser)
        }
    }
}

/**
 * The user's outlet, id, mobile number and commission rate, with the card's three actions:
 * change status, packages and fund transfer.
 */
@Composable
private fun UserCardContent(
    user: User,
    context: Context,
    onChangeStatusClick: () -> Unit,
    onPackagesClick: () -> Unit,
    onFundTransferClick: () -> Unit
) {
    Column(modifier = Modifier.padding(16.dp)) {
        // The title joins outlet name, prefix and id, each missing value printed as empty; e.g.
        // outlet "Shop", prefix "AB", id 12 gives "Shop[AB12]".
        Text(
            text = "${user.outletName ?: ""}[${user.prefix ?: ""}${user.id ?: ""}]",
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.titleSmall
        )
        KeyValue(key = "Mobile No", value = user.mobileNo ?: "")
        KeyValue(key = "Commission (%)", value = user.commRate.toNonZeroString())
        Row(
            modifier = Modifier.padding(top = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Equal weights give the three buttons the same width across the row.
            OutlineButton(text = "Change Status", modifier = Modifier.weight(1f), onClick = onChangeStatusClick)
            OutlineButton(text = "Packages", modifier = Modifier.weight(1f), onClick = onPackagesClick)
            RoundedButton(text = "Fund Transfer", modifier = Modifier.weight(1f), onClick = onFundTransferClick)
        }
    }
}

// Fund Transfer Bottom Drawer
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun FundTransferSheet(
    state: SheetState,
    user: User?,
    onFundTransfer: (isDebit: Boolean, amount: String,comm: String, remarks: String, pin: String) -> Unit
) {
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // All form state below is remembered inside this condition, so it leaves composition when the
    // sheet hides, and every reopening starts with empty fields and the user's own commission
    // rate.
    if (state.isVisible && user != null){
        // Maps each label to the code kept in transactionType: debit is 1 and credit is 0. The
        // initial 0 therefore means a credit.
        val transactionTypeList = remember { listOf("Fund Debit" to 1, "Fund Credit" to 0) }
        val transactionType = remember { mutableIntStateOf(0) }
        val trxAmount = remember { mutableDoubleStateOf(0.0) }
        val amount = remember { mutableStateOf("") }
        val comm = remember { mutableStateOf(user.commRate.toNonZeroString()) }
        val remark = remember { mutableStateOf("") }
        val pin = remember { mutableStateOf("") }
        // The balance comes from the app-wide view model reached through the context, not from
        // this screen's view model.
        val balanceState by context.appViewModel().balanceDataState.collectAsStateWithLifecycle()
        ModalBottomSheet(
            onDismissRequest = { scope.launch { state.hide() } },
            sheetState = state,
        ) {
            Column(
                modifier = Modifier
                    .imePadding()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                TextDivider(text = "Beneficiary Details",  modifier = Modifier.padding(horizontal = 16.dp),
                    backgroundColor = MaterialTheme.colorScheme.surfaceContainerLow,
                    textColor = MaterialTheme.colorScheme.secondaryContainer
                )
                Text(text = "${user.outletName ?: ""}[${user.prefix ?: ""}${user.id ?: ""}]",modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(top = 12.dp),color = MaterialTheme.colorScheme.primary,style = MaterialTheme.typography.titleSmall)
                KeyValue(key = "Mobile No", value = user.mobileNo ?: "",modifier = Modifier.padding(horizontal = 16.dp))
                TextDivider(text = "Payment Details",  modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(top = 16.dp),
                    backgroundColor = MaterialTheme.colorScheme.surfaceContainerLow,
                    textColor = MaterialTheme.colorScheme.secondaryContainer
                )
                val balance = balanceState.getDataOrNull()
                // The debit/credit choice is offered only if the login data or the current balance
                // allows debiting; otherwise transactionType stays at 0 and every transfer is a
                // credit.
                if (context.appViewModel().getLoginData()?.canDebit == true || balance?.isCandebit == true) {
                    IconDropdown(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        list = transactionTypeList,
                        chooseValue = statusText(transactionTypeList, transactionType.intValue),
                        title = "Debit/Credit",
                        searchHintTilte = "Select Debit/Credit",
                        listValue = { it.first }
                    ) {
                        transactionType.intValue = it.second
                    }
                }
                TextFieldWithLabel(
                    hint = "Enter amount",
                    title = "Amount",
                    modifier = Modifier.padding(horizontal = 16.dp),
                    text = amount.value,
                    keyboardType = KeyboardType.Number
                ) {
                    // The transferable amount is the entered amount plus the commission percentage
                    // of it. For example, 1000 at 2 % gives 1000 + 20 = 1020.0, and non-numeric
                    // input in either field counts as 0.
                    amount.value = it
                    trxAmount.doubleValue = (it.toDoubleOrNull() ?: 0.0).let {am ->
                        val commRate = comm.value.toDoubleOrNull() ?: 0.0
                        val commRec = ((commRate * am) / 100)
                        am + commRec
                    }
                }
                TextFieldWithLabel(
                    hint = "Enter commission",
                    title = "Commission (%)",
                    modifier = Modifier.padding(horizontal = 16.dp),
                    text = comm.value,
                    keyboardType = KeyboardType.Number
                ) {
                    // Editing the commission recomputes the same total from the current amount, so
                    // the shown total stays in step with whichever field changed last.
                    comm.value = it
                    trxAmount.doubleValue = (amount.value.toDoubleOrNull() ?: 0.0).let {am ->
                        val commRate = it.toDoubleOrNull() ?: 0.0
                        val commRec = (commRate * am) / 100
                        am + commRec
                    }
                }
                TextFieldWithLabel(
                    hint = "Enter remarks",
                    title = "Remarks",
                    modifier = Modifier.padding(horizontal = 16.dp),
                    text = remark.value,
                    capitalization = KeyboardCapitalization.Sentences,
                    keyboardType = KeyboardType.Text
                ) {
                    remark.value = it
                }
                // The pin field appears only for logins with isDoubleFactor; otherwise the pin
                // stays empty and is sent as such.
                if (context.appViewModel().getLoginData()?.isDoubleFactor == true) {
                    TextFieldWithLabel(
                        hint = "Enter pin",
                        title = "Pin",
                        modifier = Modifier.padding(horizontal = 16.dp),
                        text = pin.value,
                        capitalization = KeyboardCapitalization.Sentences,
                        keyboardType = KeyboardType.Number
                    ) {
                        pin.value = it
                    }
                }
                // Shows the computed total using Double's default formatting, e.g. "1020.0".
                KeyValue(
                    key = "Transferable Amount",
                    value = trxAmount.doubleValue.toString(),
                    modifier = Modifier
                        .padding(16.dp)
                        .padding(top = 16.dp),
                    textStyle = MaterialTheme.typography.titleMedium
                        .copy(color = MaterialTheme.colorScheme.primary),
                    weight = 0.5f
                )
                Row(
                    modifier = Modifier.padding(16.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Cancel only hides the sheet; no request is sent.
                    OutlineButton(
                        modifier = Modifier.weight(1f),
                        text = "Cancel"
                    ) { scope.launch { state.hide() } }
                    RoundedButton(
                        modifier = Modifier.weight(1f),
                        text = "Transfer",
                        onClick = {
                            when {
                                // Checks run in order: a total of zero or less is rejected first,
                                // then a pin shorter than 4 characters when two-factor login is
                                // on.
                                trxAmount.doubleValue <= 0.0 -> {
                                    context.showToast("Enter valid amount")
                                }
                                context.appViewModel().getLoginData()?.isDoubleFactor == true && pin.value.length < 4 -> {
                                    context.showToast("Enter valid pin")
                                }
                                else -> {
                                    // The hide is launched and not awaited, so onFundTransfer runs
                                    // at once while the sheet animates away.
                                    scope.launch {
                                        state.hide()
                                    }
                                    // The debit flag is true only for code 1. The amount passed on
                                    // is the commission-inclusive total as a string, not the raw
                                    // entered amount.
                                    onFundTransfer.invoke(
                                        transactionType.intValue == 1,
                                        trxAmount.doubleValue.toString(),
                                        comm.value,
                                        remark.value,
                                        pin.value
                                    )
                                }
                            }
                        }
                    )
                }
            }
        }
    }
}
