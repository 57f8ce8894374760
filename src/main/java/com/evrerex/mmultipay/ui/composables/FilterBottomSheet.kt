/*
 * Two bottom-sheet filter editors: one for a FilterReq and one for a FilterReqForTeam. Each copies
 * every field of the incoming request into its own remembered mutable state. It builds fixed
 * label-to-code option lists, plus a wallet-type list loaded from the app view model. It hands all
 * of these to a content composable inside a ModalBottomSheet. The sheet is composed only while the
 * passed SheetState is visible, and the chosen values leave through onFilter.
 */
package com.evrerex.mmultipay.ui.composables

import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evrerex.mmultipay.common.data.FilterReq
import com.evrerex.mmultipay.retrofit.dataOrNull
import com.evrerex.mmultipay.ui.modules.networking.home.data.FilterReqForTeam
import com.evrerex.mmultipay.util.appViewModel
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The default option lists pair a display label with the code sent in the request. For example,
 * "Refunded" maps to 4 and "Level All" maps to 0. Callers can replace any list or label without
 * touching the sheet logic.
 */
@Composable
fun FilterBottomSheet(
    req: FilterReq,
    state: SheetState,
    accountLabel: String = "Account Number",
    statusLabel: String = "Status",
    statusItems: List<Pair<String, Int>> = listOf(
        "All" to 0,
        "Pending" to 1,
        "Success" to 2,
        "Failed" to 3,
        "Refunded" to 4
    ),
    levelLabel: String = "Level",
    levelItems: List<Pair<String, Int>> = listOf(
        "Level All" to 0,
        "Level 1" to 1,
        "Level 2" to 2,
        "Level 3" to 3,
        "Level 4" to 4,
        "Level 5" to 5
    ),
    transferItems: List<Pair<String, Int>> = listOf(
        "All" to 0,
        "NEFT" to 1,
        "RTGS" to 2,
        "Third Party Transfer" to 3,
        "Cheque" to 4,
        "IMPS" to 5,
        "EC-Exchange" to 6,
        "CASH DEPOSIT" to 7,
        "GCC (Green Channel Card)" to 8,
        "QR Code" to 9
    ),
    onFilter: (FilterReq) -> Unit
) {
    // This scope is shared by the dismiss handler and the content, so both can run the suspending
    // hide() of the same SheetState.
    val scope = rememberCoroutineScope()
    // Every field below is seeded from req once. remember has no key, so a new req passed later
    // does not reset these values while this composable stays in composition; edits made in the
    // sheet persist across recompositions.
    val fromDate = remember { mutableStateOf(req.fromDate) }
    val toDate = remember { mutableStateOf(req.toDate) }
    val topRows = remember { mutableStateOf(req.topRows) }
    val accountNo = remember { mutableStateOf(req.accountNo) }
    val status = remember { mutableStateOf(req.status) }
    val levelNo = remember { mutableStateOf(req.LevelNo) }
    val id = remember { mutableStateOf(req.transactionID) }
    val walletTypeId = remember { mutableStateOf(req.walletTypeID) }
    val tMode = remember { mutableStateOf(req.tMode) }
    val dateType = remember { mutableStateOf(req.dateType) }
    val criteria = remember { mutableStateOf(req.criteria) }
    val criteriaText = remember { mutableStateOf(req.criteriaText) }
    val childMob = remember { mutableStateOf(req.childMobile) }
    val myMob = remember { mutableStateOf(req.mobile) }
    val otherMob = remember { mutableStateOf(req.otherUserMob) }
    val serviceId = remember { mutableStateOf(req.serviceId) }
    val isSelf = remember { mutableStateOf(req.isSelf) }
    // Wallet types are collected only when the selected wallet type id is non-null. With a null
    // id, walletTypeState is null and walletTypeList ends up empty.
    val walletTypeState = walletTypeId.value?.run { LocalContext.current.appViewModel().walletTypeState.collectAsStateWithLifecycle() }
    // This is recomputed whenever the collected state value changes. Entries with a missing name
    // become "" and entries with a missing id become 0, so the list never holds nulls.
    val walletTypeList = remember(walletTypeState?.value) {
        walletTypeState?.value?.dataOrNull?.walletTypes?.map { (it.name ?: "") to (it.id ?: 0) }.orEmpty()
    }
    // These option lists never change, so they are built once per composition lifetime. Each label
    // maps to the numeric code stored in the matching request field, for example "Transaction ID"
    // to 4 for criteria and "Fund Debit" to 5 for serviceId.
    val dateTypes = remember { listOf("Accept Reject Date" to 1, "Recharge Date" to 2, "Request Date" to 3) }
    val criteriaItems = remember { listOf("Criteria" to 0, "Account No." to 2, "Transaction ID" to 4) }
    val fundTypes = remember { listOf("Fund Debit" to 5, "Fund Credit" to 4) }
    val locale = Locale.getDefault()
    // Because the pattern uses Locale.ENGLISH, month abbreviations come out in English, such as
    // "Mar", whatever the device locale is.
    val format = remember(locale) { SimpleDateFormat("dd-MMM-yyyy",Locale.ENGLISH)}
    // The sheet leaves composition once the state is no longer visible. Dismissing it launches
    // hide(), which eventually turns isVisible false.
    if (state.isVisible) {
        // FilterBottomSheetContent returns a function, and that function is invoked with the
        // sheet's column scope as its receiver.
        ModalBottomSheet(
            onDismissRequest = { scope.launch { state.hide() } },
            sheetState = state,
            content = {
                FilterBottomSheetContent(
                    fromDate = fromDate,
                    toDate = toDate,
                    sdf = format,
                    top = topRows,
                    status = status,
                    statusList = statusItems,
                    statusLabel = statusLabel,
                    level = levelNo,
                    levelList = levelItems,
                    levelLabel = levelLabel,
                    serviceId = serviceId,
                    serviceList = fundTypes,
                    tMode = tMode,
                    modeList = transferItems,
                    dateType = dateType,
                    dateTypeList = dateTypes,
                    walletTypeId = walletTypeId,
                    walletList = walletTypeList,
                    criteria = criteria,
                    criteriaList = criteriaItems,
                    criteriaText = criteriaText,
                    accountNo = accountNo,
                    accountNumberLabel = accountLabel,
                    isSelf = isSelf,
                    trxId = id,
                    childMobile = childMob,
                    mobile = myMob,
                    otherUserMobile = otherMob,
                    scope = scope,
                    sheetState = state,
                    onFilter = onFilter,
                    req = req
                )(this)
            }
        )
    }
}


