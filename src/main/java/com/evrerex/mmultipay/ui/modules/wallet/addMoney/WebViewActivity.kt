/*
 * Shows a payment gateway page and reports the outcome through the activity result. The caller
 * starts it with a "url" string and a nonzero "pgId" int. onCreate checks those extras, registers
 * the UPI result launcher and sets the Compose content. WebViewContent turns PaymentWebView's
 * callbacks into finishing with a result. PaymentWebView builds the WebView with a
 * PaymentWebViewClient that shares a loader state with the spinner and Close button. The UPI app's
 * reply becomes msg, success and rawResponse extras in createLauncherForUPIGateway.
 */
package com.evrerex.mmultipay.ui.modules.wallet.addMoney

import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import com.evrerex.mmultipay.ui.composables.RoundedButton
import com.evrerex.mmultipay.ui.theme.AppTheme

class WebViewActivity : ComponentActivity() {
    /**
     * Registered in onCreate, because registerForActivityResult has to be called before the
     * activity is started; it is launched later when the page opens a UPI link.
     */
    private lateinit var launcherForUPIGateway: ActivityResultLauncher<Intent>
    /**
     * Zero means the "pgId" extra was absent or 0, which onCreate rejects.
     */
    private var pgId = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        val url = intent.getStringExtra("url")
        pgId = intent.getIntExtra("pgId", 0)
        // finish() does not return early, so onCreate goes on to register the launcher and set
        // content with a null url, which WebViewContent does not load.
        if (url == null || pgId == 0) {
            val handleResult = Intent()
            handleResult.putExtra("msg", "Url or PG_ID is missing")
            setResult(RESULT_CANCELED, handleResult)
            finish()
        }
        launcherForUPIGateway = createLauncherForUPIGateway(pgId)
        setContent {
            AppTheme {
                WebViewContent(this@WebViewActivity, url)
            }
        }
    }

    /**
     * The gateway's page under a top bar with a back button. When the page flow ends (a gateway
     * return page, or Close) the activity finishes with only its pgId: no "success", so the caller
     * asks the server for the order's status. A UPI link in the page opens the UPI app, whose answer
     * comes back through launcherForUPIGateway.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun WebViewContent(activity: WebViewActivity, url: String?) {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text("Payment") },
                    navigationIcon = { BackButtonContent(activity) },
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = MaterialTheme.colorScheme.primary,
                        titleContentColor = MaterialTheme.colorScheme.onPrimary,
                        navigationIconContentColor = MaterialTheme.colorScheme.onPrimary
                    )
                )
            }
        ) { padding ->
            // A missing url has already finished the activity; nothing is loaded.
            if (url != null) {
                Box(modifier = Modifier.padding(padding)) {
                    PaymentWebView(
                        url = url,
                        pgId = pgId,
                        onDismiss = {
                            activity.setResult(RESULT_OK, Intent().putExtra("pgId", pgId))
                            activity.finish()
                        },
                        onUpiIntentDetected = { intent, _ ->
                            runCatching { launcherForUPIGateway.launch(intent) }.onFailure {
                                // Reached when launch throws, such as ActivityNotFoundException
                                // when no installed app handles the UPI intent; the activity then
                                // ends cancelled with pgId and a message instead of crashing.
                                activity.setResult(RESULT_CANCELED, Intent().putExtra("pgId", pgId)
                                    .putExtra("msg", "UPI Apps not found"))
                                activity.finish()
                            }
                        }
                    )
                }
            }
        }
    }

    @Composable
    fun PaymentWebView(
        url: String,
        pgId: Int,
        onDismiss: () -> Unit,
        onUpiIntentDetected: (Intent, Int) -> Unit,
    ) {
        // Starts true so the spinner shows before the first onPageStarted. The client holds this
        // same state object, so its writes recompose this composable.
        val loader = remember { mutableStateOf(true) }
        Box(contentAlignment = Alignment.Center) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // factory runs once for this AndroidView, so the WebView, its client and loadUrl
                // are set up once and not on each recomposition. There is no update block, so a
                // later url change is not applied.
                AndroidView(
                    factory = { context ->
                        WebView(context).apply {
                            settings.javaScriptEnabled = true
                            settings.setSupportZoom(true)

                            webViewClient = PaymentWebViewClient(
                                onUpiIntentDetected = onUpiIntentDetected,
                                pgId = pgId,
                                loader = loader,
                                onDismiss = onDismiss
                            )
                            loadUrl(url)
                        }

                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                )
                // Close appears only while no page is loading, and it ends the flow the same way a
                // gateway return page does.
                if (!loader.value) {
                    RoundedButton(text = "Close", modifier = Modifier.padding(top = 4.dp)) {
                        onDismiss()
                    }

                }
            }

            // Drawn after the Column inside the Box, so the spinner sits centred over the WebView.
            if (loader.value) {
                CircularProgressIndicator(
                    modifier = Modifier.wrapContentSize(),
                    color = MaterialTheme.colorScheme.primary
                )
            }
        }
    }

    /**
     * Returns a launcher whose callback finishes this activity for every reply, always with pgId
     * and the UPI app's "Status" extra as rawResponse.
     */
    private fun createLauncherForUPIGateway(pgId: Int): ActivityResultLauncher<Intent> {
        val webViewActivity = this
        return registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            val statusData = result.data?.getStringExtra("Status") ?: ""
            val handleResult = Intent()
            handleResult.putExtra("pgId", pgId)
            handleResult.putExtra("rawResponse", statusData)
            // success starts true and is switched to false only in the failure branch.
            handleResult.putExtra("success", true)
            // Example: RESULT_OK with Status "SUCCESS" matches here because case is ignored.
            // RESULT_OK with "submitted" gives the wait message, also with success true.
            // RESULT_CANCELED with "success", or RESULT_OK with "FAILURE", gives Transaction
            // Failed.
            if (result.resultCode == RESULT_OK && statusData.equals("success", ignoreCase = true)) {
                handleResult.putExtra("msg", "Transaction Successful.")
                webViewActivity.setResult(RESULT_OK, handleResult)
            } else if (result.resultCode == RESULT_OK && statusData.equals(
                    "submitted",
                    ignoreCase = true
                )
            ) {
                handleResult.putExtra(
                    "msg",
                    "Transaction submitted, Please wait some time for confirmation."
                )
                webViewActivity.setResult(RESULT_OK, handleResult)
            } else {
                handleResult.putExtra("msg", "Transaction Failed")
                // Putting "success" again replaces the earlier true value in the same Intent.
                handleResult.putExtra("success", false)
                webViewActivity.setResult(RESULT_CANCELED, handleResult)
            }
            // Runs for every outcome, so the WebView screen closes once the UPI app returns.
            webViewActivity.finish()
        }
    }
}
