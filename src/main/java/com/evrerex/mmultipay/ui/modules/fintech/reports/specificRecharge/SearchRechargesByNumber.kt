package com.evrerex.mmultipay.ui.modules.fintech.reports.specificRecharge

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.TextFieldValue
import com.evrerex.mmultipay.common.data.FilterReq
import com.evrerex.mmultipay.util.showToast

/**
 * The search action of the number field: hides the keyboard, then loads the recharges of the typed
 * number. A blank field loads nothing and asks for a number instead.
 */
internal fun searchRechargesByNumber(
    context: Context,
    focusManager: FocusManager,
    model: SpecificRechargeReportViewModel,
    mobileNumber: MutableState<TextFieldValue>
) {
    // Runs before the blank check, so the keyboard closes even when only the toast follows.
    focusManager.clearFocus()
    // Trimmed, so a field of spaces counts as blank and a number is sent without edge spaces.
    val number = mobileNumber.value.text.trim()
    if (number.isEmpty()) showToast(context, "Enter the mobile number to search")
    else model.getRechargeReport(FilterReq(accountNo = number))
}
