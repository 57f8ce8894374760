/*
 * Shows the user's profile and turns the two switch changes into requests through
 * ProfileViewModel. The profile itself is read from the view model that context.appViewModel()
 * returns, while ProfileViewModel supplies only the results of the two updates, each drawn as a
 * dialog over the profile. A two-factor change can take two rounds: the first call sends an empty
 * OTP, and when the reply sets isOTPRequired, OTPDialog collects the code and the same call is
 * made again with the remembered switch value. Each dialog's dismiss calls the matching reset
 * method on ProfileViewModel.
 */
package com.evrerex.mmultipay.ui.modules.profile.details

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.evrerex.mmultipay.common.data.UserDetailInfo
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.dataOrNull
import com.evrerex.mmultipay.retrofit.errorOrNull
import com.evrerex.mmultipay.ui.composables.ErrorDialog
import com.evrerex.mmultipay.ui.composables.ErrorTextView
import com.evrerex.mmultipay.ui.composables.KeyValue
import com.evrerex.mmultipay.ui.composables.ListTile
import com.evrerex.mmultipay.ui.composables.Loader
import com.evrerex.mmultipay.ui.composables.LoaderDialog
import com.evrerex.mmultipay.ui.composables.SuccessDialog
import com.evrerex.mmultipay.ui.composables.TextDivider
import com.evrerex.mmultipay.ui.modules.navigation.Destinations
import com.evrerex.mmultipay.ui.modules.profile.update.OTPDialog
import com.evrerex.mmultipay.util.appViewModel

/**
 * The logged-in user's profile as App/GetProfile gives it, with the two-factor login and real API
 * switches and the links to the screens that change the account. It has no top bar of its own, so
 * it fits the dashboard's Profile tab as well as the profile route.
 */
@Composable
fun ProfileScreen(navController: NavHostController, model: ProfileViewModel = hiltViewModel()) {
    val context = LocalContext.current
    // Keyed on the context, so the view model is looked up once and not on every recomposition.
    val appViewModel = remember(context) { context.appViewModel() }
    val profileState by appViewModel.userDetailInfoState.collectAsStateWithLifecycle()
    val updateStatus by model.updateStatusState.collectAsStateWithLifecycle()
    val twoFAStatus by model.twoFAUpdateStatusState.collectAsStateWithLifecycle()
    // The value the two-factor switch was last asked to take; the OTP step sends it again.
    var requestedTwoFA by remember { mutableStateOf(false) }

    // An already loaded profile is reused; the switches refresh it after each change.
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) runs once when the screen enters composition, not on recomposition;
        // the retry below calls getProfile with its default argument instead of false.
        appViewModel.getProfile(false)
    }

    // The profile Box and the two dialog whens below are siblings, so a dialog shows on top of
    // whatever profile state is drawn, including the loader or the error.
    Box(modifier = Modifier.fillMaxSize()) {
        // Copied into a val so the branches can smart cast to Error and Success.
        when (val state = profileState) {
            is UiState.Error -> ErrorTextView(message = state.errorOrNull) {
                appViewModel.getProfile()
            }

            UiState.Loading -> Loader(modifier = Modifier.fillMaxSize())
            UiState.None -> {}
            is UiState.Success -> ProfileDetails(
                profile = state.data,
                // The login's own flags stand in until the profile carries them.
                isDoubleFactor = state.data.isDoubleFactor
                    ?: appViewModel.getLoginData()?.isDoubleFactor ?: false,
                isRealApi = state.data.isRealAPIPerTransaction
                    ?: appViewModel.getLoginResponse()?.isRealAPIPerTransaction ?: false,
                onDoubleFactorChange = {
                    requestedTwoFA = it
                    model.changeDFStatus(it, "", context)
                },
                onRealApiChange = {
                    // A change already on its way is not sent twice.
                    if (!model.isRealApiLoading) model.changeRealAPIStatus(it, context)
                },
                onOpen = { route -> navController.navigate(route) }
            )
        }
    }

    // These dialogs come after the Box and so sit above it. Unlike the profile error, the message
    // is read straight from state.message, and each dismiss calls resetUpdateStatusState.
    when (val state = updateStatus) {
        is UiState.Error -> ErrorDialog(message = state.message) { model.resetUpdateStatusState() }
        UiState.Loading -> LoaderDialog()
        is UiState.Success -> SuccessDialog(message = state.data) { model.resetUpdateStatusState() }
        UiState.None -> {}
    }

    // The two-factor result is handled apart from updateStatus because a Success here may be only
    // the first of two rounds.
    when (val state = twoFAStatus) {
        is UiState.Error -> ErrorDialog(message = state.message) { model.resetTwoFAUpdateStatusState() }
        UiState.Loading -> LoaderDialog()
        is UiState.Success -> {
            // isOTPRequired is nullable and compared with true, so a null flag counts as done and
            // shows the success dialog. requestedTwoFA is sent again rather than the switch's
            // shown value, which has not moved yet.
            if (state.data.isOTPRequired == true) {
                // The server sent an OTP; the view model sends it back with the refID of this reply.
                OTPDialog(onDismiss = { model.resetTwoFAUpdateStatusState() }) { otp ->
                    model.changeDFStatus(requestedTwoFA, otp, context)
                }
            } else {
                // A reply with no msg still gets a fixed success text.
                SuccessDialog(message = state.data.msg ?: "Updated successfully") {
                    model.resetTwoFAUpdateStatusState()
                }
            }
        }

        UiState.None -> {}
    }
}

