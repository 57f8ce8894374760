/*
 * Shows the DMT entry screen: a login card while the view model reports no DMT login, otherwise
 * the beneficiary list. An error dialog is layered over either view when the onboarding state is
 * an error. The location helper, handed to the login card, calls callOnboarding with the operator
 * id and the fetched coordinates as strings, so onboarding results come back through
 * onboardingState.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.dmtHome

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.evrerex.mmultipay.retrofit.getErrorOrNull
import com.evrerex.mmultipay.retrofit.isError
import com.evrerex.mmultipay.ui.composables.ErrorDialog
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.Operator
import com.evrerex.mmultipay.util.LocationHelper
import com.evrerex.mmultipay.util.rememberLocationHelper

@SuppressLint("MissingPermission")
@Composable
fun DmtScreen(
    mainNavController: NavHostController,
    operator: Operator,
    model: DmtViewModel = hiltViewModel()
) {
    // A null operator oid is sent to onboarding as 0.
    val locationHelper = rememberLocationHelper(
        LocationHelper.getCurrentLocation()
    ) { location ->
        model.callOnboarding(
            oid = operator.oid ?: 0,
            lat = location.latitude.toString(),
            long = location.longitude.toString()
        )
    }

    val state by model.onboardingState.collectAsState()

    if (!model.isDmtLoggedIn) {
        DmtLoginCard(model, operator, locationHelper, mainNavController)
    } else {
        BeneficiaryList(model, mainNavController, operator)
    }

    // Dismissing the error pops the back stack, leaving the DMT screen instead of retrying
    // onboarding.
    if (state.isError()) {
        ErrorDialog(
            message = state.getErrorOrNull() ?: "Something went wrong",
            onDismiss = { mainNavController.popBackStack() }
        )
    }
}
