/*
 * Shows a merchant certificate that the view model delivers as raw PDF bytes, with error, loading,
 * empty and success states driven by `dataListState`. On success, one button saves and opens the
 * PDF. From API 29 it writes the file into Downloads directly. On older versions it asks the user
 * to pick a location through a create-file intent, and the activity-result callback does the save.
 * Either way the resulting Uri is kept in `model.fileUri`, which switches the button from
 * downloading to viewing the saved file.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.certificate

import android.app.Activity
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.evrerex.mmultipay.R
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.dataOrNull
import com.evrerex.mmultipay.retrofit.errorOrNull
import com.evrerex.mmultipay.ui.composables.BackButton
import com.evrerex.mmultipay.ui.composables.ErrorTextView
import com.evrerex.mmultipay.ui.composables.Loader
import com.evrerex.mmultipay.ui.composables.LottieView
import com.evrerex.mmultipay.ui.composables.OutlineButton
import com.evrerex.mmultipay.ui.theme.colorGreen
import com.evrerex.mmultipay.util.launchCreateFileIntent
import com.evrerex.mmultipay.util.launchUri
import com.evrerex.mmultipay.util.savePdfToDownloadsQPlus
import com.evrerex.mmultipay.util.savePdfViaUri
import com.evrerex.mmultipay.util.showToast

/**
 * `model` defaults to a Hilt-provided view model, so callers normally pass only the navigation
 * controller used by the back button.
 */
@Composable
fun CertificateScreen(
    mainNavController: NavHostController,
    model: CertificateViewModel = hiltViewModel()
) {



    // The context is read here during composition because the click handler and the
    // activity-result callback below are not composable and cannot read `LocalContext` themselves.
    val context = LocalContext.current
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = "Certificate", maxLines = 1, overflow = TextOverflow.Ellipsis) },
                navigationIcon = { BackButton(mainNavController) },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    titleContentColor = MaterialTheme.colorScheme.onPrimary,
                    navigationIconContentColor = MaterialTheme.colorScheme.onPrimary,
                    actionIconContentColor = MaterialTheme.colorScheme.onPrimary
                )
            )
        }
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .padding(innerPadding).fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {

            // Collection is lifecycle-aware, so state updates are not collected while the screen's
            // lifecycle is below STARTED.
            val uiState by model.dataListState.collectAsStateWithLifecycle()

            when (uiState) {
                is UiState.Error -> {
                    // Retry calls `getCertificateUrl` on the view model, which restarts the fetch
                    // that feeds this same state flow.
                    ErrorTextView(
                        uiState.errorOrNull,
                        modifier = Modifier.align(Alignment.Center), onRetry = model::getCertificateUrl
                    )
                }

                // The loader fills the whole box and replaces any other content while the request
                // is in flight.
                UiState.Loading -> {
                    Loader(modifier = Modifier.fillMaxSize())
                }

                // No request result yet, so nothing is drawn.
                UiState.None -> {

                }

                is UiState.Success<ByteArray> -> {

                    // If a success state carries no bytes, the branch draws nothing rather than an
                    // empty card.
                    val data = uiState.dataOrNull
                    if (data != null) {

                        // The launcher has to be registered during composition, not inside
                        // `onClick`. It is only used below API 29. A cancelled picker, or a result
                        // without a Uri, returns without writing anything.
                        val launcher = rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) { result ->
                            if (result.resultCode == Activity.RESULT_OK) {
                                // `result.data?.data` is the document Uri the user chose, and the
                                // bytes are written into it.
                                val uri = result.data?.data ?: return@rememberLauncherForActivityResult
                                savePdfViaUri(context, uri, data)
                                context.showToast("Saved to Downloads", colorGreen.toArgb())

                                // Update state & open the PDF
                                model.fileUri = uri
                                // Opening with an explicit PDF MIME type lets the system choose a
                                // PDF viewer for the new document.
                                launchUri(uri, context, mimeType = "application/pdf")

                            }
                        }

                        Card(
                            modifier = Modifier
                                .padding(horizontal = 32.dp)
                                .fillMaxWidth()
                                .align(Alignment.Center)
                        ) {
                            LottieView(modifier = Modifier.fillMaxWidth(0.7f).height(250.dp).align(Alignment.CenterHorizontally), R.raw.download_file)
                            // A null `fileUri` means nothing has been saved in this view model
                            // yet, so the label offers a download. Once a Uri is stored, the label
                            // offers viewing instead.
                            OutlineButton(
                                if (model.fileUri == null) "Download Certificate" else "View Certificate",
                                modifier = Modifier
                                    .align(Alignment.CenterHorizontally)
                                    .padding(bottom = 32.dp),
                                onClick = {
                                    if (model.fileUri != null) {
                                        // Taps after a successful save only reopen the stored Uri
                                        // and never write the file again.
                                        model.fileUri?.let {
                                            launchUri(it, context, mimeType = "application/pdf")
                                        }
                                    } else {
                                        // `VERSION_CODES.Q` is API 29. From that level the file is
                                        // written through the Downloads collection without asking
                                        // the user for a location.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                            // API 29+
                                            val uri = savePdfToDownloadsQPlus(context, data, "merchant_certificate.pdf")
                                            context.showToast("Saved to Downloads", colorGreen.toArgb())
                                            // The stored value may be null, in which case
                                            // `fileUri` stays null and the next tap tries to save
                                            // again.
                                            model.fileUri = uri
                                            if (uri != null) {
                                                launchUri(uri, context, mimeType = "application/pdf")
                                            }

                                        } else {
                                            // Below API 29: let user pick where to save
                                            launchCreateFileIntent(launcher, "merchant_certificate.pdf")
                                        }
                                    }
                                }
                            )

                        }
                    }
                }
            }
        }
    }


}
