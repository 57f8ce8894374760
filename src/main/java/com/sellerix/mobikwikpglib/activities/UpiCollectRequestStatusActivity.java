/*
 * Shows a pending UPI collect request with the merchant logo, order id and amount, polls a payment
 * status endpoint, and returns a TransactionResponse to the caller through setResult when the
 * status settles, the request expires or the user cancels. Polling is a chain: checkStatusAfter
 * posts a delayed task that starts a CheckStatusApi AsyncTask, and its callback either closes the
 * activity or schedules the next poll with lastSuccessDelay. apiHandler holds both the poll chain
 * and the expiry close, while textUpdateHandler holds the once-a-minute countdown text. onStop
 * clears both handlers, and onStart and onRestart post their tasks again. expiryTime is an
 * absolute wall-clock time, so the countdown carries over when the activity is recreated from
 * saved state.
 */
package com.sellerix.mobikwikpglib.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.sellerix.mobikwikpglib.R;
import com.sellerix.mobikwikpglib.lib.SDKErrorCodes;
import com.sellerix.mobikwikpglib.lib.UpiCheckStatusResponse;
import com.sellerix.mobikwikpglib.lib.transactional.TransactionData;
import com.sellerix.mobikwikpglib.lib.transactional.TransactionResponse;
import com.sellerix.mobikwikpglib.uilayer.RupeeView;
import com.sellerix.mobikwikpglib.utils.Constants;
import com.sellerix.mobikwikpglib.utils.DownloadImageTask;
import com.sellerix.mobikwikpglib.utils.ImagesCache;
import com.sellerix.mobikwikpglib.utils.NetworkUtils;
import com.sellerix.mobikwikpglib.utils.Utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

public class UpiCollectRequestStatusActivity extends AppCompatActivity {

    /**
     * Serves as two keys: the intent extra, which holds minutes as a string, and the saved-state
     * entry, which holds the absolute expiry in epoch milliseconds as a long.
     */
    private static final String KEY_EXPIRY = "expiryMinutes";
    private static final String TOKEN = "token";
    /**
     * Set by expiryClose with no result intent, unlike the results built in closeSDK.
     */
    private static final int RESULT_UPI_COLLECT_FAILED = 1;

    private AppCompatTextView expiryText;

    private AppCompatTextView textViewMerchantName;
    private RupeeView textViewAmount;
    private AppCompatImageView imageViewMerchantLogo;
    private AppCompatButton checkStatusButton;
    private AppCompatTextView cancelRequest;

    private Handler apiHandler;
    private Handler textUpdateHandler;
    private Runnable textUpdater;
    private TransactionData transactionData;
    private int requestCount = 0;
    private String minutesLeft;
    /**
     * expiryTime is an absolute epoch time in milliseconds, while millisLeft is the time remaining
     * as of its last computation.
     */
    private long expiryTime = 0;
    private long millisLeft = 0;
    /**
     * The delay used between polls for Pending and retryable responses. onCreate sets it to
     * initialDelay, so repeat polls run every 5000 ms.
     */
    private long lastSuccessDelay = 0;
    private long initialDelay = 5000;
    private String token;
    /**
     * Posted on apiHandler for millisLeft, so it is removed by onStop and by the check status
     * button along with pending polls.
     */
    private final Runnable expiryClose = new Runnable() {
        @Override
        public void run() {
            setResult(RESULT_UPI_COLLECT_FAILED);
            finish();
        }
    };

    /**
     * The status strings are matched with equals against the server's txnStatus, so the match is
     * case-sensitive.
     */
    public enum PaymentStatus {

        Success("Success"),
        Failure("Failure"),
        Pending("Pending");

        private final String status;


        private PaymentStatus(String status) {
            this.status = status;
        }

        public String getStatus(){
            return this.status;
        }
    }



    /**
     * expiryMinutes must be a whole number of minutes in text form. onCreate parses it with
     * Long.parseLong on first launch, so a non-numeric value throws there.
     */
    public static Intent newIntent(Context context, TransactionData transactionData, String expiryMinutes, String token){

        return new Intent(context, UpiCollectRequestStatusActivity.class)
                            .putExtra("MK_EXT_TXN_DATA", transactionData)
                            .putExtra(KEY_EXPIRY, expiryMinutes)
                            .putExtra(TOKEN, token);
    }

