/*
 * Edits the user's profile in one scrolling form whose text lives in UpdateProfileViewModel. The
 * screen asks the app-wide view model to load the profile and passes the loaded data to
 * setProfileData, and each field reads and writes its own text state on the model. PAN and Aadhaar
 * each have a Verify action. Their status flows show a loader or an error dialog, and an Aadhaar
 * OTP reply also opens the OTP dialog, which validates the OTP against the reply's referenceID.
 * Update trims every field into an UpdateProfileReq. Its status shows a loader, an error or a
 * success dialog, and closing the success dialog resets the status and goes back.
 */
package com.evrerex.mmultipay.ui.modules.profile.update

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.dataOrNull
import com.evrerex.mmultipay.ui.composables.BackButton
import com.evrerex.mmultipay.ui.composables.ErrorDialog
import com.evrerex.mmultipay.ui.composables.LoaderDialog
import com.evrerex.mmultipay.ui.composables.OutlineButton
import com.evrerex.mmultipay.ui.composables.RoundedButton
import com.evrerex.mmultipay.ui.composables.SuccessDialog
import com.evrerex.mmultipay.ui.composables.TextDivider
import com.evrerex.mmultipay.ui.composables.textField.TextFieldWithLabel
import com.evrerex.mmultipay.ui.modules.profile.data.UpdateProfileReq
import com.evrerex.mmultipay.ui.theme.colorGreen
import com.evrerex.mmultipay.util.appViewModel

/**
 * The profile form of UpdateProfileViewModel, filled once from the loaded profile. PAN is checked
 * with App/ValidatePANApp and Aadhaar with an OTP; Update sends the whole form and goes back once
 * the server accepts it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UpdateProfileScreen(
    mainNavController: NavHostController,
    model: UpdateProfileViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    // remember keyed on context looks the app-wide view model up again only if the context
    // changes.
    val appViewModel = remember(context) { context.appViewModel() }
    // The profile state belongs to the app-wide view model, so it can already hold data loaded
    // elsewhere before getProfile runs.
    val profileState by appViewModel.userDetailInfoState.collectAsStateWithLifecycle()
    val panStatus by model.panStatusState.collectAsStateWithLifecycle()
    val aadhaarStatus by model.aadhaarStatusState.collectAsStateWithLifecycle()
    val updateStatus by model.profileUpdateStatusState.collectAsStateWithLifecycle()

    // Keyed on Unit, this runs once each time the screen enters composition, not on recomposition.
    LaunchedEffect(Unit) {
        appViewModel.getProfile(false)
    }
    // setProfileData fills the form only once, so later profile refreshes keep what is typed.
    LaunchedEffect(profileState) {
        // Before any data arrives, dataOrNull is null and nothing is set. The effect runs again on
        // every new profileState.
        profileState.dataOrNull?.let { model.setProfileData(it) }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Update Profile") },
                navigationIcon = { BackButton(mainNavController) },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    navigationIconContentColor = MaterialTheme.colorScheme.onPrimary,
                    titleContentColor = MaterialTheme.colorScheme.onPrimary
                )
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
                .imePadding()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            TextDivider(text = "Personal Details", modifier = Modifier.padding(top = 8.dp))
            // Each field writes straight into the model's state with no checks; validation is left
            // to the model's calls.
            ProfileField("Name", model.nameTextState) { model.nameTextState = it }
            ProfileField("Outlet Name", model.outletNameTextState) { model.outletNameTextState = it }
            ProfileField("Mobile No", model.phoneTextState, KeyboardType.Phone) { model.phoneTextState = it }
            ProfileField("Alternate Mobile No", model.altPhoneTextState, KeyboardType.Phone) { model.altPhoneTextState = it }
            ProfileField("Email", model.emailTextState, KeyboardType.Email) { model.emailTextState = it }
            ProfileField("Date of Birth", model.dobTextState) { model.dobTextState = it }
            ProfileField("Qualification", model.qualificationTextState) { model.qualificationTextState = it }

            TextDivider(text = "KYC Details", modifier = Modifier.padding(top = 8.dp))
            // The Verified mark follows panStatus and not the typed text. Verify sends the trimmed
            // PAN.
            VerifiedField(
                label = "PAN",
                value = model.panTextState,
                verified = panStatus is UiState.Success,
                onValueChange = { model.panTextState = it }
            ) { model.validatePANApp(model.panTextState.trim()) }
            // Verification here comes from isAadhaarVerified and not from aadhaarStatus, whose
            // success means an OTP reply, not a verified number.
            VerifiedField(
                label = "Aadhaar",
                value = model.aadhaarTextState,
                verified = model.isAadhaarVerified,
                keyboardType = KeyboardType.Number,
                onValueChange = { model.aadhaarTextState = it }
            ) { model.generateAadhaarOTP(model.aadhaarTextState.trim()) }
            ProfileField("GSTIN", model.gstTextState) { model.gstTextState = it }

            TextDivider(text = "Shop Details", modifier = Modifier.padding(top = 8.dp))
            ProfileField("Address", model.addressTextState) { model.addressTextState = it }
            ProfileField("Pincode", model.pinCodeTextState, KeyboardType.Number) { model.pinCodeTextState = it }
            ProfileField("Landmark", model.landmarkTextState) { model.landmarkTextState = it }
            ProfileField("Shop Type", model.shopTypeTextState) { model.shopTypeTextState = it }
            ProfileField("Population", model.populationTextState) { model.populationTextState = it }
            ProfileField("Location Type", model.locationTypeTextState) { model.locationTypeTextState = it }

            TextDivider(text = "Bank Details", modifier = Modifier.padding(top = 8.dp))
            ProfileField("Bank Name", model.bankTextState) { model.bankTextState = it }
            ProfileField("IFSC", model.ifscTextState) { model.ifscTextState = it }
            ProfileField("Account Number", model.accountNumberTextState, KeyboardType.Number) { model.accountNumberTextState = it }
            ProfileField("Account Name", model.accountNameTextState) { model.accountNameTextState = it }
            ProfileField("Branch Name", model.branchNameTextState) { model.branchNameTextState = it }

            RoundedButton(
                text = "Update",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 16.dp)
            ) {
                // Every text field is trimmed. commRate, profilePic and the three GST/TDS flags
                // are sent as null, and userID is null when no login data is present.
                model.updateProfile(
                    UpdateProfileReq(
                        commRate = null,
                        profilePic = null,
                        aadhar = model.aadhaarTextState.trim(),
                        pan = model.panTextState.trim(),
                        gstin = model.gstTextState.trim(),
                        address = model.addressTextState.trim(),
                        userID = appViewModel.getLoginData()?.userID,
                        mobileNo = model.phoneTextState.trim(),
                        name = model.nameTextState.trim(),
                        outletName = model.outletNameTextState.trim(),
                        emailID = model.emailTextState.trim(),
                        isGSTApplicable = null,
                        isTDSApplicable = null,
                        isCCFGstApplicable = null,
                        pincode = model.pinCodeTextState.trim(),
                        dob = model.dobTextState.trim(),
                        shoptype = model.shopTypeTextState.trim(),
                        qualification = model.qualificationTextState.trim(),
                        poupulation = model.populationTextState.trim(),
                        locationType = model.locationTypeTextState.trim(),
                        landmark = model.landmarkTextState.trim(),
                        alternateMobile = model.altPhoneTextState.trim(),
                        bankName = model.bankTextState.trim(),
                        ifsc = model.ifscTextState.trim(),
                        accountNumber = model.accountNumberTextState.trim(),
                        accountName = model.accountNameTextState.trim(),
                        branchName = model.branchNameTextState.trim()
                    ),
                    context
                )
            }
        }
    }

    // The dialogs are declared after the Scaffold, so they draw over the form. For PAN only Error
    // and Loading show a dialog; Success appears as the Verified mark.
    when (val state = panStatus) {
        is UiState.Error -> ErrorDialog(message = state.message) { model.resetPanStatusState() }
        // The loader has no dismiss action and stays until the status leaves Loading.
        UiState.Loading -> LoaderDialog()
        else -> {}
    }

    // The when covers all four states. Each error dialog closes by resetting its status to None.
    when (val state = aadhaarStatus) {
        is UiState.Error -> ErrorDialog(message = state.message) { model.resetAadhaarStatusState() }
        UiState.Loading -> LoaderDialog()
        is UiState.Success -> {
            // An OTP reply while the Aadhaar is not yet verified asks for the OTP it sent.
            if (!model.isAadhaarVerified) {
                // Dismissing resets the Aadhaar status to None, so a fresh OTP needs another
                // Verify press. The OTP goes with the referenceID carried by this Success state.
                OTPDialog(onDismiss = { model.resetAadhaarStatusState() }) { otp ->
                    model.validateAadhaarOTP(otp, state.data.referenceID, context)
                }
            }
        }

        UiState.None -> {}
    }

    when (val state = updateStatus) {
        is UiState.Error -> ErrorDialog(message = state.message) { model.resetProfileUpdateStatusState() }
        UiState.Loading -> LoaderDialog()
        is UiState.Success -> SuccessDialog(message = state.data, dismissOnClickOutside = false) {
            // Resetting before popping back clears the Success state, so the dialog does not show
            // again while the model lives.
            model.resetProfileUpdateStatusState()
            mainNavController.popBackStack()
        }

        UiState.None -> {}
    }
}

/**
 * One labelled field of the form.
 */
