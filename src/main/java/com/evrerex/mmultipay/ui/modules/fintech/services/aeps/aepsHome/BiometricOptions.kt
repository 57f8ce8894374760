/*
 * Shows biometric capture controls and hands the captured PID data back to the caller through
 * onCapture. State holds the chosen tab, the selected Device and the consent flag. Tab 0, or the
 * only view when showTabs is false, shows a device grid and a fingerprint icon inside
 * ReadDeviceWrapper. Tab 1 shows a face icon inside ReadFaceWrapper. Each wrapper supplies a
 * launch function, which a tap calls only after the checks pass. Results go through parsePidData:
 * success forwards the raw response, failure shows a toast with errInfo.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsHome

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.evrerex.mmultipay.R
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.Device
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.PidDataResult
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.parsePidData
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.dmtHome.DeviceItem
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.dmtHome.ReadDeviceWrapper
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.dmtHome.ReadFaceWrapper
import com.evrerex.mmultipay.util.showToast

/**
 * wadh goes to the fingerprint wrapper and faceWadh to the face wrapper. validator runs after the
 * built-in device and consent checks, and a false result blocks the launch without any toast here.
 * onCapture gets the parsed raw response, the reason header from the wrapper and the device
 * selected when the result arrives.
 */
@Composable
fun BiometricOptions(
    wadh: String,
    modifier: Modifier = Modifier,
    faceWadh: String = "",
    showTabs: Boolean = false,
    showConsent: Boolean = false,
    validator: () -> Boolean = { true },
    onCapture: (rawXml: String, wadh: String?, device: Device?) -> Unit
) {
    // 0 is fingerprint and 1 is face. Only the tabs change this value, so with showTabs false it
    // stays 0 and only the fingerprint path can show.
    var selectedTabIndex by remember { mutableIntStateOf(0) }
    // Stays null until a grid item is tapped. It is kept across tab switches, so the face path
    // also passes whatever device was last picked, or null.
    var selectedDevice by remember { mutableStateOf<Device?>(null) }
    // Only read when showConsent is true. Otherwise the consent branch in both click handlers is
    // skipped.
    var isConsent by remember { mutableStateOf(false) }
    val context = LocalContext.current

    if (showTabs) {
        // Tab Row for Finger Scan and Face Authentication
        TabRow(
            selectedTabIndex = selectedTabIndex,
            modifier = Modifier.padding(vertical = 16.dp),
            containerColor = MaterialTheme.colorScheme.surfaceContainer
        ) {
            Tab(
                selected = selectedTabIndex == 0,
                onClick = { selectedTabIndex = 0 },
                text = { Text("Finger Scan") }
            )
            Tab(
                selected = selectedTabIndex == 1,
                onClick = { selectedTabIndex = 1 },
                text = { Text("Face Authentication") }
            )
        }
    }

    // The heading only appears without tabs, because the tab row already labels the content.
    if (!showTabs) {
        Text(
            text = "Device List",
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .padding(top = 8.dp),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.labelLarge,
        )
    }
    if (selectedTabIndex == 0) {
        LazyVerticalGrid(
            columns = GridCells.Adaptive(78.dp),
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .heightIn(max = 400.dp), // Limit grid height
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // Builds one item per Device enum entry. Selection compares by equality with the
            // stored device, so exactly one item, or none, shows as selected.
            items(Device.entries.toTypedArray()) { device ->
                DeviceItem(
                    iconRes = device.iconRes,
                    label = device.label,
                    selected = selectedDevice == device,
                    onClick = { selectedDevice = device }
                )
            }
        }
    }
    // When consent is hidden, the Spacer keeps a 24dp gap in place of the checkbox row.
    if (showConsent)
        Row(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Flips the stored flag instead of using the callback's value. The outcome is the same
            // because the checkbox reflects isConsent.
            Checkbox(
                checked = isConsent,
                onCheckedChange = {
                    isConsent = !isConsent
                }
            )
            Text(
                "I consent to fetch my Aadhaar details for identity verification purposes.",
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    else
        Spacer(
            modifier = Modifier
                .height(24.dp)
        )
    if (selectedTabIndex == 0) {
        // Remembered per context and onCapture. selectedDevice is a state-backed local, so the
        // lambda reads its value at callback time, not at creation.
        val fingerprintListener: (String, String?) -> Unit =
            remember(context, onCapture) {
                { pidXml, reasonHeader ->
                    when (val result = parsePidData(pidXml)) {
                        is PidDataResult.Success -> {
                            showToast(context, "Fingerprint captured successfully")
                            // Forwards rawResponse from the parse result rather than the pidXml
                            // argument.
                            onCapture(result.rawResponse, reasonHeader, selectedDevice)
                        }

                        is PidDataResult.Failure -> showToast(context, result.errInfo)
                    }
                }
            }
        // The trailing lambda receives launch, which takes the Device to capture from. onResult
        // later receives the PID XML and a reason header.
        ReadDeviceWrapper(
            wadhValue = wadh,
            onResult = fingerprintListener
        ) { launch ->
            val handleFingerprintClick = remember(
                context,
                showConsent,
                validator,
                launch
            ) {
                {
                    // Checks run in order, and the first match ends the click: no device gives a
                    // toast, then missing consent gives a toast, then the validator. For example,
                    // with a device selected, showConsent true and the box unticked, only the
                    // consent toast appears. isConsent and selectedDevice are state reads, so they
                    // are current even though they are not remember keys.
                    when {
                        selectedDevice == null -> {
                            showToast(context, "Select a device first")
                        }

                        showConsent && !isConsent -> {
                            showToast(context, "Grant consent to fetch Aadhaar details")
                        }

                        validator() -> {
                            // The first branch has already excluded null for this read.
                            launch(selectedDevice!!)
                        }
                    }
                }
            }
            // The caller's modifier is applied to this icon, not to the whole column of controls.
            Icon(
                painterResource(R.drawable.ic_thumb_finger_print),
                contentDescription = "Fingerprint button",
                modifier = modifier
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 8.dp)
                    .size(88.dp)
                    .clip(CircleShape)
                    .clickable(onClick = handleFingerprintClick),
                tint = MaterialTheme.colorScheme.primary
            )
        }
    }
    if (selectedTabIndex == 1) {
        // Same parsing as the fingerprint listener, with a different toast. selectedDevice is
        // still forwarded and is null if no device was ever picked.
        val faceListener: (String, String?) -> Unit = remember(context, onCapture) {
            { pidXml, reasonHeader ->
                when (val result = parsePidData(pidXml)) {
                    is PidDataResult.Success -> {
                        showToast(context, "Face captured successfully")
                        onCapture(result.rawResponse, reasonHeader, selectedDevice)
                    }

                    is PidDataResult.Failure -> showToast(context, result.errInfo)
                }
            }
        }
        // Here launch takes no device, since face capture does not use the device grid.
        ReadFaceWrapper(faceWadh, faceListener) { launch ->
            val handleFaceClick = remember(
                showConsent,
                context,
                validator,
                launch
            ) {
                {
                    // There is no device check on this path: consent, when shown, and then the
                    // validator are the only gates.
                    when {
                        showConsent && !isConsent -> {
                            showToast(context, "Grant consent to fetch Aadhaar details")
                        }

                        validator() -> launch()
                    }
                }
            }
            Icon(
                painterResource(R.drawable.img_face_auth),
                contentDescription = "Face button",
                modifier = modifier
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 8.dp)
                    .size(88.dp)
                    .clip(CircleShape)
                    .clickable(onClick = handleFaceClick),
                tint = MaterialTheme.colorScheme.primary
            )
        }
    }
    // The hint follows the tab: the fingerprint text for index 0, the face text otherwise.
    Text(
        text =
            if (selectedTabIndex == 0) {
                "Connect & select a device then click fingerprint icon to proceed."
            } else {
                "When ready for face capture, click Face Icon to proceed."
            },
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth(),
        color = MaterialTheme.colorScheme.error,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyMedium,
    )
}
