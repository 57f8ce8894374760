/*
 * Holds the eKYC bottom sheet and the two capture-mode constants it sends. The sheet keeps
 * Aadhaar, OTP, tab and device choice in saveable state. Each capture, from either wrapper, goes
 * through one lambda that parses the PID XML and calls the view model. Which step shows depends
 * only on the sender's isOTPRequired flag, so the sheet has no step counter of its own. It moves
 * to the OTP step only when the caller passes a sender that asks for one.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.dmtHome

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.evrerex.mmultipay.R
import com.evrerex.mmultipay.ui.composables.RoundedButton
import com.evrerex.mmultipay.ui.composables.textField.TextFieldWithLabel
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.Operator
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.DMTReq
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.Device
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.PidDataResult
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.SenderData
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.parsePidData
import com.evrerex.mmultipay.util.showToast

/** pidDataMode of a fingerprint capture. */
const val PID_MODE_FINGER = 1

/** pidDataMode of a face capture. */
const val PID_MODE_FACE = 2

/**
 * eKYC of a sender whose status asks for it. First the sender's Aadhaar number and a biometric
 * capture: a fingerprint from the chosen RD device (ReadDeviceWrapper, with the sender's wadh) or
 * a face capture (AadhaarFaceWrapper, with wadhFace). A capture that parses as PID data goes to
 * doSenderEKYC with the sender's sid as reference. When the answer asks for an OTP (isOTPRequired),
 * the sheet asks for it and sends it against the new sid; a found sender then logs in.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SenderEKycBottomSheet(
    model: DmtViewModel,
    operator: Operator,
    sender: SenderData,
    isLoading: Boolean,
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    // skipPartiallyExpanded opens the sheet fully at once, with no half-height stop for the tall
    // capture layout.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    var aadhaar by rememberSaveable { mutableStateOf("") }
    var otp by rememberSaveable { mutableStateOf("") }
    // Tab index 0 is the fingerprint capture and 1 is the face capture. The value is read again
    // below to choose the wrapper and the hint text.
    var selectedTab by rememberSaveable { mutableIntStateOf(0) }
    // Device has entries, so it is an enum. rememberSaveable can store it because enums are
    // Serializable. Null means no device has been picked yet.
    var selectedDevice by rememberSaveable { mutableStateOf<Device?>(null) }

    // A capture is sent only when it parses as PID data; otherwise its error shows as a toast.
    val submitCapture: (String, Int) -> Unit = { pidXml, mode ->
        when (val result = parsePidData(pidXml)) {
            is PidDataResult.Success -> model.doSenderEKYC(
                dmtReq(
                    operator, sender.mobile, DMTReq.Param(
                        aadhaarNumber = aadhaar,
                        pidData = result.rawResponse,
                        pidDataMode = mode,
                        referenceID = sender.sid
                    )
                )
            )

            is PidDataResult.Failure -> context.showToast(result.errInfo)
        }
    }
    // This is a lambda, not a value, so the check and its toast run only at the moment of a tap.
    // It returns true only for exactly 12 digits. For example, 11 digits give false and show the
    // toast.
    val isAadhaarValid = { (aadhaar.length == 12).also { if (!it) context.showToast("Please enter a valid Aadhaar number") } }

    // onDismissRequest and the close icon both call onDismiss. A swipe or a tap outside the sheet
    // therefore ends the same way as the close button.
    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = sheetState) {
        Column(
            Modifier
                .padding(horizontal = 16.dp)
                .padding(bottom = 24.dp)
                .verticalScroll(rememberScrollState())
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                senderEKycAvatar()
                Column(
                    Modifier
                        .weight(1f)
                        .padding(horizontal = 8.dp)
                ) {
                    senderEKycTitle()
                    // Missing parts become empty strings, and trim removes only the outer spaces.
                    // For example, a null first name, "Rao" and "9876543210" give "Rao
                    // 9876543210", keeping the two inner spaces.
                    Text(
                        "${sender.firstName ?: ""} ${sender.lastName ?: ""}  ${sender.mobile ?: ""}".trim(),
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                IconButton(onClick = onDismiss) { senderEKycCloseIcon() }
            }

            // In the OTP step the Aadhaar and capture controls are not drawn at all. The saved
            // Aadhaar value stays but is not sent again.
            if (sender.isOTPRequired == true) {
                TextFieldWithLabel(
                    value = otp,
                    label = "OTP",
                    placeholder = "Enter the OTP sent to the sender",
                    keyboardType = KeyboardType.NumberPassword,
                    isLoading = isLoading,
                    modifier = Modifier.padding(top = 16.dp)
                ) { if (it.length <= 6 && it.all(Char::isDigit)) otp = it }
                // The button needs at least 4 digits while the field allows up to 6, so both
                // 4-digit and 6-digit codes can be sent.
                RoundedButton(
                    "Verify OTP",
                    Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    isLoading = isLoading,
                    enabled = otp.length >= 4
                ) {
                    // This request carries only the OTP and the sender's sid. The Aadhaar number
                    // and PID data are not sent again.
                    model.doSenderEKYC(dmtReq(operator, sender.mobile, DMTReq.Param(otp = otp, referenceID = sender.sid)))
                }
            } else {
                TextFieldWithLabel(
                    value = aadhaar,
                    label = "Aadhaar Number",
                    placeholder = "Enter the sender's Aadhaar number",
                    keyboardType = KeyboardType.Number,
                    isLoading = isLoading,
                    modifier = Modifier.padding(top = 16.dp)
                ) { if (it.length <= 12 && it.all(Char::isDigit)) aadhaar = it }

                TabRow(selectedTabIndex = selectedTab, modifier = Modifier.padding(vertical = 16.dp)) {
                    Tab(selected = selectedTab == 0, onClick = { selectedTab = 0 }, text = { Text("Finger Scan") })
                    Tab(selected = selectedTab == 1, onClick = { selectedTab = 1 }, text = { Text("Face Authentication") })
                }

                // Switching tabs only swaps the capture wrapper, so the picked device and the
                // Aadhaar number survive the switch.
                if (selectedTab == 0) {
                    // Adaptive(78.dp) fits as many columns of at least 78 dp as the width allows.
                    // heightIn bounds the grid at 400 dp because a lazy grid inside a vertically
                    // scrolling column needs a bounded height.
                    LazyVerticalGrid(
                        columns = GridCells.Adaptive(78.dp),
                        modifier = Modifier.heightIn(max = 400.dp),
                        verticalArrangement = Arrangement.spacedBy(4.dp),
                        horizontalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        // Every Device entry is offered, in declaration order, and a tap just
                        // records it as selectedDevice.
                        items(Device.entries.toTypedArray()) { device ->
                            DeviceItem(
                                iconRes = device.iconRes,
                                label = device.label,
                                selected = selectedDevice == device,
                                onClick = { selectedDevice = device }
                            )
                        }
                    }
                    // The wrapper hands its content an onTap that takes a Device. The second value
                    // of onResult is ignored, and every result from this wrapper is sent as a
                    // fingerprint capture.
                    ReadDeviceWrapper(
                        wadhValue = sender.wadh,
                        onResult = { pidXml, _ -> submitCapture(pidXml, PID_MODE_FINGER) }
                    ) { onTap ->
                        Icon(
                            painterResource(R.drawable.ic_thumb_finger_print),
                            contentDescription = "Fingerprint button",
                            modifier = Modifier
                                .padding(top = 16.dp)
                                .size(88.dp)
                                .clip(CircleShape)
                                .align(Alignment.CenterHorizontally)
                                .clickable(enabled = !isLoading) {
                                    // Copying the state into a local lets the null check
                                    // smart-cast, which a delegated var does not allow. The device
                                    // is checked before the Aadhaar number, so a single tap shows
                                    // at most one toast.
                                    val device = selectedDevice
                                    if (device == null) context.showToast("Select a device first")
                                    else if (isAadhaarValid()) onTap(device)
                                },
                            tint = MaterialTheme.colorScheme.primary
                        )
                    }
                } else {
                    // When the sender has no wadhFace, an empty string is passed in its place.
                    AadhaarFaceWrapper(
                        faceWadh = sender.wadhFace ?: "",
                        onPidDataReceived = { pidXml -> submitCapture(pidXml, PID_MODE_FACE) }
                    ) { startFaceSDK ->
                        Icon(
                            painterResource(R.drawable.img_face_auth),
                            contentDescription = "Face button",
                            modifier = Modifier
                                .size(88.dp)
                                .clip(CircleShape)
                                .align(Alignment.CenterHorizontally)
                                .clickable(enabled = !isLoading) { if (isAadhaarValid()) startFaceSDK() },
                            tint = MaterialTheme.colorScheme.primary
                        )
                    }
                }
                // The hint is drawn in the error colour whichever tab is selected, and its text
                // follows the tab.
                Text(
                    if (selectedTab == 0) "Connect & select a device then click fingerprint icon to proceed."
                    else "When ready for face capture, click Face Icon to proceed.",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    color = MaterialTheme.colorScheme.error,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}

/**
 * The sheet's title.
 */
internal fun SenderEKycTitle(): @Composable () -> Unit = {
    Text("Sender eKYC", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
}