    /**
     * The posted Runnable runs on the main thread after the delay. The request itself runs on the
     * AsyncTask thread pool, and onStatusReceived runs back on the main thread, so it can safely
     * call finish or post the next poll.
     */
    private void checkStatusAfter(long delay) {
        Utils.logD("checkStatusAfter: $delay");
        apiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String url = Constants.getServerUrl()+ "/api/payment/v1/status";
                new CheckStatusApi(url, token, new StatusCallback() {
                    @Override
                    public void onStatusReceived(String response) {
                        // These two exact strings are matched before parsing and end the flow with
                        // the internet error. Any other body goes to Gson.
                        if(response.equals("Connection timed out")|| response.equals("No Connection available")) {
                            closeSDK(null,SDKErrorCodes.INTERNET_NOT_WORKING);
                            return;
                        }
                        // Gson returns null for an empty body, and a body that is not JSON is
                        // taken as null too. A null result fails every branch below and ends in an
                        // unexpected error.
                        UpiCheckStatusResponse upiCheckStatusResponse;
                        try {
                            upiCheckStatusResponse = new Gson().fromJson(response, UpiCheckStatusResponse.class);
                        } catch (JsonParseException e) {
                            upiCheckStatusResponse = null;
                        }
                        // Only a response with success set is checked for a transaction status.
                        // Otherwise the retryable flag and the top-level response code are tried
                        // in turn.
                        if (upiCheckStatusResponse != null && upiCheckStatusResponse.getSuccess()) {
                            UpiCheckStatusResponse.OrderDetail orderDetail = upiCheckStatusResponse.getData();
                            if (orderDetail != null && orderDetail.getTxnStatus()!= null) {

                                // On Success, the top-level response code and description go into
                                // the result. closeSDK then returns RESULT_OK only if both are
                                // non-empty.
                                if(orderDetail.getTxnStatus().equals(PaymentStatus.Success.getStatus())){
                                    TransactionResponse transactionResponse = getTransactionObject(orderDetail, upiCheckStatusResponse.getResponseCode(), upiCheckStatusResponse.getResponseDescription());
                                    Intent resultIntent = new Intent();
                                    resultIntent.putExtra("MK_EXT_TXN_RESP", transactionResponse);
                                    closeSDK(resultIntent, null);
                                    return;
                                }
                                else if (orderDetail.getTxnStatus().equals(PaymentStatus.Pending.getStatus())){
                                    checkStatusAfter(lastSuccessDelay);
                                    return;
                                }
                                else if (orderDetail.getTxnStatus().equals(PaymentStatus.Failure.getStatus())){
                                    // A Failure without both an error code and a failure reason
                                    // falls out of this branch to the unexpected error at the end.
                                    if(orderDetail.getErrorCode()!= null && orderDetail.getTxnFailureReason()!= null) {
                                        closeSDK(null, orderDetail.getErrorCode(), orderDetail.getTxnFailureReason());
                                        return;
                                    }
                                }
                                else {
                                    // An unrecognised txnStatus schedules no further poll, so the
                                    // next check comes only from the button, onRestart or the
                                    // expiry close.
                                    return;
                                }
                            } else {
                                return;
                            }
                        } else if (upiCheckStatusResponse != null && upiCheckStatusResponse.isRetryable()) {
                            checkStatusAfter(lastSuccessDelay);
                            return;
                        }
                        else if(upiCheckStatusResponse != null && upiCheckStatusResponse.getResponseCode()!= null && upiCheckStatusResponse.getResponseDescription()!= null){
                            closeSDK(null,upiCheckStatusResponse.getResponseCode(),upiCheckStatusResponse.getResponseDescription() );
                            return;
                        }
                        closeSDK(null,SDKErrorCodes.UNEXPECTED_ERROR);
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }, delay);
    }

    /**
     * Maps an SDKErrorCodes value to its code and description. A null value passes nulls, so only
     * the result intent or the default error decides the outcome.
     */
    private void closeSDK(Intent resultOfTransaction, SDKErrorCodes sdkErrorCodes){
        if(sdkErrorCodes!= null)
            closeSDK(resultOfTransaction, sdkErrorCodes.getErrorCode(), sdkErrorCodes.getErrorDescription());
        else
            closeSDK(resultOfTransaction, null, null);
    }

    /**
     * Builds the result from three cases. With a null intent and codes "E1" and "Timeout", the
     * result is RESULT_CANCELED carrying E1 and Timeout. With an intent whose response has a
     * non-empty code and description, the result is RESULT_OK and the code arguments are ignored.
     * With any other intent, the response is reset to the unexpected error, which a non-empty code
     * pair then replaces.
     */
    private void closeSDK(Intent resultOfTransaction, String responseCode, String responseDescription) {
        Intent resultIntent = new Intent();
        TransactionResponse transactionResponse = new TransactionResponse();
        SDKErrorCodes defaultErrorCode = SDKErrorCodes.UNEXPECTED_ERROR;
        transactionResponse.setResponseCode(defaultErrorCode.getErrorCode());
        transactionResponse.setResponseDescription(defaultErrorCode.getErrorDescription());
        int resultCode = RESULT_CANCELED;
        if (resultOfTransaction != null) {
            // Copies the caller's intent so its other extras carry into the result.
            resultIntent = new Intent(resultOfTransaction);
            transactionResponse = resultOfTransaction.getParcelableExtra("MK_EXT_TXN_RESP");
            if (transactionResponse!= null && Utils.isNotNullorEmpty(transactionResponse.getResponseCode()) &&  Utils.isNotNullorEmpty(transactionResponse.getResponseDescription()))
                resultCode = RESULT_OK;
            else {
                transactionResponse = new TransactionResponse();
                transactionResponse.setResponseCode(defaultErrorCode.getErrorCode());
                transactionResponse.setResponseDescription(defaultErrorCode.getErrorDescription());
            }
        }
        // Codes replace the response only when it is not a success and both strings are non-empty.
        // Otherwise the default unexpected error stays.
        if(resultCode != RESULT_OK && Utils.isNotNullorEmpty(responseCode) && Utils.isNotNullorEmpty(responseDescription)){
            transactionResponse.setResponseCode(responseCode);
            transactionResponse.setResponseDescription(responseDescription);
        }
        resultIntent.putExtra("MK_EXT_TXN_RESP", transactionResponse);
        setResult(resultCode, resultIntent);
        finish();
    }

    /**
     * Combines the order fields from the status data with the top-level response code and
     * description.
     */
    private TransactionResponse getTransactionObject(UpiCheckStatusResponse.OrderDetail orderDetail, String responseCode, String responseDescription ){
        TransactionResponse transactionResponse= new TransactionResponse();
        transactionResponse.setOrderId(orderDetail.getOrderId());
        transactionResponse.setResponseCode(responseCode);
        transactionResponse.setResponseDescription(responseDescription);
        transactionResponse.setAmount(orderDetail.getOrderAmount());
        transactionResponse.setPaymentMode(orderDetail.getPaymentMode());
        return transactionResponse;
    }

    /**
     * Shows the cached logo if present. Otherwise it shows a placeholder and downloads the icon
     * with a maximum size of 200 dp in pixels and a minimum size of half that.
     */
    private void setMerchantView() {
        if (transactionData != null && transactionData.getMerchantIconUrl() != null && !transactionData.getMerchantIconUrl().isEmpty()) {
            ImagesCache imagesCache = ImagesCache.getInstance();
            Bitmap icon  = imagesCache.getImageFromWarehouse(transactionData.getMerchantIconUrl());
            if (icon != null) {
                imageViewMerchantLogo.setImageBitmap(icon);
            }
            else {
                imageViewMerchantLogo.setImageResource(R.drawable.base);
                int maxSize =Utils.dpToPixel(this,200);
                int minSize = maxSize/2;
                DownloadImageTask downloadImageTask = new DownloadImageTask(imagesCache, imageViewMerchantLogo, maxSize, minSize);
                downloadImageTask.execute(transactionData.getMerchantIconUrl());
            }
        }
        if (transactionData != null && transactionData.getOrderId() != null) {
            textViewMerchantName.setText(getString(R.string.order_id_s, transactionData.getOrderId()));
        }

        // DecimalFormat uses only the last grouping interval, so this groups by three digits:
        // 1234567.5 formats as "1,234,567.50". The optional integer digits mean 0.5 formats as
        // ".50".
        DecimalFormat df = new DecimalFormat("##,##,##,###.00");
        BigDecimal amount = (new BigDecimal(transactionData.getAmount()));
            // The stored amount is divided by Constants.HUNDRED before display.
            amount = amount.divide(Constants.HUNDRED);
        textViewAmount.setText("Rs." + df.format(amount));
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog cannot be cancelled, so the user must pick Yes or No. Yes ends the flow as a
        // user cancellation with RESULT_CANCELED.
        builder.setCancelable(false)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Quit Payment?")
                .setMessage("Press YES if you want to cancel your transaction.")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        closeSDK(null, SDKErrorCodes.USER_CANCELLED_TRANSACTION);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The dialog simply closes and the payment continues.
                    }
                });
        AlertDialog emergeAlert = builder.create();
        emergeAlert.show();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both onCreate forms end up in the two-argument body. That body calls the one-argument
        // super.onCreate, so setup runs once.
        onCreate(savedInstanceState, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upi_collect_request_status);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        expiryText = findViewById(R.id.expiry_text);
        textViewMerchantName = findViewById(R.id.text_view_merchant_name);
        textViewAmount = findViewById(R.id.text_view_amount);
        checkStatusButton = findViewById(R.id.check_status_button);
        cancelRequest = findViewById(R.id.cancel_request);
        imageViewMerchantLogo = findViewById(R.id.image_view_merchant_logo);
        token = getIntent().getStringExtra(TOKEN);
        transactionData = getIntent().getParcelableExtra("MK_EXT_TXN_DATA");
        // Missing transaction data closes at once, before the handlers are created or any poll is
        // scheduled.
        if(transactionData == null) {
            closeSDK(null,SDKErrorCodes.TRANSACTION_DATA_NULL);
            return;
        }
        setMerchantView();

        apiHandler = new Handler();
        textUpdateHandler = new Handler();

        // On first launch, the expiry comes from the intent: "3" minutes gives 180000 ms, added to
        // the current time.
        if(savedInstanceState == null) {

            minutesLeft = getIntent().getStringExtra("expiryMinutes");
            millisLeft = TimeUnit.MINUTES.toMillis(Long.parseLong(minutesLeft));
            expiryTime = System.currentTimeMillis() + millisLeft;
        } else {
            // On recreation, the remaining time is derived from the saved absolute expiry. Minutes
            // round down, so 150000 ms left shows as 2.
            expiryTime = savedInstanceState.getLong(KEY_EXPIRY);
            millisLeft = expiryTime - System.currentTimeMillis();
            minutesLeft = String.valueOf(TimeUnit.MILLISECONDS.toMinutes(millisLeft));
        }
        // Each tick lowers the displayed minutes by one and reposts itself a minute later, until
        // onStop removes it.
        textUpdater = new Runnable() {
            @Override
            public void run() {
//              Decrement minuteLeft by 1
                minutesLeft = String.valueOf(Integer.parseInt(minutesLeft) - 1);
                expiryText.setText(getString(R.string.upi_collect_request_expiry, minutesLeft));
                textUpdateHandler.postDelayed(this, TimeUnit.MINUTES.toMillis(1));
            }
        };

        checkStatusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This clears every pending task on apiHandler, including a scheduled poll and the
                // expiry close, before polling at once.
                apiHandler.removeCallbacksAndMessages(null);
                checkStatusAfter(0);
                checkStatusButton.setVisibility(View.GONE);
                Toast.makeText(UpiCollectRequestStatusActivity.this,
                        getString(R.string.upi_collect_request_checking_status_msg),
                        Toast.LENGTH_SHORT)
                        .show();
            }
        });

        // The cancel link goes through the same confirmation dialog as the back button.
        cancelRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The first poll fires after 5000 ms. The expiry close is scheduled on the same handler
        // for the full remaining time.
        checkStatusAfter(initialDelay);
        lastSuccessDelay = initialDelay;
        apiHandler.postDelayed(expiryClose, millisLeft);
    }

    @Override
    public void onRestart() {
        super.onRestart();

        // The remaining time is recomputed from the absolute expiry, because onStop removed every
        // pending task. The expiry close is posted again here, as it was first posted in onCreate.
        millisLeft = expiryTime - System.currentTimeMillis();
        minutesLeft = String.valueOf(TimeUnit.MILLISECONDS.toMinutes(millisLeft));
        apiHandler.postDelayed(expiryClose, millisLeft);
        requestCount = 0;
        // Polls at once on return, and shows the button again, since a click on it hides it.
        checkStatusAfter(0);
        checkStatusButton.setVisibility(View.VISIBLE);
    }

    /**
     * Only the absolute expiry is saved. onCreate rebuilds millisLeft and minutesLeft from it.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putLong(KEY_EXPIRY, expiryTime);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        outState.putLong(KEY_EXPIRY, expiryTime);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onStart() {
        super.onStart();

        expiryText.setText(getString(R.string.upi_collect_request_expiry, minutesLeft));
        // The first tick waits at most a minute. With 40000 ms left, it fires after 40000 ms.
        textUpdateHandler.postDelayed(textUpdater, Math.min(millisLeft, TimeUnit.MINUTES.toMillis(1)));
    }

    @Override
    public void onStop() {
        super.onStop();

        // While the activity is stopped, neither polls nor the expiry close run, so no result is
        // set until onRestart schedules them again.
        apiHandler.removeCallbacksAndMessages(null);
        textUpdateHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow goes through the same quit dialog, and returning true marks the
        // navigation as handled.
        onBackPressed();
        return true;
    }

    public interface StatusCallback {
        void onStatusReceived(String response);
    }

    /**
     * A non-static inner class, so each running task holds a reference to the activity until
     * onPostExecute delivers the response.
     */
    public class CheckStatusApi extends AsyncTask<Void, Void, String> {
        private String url;
        private String token;
        private StatusCallback callback;

        public CheckStatusApi(String url, String token, StatusCallback callback) {
            this.url = url;
            this.token = token;
            this.callback = callback;
        }

        @Override
        public String doInBackground(Void... requestParams) {
            // The token is appended as the last path segment of the status URL. This runs on a
            // pool thread.
            url = url + "/" + token;
            return NetworkUtils.getResponseOfGetRequest(url, "application/json", "SDK", null);
        }

        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);
            // Runs on the main thread and hands the raw response string to the callback from
            // checkStatusAfter.
            callback.onStatusReceived(response);
        }
    }
}
