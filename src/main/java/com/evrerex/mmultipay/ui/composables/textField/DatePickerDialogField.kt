package com.evrerex.mmultipay.ui.composables.textField

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * A read-only field showing [value], a date as "dd-MMM-yyyy" (English month names). Tapping it
 * opens a date picker on that date; dates after [maxDate] cannot be picked. OK hands the picked
 * date, in the same format, to [onDateSelected]. [date] is another name for [maxDate], and
 * [onDateChange] for [onDateSelected].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DatePickerDialogField(
    label: String,
    modifier: Modifier = Modifier,
    value: String?,
    maxDate: Date? = null,
    date: Date? = null,
    onDateSelected: ((String) -> Unit)? = null,
    onDateChange: ((String) -> Unit)? = null,
) {
    var showPicker by remember { mutableStateOf(false) }
    // The picker works in UTC days, so the text is read and written in UTC too.
    val format = remember {
        // Locale.ENGLISH keeps the month abbreviations the same whatever the device language.
        SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).apply { timeZone = TimeZone.getTimeZone("UTC") }
    }
    Box(modifier = modifier) {
        OutlinedTextField(
            value = value.orEmpty(),
            onValueChange = {},
            modifier = Modifier.fillMaxWidth(),
            readOnly = true,
            label = { Text(label) },
            trailingIcon = { Icon(Icons.Default.DateRange, contentDescription = null) },
            singleLine = true
        )
        // Drawn over the read-only field, this box receives the taps and opens the picker.
        Box(Modifier.matchParentSize().clickable { showPicker = true })
    }
    if (showPicker) {
        // maxDate wins over date; with neither, every day is selectable.
        val last = maxDate ?: date
        // Text that does not parse, or a null value, opens the picker with nothing selected.
        val state = rememberDatePickerState(
            initialSelectedDateMillis = value?.let { runCatching { format.parse(it)?.time }.getOrNull() },
            selectableDates = object : SelectableDates {
                // Each day's UTC midnight is compared with the limit, so a maxDate later in its
                // UTC day still allows that day. For example, a limit at 10:00 UTC keeps that day
                // and blocks the next.
                override fun isSelectableDate(utcTimeMillis: Long) = last == null || utcTimeMillis <= last.time
            }
        )
        DatePickerDialog(
            onDismissRequest = { showPicker = false },
            confirmButton = {
                TextButton(onClick = {
                    showPicker = false
                    state.selectedDateMillis?.let { (onDateSelected ?: onDateChange)?.invoke(format.format(Date(it))) }
                }) { Text("OK") }
            },
            dismissButton = { TextButton(onClick = { showPicker = false }) { Text("Cancel") } }
        ) {
            DatePicker(state = state)
        }
    }
}
