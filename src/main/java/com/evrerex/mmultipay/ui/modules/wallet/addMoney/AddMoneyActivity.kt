/*
 * Hosts the add-money screen: a Compose scaffold with the payment form, a gateway-choice dialog
 * and a status listener, all reading one AddMoneyViewModel. onCreate seeds the amount from the
 * launching intent and registers the activity-result launchers. When a required amount is passed,
 * it also watches the shared balance and returns RESULT_OK once that amount is covered. When the
 * view model emits a successful gateway model, openPaymentGateway receives a launcher chooser, a
 * checksum callback and a completion callback. Results from the launchers, the onActivityResult
 * path and both SDK listener interfaces become an AddMoneyResult and go through
 * handlePaymentStatus, which may show a dialog and then calls viewModel.updateTransaction.
 */
package com.evrerex.mmultipay.ui.modules.wallet.addMoney

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.sellerix.mobikwikpglib.PaymentCheckout
import com.sellerix.mobikwikpglib.lib.transactional.TransactionResponse
import com.razorpay.PaymentResultListener
import com.evrerex.mmultipay.retrofit.getDataOrNull
import com.evrerex.mmultipay.retrofit.isSuccess
import com.evrerex.mmultipay.ui.composables.BackButton
import com.evrerex.mmultipay.ui.composables.ErrorView
import com.evrerex.mmultipay.ui.composables.SuccessView
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.AddMoneyResult
import com.evrerex.mmultipay.ui.theme.AppTheme
import com.evrerex.mmultipay.util.Constants
import com.evrerex.mmultipay.util.DialogHelper
import com.evrerex.mmultipay.util.appViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

