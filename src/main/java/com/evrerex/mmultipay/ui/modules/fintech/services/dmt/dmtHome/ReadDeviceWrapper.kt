/*
 * Wraps two biometric capture flows for Compose screens: fingerprint capture through a chosen
 * Device's RD service app, and face capture through the face RD app. Each wrapper hands its
 * content a trigger. The trigger checks that the target package is installed, builds a capture
 * Intent with a PidOptions XML extra, stores it in remembered state and launches it for a result.
 * The result callback reads the response extra and passes it to onResult, together with the
 * request XML read back from the stored intent. When the package is missing, the trigger sets
 * state that shows an install dialog linking to the Play Store.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.dmtHome

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.Device
import com.evrerex.mmultipay.util.isPackageAvailable
import com.evrerex.mmultipay.util.launchUrl
import com.evrerex.mmultipay.util.showToast

/**
 * Fingerprint variant: wadhValue goes into the request XML built by createIntentForDevice.
 * onResult receives the PID_DATA string and the PID_OPTIONS string of the request that produced
 * it.
 */
@Composable
fun ReadDeviceWrapper(
    wadhValue: String?,
    onResult: (s: String, options: String?) -> Unit,
    content: @Composable (onTap: (Device) -> Unit) -> Unit
) {
    // Holds the device whose RD app was not found. A non-null value shows the install dialog, and
    // every dialog button or dismissal resets it to null.
    var showDialog by remember { mutableStateOf<Device?>(null) }
    val context = LocalContext.current
    // Remembered state: the tap lambda writes it and the result callback reads it, and both
    // see the same value across recompositions.
    var intent by remember { mutableStateOf<Intent?>(null) }

    // The launcher is registered during composition, as composable calls must be; the tap lambda
    // only calls launch on it.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A RESULT_OK without data, and data without PID_DATA, both end in the same toast, and
            // onResult is not called.
            result.data?.let { data ->
                val responseString = data.getStringExtra("PID_DATA")
                responseString?.let {
                    // PID_OPTIONS is read back from the intent that was sent, so the caller gets
                    // the exact request XML that produced this capture.
                    onResult(it, intent?.getStringExtra("PID_OPTIONS"))
                } ?: showToast(context, "Didn't receive any data")
            } ?: showToast(context, "Didn't receive any data")
        } else {
            // Any result code other than RESULT_OK lands here.
            showToast(context, "Request cancelled")
        }
    }

    // content decides how to present its devices and calls this lambda with the tapped one.
    content { device ->
        if (isPackageAvailable(context, device.packageName)) {
            // The intent is stored before launch so the result callback can read its PID_OPTIONS.
            // A later tap overwrites it.
            intent = createIntentForDevice(device, wadhValue)
            intent?.let {
                launcher.launch(it)
            }
        } else {
            // RD service app is missing: offer to install it
            showDialog = device
        }
    }

    showDialog?.let {
        AlertDialog(
            onDismissRequest = { showDialog = null },
            confirmButton = {
                TextButton({
                    // The dialog's device supplies the package id for the store page.
                    launchUrl("https://play.google.com/store/apps/details?id=${it.packageName}", context)
                    showDialog = null
                }) {
                    Text("OK")
                }
            },
            modifier = Modifier.padding(horizontal = 16.dp),
            dismissButton = {
                TextButton(
                    {
                        showDialog = null
                    },
                ) {
                    Text("Cancel")
                }
            },
            title = {
                Text("RD Service Not Found")
            },
            text = {
                Text("${it.name} RD Services Not Found. Click OK to Download Now.")
            })
    }
}

/**
 * Targets the explicit component when the device has a non-blank serviceName; otherwise it sets
 * only the package. The request XML is carried as PID_OPTIONS. Example: with a blank serviceName
 * only packageName is set, and a null or empty wadh leaves the wadh attribute out entirely.
 */
