/*
 * Renders a scrolling filter form for a bottom sheet and hands the chosen filters back as a
 * FilterReq. The caller owns one MutableState per filter and passes it in; a control is drawn only
 * while its state is non-null, so the caller picks which filters appear by seeding non-null
 * starting values. Each control writes straight back into its state, which triggers recomposition.
 * Pressing Filter hides the sheet and copies every state into req before passing it to onFilter,
 * while Cancel only hides the sheet.
 */
package com.evrerex.mmultipay.ui.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.SheetState
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.evrerex.mmultipay.common.data.FilterReq
import com.evrerex.mmultipay.ui.composables.textField.DatePickerDialogField
import com.evrerex.mmultipay.ui.composables.textField.IconDropdown
import com.evrerex.mmultipay.ui.composables.textField.TextFieldWithLabel
import com.evrerex.mmultipay.util.statusText

import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds no state of its own: every MutableState is shared with the caller, so edits made here stay
 * visible to the caller even after Cancel. sdf parses the fromDate and toDate strings, so its
 * pattern has to match the strings those states hold. The label-and-id lists feed the dropdowns,
 * and their second values are what get stored. For dateTypeList and walletList that second value
 * may be null.
 */
class FilterBottomSheetContent(
    private val fromDate: MutableState<String?>,
    private val toDate: MutableState<String?>,
    private val sdf: SimpleDateFormat,
    private val top: MutableState<String?>,
    private val status: MutableState<Int?>,
    private val statusList: List<Pair<String, Int>>,
    private val statusLabel: String,
    private val level: MutableState<Int?>,
    private val levelList: List<Pair<String, Int>>,
    private val levelLabel: String,
    private val serviceId: MutableState<Int?>,
    private val serviceList: List<Pair<String, Int>>,
    private val tMode: MutableState<Int?>,
    private val modeList: List<Pair<String, Int>>,
    private val dateType: MutableState<Int?>,
    private val dateTypeList: List<Pair<String, Int?>>,
    private val walletTypeId: MutableState<Int?>,
    private val walletList: List<Pair<String, Int?>>,
    private val criteria: MutableState<Int?>,
    private val criteriaList: List<Pair<String, Int>>,
    private val criteriaText: MutableState<String?>,
    private val accountNo: MutableState<String?>,
    private val accountNumberLabel: String,
    private val isSelf: MutableState<Boolean?>,
    private val trxId: MutableState<String?>,
    private val childMobile: MutableState<String?>,
    private val mobile: MutableState<String?>,
    private val otherUserMobile: MutableState<String?>,
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val onFilter: (FilterReq) -> Unit,
    private val req: FilterReq
) {
    // Declared as an operator taking a ColumnScope so the caller can write content(this) inside a
    // sheet's column content lambda. The layout order runs dates, top, status, level,
    // debit/credit, mode, date type, wallet, criteria, criteria text, account and IsSelf,
    // transaction id, the three mobile fields, and then the buttons.
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        columnScope.run {
            // Scrolls vertically because, with many filters seeded, the form can be taller than
            // the sheet.
            Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                // The date pair is shown only when both dates are non-null, so a caller cannot
                // show just one of them.
                if (fromDate.value != null && toDate.value != null) {
                    Row(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        if (fromDate.value != null) {
                            // Both pickers share the row equally through weight(1f), which comes
                            // from the enclosing RowScope.
                            DatePickerDialogField(
                                "From Date",
                                Modifier.weight(1f),
                                fromDate.value,
                                date = Date(),
                                onDateChange = {
                                    fromDate.value = it
                                    // Move the end date forward when the start date passes it
                                    val to = runCatching { sdf.parse(toDate.value!!)?.time }.getOrNull() ?: 0L
                                    val from = sdf.parse(it)?.time ?: 0L
                                    if (to < from) toDate.value = it
                                })
                        }
                        // Works like the From Date handler in reverse: the new end date is stored
                        // first, and then the start date is pulled back to match it if it falls
                        // later. If fromDate cannot be parsed it counts as 0L, so from > to is
                        // false for any valid end date and fromDate is left alone.
                        DatePickerDialogField(
                            "To Date",
                            Modifier.weight(1f),
                            toDate.value,
                            date = Date(),
                            onDateChange = {
                                toDate.value = it
                                // Move the start date back when the end date precedes it
                                val from = runCatching { sdf.parse(fromDate.value!!)?.time }.getOrNull() ?: 0L
                                val to = sdf.parse(it)?.time ?: 0L
                                if (from > to) {
                                    // The start is set to the same string as the end, so the range
                                    // collapses to a single day rather than being shifted by some
                                    // offset.
                                    fromDate.value = it
                                }
                            })
                    }
                }
                // Top keeps its choice as the plain string that was picked, such as "200", and
                // that string is later sent as topRows.
                if (top.value != null) {
                    IconDropdown(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        value = top.value,
                        label = "Top",
                        items = listOf(
                            "50",
                            "100",
                            "200",
                            "500",
                            "1000"
                        ),
                        placeHolderText = "Select Top",
                        onChangeItem = {
                            top.value = it
                        })
                }

                // Each list dropdown shows the statusText lookup for the current id and stores
                // only the id (second) of the picked pair. The !! is reached only inside the
                // non-null branch.
                if (status.value != null) {
                    IconDropdown(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        value = statusText(statusList, status.value!!),
                        label = statusLabel,
                        items = statusList,
                        displayExtractor = { it.first },
                        placeHolderText = "Select $statusLabel",
                        onChangeItem = {
                            status.value = it.second
                        })
                }
                // Same pattern as status, but with the caller-supplied levelList and levelLabel.
                // Its value is sent as LevelNo.
                if (level.value != null) {
                    IconDropdown(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        value = statusText(levelList, level.value!!),
                        label = levelLabel,
                        items = levelList,
                        displayExtractor = { it.first },
                        placeHolderText = "Select $levelLabel",
                        onChangeItem = {
                            level.value = it.second
                        })
                }
                // The choice made here also drives the otherUserMobile label further down, because
                // an id of 4 switches it to "Received By".
                if (serviceId.value != null) {
                    IconDropdown(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        value = statusText(serviceList, serviceId.value!!),
                        label = "Debit/Credit",
                        items = serviceList,
                        displayExtractor = { it.first },
                        placeHolderText = "Select Debit/Credit",
                        onChangeItem = { serviceId.value = it.second }
                    )
                }
                if (tMode.value != null) {
                    IconDropdown(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        value = statusText(modeList, tMode.value!!),
                        label = "Mode",
                        items = modeList,
                        displayExtractor = { it.first },
                        placeHolderText = "Select Mode",
                        onChangeItem = { tMode.value = it.second })
                }
                // If the user picks an entry whose id is null, dateType.value becomes null and
                // this dropdown vanishes on the next recomposition. That entry is also sent as a
                // null dateType.
                if (dateType.value != null) {
                    IconDropdown(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        value = statusText(dateTypeList, dateType.value!!),
                        label = "Date Type",
                        items = dateTypeList,
                        displayExtractor = { it.first },
                        placeHolderText = "Select Date Type",
                        onChangeItem = { dateType.value = it.second }
                    )
                }
                // Works like Date Type: picking an entry with a null id hides this dropdown and
                // sends a null walletTypeID.
                if (walletTypeId.value != null) {
                    IconDropdown(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        value = statusText(walletList, walletTypeId.value!!),
                        label = "Wallet",
                        items = walletList,
                        displayExtractor = { it.first },
                        placeHolderText = "Select Wallet",
                        onChangeItem = { walletTypeId.value = it.second }
                    )
                }
                // When the lookup returns "Criteria", an empty value is shown so the placeholder
                // text appears in its place. Unlike the other dropdowns, criteria.value is passed
                // without !!.
                if (criteria.value != null) {
                    IconDropdown(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        value = if (statusText(criteriaList, criteria.value) == "Criteria") "" else statusText(
                            criteriaList,
                            criteria.value
                        ),
                        label = "Criteria",
                        items = criteriaList,
                        displayExtractor = { it.first },
                        placeHolderText = "Select criteria",
                        onChangeItem = { criteria.value = it.second }
                    )
                }
                // The label follows the chosen criterion. For example, with a criterion labelled
                // "Name" the field reads "Name", and it falls back to "Criteria Text" when the
                // lookup returns "Criteria". The placeholder always uses the raw lookup text.
                if (criteriaText.value != null) {
                    TextFieldWithLabel(
                        value = criteriaText.value,
                        modifier = Modifier.padding(horizontal = 16.dp),
                        onValueChange = { criteriaText.value = it },
                        placeholderText = "Filter by ${statusText(criteriaList, criteria.value)}",
                        labelText = if (statusText(criteriaList, criteria.value) == "Criteria") "Criteria Text" else statusText(
                            criteriaList,
                            criteria.value
                        ),
                    )
                }
                // The account field and the IsSelf switch share one row. The account field's
                // weight(1f) takes up whatever width the switch column leaves.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Only this single text field is guarded by the if, since there are no braces.
                    if (accountNo.value != null)
                        TextFieldWithLabel(
                            value = accountNo.value,
                            modifier = Modifier
                                .padding(horizontal = 16.dp)
                                .weight(1f),
                            onValueChange = { accountNo.value = it },
                            placeholderText = "Filter by ${accountNumberLabel.lowercase()}",
                            labelText = accountNumberLabel,
                        )
                    if (isSelf.value != null) {
                        // The value is read once so the Switch shows the state as it stood during
                        // this composition. Flipping it writes the new Boolean straight back into
                        // the state.
                        val value = isSelf.value!!
                        Column {
                            Text("IsSelf")
                            Switch(checked = value, onCheckedChange = { r ->
                                isSelf.value = r
                            })
                        }
                    }
                }
                // Free text with no length limit; it is sent as transactionID.
                if (trxId.value != null) {
                    TextFieldWithLabel(
                        value = trxId.value,
                        modifier = Modifier.padding(horizontal = 16.dp),
                        onValueChange = { trxId.value = it },
                        placeholderText = "Filter by transaction id",
                        labelText = "Transaction Id",
                    )
                }
                if (childMobile.value != null) {
                    // value is captured at composition time, so the length check below compares
                    // the edit against the text currently shown.
                    val value = childMobile.value
                    TextFieldWithLabel(
                        value = value,
                        modifier = Modifier.padding(horizontal = 16.dp),
                        keyboardType = KeyboardType.Number,
                        onValueChange = {
                            // Cap input at 10 digits unless the value is already longer
                            if (it.length <= 10 || value!!.length > 10) childMobile.value = it
                        },
                        placeholderText = "Filter by Child Mobile Number",
                        labelText = "Child Mobile Number"
                    )
                }
                // Applies the same 10-character cap as Child Mobile Number, and the result is sent
                // as mobile.
                if (mobile.value != null) {
                    val value = mobile.value
                    TextFieldWithLabel(
                        value = value,
                        keyboardType = KeyboardType.Number,
                        onValueChange = { if (it.length <= 10 || value!!.length > 10) mobile.value = it },
                        modifier = Modifier.padding(horizontal = 16.dp),
                        placeholderText = "Filter by Mobile Number",
                        labelText = "Mobile Number"
                    )
                }
                // Applies the same 10-character cap. The value is sent as uMobile, not under its
                // own name.
                if (otherUserMobile.value != null) {
                    val value = otherUserMobile.value
                    TextFieldWithLabel(
                        value = value,
                        keyboardType = KeyboardType.Number,
                        onValueChange = { if (it.length <= 10 || value!!.length > 10) otherUserMobile.value = it },
                        modifier = Modifier.padding(horizontal = 16.dp),
                        placeholderText = "Filter by ${
                            if (serviceId.value != 4) "sent to" else "received by"
                        }",
                        labelText = "${
                            if (serviceId.value != 4) "Sent To" else "Received By"
                        }"
                    )
                }

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Cancel only hides the sheet. It neither restores the states nor calls
                    // onFilter, so edits already made stay in the caller's states.
                    OutlineButton(
                        text = "Cancel",
                        modifier = Modifier.weight(1f)
                    ) {
                        // SheetState.hide() is a suspend function, so it has to run in a coroutine
                        // on the caller's scope.
                        scope.launch {
                            sheetState.hide()
                        }
                    }
                    RoundedButton(
                        text = "Filter",
                        modifier = Modifier.weight(1f)
                    ) {
                        // The hide is launched and not awaited, so onFilter below runs at once,
                        // while the sheet is still animating closed.
                        scope.launch {
                            sheetState.hide()
                        }
                        // Every shown filter overwrites its matching field on req, and any field
                        // not listed keeps its value from req. level.value is sent as LevelNo,
                        // and otherUserMobile is sent as uMobile.
                        onFilter(
                            req.copy(
                                accountNo = accountNo.value,
                                toDate = toDate.value,
                                criteriaText = criteriaText.value,
                                mobile = mobile.value,
                                fromDate = fromDate.value,
                                status = status.value,
                                topRows = top.value,
                                transactionID = trxId.value,
                                walletTypeID = walletTypeId.value,
                                criteria = criteria.value,
                                tMode = tMode.value,
                                childMobile = childMobile.value,
                                dateType = dateType.value,
                                isSelf = isSelf.value,
                                uMobile = otherUserMobile.value,
                                LevelNo = level.value,
                                serviceId = serviceId.value
                            )
                        )
                    }
                }
            }
        }
    }
}
