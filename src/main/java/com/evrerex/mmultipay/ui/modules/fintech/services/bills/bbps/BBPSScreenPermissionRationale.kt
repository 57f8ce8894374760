package com.evrerex.mmultipay.ui.modules.fintech.services.bills.bbps

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.evrerex.mmultipay.ui.composables.AnyPermissionsState
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.Operator

/**
 * The Pay (or Fetch Bill) button behind the location permission: a tap asks for the permission
 * when it is not held yet. Once the user has refused, a note says why it is needed.
 */
@Composable
internal fun BBPSScreenPermissionRationale(state: AnyPermissionsState, operator: Operator, isLoading: Boolean) {
    if (state.isDenied) {
        Text(
            text = "Location permission is needed to pay bills",
            color = MaterialTheme.colorScheme.error,
            modifier = Modifier.padding(horizontal = 16.dp)
        )
    }
    // rememberUpdatedState gives the button a State that always holds the latest isLoading. The
    // button shows whether or not the permission is held, and a tap calls
    // state.requestPermissions.
    BBPSScreenPayButton(
        isLocationLoading = rememberUpdatedState(isLoading),
        operator = operator,
        checkPermission = state.requestPermissions
    )
}
