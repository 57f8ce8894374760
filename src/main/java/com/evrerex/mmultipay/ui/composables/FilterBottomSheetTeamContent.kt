/*
 * Builds the scrollable body of a team-report filter sheet, where every filter field is bound to a
 * caller-owned MutableState that it both reads and writes. A field is drawn only while its state
 * is non-null, so the caller picks which filters appear by how it initialises each state. The two
 * date pickers adjust each other to keep the range ordered, and the mobile fields cap typed input
 * at ten characters. Filter hides the sheet and passes a copy of the incoming request, overwritten
 * with the current state values, to onFilter; Cancel only hides the sheet.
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
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.evrerex.mmultipay.ui.composables.textField.DatePickerDialogField
import com.evrerex.mmultipay.ui.composables.textField.IconDropdown
import com.evrerex.mmultipay.ui.composables.textField.TextFieldWithLabel
import com.evrerex.mmultipay.ui.modules.networking.home.data.FilterReqForTeam
import com.evrerex.mmultipay.util.statusText
import com.evrerex.mmultipay.util.statusTextTeam

import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Each dropdown list pairs a display label with the value it stores, and sdf must be able to parse
 * the date strings the pickers write, because the range checks compare parsed times. The states
 * are not snapshotted, so edits made before Cancel stay in the caller's state and show again the
 * next time the sheet opens.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ColumnScope.FilterBottomSheetTeamContent(
    fromDate: MutableState<String?>,
    toDate: MutableState<String?>,
    sdf: SimpleDateFormat,
    top: MutableState<String?>,
    status: MutableState<String?>,
    statusList: List<Pair<String, String>>,
    statusLabel:String,
    level: MutableState<Int?>,
    levelList: List<Pair<String, Int?>>,
    levelLabel:String,
    serviceId: MutableState<Int?>,
    serviceList: List<Pair<String, Int?>>,
    tMode: MutableState<Int?>,
    modeList: List<Pair<String, Int?>>,
    dateType: MutableState<Int?>,
    dateTypeList: List<Pair<String, Int>>,
    walletTypeId: MutableState<Int?>,
    walletList: List<Pair<String, Int?>>,
    criteria: MutableState<Int?>,
    criteriaList: List<Pair<String, Int>>,
    criteriaText: MutableState<String?>,
    accountNo: MutableState<String?>,
    accountNumberLabel: String,
    isSelf: MutableState<Boolean?>,
    trxId: MutableState<String?>,
    childMobile: MutableState<String?>,
    mobile: MutableState<String?>,
    otherUserMobile: MutableState<String?>,
    scope: CoroutineScope,
    sheetState: SheetState,
    onFilter: (FilterReqForTeam) -> Unit,
    req: FilterReqForTeam,
) {
    // The column scrolls vertically because the number of visible fields depends on how many
    // states are non-null.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The date row appears only when both dates are non-null, and the toDate.value!! and
        // fromDate.value!! calls in the callbacks depend on that.
        fromDate.value?.let {
            toDate.value?.let {
                Row(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    fromDate.value?.let {
                        DatePickerDialogField(
                            "From Date",
                            modifier = Modifier.weight(1f),
                            it,
                            maxDate = Date(),
                            onDateSelected = { date ->
                                fromDate.value = date
                                // Keep the range valid by moving the end date forward
                                if ((sdf.parse(toDate.value!!)?.time ?: 0L) < (sdf.parse(date)?.time ?: 0L)) {
                                    // If the new From is later than the current To, To takes the
                                    // same value and the range shrinks to one day; an equal time
                                    // leaves To unchanged.
                                    toDate.value = date
                                }
                            })
                    }
                    // Date() is evaluated on each composition, so both pickers are capped at the
                    // current moment rather than at the time the sheet opened.
                    DatePickerDialogField(
                        "To Date",
                        modifier = Modifier.weight(1f),
                        toDate.value,
                        maxDate = Date(),
                        onDateSelected = { date ->
                            toDate.value = date
                            // Keep the range valid by moving the start date back
                            if ((sdf.parse(fromDate.value!!)?.time ?: 0L) > (sdf.parse(date)?.time ?: 0L)) {
                                // If the new To is earlier than the current From, From is pulled
                                // back to match it, so From never ends up after To.
                                fromDate.value = date
                            }
                        })
                }
            }
        }
        // Top offers fixed row counts and stores the chosen string unchanged, which later becomes
        // topRows in the request.
        top.value?.let {
            IconDropdown(
                modifier = Modifier
                    .padding(horizontal = 16.dp),
                selectedItem = it,
                label = "Top",
                items = listOf("50", "100", "200", "500", "1000"),
                placeholder = "Select Top",
                onItemSelected = { item ->
                    top.value = item
                })
        }
        // Status values are strings, so this dropdown uses statusTextTeam while the Int-valued
        // dropdowns below use statusText; the shown text comes from the current value and the
        // list, and picking an entry stores that entry's second element.
        status.value?.let {
            IconDropdown(
                modifier = Modifier
                    .padding(horizontal = 16.dp),
                selectedItem = statusTextTeam(statusList, it),
                label = statusLabel,
                items = statusList,
                placeholder = "Select $statusLabel",
                itemLabel = { item -> item.first },
                onItemSelected = { item ->
                    status.value = item.second
                })
        }
        // Choosing an entry whose second element is null sets level to null, and the let then
        // hides this dropdown on the next composition.
        level.value?.let {
            IconDropdown(
                modifier = Modifier
                    .padding(horizontal = 16.dp),
                selectedItem = statusText(levelList, it),
                label = levelLabel,
                items = levelList,
                placeholder = "Select $levelLabel",
                itemLabel = { item -> item.first },
                onItemSelected = { item ->
                    level.value = item.second
                })
        }
        // This value is labelled Debit/Credit, and it also decides the label of the other-user
        // mobile field further down.
        serviceId.value?.let {
            IconDropdown(
                modifier = Modifier
                    .padding(horizontal = 16.dp),
                selectedItem = statusText(serviceList, it),
                label = "Debit/Credit",
                items = serviceList,
                placeholder = "Select ${"Debit/Credit"}",
                itemLabel = { item -> item.first },
                onItemSelected = { item ->
                    serviceId.value = item.second
                })
        }
        // The mode dropdown follows the same rule: the list label is shown and the paired Int is
        // stored.
        tMode.value?.let {
            IconDropdown(
                modifier = Modifier
                    .padding(horizontal = 16.dp),
                selectedItem = statusText(modeList, it),
                label = "Mode",
                items = modeList,
                placeholder = "Select ${"Mode"}",
                itemLabel = { item -> item.first },
                onItemSelected = { item ->
                    tMode.value = item.second
                })
        }

        // The date type is sent as dateType in the request; the From and To pickers above do not
        // read it.
        dateType.value?.let {
            IconDropdown(
                modifier = Modifier
                    .padding(horizontal = 16.dp),
                selectedItem = statusText(dateTypeList, it),
                label = "Date Type",
                items = dateTypeList,
                placeholder = "Select ${"Date Type"}",
                itemLabel = { item -> item.first },
                onItemSelected = { item ->
                    dateType.value = item.second
                })
        }

        // The wallet choice is stored in walletTypeId and sent as walletTypeID.
        walletTypeId.value?.let {
            IconDropdown(
                modifier = Modifier
                    .padding(horizontal = 16.dp),
                selectedItem = statusText(walletList, it),
                label = "Wallet",
                items = walletList,
                placeholder = "Select ${"Wallet"}",
                itemLabel = { item -> item.first },
                onItemSelected = { item ->
                    walletTypeId.value = item.second
                })
        }

        criteria.value?.let {
            IconDropdown(
                modifier = Modifier
                    .padding(horizontal = 16.dp),
                selectedItem = statusText(criteriaList, it).run {
                    // When statusText returns "Criteria" the dropdown shows an empty selection,
                    // and the placeholder then appears; any other result is shown as returned.
                    if (this == "Criteria") {
                        ""
                    }
                    else null
                } ?: statusText(criteriaList, it),
                label = "Criteria",
                items = criteriaList,
                placeholder = "Select criteria",
                itemLabel = { item -> item.first },
                onItemSelected = { item ->
                    criteria.value = item.second
                })
        }

        // The label and placeholder are read from criteria.value on each composition, so changing
        // the criteria dropdown relabels this field. If statusText returns "Criteria", the
        // placeholder reads "Criteria Text" instead of the criteria name.
        criteriaText.value?.let {
            TextFieldWithLabel(it, "Filter by ${
                statusText(
                    criteriaList, criteria.value
                )
            }", if (statusText(criteriaList, criteria.value) == "Criteria") "Criteria Text" else statusText(
                criteriaList, criteria.value
            ), modifier = Modifier.padding(horizontal = 16.dp), onValueChange = { set ->
                criteriaText.value = set
            })
        }
        // The account field and the IsSelf switch share one row; the account field takes the
        // leftover width through weight(1f), and the switch column keeps its natural width.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            accountNo.value?.let { criteriaTextItem ->
                TextFieldWithLabel(
                    criteriaTextItem, "Filter by ${
                        accountNumberLabel.lowercase()
                    }", accountNumberLabel, modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .weight(1f),
                    onValueChange = { set ->
                        accountNo.value = set
                    })
            }
            // The switch is shown only when isSelf starts non-null, and each toggle writes the new
            // Boolean back to the state.
            isSelf.value?.let { checked ->
                Column(Modifier, Arrangement.Top, Alignment.Start) {
                    Text("IsSelf")
                    Switch(checked,
                        onCheckedChange = { set ->
                            isSelf.value = set
                        })
                }
            }
        }
        // The transaction id is stored exactly as typed and sent as transactionID.
        trxId.value?.let { criteriaTextItem ->

            TextFieldWithLabel(
                criteriaTextItem, "Filter by transaction id", "Transaction Id", modifier = Modifier
                    .padding(horizontal = 16.dp),
                onValueChange = { set ->
                    trxId.value = set
                })
        }

        // Mobile fields reject input past 10 digits unless the value was already longer
        childMobile.value?.let { criteriaTextItem ->
            TextFieldWithLabel(
                criteriaTextItem,
                "Filter by Child Mobile Number",
                "Child Mobile Number",
                keyboardType = KeyboardType.Number,
                modifier = Modifier.padding(horizontal = 16.dp),
                onValueChange = { set ->
                    if (!(set.length > 10 && criteriaTextItem.length <= 10)) {
                        // For example, with 10 characters held, an 11th keystroke gives 11 > 10
                        // with the old length <= 10, so the edit is dropped. If the state already
                        // held 12 characters, every edit is accepted, including shortening it.
                        childMobile.value = set
                    }
                })
        }
        mobile.value?.let { criteriaTextItem ->
            TextFieldWithLabel(
                criteriaTextItem,
                "Filter by Mobile Number",
                "Mobile Number",
                keyboardType = KeyboardType.Number,
                modifier = Modifier.padding(horizontal = 16.dp),
                onValueChange = { set ->
                    if (!(set.length > 10 && criteriaTextItem.length <= 10)) {
                        // The same ten-character rule applies here, with the comparison made
                        // against the value captured at the last composition.
                        mobile.value = set
                    }
                })
        }
        // The label and placeholder depend on serviceId: 4 gives the received-by wording, and any
        // other value, including null, gives sent-to.
        otherUserMobile.value?.let { criteriaTextItem ->
            TextFieldWithLabel(
                criteriaTextItem,
                "Filter by ${serviceId.value?.let {
                    if (it == 4) "received by" else "sent to"
                } ?: "sent to"}",
                serviceId.value?.let {
                    // The placeholder uses capitalised forms of the same two choices as the label
                    // above it.
                    if (it == 4) "Received By" else "Sent To"
                } ?: "Sent To",
                keyboardType = KeyboardType.Number,
                modifier = Modifier.padding(horizontal = 16.dp),
                onValueChange = { set ->
                    if (!(set.length > 10 && criteriaTextItem.length <= 10)) {
                        // The same ten-character rule as the other mobile fields applies before
                        // this value is stored.
                        otherUserMobile.value = set
                    }
                })
        }

        // Both buttons get weight(1f), so they split the row width equally with 16 dp between
        // them.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top
        ) {
            OutlineButton(
                "Cancel",
                Modifier.weight(1f)
            ) {
                // Cancel only hides the sheet; it does not call onFilter or reset any state.
                scope.launch { sheetState.hide() }
            }

            RoundedButton("Filter", Modifier.weight(1f)) {
                // The hide is launched on scope and not awaited, so onFilter below runs right away
                // while the sheet is still animating closed.
                scope.launch { sheetState.hide() }
                // Fields not listed in copy keep their values from req. Null states are passed
                // through as null, so a hidden filter overwrites the matching field of req with
                // null.
                onFilter.invoke(
                    req.copy(
                        fromDate = fromDate.value,
                        toDate = toDate.value,
                        topRows = top.value,
                        accountNo = accountNo.value,
                        status = status.value,
                        transactionID = trxId.value,
                        walletTypeID = walletTypeId.value,
                        tMode = tMode.value,
                        childMobile = childMobile.value,
                        mobile = mobile.value,
                        dateType = dateType.value,
                        criteria = criteria.value,
                        criteriaText = criteriaText.value,
                        otherUserMob = otherUserMobile.value,
                        isSelf = isSelf.value,
                        levelNo = level.value,
                    )
                )

            }
        }
    }
}
