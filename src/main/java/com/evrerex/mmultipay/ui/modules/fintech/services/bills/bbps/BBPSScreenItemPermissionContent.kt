/*
 * Gates bill validation behind a location permission request. Once RequestAnyPermissions invokes
 * the granted callback, LocationHelper fetches the current location. Every form field, the
 * operator parameters, the stored location and the wallet balance are then handed to
 * validateValues. The content slot renders BBPSScreenPermissionRationale with the permission state
 * and the helper's loading flag.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.bills.bbps

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.LifecycleOwner
import com.evrerex.mmultipay.common.data.BalanceData
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.getDataOrNull
import com.evrerex.mmultipay.ui.composables.RequestAnyPermissions
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.Operator
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.OptionalOperatorData
import com.evrerex.mmultipay.util.LocationHelper

/**
 * Declared on LazyItemScope so it can be placed directly inside a LazyColumn item block.
 */
@Composable
internal fun LazyItemScope.BBPSScreenItemPermissionContent(
    locationHelper: LocationHelper,
    focusManager: FocusManager,
    operator: Operator,
    context: Context,
    viewModel: BBPSViewModel,
    optionalOperatorState: State<UiState<OptionalOperatorData>>,
    lifecycleOwner: LifecycleOwner,
    activityLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    balanceDataState: State<UiState<BalanceData>>,
    mainTextState: MutableState<TextFieldValue>,
    mobileNoTextState: MutableState<TextFieldValue>,
    amountTextState: MutableState<TextFieldValue>,
    optionTextState1: MutableState<TextFieldValue>,
    optionTextState2: MutableState<TextFieldValue>,
    optionTextState3: MutableState<TextFieldValue>,
    optionTextState4: MutableState<TextFieldValue>,
) {
    // Collected as Compose state so the rationale recomposes when LocationHelper starts or
    // finishes fetching a location.
    val isLoading by locationHelper.isLoading.collectAsState()

    // Coarse and fine location are requested together, as one array handed to
    // RequestAnyPermissions.
    val requiredPermissions = arrayOf(
        android.Manifest.permission.ACCESS_COARSE_LOCATION,
        android.Manifest.permission.ACCESS_FINE_LOCATION
    )

    // Callback when permissions are granted
    val onPermissionsGranted = remember<() -> Unit>(
        locationHelper, focusManager, operator, context,
        viewModel, optionalOperatorState, lifecycleOwner,
        activityLauncher, balanceDataState
    ) {
        {
            // Permissions granted, get location
            locationHelper.getCurrentLocation {
                // Validation reads the location stored on LocationHelper, not the callback argument
                validateValues(
                    focusManager,
                    mainTextState.value,
                    operator,
                    context,
                    mobileNoTextState.value,
                    amountTextState.value,
                    viewModel,
                    optionTextState1.value,
                    optionTextState2.value,
                    optionTextState3.value,
                    optionTextState4.value,
                    getDataOrNull(optionalOperatorState.value)?.operatorParams ?: emptyList(),
                    lifecycleOwner,
                    LocationHelper.currentLocation,
                    activityLauncher,
                    getDataOrNull(balanceDataState.value)?.balance ?: 0.0
                )
            }
        }
    }

    // The callback is remembered on the collaborators only. The text states are not keys, but they
    // are read through .value when the location arrives, so the values typed last are the ones
    // validated. Missing operator data yields an empty parameter list, and a missing balance
    // yields 0.0.
    RequestAnyPermissions(
        requiredPermissions,
        onPermissionsGranted
    ) { state ->
        BBPSScreenPermissionRationale(state, operator, isLoading)
    }
}