@Composable
private fun ProfileField(
    label: String,
    value: String,
    keyboardType: KeyboardType = KeyboardType.Text,
    onValueChange: (String) -> Unit
) {
    // The placeholder is built from the label; for example, "Email" gives "Enter email".
    TextFieldWithLabel(
        value = value,
        label = label,
        placeholder = "Enter ${label.lowercase()}",
        keyboardType = keyboardType,
        onValueChange = onValueChange
    )
}

/**
 * A field with a Verify button, replaced by a Verified mark once the number is verified.
 */
@Composable
private fun VerifiedField(
    label: String,
    value: String,
    verified: Boolean,
    keyboardType: KeyboardType = KeyboardType.Text,
    onValueChange: (String) -> Unit,
    onVerify: () -> Unit
) {
    // Bottom alignment lines the button up with the text field rather than with its label.
    Row(verticalAlignment = Alignment.Bottom, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        TextFieldWithLabel(
            value = value,
            label = label,
            placeholder = "Enter ${label.lowercase()}",
            keyboardType = keyboardType,
            modifier = Modifier.weight(1f),
            onValueChange = onValueChange
        )
        // Once verified, the Verify button is gone, so the value cannot be verified again until
        // verified turns false.
        if (verified) {
            Text(
                text = "Verified",
                color = colorGreen,
                modifier = Modifier.padding(bottom = 16.dp)
            )
        } else {
            OutlineButton(text = "Verify", modifier = Modifier.padding(bottom = 4.dp), onClick = onVerify)
        }
    }
}