fun createIntentForDevice(device: Device, wadh: String?): Intent{
    return Intent().apply {
        action = "in.gov.uidai.rdservice.fp.CAPTURE"
        if (device.serviceName.isNotBlank()) {
            component = ComponentName(device.packageName, device.serviceName)
        } else {
            `package` = device.packageName
        }
        val pidOptions = StringBuilder()
            .append("<?xml version=\"1.0\"?>")
            .append("<PidOptions ver=\"1.0\">")
        // Attributes shared by both Opts forms. Each one begins with a space so it can be appended
        // directly after the tag name.
        val optionsBuilder = StringBuilder()
            .append(" fCount=\"1\" fType=\"2\" iCount=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\"")
            .append(if (!wadh.isNullOrEmpty()) " wadh=\"${wadh}\"" else "")
            .append(" posh=\"UNKNOWN\" env=\"P\"")
        when (device) {
            // MORPHO and MORPHO_L1 get a self-closing Opts with an empty otp attribute. Every
            // other device gets an explicitly closed Opts with pgCount and pTimeout added.
            Device.MORPHO, Device.MORPHO_L1 -> {
                pidOptions.append("<Opts$optionsBuilder otp=\"\" />")
            }
            else -> {
                pidOptions.append("<Opts$optionsBuilder pgCount=\"2\" pTimeout=\"20000\"></Opts>")
            }
        }

        // The parameter name is the device label with key appended; for example, a label abc gives
        // abckey.
        pidOptions.append("<CustOpts><Param name=\"${device.label}key\" value=\"\" /></CustOpts>")
        pidOptions.append("</PidOptions>")

        putExtra("PID_OPTIONS", pidOptions.toString())
    }
}

/**
 * Face variant: there is no device choice, so the trigger takes no argument and always targets the
 * single face RD package. Results come from the response extra instead of PID_DATA.
 */
@Composable
fun ReadFaceWrapper(
    faceWadh: String?,
    onResult: (s: String, options: String?) -> Unit,
    content: @Composable (readFaceRD: () -> Unit) -> Unit
) {
    // A Boolean is enough here, since only one package can be missing.
    var showDialog by remember { mutableStateOf(false) }
    val context = LocalContext.current
    var intent by remember { mutableStateOf<Intent?>(null) }

    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let { data ->
                val responseString: String? = data.getStringExtra("response")
                responseString?.let {
                    // The request XML is echoed back from the sent intent's "request" extra, as in
                    // the fingerprint flow.
                    onResult(it, intent?.getStringExtra("request"))
                } ?: showToast(context, "Didn't receive any data")
            } ?: showToast(context, "Didn't receive any data")
        } else {
            showToast(context, "Request cancelled")
        }
    }


    content {
        if (isPackageAvailable(context, "in.gov.uidai.facerd")) {
            // trimIndent strips the shared leading indentation, so the XML declaration becomes the
            // first characters of the string. A null faceWadh is inserted as an empty value.
            val optString = """
            <?xml version="1.0" encoding="UTF-8"?>
            <PidOptions ver="2.0" env="P">
            <Opts fCount="0" fType="1" iCount="1" iType="1" pCount="1" pType="0" format="" pidVer="2.0" timeout="15000" otp="" wadh="${faceWadh.orEmpty()}" posh="" />
            <CustOpts>
            <Param name="txnId" value="76435891"/>
            <Param name="purpose" value="auth"/>
            <Param name="language" value="en"/>
            </CustOpts>
            </PidOptions>
            """.trimIndent()
            // The intent is stored before launch so the result callback can read its request
            // extra.
            intent = Intent().apply {
                action = "in.gov.uidai.rdservice.face.CAPTURE"
                // Setting only the package, with no component, lets the system resolve the
                // activity for the capture action within that package.
                `package` = "in.gov.uidai.facerd"
                putExtra("request", optString)
            }
            intent?.let {
                launcher.launch(it)
            }
        } else {
            // Face RD app is missing: offer to install it
            showDialog = true
        }
    }
    if (showDialog) {
        AlertDialog(
            onDismissRequest = { showDialog = false }, confirmButton = {
                TextButton({
                    launchUrl("https://play.google.com/store/apps/details?id=in.gov.uidai.facerd", context)
                    showDialog = false
                }) {
                    Text("OK")
                }
            },
            modifier = Modifier.padding(horizontal = 16.dp),
            dismissButton = {
                TextButton(
                    {
                        showDialog = false
                    },
                ) {
                    Text("Cancel")
                }
            },
            title = {
                Text("Face RD Service Not Found")
            },
            text = {
                Text("Face RD Services Not Found. Click OK to Download Now.")
            }
        )
    }
}
