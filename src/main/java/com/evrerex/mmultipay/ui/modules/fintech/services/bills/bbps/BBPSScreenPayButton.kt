/*
 * Shows the submit button for a bill operator, labelled "Fetch Bill" when the operator's isBilling
 * is true and "Pay" otherwise. While the location lookup is loading, the button gets the loading
 * flag and isEnabled set to false.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.bills.bbps

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.evrerex.mmultipay.ui.composables.RoundedButton
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.Operator

@Composable
fun BBPSScreenPayButton(
    isLocationLoading: State<Boolean>,
    operator: Operator,
    checkPermission: () -> Unit,
) {
    // The click lambda is remembered per checkPermission instance and stays the same object until
    // a new callback is passed.
    RoundedButton(
        text = if (operator.isBilling == true) "Fetch Bill" else "Pay",
        isLoading = isLocationLoading.value,
        modifier = Modifier.padding(16.dp),
        isEnabled = !isLocationLoading.value,
        onClick = remember(checkPermission) { { checkPermission() } }
    )
}