/**
 * The profile's fields, its two switches and the links to the account screens.
 */
@Composable
private fun ProfileDetails(
    profile: UserDetailInfo,
    isDoubleFactor: Boolean,
    isRealApi: Boolean,
    onDoubleFactorChange: (Boolean) -> Unit,
    onRealApiChange: (Boolean) -> Unit,
    onOpen: (String) -> Unit
) {
    // verticalScroll comes before padding, so the 16dp padding sits inside the scrolled content
    // and scrolls with it; every field is composed at once, not lazily.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainer)
        ) {
            // Every field falls back to empty text, so a profile with missing fields still lays
            // out.
            Column(modifier = Modifier.padding(16.dp)) {
                Text(
                    text = profile.name ?: "",
                    style = MaterialTheme.typography.titleMedium,
                    color = MaterialTheme.colorScheme.primary
                )
                Text(text = profile.outletName ?: "", style = MaterialTheme.typography.labelMedium)
                KeyValue(key = "Mobile No", value = profile.mobileNo ?: "")
                KeyValue(key = "Email", value = profile.emailID ?: "")
                KeyValue(key = "Address", value = profile.address ?: "")
                KeyValue(key = "Pincode", value = profile.pincode ?: "")
                KeyValue(key = "PAN", value = profile.pan ?: "")
                KeyValue(key = "Aadhaar", value = profile.aadhar ?: "")
                KeyValue(key = "GSTIN", value = profile.gstin ?: "")
            }
        }

        // The bank fields sit outside the card, directly in the scrolling column.
        TextDivider(text = "Bank Details")
        KeyValue(key = "Bank", value = profile.bankName ?: "")
        KeyValue(key = "Account No", value = profile.accountNumber ?: "")
        KeyValue(key = "IFSC", value = profile.ifsc ?: "")

        TextDivider(text = "Security")
        // Both switches take their value from the caller's fallbacks and keep no state of their
        // own here.
        ProfileSwitch("Two-factor login", isDoubleFactor, onDoubleFactorChange)
        ProfileSwitch("Real API per transaction", isRealApi, onRealApiChange)

        TextDivider(text = "Account")
        // Each link only hands a route string to onOpen; navigation happens in the caller.
        ProfileLink("Update Profile") { onOpen(Destinations.UpdateProfile.route) }
        ProfileLink("KYC Documents") { onOpen(Destinations.KycDocScreen.route) }
        ProfileLink("Bank Accounts") { onOpen(Destinations.UserBankList.route) }
        ProfileLink("User List") { onOpen(Destinations.UserList.route) }
        ProfileLink("Packages") { onOpen(Destinations.PackageList.route) }
        // The PIN change reuses the password screen's route with isPin=true appended as a query
        // argument.
        ProfileLink("Change PIN") { onOpen(Destinations.ChangePassword.route + "?isPin=true") }
    }
}

/**
 * A labelled switch; a change is only asked for, the switch moves when the profile says so.
 */
@Composable
private fun ProfileSwitch(label: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    ListTile(
        title = { Text(text = label, style = MaterialTheme.typography.titleSmall) },
        trailing = { Switch(checked = checked, onCheckedChange = onCheckedChange) },
        verticalAlignment = Alignment.CenterVertically
    )
}

/**
 * A row that opens another screen.
 */
@Composable
private fun ProfileLink(title: String, onClick: () -> Unit) {
    // clickable comes before padding, so the tap area includes the 8dp above and below the title.
    ListTile(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 8.dp),
        title = { Text(text = title, style = MaterialTheme.typography.titleSmall) },
        trailing = {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.outline
            )
        }
    )
}