@AndroidEntryPoint
class AddMoneyActivity : Hilt_AddMoneyActivity(),PaymentResultListener,
    PaymentCheckout.ZaakPayPaymentListener{

    /**
     * viewModels() scopes the view model to this activity, so the composables, the launcher
     * callbacks and the SDK listeners all share one instance and its selectedPgModel and
     * selectedPaymentMethod state.
     */
    private val viewModel: AddMoneyViewModel by viewModels()

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        setContent {
            AppTheme {
                Scaffold(
                    topBar = {
                        TopAppBar(
                            title = { Text("Add Money", fontWeight = FontWeight.Bold) },
                            navigationIcon = {
                                BackButton { finish() }
                            },
                            colors = TopAppBarDefaults.topAppBarColors(
                                containerColor = MaterialTheme.colorScheme.primary,
                                titleContentColor = MaterialTheme.colorScheme.onPrimary,
                                navigationIconContentColor = MaterialTheme.colorScheme.onPrimary
                            )
                        )
                    }
                ) { padding ->

                    PaymentForm(
                        viewModel = viewModel,
                        modifier = Modifier.padding(padding)
                    )

                    // The dialog and the listener sit beside the form inside the scaffold content,
                    // so they compose with the screen and observe the same viewModel.
                    PGListOptionDialog(viewModel)

                    UpdateStatusListener(viewModel)
                }
            }
        }

        // ---------------- INCOMING AMOUNT ----------------
        val incomingAmount = intent.getStringExtra("amount")

        // A missing "amount" extra becomes an empty string rather than null, so the form starts
        // blank instead of failing.
        viewModel.setAmount(incomingAmount ?: "")

        // This must run in onCreate, because registerForActivityResult may only be called before
        // the activity reaches STARTED. Calling it later throws.
        setListener()

        val pendingAmount = intent.getDoubleExtra("requiredAmount", 0.0)

        // The 0.0 default means an intent without "requiredAmount" never starts the balance watch.
        if (pendingAmount > 0) {
            setBalanceStatusListener(pendingAmount)
        }
    }

    private fun setBalanceStatusListener(requiredAmount: Double) {

        lifecycleScope.launch {
            // repeatOnLifecycle cancels collection when the activity stops and restarts it on
            // STARTED, so a balance that changes while the screen is in the background is checked
            // again on return.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                appViewModel().balanceDataState.collect {
                    val data = it.getDataOrNull()

                    // A missing or failed balance counts as 0.0. Since requiredAmount is above
                    // zero here, that never finishes the screen. Example: with 500.0 required, a
                    // balance of 499.99 keeps waiting, while 500.0 returns RESULT_OK with 500.0
                    // echoed back in the intent.
                    val currentBalance = data?.balance ?: 0.0

                    if (currentBalance >= requiredAmount) {
                        val returnIntent = Intent().apply {
                            putExtra("requiredAmount", requiredAmount)
                        }
                        setResult(RESULT_OK, returnIntent)
                        finish()
                    }

                }
            }
        }

    }

    private fun setListener() {

        // All five launchers are created up front and captured by the getLauncher lambda below.
        // The number passed becomes the pgId on every result that launcher reports. The intent
        // launcher and the web launcher both use 12.
        val zakPayUpiLauncher =
            createLauncherForUPIGateway(23)

        val upiGatewayUpiLauncher =
            createLauncherForUPIGateway(12)

        val upiWebLauncher =
            createLauncherForWebView(12)

        val ccavenueWebLauncher =
            createLauncherForWebView(20)

        val defaultWebLauncher =
            createLauncherForWebView(0)

        lifecycleScope.launch {

            // Only success states pass the filter. The model is stored on the view model before
            // the gateway opens, so later steps can read it.
            viewModel.pGModelForAppState
                .filter { it.isSuccess }
                .collect { state ->
                    val app = state.getDataOrNull()!!

                    viewModel.selectedPgModel = app
                    val statusBarColor = Color(0xFF8241C3).toArgb()
                    // openPaymentGateway gets callbacks rather than returning a result. It asks
                    // getLauncher for a launcher by pgId and generateHash for a checksum built
                    // from the model's tid, where a null tid is sent as "". It then reports the
                    // outcome through onComplete.
                    openPaymentGateway(
                        pgModelForApp = app,
                        primaryColor = statusBarColor,
                        getLauncher = { pgId ->

                            viewModel.resetPGModelForAppState()

                            when (pgId) {

                                // Choosing a launcher first resets the view model's gateway state.
                                // Id 23 then always maps to the intent launcher registered with
                                // 23.
                                23 ->
                                    zakPayUpiLauncher

                                // For ids 12 and 20, the isUpiIntent flag decides between the
                                // intent launcher and a web launcher. Example: id 20 with the flag
                                // true uses the launcher registered with 12, so its result reaches
                                // handlePaymentStatus as pgId 12, not 20. Any other id uses the
                                // web launcher registered with 0.
                                12 ->
                                    if (app.upiGatewayRequest?.isUpiIntent == true)
                                        upiGatewayUpiLauncher
                                    else
                                        upiWebLauncher

                                20 ->
                                    if (app.ccavenueResponse?.isUpiIntent == true)
                                        upiGatewayUpiLauncher
                                    else
                                        ccavenueWebLauncher

                                else -> defaultWebLauncher
                            }
                        },
                        selectedPaymentMethod = viewModel.selectedPaymentMethod,
                        context = this@AddMoneyActivity,

                        generateHash = { data, amount, onHashGenerated ->

                            viewModel.generateChecksumOnly(
                                amount,
                                data,
                                app.tid?.toString() ?: "",
                                onHashGenerated
                            )

                        },
                        onComplete = { res ->
                            handlePaymentStatus(res)
                        }
                    )
                }
        }
    }

    fun handlePaymentStatus(res: AddMoneyResult<String>) {
        // Any Throwable from showing a dialog or updating the transaction is caught and printed,
        // so a failure here never escapes the result callback.
        try {

            when (res) {

                is AddMoneyResult.Failure -> {

                    val pgId = res.pgId
                    val msg = res.msg
                    // The cast is a safe one, so a rawResponse that is not a String becomes null,
                    // which the 6..8 rule below treats like no response.
                    val raw = res.rawResponse as? String
                    val showToast = res.showToast


                // showToast decides whether an ErrorView dialog appears. A null message falls back
                // to "Transaction Failed".
                if (showToast) {
                      DialogHelper.showCustomDialog(this, this) { dialog ->
                          ErrorView(
                              title = "Error",
                              message = msg ?: "Transaction Failed",
                              onOkClick = { dialog.dismiss() }
                          )
                      }
                  }

                    // Gateways 6..8 only refresh when a raw response came back
                    if (pgId in 6..8) {

                        if (!raw.isNullOrBlank()) {
                            viewModel.updateTransaction()
                        }

                    } else {

                        // Outside 6..8, every failure triggers the update, even one with no raw
                        // response.
                        viewModel.updateTransaction()

                    }
                }

                is AddMoneyResult.Success -> {

                    val msg = res.msg
                    val showToast = res.showToast

                    if (showToast) {
                        DialogHelper.showCustomDialog(this, this) { dialog ->
                            SuccessView(
                                title = "Message",
                                message = msg ?: "Payment Success",
                                onOkClick = { dialog.dismiss() }
                            )
                        }
                    }

                    // Success always triggers the update, whatever the pgId and whether or not a
                    // dialog was shown.
                    viewModel.updateTransaction()
                }
            }

        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun createLauncherForUPIGateway(
        pgId: Int
    ): ActivityResultLauncher<Intent> {

        return registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->

            val data = result.data
            // If the data or the "Status" extra is missing, it becomes "", which matches neither
            // accepted status and so ends as a Failure.
            val status = data?.getStringExtra("Status") ?: ""

            // The status compare ignores case, so "SUCCESS" and "Submitted" both match. RESULT_OK
            // with "success" or "submitted" gives a Success, each with its own message. Any other
            // status, or any non-OK result code, gives a Failure that carries the status string.
            val paymentResult = when {

                result.resultCode == RESULT_OK &&
                        status.equals("success", true) ->

                    AddMoneyResult.Success(
                        pgId = pgId,
                        rawResponse = status,
                        msg = "Transaction Successful."
                    )

                result.resultCode == RESULT_OK &&
                        status.equals("submitted", true) ->

                    AddMoneyResult.Success(
                        pgId = pgId,
                        rawResponse = status,
                        msg = "Transaction submitted, Please wait some time for confirmation."
                    )

                result.resultCode == RESULT_OK ->

                    AddMoneyResult.Failure(
                        pgId = pgId,
                        msg = "Transaction Failed",
                        rawResponse = status
                    )

                else ->

                    AddMoneyResult.Failure(
                        pgId = pgId,
                        msg = "Transaction Failed",
                        rawResponse = status
                    )
            }

            handlePaymentStatus(paymentResult)
        }
    }

    private fun createLauncherForWebView(
        pgId: Int
    ): ActivityResultLauncher<Intent> {

        return registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {

            val data = it.data

            // The result always carries the pgId the launcher was registered with, not the
            // intent's "pgId" extra.
            // With no raw response the value defaults to "refresh". This keeps it non-blank, so
            // the 6..8 branch still refreshes.
            val raw = data?.getStringExtra("rawResponse") ?: "refresh"
            // msg may be null. showToast below is true only when a message is present, so a result
            // without "msg" updates the transaction without any dialog.
            val msg = data?.getStringExtra("msg")

            // A Success needs the "success" extra to be explicitly true. Missing data or a missing
            // extra defaults to Failure.
            val result = if (data?.getBooleanExtra("success", false) == true) {

                AddMoneyResult.Success(
                    pgId = pgId,
                    rawResponse = raw,
                    msg = msg,
                    showToast = msg != null
                )

            } else {

                AddMoneyResult.Failure(
                    pgId = pgId,
                    msg = msg,
                    rawResponse = raw,
                    showToast = msg != null
                )
            }

            handlePaymentStatus(result)
        }
    }


    @Deprecated("Deprecated in Java")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Every platform version delivers results here; the caller-aware callback of newer ones
        // calls this one by default.
        val bundle = data?.extras ?: Bundle()

        // Request code INTENT_PAYTM_REQUEST_CODE (100) is reported as gateway 7. It succeeds when a
        // response exists and either contains TXN_SUCCESS or the result code is RESULT_OK. A null
        // response is always Failure.
        if (requestCode == Constants.INTENT_PAYTM_REQUEST_CODE) {

            // Example: a response containing TXN_SUCCESS succeeds even when the result code is
            // RESULT_CANCELED, and any non-null response with RESULT_OK also succeeds.
            val response = bundle.getString("response")

            // SUCCESS
            if (response != null &&
                (response.contains("TXN_SUCCESS") || resultCode == RESULT_OK)
            ) {
                handlePaymentStatus(
                    AddMoneyResult.Success(
                        pgId = 7,
                        rawResponse = response
                    )
                )
            }
            else {

                handlePaymentStatus(
                    AddMoneyResult.Failure(
                        pgId = 7,
                        msg = "Transaction Failed",
                        rawResponse = response
                    )
                )
            }
            // Returning here keeps this request code away from the superclass. Every other code
            // falls through to the default dispatch.
            return
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * This SDK callback is reported as pgId 2. A null payment id becomes "", so the raw response
     * is never null.
     */
    override fun onPaymentSuccess(razorpayPaymentId: String?) {
        handlePaymentStatus(
            AddMoneyResult.Success(
                pgId = 2,
                rawResponse = razorpayPaymentId ?: ""
            )
        )
    }


    override fun onPaymentError(code: Int, response: String?) {

        // The message shown comes from extractRazorpayErrorMessage applied to the response string.
        // The result keeps pgId 2, so it takes the branch that always updates.
        handlePaymentStatus(
            AddMoneyResult.Failure(
                pgId = 2,
                msg = extractRazorpayErrorMessage(response)
            )
        )
    }

    /**
     * The second listener reports under pgId 23, the same id as the intent launcher. The raw
     * response is the order id, or "" when the response is null.
     */
    override fun onPaymentSuccess(response: TransactionResponse?) {

        val orderId = response?.orderId ?: ""

        handlePaymentStatus(
            AddMoneyResult.Success(
                pgId = 23,
                rawResponse = orderId
            )
        )
    }

    override fun onPaymentFailure(
        responseCode: String?,
        responseDescription: String?
    ) {

        // The raw value is the fixed string "Failed" and the message is responseDescription. If
        // that description is null, a dialog, when shown, falls back to "Transaction Failed".
        handlePaymentStatus(
            AddMoneyResult.Failure(
                pgId = 23,
                msg = responseDescription,
                rawResponse = "Failed"
            )
        )
    }
}
