/*
 * Hosts the payment page in a WebView and returns a TransactionResponse to the caller through
 * setResult. onCreate reads a TransactAPI extra and takes one of two routes: it posts the form
 * data straight into the WebView, or, in the intent flow, posts it on a background task whose
 * result may open a UPI app chooser before the returned HTML is loaded. When a page on the return
 * URL's host and path finishes loading, injected JavaScript hands the body text to the
 * ResponseViewer bridge, which parses it as JSON. Each way out, whether success, WebView or SSL
 * error, user cancel or UPI failure, goes through closeSDK, which sets the result and finishes.
 */
package com.sellerix.mobikwikpglib.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.sellerix.mobikwikpglib.R;
import com.sellerix.mobikwikpglib.fragment.UpiIntentBottomSheet;
import com.sellerix.mobikwikpglib.helper.UpiIntentCallback;
import com.sellerix.mobikwikpglib.lib.SDKErrorCodes;
import com.sellerix.mobikwikpglib.lib.TransactAPI;
import com.sellerix.mobikwikpglib.lib.transactional.TransactionResponse;
import com.sellerix.mobikwikpglib.utils.NetworkUtils;
import com.sellerix.mobikwikpglib.utils.Utils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PgWebViewActivity extends AppCompatActivity implements
        UpiIntentCallback {

    private WebView webViewTransact;
    private TransactAPI transactAPI;
    /**
     * Built by startUpiIntentFlow and given the chosen app's package in upiIntentClicked, so a
     * selection is only acted on after the chooser was shown.
     */
    private Intent paymentIntent;

    /**
     * Request code for the UPI app launch; onActivityResult reacts only to this value.
     */
    private int UPI_INTENT_REQUEST = 121;
    private RelativeLayout progressLayout;
    /**
     * Tracks whether the progress layout or the WebView is on screen, so show and hide each switch
     * views only once.
     */
    private boolean isProgressBarVisible = false;


    /***
     * @param resultData - @Nullable
     * @param errorCodes - @Nullable
     */
    private void closeSDK(@Nullable Intent resultData, @Nullable SDKErrorCodes errorCodes) {
        // Hides the WebView, then passes the enum's code and description, or nulls, which the
        // overload turns into the unexpected-error default.
        webViewTransact.setVisibility(View.GONE);
        if (errorCodes != null) {
            closeSDK(resultData, errorCodes.getErrorCode(), errorCodes.getErrorDescription());
        } else {
            closeSDK(resultData, null, null);
        }
    }

    /**
     * This Method is for set result and finish activity.
     *
     * @param resultData        - @Nullable
     * @param responseCode      - @Nullable
     * @param responseDesc      - @Nullable
     */
    private void closeSDK(@Nullable Intent resultData, @Nullable String responseCode, @Nullable String responseDesc) {
        Intent returnIntent = new Intent();

        // These defaults stand unless a valid response or a complete code and description pair is
        // supplied below.
        TransactionResponse updatedTransactionResponse = new TransactionResponse();
        SDKErrorCodes errorCodes = SDKErrorCodes.UNEXPECTED_ERROR;
        updatedTransactionResponse.setResponseCode(errorCodes.getErrorCode());
        updatedTransactionResponse.setResponseDescription(errorCodes.getErrorDescription());

        int callerResultCode = RESULT_CANCELED;

        // A response in resultData wins whenever its code and description are both non-empty. It
        // is returned with RESULT_OK whatever the code says, and the copied intent keeps
        // resultData's other extras.
        if (resultData != null) {
            returnIntent = new Intent(resultData);
            TransactionResponse transactionResponse = resultData.getParcelableExtra("MK_EXT_TXN_RESP");
            if (transactionResponse != null) {
                if (Utils.isNotNullorEmpty(transactionResponse.getResponseCode()) &&
                        Utils.isNotNullorEmpty(transactionResponse.getResponseDescription())) {
                    returnIntent.putExtra("MK_EXT_TXN_RESP", transactionResponse);
                    callerResultCode = RESULT_OK;
                    setResult(callerResultCode, returnIntent);
                    finish();
                    return;
                }
            }
        }

        // Caller-supplied text replaces the default only as a pair. For example, a code with an
        // empty description still yields UNEXPECTED_ERROR, and this path always reports
        // RESULT_CANCELED.
        if (Utils.isNotNullorEmpty(responseCode) && Utils.isNotNullorEmpty(responseDesc)) {
            updatedTransactionResponse.setResponseCode(responseCode);
            updatedTransactionResponse.setResponseDescription(responseDesc);
        }
        returnIntent.putExtra("MK_EXT_TXN_RESP", updatedTransactionResponse);
        setResult(callerResultCode, returnIntent);
        finish();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void configureWebView(@NonNull WebView webViewTransact) {
        WebSettings webSettings = webViewTransact.getSettings();
        // JavaScript must be enabled for the call injected in onPageFinished to reach the
        // ResponseViewer bridge.
        webSettings.setJavaScriptEnabled(true);
        webViewTransact.addJavascriptInterface(new MyJavaScriptInterface(), "ResponseViewer");

        // This blocks mixed contents.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        webViewTransact.setWebChromeClient(new WebChromeClient() {
        });
        webViewTransact.setWebViewClient(new WebViewClient() {

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                Utils.logD("onPageFinished URL: $url");
                try {
                    // Every finished page ends the loading screen that onPageStarted showed.
                    hideLoadingScreen();

                    // A malformed page or return URL throws here and is caught below, which closes
                    // the activity with UNEXPECTED_ERROR.
                    URL webviewUrl = new URL(url);
                    URL formatedReturnUrl = new URL(transactAPI.getReturnUrl());

                    String webviewUrlHost = webviewUrl.getHost();
                    String webviewUrlPath = webviewUrl.getPath();

                    String formatedReturnUrlHost = formatedReturnUrl.getHost();
                    String formatedReturnUrlPath = formatedReturnUrl.getPath();

                    // The return page body holds the transaction response JSON.
                    if (webviewUrlHost.equalsIgnoreCase(formatedReturnUrlHost) && webviewUrlPath.contains(formatedReturnUrlPath)) {
                        Utils.logD("herehere");
                        // Reads the text of the first body element and passes it to
                        // MyJavaScriptInterface.checkTransactionResponse, which runs off the UI
                        // thread.
                        webViewTransact.loadUrl("javascript:window.ResponseViewer.checkTransactionResponse(document.getElementsByTagName('Body')[0].textContent);");

                    }

                } catch (Exception exception2) {
                    Utils.logD("exception2:" + exception2.getMessage(), exception2);
                    exception2.printStackTrace();
                    closeSDK(null, SDKErrorCodes.UNEXPECTED_ERROR);
                }
            }

            public void onPageStarted(WebView view, String str, Bitmap bitmap) {
                super.onPageStarted(view, str, bitmap);
                Utils.logD("onPageStarted  - URL: $url");

                // Each navigation, including redirects inside the payment flow, hides the WebView
                // behind this message until onPageFinished.
                showLoadingScreen("Securely redirecting to payment page.",
                        "Please do not close or leave the app. You will be automatically redirected.");
            }


            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                SDKErrorCodes errorCodes;
                Utils.logE("Error $errorCode: $description \n$failingUrl");
                // Connection and DNS failures map to INTERNET_NOT_WORKING and timeouts to
                // INTERNET_TIMED_OUT. Every other WebView error code maps to UNEXPECTED_ERROR, and
                // any of them ends the activity.
                switch (errorCode) {
                    case ERROR_CONNECT:
                    case ERROR_HOST_LOOKUP:
                        errorCodes = SDKErrorCodes.INTERNET_NOT_WORKING;
                        break;
                    case ERROR_TIMEOUT:
                        errorCodes = SDKErrorCodes.INTERNET_TIMED_OUT;
                        break;
                    default:
                        errorCodes = SDKErrorCodes.UNEXPECTED_ERROR;
                        break;
                }
                closeSDK(null, errorCodes);
            }

            public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError sslError) {
                String error = sslError.toString();
                Utils.logE("SSL Error URL:" + sslError.getUrl());
                Utils.logE(error);
                // Cancelling refuses the certificate so the page never loads, and the activity
                // then closes with UNEXPECTED_ERROR.
                sslErrorHandler.cancel();
                SDKErrorCodes errorCodes = SDKErrorCodes.UNEXPECTED_ERROR;
                closeSDK(null, errorCodes.getErrorCode(), errorCodes.getErrorDescription());
            }


        });

    }

    /**
     * Matches the host case-insensitively and the path by substring, the same test onPageFinished
     * applies; for a return path /ret, a page path of /ret/done or /x/ret matches. A null input or
     * malformed URL counts as no match rather than throwing.
     */
    private boolean isReturnUrl(@Nullable String url) {
        if (url == null || transactAPI == null) {
            return false;
        }
        try {
            URL pageUrl = new URL(url);
            URL returnUrl = new URL(transactAPI.getReturnUrl());
            return pageUrl.getHost().equalsIgnoreCase(returnUrl.getHost())
                    && pageUrl.getPath().contains(returnUrl.getPath());
        } catch (MalformedURLException e) {
            return false;
        }
    }

    private void hideLoadingScreen(){
        // Restores the WebView only while the progress layout is showing, so repeated calls do
        // nothing.
        if (isProgressBarVisible) {
            isProgressBarVisible = false;
            progressLayout.setVisibility(View.GONE);
            webViewTransact.setVisibility(View.VISIBLE);
        }
    }

    private void showLoadingScreen(String message, String description){

        // Empty text leaves whatever that view already shows.
        if (!TextUtils.isEmpty(message))
            ((AppCompatTextView)findViewById(R.id.tx_error_msg)).setText(message);

        if (!TextUtils.isEmpty(description))
            ((AppCompatTextView)findViewById(R.id.tx_error_desc)).setText(description);

        if (!isProgressBarVisible) {
            isProgressBarVisible = true;
            progressLayout.setVisibility(View.VISIBLE);
            webViewTransact.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the apps able to handle a VIEW intent for the URL and lets the user pick one in a
     * bottom sheet; if none are found, the activity closes with UNEXPECTED_ERROR. A null URL
     * becomes an empty URI rather than failing.
     */
    private void startUpiIntentFlow(@Nullable String url) {
        if(url == null){
            url = "";
        }

        paymentIntent = new Intent(Intent.ACTION_VIEW);
        paymentIntent.setData(Uri.parse(url));
        List<ResolveInfo> installedUpiApps = Utils.getListOfUpiIntentApps(this, paymentIntent);
        if (installedUpiApps != null && installedUpiApps.size() > 0) {
            UpiIntentBottomSheet.newInstance((ArrayList<ResolveInfo>) installedUpiApps)
                    .show(getSupportFragmentManager(), "upi_intent_sheet");
        } else {
            SDKErrorCodes errorCodes = SDKErrorCodes.UNEXPECTED_ERROR;
            closeSDK(null, errorCodes.getErrorCode(), errorCodes.getErrorDescription());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a UPI launch that returns no data is treated as a user cancel; a result with data
        // leaves the activity and its page open.
        if(requestCode == UPI_INTENT_REQUEST){
            if(data == null){
                closeSDK(null, SDKErrorCodes.USER_CANCELLED_TRANSACTION);
            }
        }
    }

    @Override
    public void onBackPressed() {
       // Back never finishes the activity directly: the dialog cannot be dismissed without an
       // answer, Yes closes with USER_CANCELLED_TRANSACTION and No only dismisses it.
       android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder
                .setCancelable(false)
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
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Expects a TransactAPI under the transactAPI extra; KEY_INTENT_FLOW, false by default,
     * chooses between the background form post and a direct postUrl.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pg_web_view);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        webViewTransact = findViewById(R.id.web_view_transact);

            progressLayout = findViewById(R.id.progress_layout);


            String post_url, post_data;
            // The clients and the bridge are attached before any load, so the first page's
            // callbacks are caught.
            configureWebView(webViewTransact);

            transactAPI = getIntent().getParcelableExtra("transactAPI");
            boolean isPayViaIntent = getIntent().getBooleanExtra("KEY_INTENT_FLOW", false);

            post_url = transactAPI.getPostUrl();
            post_data = transactAPI.getPostdata();

            Utils.logD(post_url);
            Utils.logD(post_data);

            webViewTransact.requestFocus(View.FOCUS_DOWN);
            if (isPayViaIntent) {
                new WebViewFormPostRequestTask(webViewTransact, post_url, post_data, webViewTransact.getSettings().getUserAgentString()).execute();
            } else {
                // String.getBytes() encodes the post data in the platform default charset, which
                // is UTF-8 on Android.
                webViewTransact.postUrl(post_url, post_data.getBytes());
            }
            webViewTransact.setVisibility(View.VISIBLE);

    }

    /**
     * Sends the toolbar's up arrow through the same quit confirmation as the back button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Exposed to page scripts as window.ResponseViewer by configureWebView.
     */
    public class MyJavaScriptInterface {

        @JavascriptInterface
        public void checkTransactionResponse(String str) {
            Utils.logD("TransactActivity.MyJavaScriptInterface.checkTransactionResponse()");
            // Empty text is ignored, and a body that fails to parse is only logged, leaving the
            // activity open.
            if (Utils.isNotNullorEmpty(str)) {
                Utils.logD(str);
                try {
                    TransactionResponse transactionResponse = new Gson().fromJson(str, TransactionResponse.class);
                    // A response counts only when both its code and description are non-empty;
                    // otherwise the activity closes with UNEXPECTED_ERROR.
                    if (transactionResponse != null && Utils.isNotNullorEmpty(transactionResponse.getResponseCode()) &&
                            Utils.isNotNullorEmpty(transactionResponse.getResponseDescription())) {
                        final Intent returnIntent = new Intent();
                        returnIntent.putExtra("MK_EXT_TXN_RESP", transactionResponse);
                        // The bridge runs off the UI thread, so closing is posted to it. The
                        // current URL is checked again there, so nothing closes once the page has
                        // moved away from the return URL.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isReturnUrl(webViewTransact.getUrl())) {
                                    return;
                                }
                                closeSDK(returnIntent, null);
                            }
                        });
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if (!isReturnUrl(webViewTransact.getUrl())) {
                                return;
                            }
                            closeSDK(null, SDKErrorCodes.UNEXPECTED_ERROR);
                        }
                    });
                } catch (Exception e) {
                    Utils.logD("parsing failed", e);
                }
            }

        }
    }

    /**
     * Performs the form post itself instead of through the WebView, so the response can be checked
     * for a UPI intent URL before its HTML is shown.
     */
    public class WebViewFormPostRequestTask extends AsyncTask<Void, Void, HashMap<String, String>> {

        private WebView webview;
        private String userAgent;
        private String postUrl;
        private String postData;

        public WebViewFormPostRequestTask(WebView webview, String url, String postData, String userAgent) {
            this.webview = webview;
            this.postUrl = url;
            this.postData = postData;
            this.userAgent = userAgent;
        }

        @Override
        public HashMap<String, String> doInBackground(Void... voids) {
            // onPostExecute reads the returned map for intentUrl and webPageResponse entries and
            // treats a null or empty map as failure.
            return NetworkUtils.getResponseOfFormPostRequest(postUrl, postData, null, userAgent);
        }

        @Override
        public void onPostExecute(HashMap<String, String> urlResponseMap) {
            super.onPostExecute(urlResponseMap);
            hideLoadingScreen();

            if (urlResponseMap != null &&
                    urlResponseMap.size() > 0) {
                // With an intentUrl, the UPI chooser opens and the returned HTML is still loaded
                // behind it.
                if (urlResponseMap.containsKey("intentUrl")){
                    startUpiIntentFlow(urlResponseMap.get("intentUrl"));
                }
                // Using postUrl as the base URL lets relative links in the returned HTML resolve
                // against the payment host.
                webview.loadDataWithBaseURL(postUrl, urlResponseMap.get("webPageResponse"), "text/html", "UTF-8", null);
            }else{
                SDKErrorCodes errorCodes = SDKErrorCodes.UNEXPECTED_ERROR;
                closeSDK(null, errorCodes.getErrorCode(), errorCodes.getErrorDescription());
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            showLoadingScreen("Securely redirecting to payment page.",
                    "Please do not close or leave the app. You will be automatically redirected.");
        }
    }

    @Override
    public void upiIntentClicked(ResolveInfo selectedApp) {
        try {
            // A missing pending intent or app info does nothing. Otherwise the package pins the
            // VIEW intent to the chosen app, and its result returns to onActivityResult under
            // UPI_INTENT_REQUEST.
            if(paymentIntent != null && selectedApp != null && selectedApp.activityInfo != null) {
                paymentIntent.setPackage(selectedApp.activityInfo.packageName);
                startActivityForResult(paymentIntent, UPI_INTENT_REQUEST);
            }
        }catch (ActivityNotFoundException e){
            SDKErrorCodes errorCodes = SDKErrorCodes.UNEXPECTED_ERROR;
            closeSDK(null, errorCodes.getErrorCode(), errorCodes.getErrorDescription());
        }
    }

}
