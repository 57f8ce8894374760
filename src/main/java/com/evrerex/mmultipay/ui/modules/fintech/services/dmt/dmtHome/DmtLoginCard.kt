/*
 * Builds the sender step of a money transfer, plus dmtReq, which shapes the requests sent from
 * here and from the eKYC sheet. The composable reads the sender look-up state from DmtViewModel
 * and keeps the latest sender answer through loading and error states. It branches on that
 * answer's status to show a registration form, the eKYC sheet or a plain Continue button. Buttons
 * call getSender or createSender through dmtReq, which adds the operator id, sender mobile and
 * last known location. Dismissing the sheet or an error writes back into the view model's sender
 * state, and that state decides which branch shows.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.dmtHome

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.errorOrNull
import com.evrerex.mmultipay.retrofit.isLoading
import com.evrerex.mmultipay.ui.composables.BackButton
import com.evrerex.mmultipay.ui.composables.ErrorDialog
import com.evrerex.mmultipay.ui.composables.RoundedButton
import com.evrerex.mmultipay.ui.composables.textField.TextFieldWithLabel
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.Operator
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.DMTReq
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.SenderData
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.SenderStatus
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.statusEnum
import com.evrerex.mmultipay.util.LocationHelper
import com.evrerex.mmultipay.util.showToast

/**
 * The sender step of money transfer. The sender's mobile is looked up; the answer's status decides
 * what follows: a found sender logs in (the view model sets isDmtLoggedIn), a new one fills in a
 * name to register, and one that needs eKYC gets the eKYC sheet. The last sender answer is kept
 * while a request runs or an error shows, so the step on screen stays and can be tried again.
 */
