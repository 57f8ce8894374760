/*
 * Wraps an Aadhaar face capture. It builds a PidOptions XML request carrying faceWadh and launches
 * an external face RD capture activity with it. The returned "response" extra is passed to
 * onPidDataReceived as PID data. The caller's content receives a starter lambda and decides when
 * to call it. The result arrives later through the launcher callback, and failure or cancellation
 * shows a toast instead.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.dmtHome

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.evrerex.mmultipay.util.showToast

@Composable
fun AadhaarFaceWrapper(
    faceWadh: String,
    onPidDataReceived: (String) -> Unit,
    content: @Composable (startFaceSDK: () -> Unit) -> Unit
) {
    val context = LocalContext.current

    // The launcher is registered with the composition. Its callback runs only after the capture
    // activity returns, not at the moment the starter is invoked.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val pidDataReceived = result.data?.getStringExtra("response")
        // Success needs both RESULT_OK and a non-null "response" extra, so an OK result without
        // that extra is still treated as a failure.
        if (result.resultCode == Activity.RESULT_OK && pidDataReceived != null) {
            onPidDataReceived(pidDataReceived)
        } else {
            context.showToast("Face authentication failed or canceled")
        }
    }

    // Keyed on faceWadh, so the XML string is rebuilt only when faceWadh changes and is reused
    // across recompositions otherwise.
    val pidOptions = remember(faceWadh) {
        """
        <?xml version="1.0" encoding="UTF-8"?>
        <PidOptions ver="2.0" env="P">
            <Opts fCount="0" fType="1" iCount="1" iType="1" pCount="1" pType="0" format="" pidVer="2.0" timeout="15000" otp="" wadh="$faceWadh" posh="" />
            <CustOpts>
                <Param name="txnId" value="76435891"/>
                <Param name="purpose" value="auth"/>
                <Param name="language" value="en"/>
            </CustOpts>
        </PidOptions>
        """.trimIndent()
    }


    // Hand the capture starter to the caller's content
    content {
        launchFaceReader(launcher, pidOptions)
    }
}

/**
 * setPackage limits the capture action to the face RD package. The options XML travels in the
 * "request" extra, and the capture activity answers with the "response" extra read in the launcher
 * callback.
 */
private fun launchFaceReader(
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    pidOptions: String
) {
    val intent = Intent().apply {
        action = "in.gov.uidai.rdservice.face.CAPTURE"
        setPackage("in.gov.uidai.facerd") // Face RD package name
        putExtra("request", pidOptions)
    }

    launcher.launch(intent)
}