/**
 * This mirrors FilterBottomSheet for a FilterReqForTeam, with three differences. Status codes are
 * strings ("All", "1", "0") instead of ints. The level list starts at "Level 0" rather than an
 * "All" entry. The content composable is called directly inside the sheet instead of returning a
 * function.
 */
@Composable
fun FilterBottomSheetTeam(
    req: FilterReqForTeam,
    state: SheetState,
    accountLabel: String = "Account Number",
    statusLabel: String = "Status",
    statusItems: List<Pair<String, String>> = listOf(
        "All" to "All",
        "Active" to "1",
        "Deactive" to "0"
    ),
    levelLabel: String = "Level",
    levelItems: List<Pair<String, Int>> = listOf(
        "Level 0" to 0,
        "Level 1" to 1,
        "Level 2" to 2,
        "Level 3" to 3,
        "Level 4" to 4,
        "Level 5" to 5
    ),
    transferItems: List<Pair<String, Int>> = listOf(
        "All" to 0,
        "NEFT" to 1,
        "RTGS" to 2,
        "Third Party Transfer" to 3,
        "Cheque" to 4,
        "IMPS" to 5,
        "EC-Exchange" to 6,
        "CASH DEPOSIT" to 7,
        "GCC (Green Channel Card)" to 8,
        "QR Code" to 9
    ),
    onFilter: (FilterReqForTeam) -> Unit
) {
    // The coroutine scope is shared by the dismiss handler and FilterBottomSheetTeamContent so
    // that both act on the same sheet state.
    val scope = rememberCoroutineScope()
    // As in the other sheet, each field is copied from req on first composition only. A changed
    // req does not refresh these states until the composable leaves composition and returns.
    val fromDate = remember { mutableStateOf(req.fromDate) }
    val toDate = remember { mutableStateOf(req.toDate) }
    val topRows = remember { mutableStateOf(req.topRows) }
    val accountNo = remember { mutableStateOf(req.accountNo) }
    val status = remember { mutableStateOf(req.status) }
    val levelNo = remember { mutableStateOf(req.levelNo) }
    val id = remember { mutableStateOf(req.transactionID) }
    val walletTypeId = remember { mutableStateOf(req.walletTypeID) }
    val tMode = remember { mutableStateOf(req.tMode) }
    val dateType = remember { mutableStateOf(req.dateType) }
    val criteria = remember { mutableStateOf(req.criteria) }
    val criteriaText = remember { mutableStateOf(req.criteriaText) }
    val childMob = remember { mutableStateOf(req.childMobile) }
    val myMob = remember { mutableStateOf(req.mobile) }
    val otherMob = remember { mutableStateOf(req.otherUserMob) }
    val serviceId = remember { mutableStateOf(req.serviceId) }
    val isSelf = remember { mutableStateOf(req.isSelf) }
    // The wallet-type flow is collected only while the selected wallet type id is non-null.
    // Otherwise walletTypeList is empty.
    val walletTypeState = walletTypeId.value?.run { LocalContext.current.appViewModel().walletTypeState.collectAsStateWithLifecycle() }
    // The list is rebuilt when the collected value changes. Null names map to "" and null ids map
    // to 0.
    val walletTypeList = remember(walletTypeState?.value) {
        walletTypeState?.value?.dataOrNull?.walletTypes?.map { (it.name ?: "") to (it.id ?: 0) }.orEmpty()
    }
    // These fixed option lists use the same codes as FilterBottomSheet, so both sheets write
    // identical values for date type, criteria and fund type.
    val dateTypes = remember { listOf("Accept Reject Date" to 1, "Recharge Date" to 2, "Request Date" to 3) }
    val criteriaItems = remember { listOf("Criteria" to 0, "Account No." to 2, "Transaction ID" to 4) }
    val fundTypes = remember { listOf("Fund Debit" to 5, "Fund Credit" to 4) }
    val locale = Locale.getDefault()
    // Dates use day-month-year order with an English three-letter month, independent of the
    // default locale.
    val format = remember(locale) { SimpleDateFormat("dd-MMM-yyyy",Locale.ENGLISH)}
    // The sheet is shown only while state.isVisible is true. A dismiss request hides it through
    // the shared scope.
    if (state.isVisible) {
        ModalBottomSheet(
            onDismissRequest = { scope.launch { state.hide() } },
            sheetState = state,
            content = {
                FilterBottomSheetTeamContent(
                    fromDate = fromDate,
                    toDate = toDate,
                    sdf = format,
                    top = topRows,
                    status = status,
                    statusList = statusItems,
                    statusLabel = statusLabel,
                    level = levelNo,
                    levelList = levelItems,
                    levelLabel = levelLabel,
                    serviceId = serviceId,
                    serviceList = fundTypes,
                    tMode = tMode,
                    modeList = transferItems,
                    dateType = dateType,
                    dateTypeList = dateTypes,
                    walletTypeId = walletTypeId,
                    walletList = walletTypeList,
                    criteria = criteria,
                    criteriaList = criteriaItems,
                    criteriaText = criteriaText,
                    accountNo = accountNo,
                    accountNumberLabel = accountLabel,
                    isSelf = isSelf,
                    trxId = id,
                    childMobile = childMob,
                    mobile = myMob,
                    otherUserMobile = otherMob,
                    scope = scope,
                    sheetState = state,
                    onFilter = onFilter,
                    req = req
                )
            }
        )
    }
}
