/*
 * Runs AEPS onboarding with the device's coordinates as strings, then re-checks 2FA status.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsHome

import android.location.Location

suspend fun onboardAepsIfOperatorSelected(viewModel: AEPSViewModel, location: Location) {
    // A null, zero or negative operator id skips both calls.
    val operatorOid = viewModel.selectedOperatorOid?.takeIf { it > 0 }
    if (operatorOid != null) {
        viewModel.callOnboarding(location.latitude.toString(), location.longitude.toString())
        viewModel.check2faStatus()
    }
}