@Composable
fun DmtLoginCard(
    model: DmtViewModel,
    operator: Operator,
    locationHelper: LocationHelper,
    mainNavController: NavHostController
) {
    val context = LocalContext.current
    // Every branch below is derived from this state and from lastSender; none of them keeps its
    // own step flag.
    val senderState by model.getSenderState.collectAsState()
    var lastSender by remember { mutableStateOf<SenderData?>(null) }
    // Picks the sender to show. Success gives its data, None clears it (after a new number or a
    // closed sheet), and Loading or Error fall back to lastSender. For example, after an answer
    // says registration is required, pressing Register turns the state to Loading. The form stays
    // on screen because lastSender still holds that answer.
    val sender = when (val state = senderState) {
        is UiState.Success -> state.data
        UiState.None -> null
        else -> lastSender
    }
    // SideEffect runs after each successful composition. So lastSender takes the value just shown
    // without state being written during composition itself.
    SideEffect { lastSender = sender }

    // rememberSaveable keeps the typed fields across rotation and process recreation. lastSender
    // uses plain remember, so it is not saved this way and starts null after recreation.
    var mobile by rememberSaveable { mutableStateOf("") }
    var firstName by rememberSaveable { mutableStateOf("") }
    var lastName by rememberSaveable { mutableStateOf("") }
    var otp by rememberSaveable { mutableStateOf("") }

    Scaffold(topBar = {
        TopAppBar(
            title = { Text(operator.name ?: "Money Transfer", fontWeight = FontWeight.SemiBold) },
            navigationIcon = { BackButton(mainNavController) },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = MaterialTheme.colorScheme.primary,
                titleContentColor = MaterialTheme.colorScheme.onPrimary,
                navigationIconContentColor = MaterialTheme.colorScheme.onPrimary
            )
        )
    }) { innerPadding ->
        Column(
            Modifier
                .padding(innerPadding)
                .verticalScroll(rememberScrollState())
        ) {
            Card(Modifier.padding(16.dp)) {
                Column(Modifier.padding(16.dp)) {
                    Text(
                        "Sender Login",
                        modifier = Modifier.fillMaxWidth(),
                        style = MaterialTheme.typography.titleLarge,
                        color = MaterialTheme.colorScheme.primary,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center
                    )
                    TextFieldWithLabel(
                        value = mobile,
                        label = "Sender Mobile Number",
                        placeholder = "Enter sender mobile number",
                        leadingIcon = Icons.Default.Phone,
                        keyboardType = KeyboardType.Phone,
                        isLoading = senderState.isLoading,
                        modifier = Modifier.padding(top = 8.dp)
                    ) {
                        // Input that would pass 10 characters or holds any non-digit is dropped
                        // whole, so the field only ever holds up to 10 digits. A paste such as
                        // "+919876543210" is rejected, not cleaned.
                        if (it.length <= 10 && it.all(Char::isDigit)) {
                            // Another number starts the look-up over.
                            if (it != mobile && sender != null) model.updateGetSenderState(UiState.None)
                            mobile = it
                        }
                    }

                    // After this check, sender is smart-cast to non-null inside the branch. The
                    // later reads of sender.isOTPRequired and sender.sid rely on that.
                    if (sender?.statusEnum == SenderStatus.SENDER_REGISTRATION_REQUIRED) {
                        Text(
                            "This number is not registered yet. Register the sender to continue.",
                            modifier = Modifier.padding(top = 16.dp),
                            style = MaterialTheme.typography.bodyMedium
                        )
                        TextFieldWithLabel(
                            value = firstName,
                            label = "First Name",
                            placeholder = "Enter first name",
                            leadingIcon = Icons.Default.Person,
                            capitalization = KeyboardCapitalization.Words,
                            isLoading = senderState.isLoading,
                            modifier = Modifier.padding(top = 8.dp)
                        ) { firstName = it }
                        TextFieldWithLabel(
                            value = lastName,
                            label = "Last Name",
                            placeholder = "Enter last name",
                            leadingIcon = Icons.Default.Person,
                            capitalization = KeyboardCapitalization.Words,
                            isLoading = senderState.isLoading,
                            modifier = Modifier.padding(top = 8.dp)
                        ) { lastName = it }
                        // The == true comparison treats a null flag as false, so the OTP field
                        // appears only on an explicit request.
                        if (sender.isOTPRequired == true) {
                            TextFieldWithLabel(
                                value = otp,
                                label = "OTP",
                                placeholder = "Enter OTP",
                                keyboardType = KeyboardType.NumberPassword,
                                isLoading = senderState.isLoading,
                                modifier = Modifier.padding(top = 8.dp)
                            ) { if (it.length <= 6 && it.all(Char::isDigit)) otp = it }
                        }
                        RoundedButton(
                            "Register Sender",
                            Modifier
                                .fillMaxWidth()
                                .padding(top = 16.dp),
                            isLoading = senderState.isLoading
                        ) {
                            // Only the names are checked here. Editing the mobile resets the state
                            // to None, which leaves this branch, so the mobile sent is the one the
                            // look-up ran with. takeIf sends the OTP only when the answer asked
                            // for one, and null otherwise. The sender's sid goes as referenceID.
                            if (firstName.isBlank() || lastName.isBlank()) context.showToast("Please enter the sender's name")
                            else model.createSender(
                                dmtReq(
                                    operator, mobile, DMTReq.Param(
                                        firstName = firstName.trim(),
                                        lastName = lastName.trim(),
                                        otp = otp.takeIf { sender.isOTPRequired == true },
                                        referenceID = sender.sid
                                    )
                                )
                            )
                        }
                    } else {
                        RoundedButton(
                            "Continue",
                            Modifier
                                .fillMaxWidth()
                                .padding(top = 16.dp),
                            isLoading = senderState.isLoading
                        ) {
                            // The field's filter already ensures digits only, so length is the
                            // only check. For example, "98765" shows the toast, while "9876543210"
                            // starts the look-up.
                            if (mobile.length != 10) context.showToast("Please enter a valid mobile number")
                            else model.getSender(dmtReq(operator, mobile))
                        }
                    }
                }
            }
        }
    }

    // The sheet follows the current or kept answer, so it stays up during its own requests and
    // errors. Its onDismiss sets the state to None, which clears sender and so also hides the
    // sheet.
    if (sender?.statusEnum == SenderStatus.SENDER_E_KYC_REQUIRED) {
        SenderEKycBottomSheet(
            model = model,
            operator = operator,
            sender = sender,
            isLoading = senderState.isLoading,
            onDismiss = { model.updateGetSenderState(UiState.None) }
        )
    }

    // The dialog draws over whatever branch the kept sender selects, so the form stays visible
    // beneath it.
    if (senderState is UiState.Error) {
        // Dismissing goes back to the last sender answer, so the step can be tried again.
        ErrorDialog(
            message = senderState.errorOrNull,
            onDismiss = { model.updateGetSenderState(sender?.let { UiState.Success(it) } ?: UiState.None) }
        )
    }
}

/**
 * A DMT request for the sender [mobile] with the last known location; [param] carries the step's
 * own fields.
 */
internal fun dmtReq(operator: Operator, mobile: String?, param: DMTReq.Param = DMTReq.Param()): DMTReq {
    // The location is read once per request. When no fix is known, both coordinates go as null.
    val location = LocationHelper.currentLocation
    // copy keeps the step's own fields from param and overwrites only the two coordinates and
    // senderMobile, so any caller values for those three are replaced. The mobile is set both at
    // the top level and inside param.
    return DMTReq(
        oid = operator.oid,
        param = param.copy(
            lattitude = location?.latitude,
            longitude = location?.longitude,
            senderMobile = mobile
        ),
        mobile = mobile
    )
}
