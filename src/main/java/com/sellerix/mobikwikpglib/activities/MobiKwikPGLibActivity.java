/*
 * Hosts the checkout screen. It reads TransactionData from the launching intent, validates it,
 * fetches the enabled payment methods from the server in a background task, and lists them.
 * Choosing a method either sets one of the netBanking, walletPay or atmPin flags or starts the
 * card, saved-card or UPI path, and the shared onItemClick and OnPayClickOfCard callbacks read
 * those flags to build a TransactAPI from the transaction data. onProceedToPayment hands that
 * TransactAPI to PgWebViewActivity, whose result comes back through onActivityResult. Results
 * reach the caller through closeSDK, which sets the activity result, sends the same code to the
 * caller's ResultReceiver, and finishes.
 */
package com.sellerix.mobikwikpglib.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.sellerix.mobikwikpglib.R;
import com.sellerix.mobikwikpglib.adapter.PaymentOptions;
import com.sellerix.mobikwikpglib.adapter.PaymentOptionsAdapter;
import com.sellerix.mobikwikpglib.adapter.SavedCardsOptionsAdapter;
import com.sellerix.mobikwikpglib.fragment.FragmentCardInput;
import com.sellerix.mobikwikpglib.fragment.NetbankingGridListBottomFragment;
import com.sellerix.mobikwikpglib.fragment.UpiCollectRequestInputBottomSheet;
import com.sellerix.mobikwikpglib.helper.SimpleTextWatcher;
import com.sellerix.mobikwikpglib.lib.BankCode;
import com.sellerix.mobikwikpglib.lib.Card;
import com.sellerix.mobikwikpglib.lib.PaymentInstrument.PaymentInstrumentCard;
import com.sellerix.mobikwikpglib.lib.SDKErrorCodes;
import com.sellerix.mobikwikpglib.lib.SdkPaymentOptionsRequest;
import com.sellerix.mobikwikpglib.lib.SdkPaymentOptionsResponse;
import com.sellerix.mobikwikpglib.lib.TransactAPI;
import com.sellerix.mobikwikpglib.lib.transactional.TransactionData;
import com.sellerix.mobikwikpglib.lib.transactional.TransactionResponse;
import com.sellerix.mobikwikpglib.uilayer.RupeeView;
import com.sellerix.mobikwikpglib.utils.Constants;
import com.sellerix.mobikwikpglib.utils.DividerItemDecoration;
import com.sellerix.mobikwikpglib.utils.DownloadImageTask;
import com.sellerix.mobikwikpglib.utils.ImagesCache;
import com.sellerix.mobikwikpglib.utils.NetworkUtils;
import com.sellerix.mobikwikpglib.utils.TransactionDataValidator;
import com.sellerix.mobikwikpglib.utils.UIFunctions;
import com.sellerix.mobikwikpglib.utils.Utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Implements the callbacks of the payment-option list, the bank/wallet grid sheet, the saved-card
 * list, the card input fragment and the UPI address sheet, so each of those components reports its
 * selection back into this activity.
 */
public class MobiKwikPGLibActivity extends AppCompatActivity implements PaymentOptionsAdapter.adapterInteraction, NetbankingGridListBottomFragment.Listener, SavedCardsOptionsAdapter.adapterInteraction, FragmentCardInput.AdapterInteraction, UpiCollectRequestInputBottomSheet.VpaInputListener {
    /**
     * Bundle key under which onItemClick passes the chosen BankCode to FragmentCardInput in the
     * ATM+PIN flow.
     */
    public static final String ATM_PIN_BANK = "atmpinbank";
    /**
     * Request code for PgWebViewActivity; onActivityResult switches only on the result code, so
     * this value is not checked there.
     */
    private static final int WEBVIEW_REQUEST_CODE = 121;
    private static final int UPI_COLLECT_REQUEST_CODE = 122;

    /**
     * Bundle keys that showFragment uses to give every fragment it shows the fetched payment
     * options and the transaction data.
     */
    public static final String TRANSACTION_DATA = "transactionData";
    public static final String PAYMENT_OPTIONS = "paymentOptions";
    /**
     * Intent extra keys: the caller supplies TransactionData under the first, and a
     * TransactionResponse travels under the second, both from PgWebViewActivity and back to the
     * caller.
     */
    public static final String EXTRA_TRANSACTION_DATA = "MK_EXT_TXN_DATA";
    public static final String EXTRA_TRANSACTION_RESPONSE = "MK_EXT_TXN_RESP";
    /**
     * Boolean bundle flag telling FragmentCardInput it was opened for ATM+PIN rather than for a
     * new card.
     */
    public static final String IS_ATM_PIN = "atmPin";

    /**
     * progressLayout and mainLayout are toggled as a pair, with isProgressBarVisible guarding
     * against repeated toggles.
     */
    private View progressLayout;
    private View mainLayout;
    private boolean isProgressBarVisible = false;
    private AppCompatImageView imageViewMerchantLogo;
    /**
     * Assigned on the background thread in FetchPaymentOptions and read on the main thread
     * afterwards; it stays null if the response was never parsed.
     */
    private SdkPaymentOptionsResponse sdkPaymentOptionsResponse;

    private TransactionData transactionData;
    private View paymentLayout;
    /**
     * Saved-card CVV popup; onBackPressed also checks its visibility.
     */
    private LinearLayout relativeLayoutSavedCardPopup;

    /**
     * Receiver taken from the launching intent's "ResultReceiver" extra; closeSDK sends each
     * result it sets to it as well.
     */
    private ResultReceiver resultReceiver;
    private TextInputLayout editTextCvv;
    /**
     * Holds the CVV accepted by the last isCvvValid call, or null after a failed check.
     */
    private String cvv;

    private ArrayList<PaymentOptions> paymentOptionsList;
    /**
     * Mode flags for the shared bank-grid callback: each option handler sets at most one of them
     * true and clears the others, and onItemClick and OnPayClickOfCard branch on them.
     */
    private boolean netBanking = false;
    private boolean atmPin = false;
    private boolean walletPay = false;
    /**
     * Bank picked in the ATM+PIN grid, kept until the card form calls OnPayClickOfCard, which
     * reads its code and type.
     */
    private BankCode selectedBank;

    /**
     * Most recently built payment request; every payment path and onProceedToPayment reassign it.
     */
    private TransactAPI transactAPI;
    public static final String TRANSACT_API = "transactAPI";

    private ProgressDialog progressDialog;

    /**
     * Sets up the screen, then validates the input in order: missing TransactionData or a
     * validator error closes with that code before any network call. When the input passes, it
     * loads the merchant logo, wires the CVV popup and the order header, shows the progress
     * layout, and fetches payment options only if the device reports a connection; otherwise it
     * closes with INTERNET_NOT_WORKING.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The shared image cache is initialised before the logo lookup below reads from it.
        ImagesCache imagesCache = ImagesCache.getInstance();
        imagesCache.initializeCache();

        resultReceiver = getIntent().getParcelableExtra("ResultReceiver");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        paymentLayout = findViewById(R.id.paymentOptionsLayout);

        progressLayout = findViewById(R.id.progress_layout);
        // An empty click listener makes the progress overlay clickable, so taps on it are consumed
        // instead of reaching the views beneath it.
        progressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mainLayout = findViewById(R.id.main_layout);

        imageViewMerchantLogo = findViewById(R.id.image_view_merchant_logo);

        /* ---------------Validating Parameters """""""""""""""""""*/

        transactionData = getIntent().getParcelableExtra(EXTRA_TRANSACTION_DATA);
        if (transactionData == null) {
            closeSDK(SDKErrorCodes.TRANSACTION_DATA_NULL);
            // The return stops setup here; closeSDK has already called finish.
            return;
        } else {

            // The environment is applied before validation and before any server URL is built
            // below.
            if (transactionData.getEnvironment() != null)
                Constants.setBuildEnvironment(transactionData.getEnvironment());

            SDKErrorCodes sdkErrorCodes = TransactionDataValidator.ValidateTransactionData(transactionData);
            // Any validator result other than TRANSACTION_DATA_VALID is returned to the caller as
            // the close reason.
            if (sdkErrorCodes != SDKErrorCodes.TRANSACTION_DATA_VALID) {
                closeSDK(sdkErrorCodes);
                return;
            }

            if (Utils.isNotNullorEmpty(transactionData.getMerchantIconUrl())) {
                // A cached bitmap is shown at once; otherwise a placeholder is shown while
                // DownloadImageTask fetches the URL into the cache and the view.
                Bitmap bitmap = imagesCache.getImageFromWarehouse(transactionData.getMerchantIconUrl());
                if (bitmap != null) {
                    imageViewMerchantLogo.setImageBitmap(bitmap);

                } else {
                    imageViewMerchantLogo.setImageResource(R.drawable.base);
                    // The target size is 200 dp wide and half as tall; if 200 dp converts to 400
                    // px, for example, the download is sized 400 × 200.
                    int youtube_width = Utils.dpToPixel(this, 200);
                    int youtube_height = youtube_width / 2;

                    DownloadImageTask downloadImageTask = new DownloadImageTask(imagesCache, imageViewMerchantLogo, youtube_width, youtube_height);
                    downloadImageTask.execute(transactionData.getMerchantIconUrl());
                }
            }

            setPopupView();
            setMerchantView();

            // Empty strings leave the error texts unchanged; the overlay stays up until
            // onPostExecute hides it.
            showLoadingScreen("", "");
            if (NetworkUtils.isConnected(this)) {
                fetchPaymentOptions();
            } else {
                closeSDK(SDKErrorCodes.INTERNET_NOT_WORKING);
            }
        }
    }

    /**
     * Starts the network fetch on AsyncTask's executor; the result arrives in onPostExecute on the
     * main thread.
     */
    private void fetchPaymentOptions() {
        FetchPaymentOptions fetchPaymentOptions = new FetchPaymentOptions();
        fetchPaymentOptions.execute();
    }


    /**
     * Posts the transaction data plus device model, Android version and network type as JSON,
     * parses the reply into sdkPaymentOptionsResponse, and returns a string that onPostExecute
     * uses to choose between showing options and closing.
     */
    public class FetchPaymentOptions extends AsyncTask<Void, Void, String> {

        @Override
        public void onPreExecute() {
        }

        @Override
        public String doInBackground(Void... voids) {
            String url = Constants.getServerUrl() + "/api/getSdkPaymentOptions/V1";

            // Overwritten on every path below: the result is the raw body after a good parse, null
            // after a parse error, or the unchanged response otherwise.
            String finalResponse = "ERROR";
            SdkPaymentOptionsRequest sdkPaymentOptionsRequest = new SdkPaymentOptionsRequest(transactionData, Utils.getDeviceModel(), Utils.getAndroidVersion(), NetworkUtils.getNetworkType(MobiKwikPGLibActivity.this));
            HashMap<String, String> headerPairs = new HashMap<>();
            // The PO checksum from the transaction data travels in a request header, separate from
            // the JSON body.
            headerPairs.put("zaakchecksum", transactionData.getChecksumPO());
            String response = NetworkUtils.getResponseOfPostRequest(url, new Gson().toJson(sdkPaymentOptionsRequest), "application/json", "SDK", headerPairs);
            // NetworkUtils reports connection failures as the two literal strings tested here, so
            // they are passed through unparsed for onPostExecute to match.
            if (Utils.isNotNullorEmpty(response) && !(response.equals("Connection timed out") || response.equals("No Connection available"))) {
                try {
                    // Writes the shared field from the background thread; the raw body is returned
                    // rather than the parsed object.
                    sdkPaymentOptionsResponse = new Gson().fromJson(response, SdkPaymentOptionsResponse.class);
                    finalResponse = response;
                } catch (JsonParseException e) {
                    // A parse failure returns null, which onPostExecute treats like an empty reply
                    // and closes with UNEXPECTED_ERROR.
                    finalResponse = null;
                }
            } else {
                finalResponse = response;
            }
            return finalResponse;

        }

        /**
         * Runs on the main thread and hides the loading overlay before deciding; every branch
         * except showPaymentOptions ends in closeSDK.
         */
        @Override
        public void onPostExecute(String paymentOptionsResponse) {
            if (Utils.isNotNullorEmpty(paymentOptionsResponse)) {
                hideLoadingScreen();
                // The connection sentinels map to SDK codes: "Connection timed out" becomes
                // INTERNET_TIMED_OUT and "No Connection available" becomes INTERNET_NOT_WORKING.
                if (paymentOptionsResponse.equals("Connection timed out") || paymentOptionsResponse.equals("No Connection available")) {
                    if (paymentOptionsResponse.equals("Connection timed out")) {
                        Utils.logD("CONNECTION_TIMED_OUT in SdkPaymentOptionsResponse");
                        closeSDK(SDKErrorCodes.INTERNET_TIMED_OUT);
                    } else if (paymentOptionsResponse.equals("No Connection available")) {
                        Utils.logD("CONNECTION_ERROR in SdkPaymentOptionsResponse");
                        closeSDK(SDKErrorCodes.INTERNET_NOT_WORKING);
                    }
                } else {
                    // Options are shown only when the error code is exactly "1001" and at least
                    // one of the ATM+PIN, net-banking or wallet lists is present; cards or UPI
                    // alone do not pass this test.
                    if (sdkPaymentOptionsResponse != null && "1001".equals(sdkPaymentOptionsResponse.getErrorCode()) && (sdkPaymentOptionsResponse.getEnabledAtmPin() != null || sdkPaymentOptionsResponse.getEnabledNetbanking() != null || sdkPaymentOptionsResponse.getEnabledWallets() != null)) {
                        showPaymentOptions();
                    } else {
                        // The server's own code and description are forwarded only when both are
                        // non-empty; otherwise closeSDK falls back to UNEXPECTED_ERROR.
                        if (sdkPaymentOptionsResponse.getErrorCode() != null && !sdkPaymentOptionsResponse.getErrorCode().isEmpty() && sdkPaymentOptionsResponse.getErrorDescription() != null && !sdkPaymentOptionsResponse.getErrorDescription().isEmpty()) {
                            Utils.logD("Error in SdkPaymentOptionsResponse");
                            Utils.logD("ErrorCode in SdkPaymentOptionsResponse :" + sdkPaymentOptionsResponse.getErrorCode());
                            Utils.logD("ErrorDescription in SdkPaymentOptionsResponse :" + sdkPaymentOptionsResponse.getErrorDescription());
                            closeSDK(null, sdkPaymentOptionsResponse.getErrorCode(), sdkPaymentOptionsResponse.getErrorDescription());
                        } else {
                            Utils.logD("Error in SdkPaymentOptionsResponse");
                            closeSDK(null, null, null);
                        }
                    }
                }
            } else {

                // A null or empty result, including a parse failure, ends with the
                // UNEXPECTED_ERROR fallback.
                Utils.logD("Error 2 in SdkPaymentOptionsResponse");
                closeSDK(null, null, null);

            }
        }
    }

    /**
     * Builds the numbered option list, which also binds the saved-card list as a side effect, and
     * shows it in the main options RecyclerView with a vertical layout.
     */
    private void showPaymentOptions() {
        paymentOptionsList = setPaymentOptions();
        PaymentOptionsAdapter paymentOptionsAdapter = new PaymentOptionsAdapter(paymentOptionsList, this);
        RecyclerView recyclerView = findViewById(R.id.payment_options_recyclerView);
        recyclerView.setAdapter(paymentOptionsAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * Fills the saved-card list or hides its section, then returns options in a fixed order, each
     * tagged with the number onPaymentOptionClicked switches on: 1 card, 2 net banking, 3 wallet,
     * 4 ATM+PIN, 5 UPI. A category is added only when its list is non-empty, or for UPI when
     * isUpiEnabled is true. With only card schemes and wallets present, the list is [card(1),
     * Wallet(3)].
     */
    private ArrayList<PaymentOptions> setPaymentOptions() {
        paymentOptionsList = new ArrayList<>();
        if (sdkPaymentOptionsResponse.getCards() != null && sdkPaymentOptionsResponse.getCards().size() > 0) {
            RecyclerView recyclerView = findViewById(R.id.saved_options_recyclerView);
            SavedCardsOptionsAdapter savedCardsOptionsAdapter = new SavedCardsOptionsAdapter(sdkPaymentOptionsResponse.getCards(), this);
            recyclerView.setAdapter(savedCardsOptionsAdapter);
            // Saved cards are separated by a full-width grey divider without top or bottom lines,
            // going by the flags passed.
            RecyclerView.ItemDecoration dividerItemDecoration = new DividerItemDecoration(ContextCompat.getDrawable(this, R.drawable.list_divider_line_grey_20_full_width), false, false);
            recyclerView.addItemDecoration(dividerItemDecoration);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(linearLayoutManager);
        } else {
            // With no saved cards, the whole saved-cards section is removed from the layout rather
            // than left empty.
            findViewById(R.id.layout_saved_cards).setVisibility(View.GONE);
        }
        if (sdkPaymentOptionsResponse.getCardSchemes() != null && sdkPaymentOptionsResponse.getCardSchemes().size() > 0) {
            PaymentOptions paymentOptions = new PaymentOptions(getString(R.string.new_debit_credit), 1);
            paymentOptionsList.add(paymentOptions);
        }
        if (sdkPaymentOptionsResponse.getEnabledNetbanking() != null && sdkPaymentOptionsResponse.getEnabledNetbanking().size() > 0) {
            PaymentOptions paymentOptions = new PaymentOptions("Net Banking", 2);
            paymentOptionsList.add(paymentOptions);
        }
        if (sdkPaymentOptionsResponse.getEnabledWallets() != null && sdkPaymentOptionsResponse.getEnabledWallets().size() > 0) {
            PaymentOptions paymentOptions = new PaymentOptions("Wallet", 3);
            paymentOptionsList.add(paymentOptions);
        }
        if (sdkPaymentOptionsResponse.getEnabledAtmPin() != null && sdkPaymentOptionsResponse.getEnabledAtmPin().size() > 0) {
            PaymentOptions paymentOptions = new PaymentOptions("ATM+Pin", 4);
            paymentOptionsList.add(paymentOptions);
        }
        if (sdkPaymentOptionsResponse.isUpiEnabled()) {
            PaymentOptions paymentOptions = new PaymentOptions("UPI", 5);
            paymentOptionsList.add(paymentOptions);
        }
        // If no category qualified, the screen closes with MERCHANT_INACTIVE; the empty list is
        // still returned to showPaymentOptions.
        if (paymentOptionsList == null || paymentOptionsList.size() == 0) {
            closeSDK(SDKErrorCodes.MERCHANT_INACTIVE);
        }
        return paymentOptionsList;
    }


    /**
     * Removes whatever fragment occupies frame_layout_main; the transaction is committed even when
     * there is none, and it allows state loss, so it does not throw after the state has been
     * saved.
     */
    private void removeCurrentFragment() {
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        Fragment frag = getSupportFragmentManager().findFragmentById(R.id.frame_layout_main);
        if (frag != null) {
            trans.remove(frag);
        }
        trans.commitAllowingStateLoss();
    }


    /**
     * Finishes the activity when nothing is on the back stack; it then pops the top entry, removes
     * the current fragment explicitly, and shows the option list again.
     */
    public void backStackFragment() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            finish();
        }
        getSupportFragmentManager().popBackStack();
        removeCurrentFragment();
        paymentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Adds the payment options and transaction data to the fragment's existing arguments rather
     * than replacing them, so keys set by the caller, such as IS_ATM_PIN, survive. The fragment
     * replaces the content of frame_layout_main and is pushed on the back stack under its simple
     * class name, which onBackPressed and onProceedToPayment later pop.
     */
    public void showFragment(Fragment fragment) {
        String tag = fragment.getClass().getSimpleName();
        Bundle bundle;

        if (fragment.getArguments() != null) {
            bundle = fragment.getArguments();
        } else {
            bundle = new Bundle();
        }

        bundle.putParcelable(PAYMENT_OPTIONS, sdkPaymentOptionsResponse);
        bundle.putParcelable(TRANSACTION_DATA, transactionData);
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_layout_main, fragment, tag);
        transaction.addToBackStack(tag);
        // commitAllowingStateLoss lets this run after onSaveInstanceState without an exception, at
        // the cost of losing the change if state is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Error texts are updated only for non-empty arguments; the guard flag makes repeated calls
     * leave the layouts as they are.
     */
    public void showLoadingScreen(String error, String message) {

        if (!TextUtils.isEmpty(error)) {
            TextView tx_error_msg = findViewById(R.id.tx_error_msg);
            tx_error_msg.setText(error);
        }

        if (!TextUtils.isEmpty(message)) {
            TextView tx_error_desc = findViewById(R.id.tx_error_desc);
            tx_error_desc.setText(message);
        }


        if (!isProgressBarVisible) {
            isProgressBarVisible = true;
            progressLayout.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Counterpart of showLoadingScreen; does nothing when the overlay is already hidden.
     */
    public void hideLoadingScreen() {
        if (isProgressBarVisible) {
            isProgressBarVisible = false;
            progressLayout.setVisibility(View.GONE);
            mainLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Dispatches on the number set in setPaymentOptions and ignores unknown numbers. Only the card
     * case hides the option list here; the other cases open a bottom sheet or another activity
     * above it.
     */
    @Override
    public void onPaymentOptionClicked(PaymentOptions paymentOptions) {
        switch (paymentOptions.getFragmentName()) {
            case 1:
                paymentLayout.setVisibility(View.GONE);
                Fragment fragment = new FragmentCardInput();
                showFragment(fragment);
                break;

            case 2:
                netBanking();
                break;

            case 3:
                walletPayment();
                break;

            case 4:
                atmPinPayment();
                break;

            case 5:
                upiPayment();
                break;
            default:
                // skip
        }
    }

    /**
     * Receives the selection from the bank/wallet grid, whose meaning depends on which mode flag
     * the last option handler set. Net banking and wallets build the request at once with the
     * selected item's code and type and go through setURLNetBanking; ATM+PIN instead opens the
     * card form and remembers the bank.
     */
    @Override
    public void onItemClick(BankCode bankCode) {
        if (netBanking) {

            transactAPI = new TransactAPI(transactionData.getMerchantId(), transactionData.getOrderId(), transactionData.getCurrency(), transactionData.getAmount(), transactionData.getUserEmail(), transactionData.getUserPhoneNumber(), transactionData.getBuyerAddress(), transactionData.getBuyerCity(), transactionData.getBuyerState(), transactionData.getBuyerCountry(), transactionData.getBuyerPincode(), transactionData.getBuyerFirstName(), transactionData.getBuyerLastName(), transactionData.getProductDescription(), transactionData.getProduct1Description(), transactionData.getProduct2Description(), transactionData.getProduct3Description(), transactionData.getProduct4Description(), transactionData.getShipToAddress(), transactionData.getShipToCity(), transactionData.getShipToState(), transactionData.getShipToCountry(), transactionData.getShipToPincode(), transactionData.getShipToPhone(), transactionData.getShipToFirstName(), transactionData.getShipToLastName(), null, bankCode.getBankCode(), null, null, bankCode.getBankType(), Constants.getServerUrl() + "/transactD?v=9", transactionData.getReturnUrl(), transactionData.getChecksum());
            transactAPI.setURLNetBanking();

        } else if (walletPay) {

            transactAPI = new TransactAPI(transactionData.getMerchantId(), transactionData.getOrderId(), transactionData.getCurrency(), transactionData.getAmount(), transactionData.getUserEmail(), transactionData.getUserPhoneNumber(), transactionData.getBuyerAddress(), transactionData.getBuyerCity(), transactionData.getBuyerState(), transactionData.getBuyerCountry(), transactionData.getBuyerPincode(), transactionData.getBuyerFirstName(), transactionData.getBuyerLastName(), transactionData.getProductDescription(), transactionData.getProduct1Description(), transactionData.getProduct2Description(), transactionData.getProduct3Description(), transactionData.getProduct4Description(), transactionData.getShipToAddress(), transactionData.getShipToCity(), transactionData.getShipToState(), transactionData.getShipToCountry(), transactionData.getShipToPincode(), transactionData.getShipToPhone(), transactionData.getShipToFirstName(), transactionData.getShipToLastName(), null, bankCode.getBankCode(), null, null, bankCode.getBankType(), Constants.getServerUrl() + "/transactD?v=9", transactionData.getReturnUrl(), transactionData.getChecksum());
            transactAPI.setURLNetBanking();

        } else if (atmPin) {

            paymentLayout.setVisibility(View.GONE);
            Fragment fragment = new FragmentCardInput();
            Bundle b = new Bundle();
            b.putBoolean(IS_ATM_PIN, atmPin);
            // The card form receives the ATM+PIN flag and the bank; showFragment adds the shared
            // keys to this same bundle.
            b.putParcelable(ATM_PIN_BANK, bankCode);
            fragment.setArguments(b);
            showFragment(fragment);

            selectedBank = bankCode;
        }
        // Proceeds whenever the transactAPI field is set; in the net-banking and wallet branches
        // it has just been built.
        if (transactAPI != null)
            onProceedToPayment(transactAPI, false);
    }

    /**
     * Called by the card form with the entered card. In ATM+PIN mode the request uses the bank
     * stored by onItemClick, so selectedBank must already be set; otherwise the bank code is null
     * and the type is "credit". Both paths attach the server's public key and key id and store the
     * result in transactAPI.
     */
    @Override
    public void OnPayClickOfCard(PaymentInstrumentCard card) {
        if (atmPin) {
            transactAPI = new TransactAPI(transactionData.getMerchantId(), transactionData.getOrderId(), transactionData.getCurrency(), transactionData.getAmount(), transactionData.getUserEmail(), transactionData.getUserPhoneNumber(), transactionData.getBuyerAddress(), transactionData.getBuyerCity(), transactionData.getBuyerState(), transactionData.getBuyerCountry(), transactionData.getBuyerPincode(), transactionData.getBuyerFirstName(), transactionData.getBuyerLastName(), transactionData.getProductDescription(), transactionData.getProduct1Description(), transactionData.getProduct2Description(), transactionData.getProduct3Description(), transactionData.getProduct4Description(), transactionData.getShipToAddress(), transactionData.getShipToCity(), transactionData.getShipToState(), transactionData.getShipToCountry(), transactionData.getShipToPincode(), transactionData.getShipToPhone(), transactionData.getShipToFirstName(), transactionData.getShipToLastName(), card, selectedBank.getBankCode(), sdkPaymentOptionsResponse.getPublicKey(), sdkPaymentOptionsResponse.getKeyId(), selectedBank.getBankType(), Constants.getServerUrl() + "/transactD?v=9", transactionData.getReturnUrl(), transactionData.getChecksum());
            transactAPI.setUrlAtmPin();
        } else {

            transactAPI = new TransactAPI(transactionData.getMerchantId(), transactionData.getOrderId(), transactionData.getCurrency(), transactionData.getAmount(), transactionData.getUserEmail(), transactionData.getUserPhoneNumber(), transactionData.getBuyerAddress(), transactionData.getBuyerCity(), transactionData.getBuyerState(), transactionData.getBuyerCountry(), transactionData.getBuyerPincode(), transactionData.getBuyerFirstName(), transactionData.getBuyerLastName(), transactionData.getProductDescription(), transactionData.getProduct1Description(), transactionData.getProduct2Description(), transactionData.getProduct3Description(), transactionData.getProduct4Description(), transactionData.getShipToAddress(), transactionData.getShipToCity(), transactionData.getShipToState(), transactionData.getShipToCountry(), transactionData.getShipToPincode(), transactionData.getShipToPhone(), transactionData.getShipToFirstName(), transactionData.getShipToLastName(), card, null, sdkPaymentOptionsResponse.getPublicKey(), sdkPaymentOptionsResponse.getKeyId(), "credit", Constants.getServerUrl() + "/transactD?v=9", transactionData.getReturnUrl(), transactionData.getChecksum());
            transactAPI.setUrlCard();
        }
    }

    /**
     * Shows the order id and the amount divided by Constants.HUNDRED. DecimalFormat uses only the
     * last grouping interval, so digits group in threes with two fixed decimals; a quotient of
     * 1234567.5, for example, displays as Rs.1,234,567.50.
     */
    private void setMerchantView() {

        AppCompatTextView textViewOrderId = findViewById(R.id.text_view_merchant_name);
        textViewOrderId.setText(getString(R.string.order_id_s, transactionData.getOrderId()));
        DecimalFormat decimalFormat = new DecimalFormat("##,##,##,###.00");
        BigDecimal bigDecimalAmount = new BigDecimal(transactionData.getAmount());
        String amount = decimalFormat.format(bigDecimalAmount.divide(Constants.HUNDRED));
        RupeeView textViewAmount = findViewById(R.id.text_view_amount);
        textViewAmount.setText("Rs." + amount);
    }

    /**
     * Wires the saved-card popup once from onCreate; onSavedCardClicked later fills it for each
     * card.
     */
    private void setPopupView() {
        relativeLayoutSavedCardPopup = findViewById(R.id.relative_layout_saved_card_popup);
        // An empty click listener makes the popup consume taps, so they do not fall through to the
        // list behind it.
        relativeLayoutSavedCardPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        RelativeLayout layout_close_popup = findViewById(R.id.layout_close_popup);
        layout_close_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSavedCardPopup(v);
            }
        });
        AppCompatImageView icon_cvv_help = findViewById(R.id.icon_cvv_help);
        icon_cvv_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCvvHelpInfo();
            }
        });

        editTextCvv = findViewById(R.id.edit_text_cvv);
        // Typing clears any CVV error shown by isCvvValid.
        editTextCvv.getEditText().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                editTextCvv.setError(null);
                super.onTextChanged(s, start, before, count);
            }
        });
    }

    /**
     * Fills the popup for the tapped card with its token text, scheme logo, a pay button bound to
     * this card, and the CVV length rule for its scheme, then shows the popup and focuses the CVV
     * field. A null card is ignored.
     */
    @Override
    public void onSavedCardClicked(final Card card) {

        if (card != null) {
            AppCompatTextView textView = relativeLayoutSavedCardPopup.findViewById(R.id.text_view_card_num);
            textView.setText(card.getCardToken());
            ImageView imageViewSchemeLogo = relativeLayoutSavedCardPopup.findViewById(R.id.image_view_card_scheme);
            imageViewSchemeLogo.setImageResource(UIFunctions.getCardTypeDrawable(card.getCardScheme()));
            final AppCompatButton buttonPay = relativeLayoutSavedCardPopup.findViewById(R.id.button_pay);
            buttonPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.hideKeyboard(MobiKwikPGLibActivity.this, buttonPay);
                    payFromSavedCard(card);
                }
            });
            setCvvRulesForCardType(card.getCardScheme());
            editTextCvv.setError(null);
            relativeLayoutSavedCardPopup.setVisibility(View.VISIBLE);
            editTextCvv.getEditText().requestFocus();

            // The soft keyboard is requested 200 ms later, after the popup has been made visible
            // and the field focused.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(editTextCvv.getEditText(), InputMethodManager.SHOW_IMPLICIT);
                    // display keyboard
                }
            }, 200);
        }
    }

    /**
     * Stops without a message when the CVV fails validation (the field shows the error) or when
     * the device is offline. Otherwise it sends only the card id and the CVV stored by isCvvValid,
     * with type "credit", through setUrlCard and onProceedToPayment.
     */
    private void payFromSavedCard(Card card) {

        if (!isCvvValid(card)) {
            return;
        }

        if (!NetworkUtils.isConnected(MobiKwikPGLibActivity.this)) {
            return;
        }


        PaymentInstrumentCard paymentInstrumentCard = new PaymentInstrumentCard.Builder().setCardCVV(cvv).setCardId(card.getCardId()).build();
        transactAPI = new TransactAPI(transactionData.getMerchantId(), transactionData.getOrderId(), transactionData.getCurrency(), transactionData.getAmount(), transactionData.getUserEmail(), transactionData.getUserPhoneNumber(), transactionData.getBuyerAddress(), transactionData.getBuyerCity(), transactionData.getBuyerState(), transactionData.getBuyerCountry(), transactionData.getBuyerPincode(), transactionData.getBuyerFirstName(), transactionData.getBuyerLastName(), transactionData.getProductDescription(), transactionData.getProduct1Description(), transactionData.getProduct2Description(), transactionData.getProduct3Description(), transactionData.getProduct4Description(), transactionData.getShipToAddress(), transactionData.getShipToCity(), transactionData.getShipToState(), transactionData.getShipToCountry(), transactionData.getShipToPincode(), transactionData.getShipToPhone(), transactionData.getShipToFirstName(), transactionData.getShipToLastName(), paymentInstrumentCard, null, sdkPaymentOptionsResponse.getPublicKey(), sdkPaymentOptionsResponse.getKeyId(), "credit", Constants.getServerUrl() + "/transactD?v=9", transactionData.getReturnUrl(), transactionData.getChecksum());
        transactAPI.setUrlCard();

        onProceedToPayment(transactAPI, false);
    }

    /**
     * Clears cvv first, so a failed check leaves it null. An empty field is accepted only for
     * maestro, which stores an empty CVV; any non-empty value must be exactly 4 characters for
     * amex and 3 for every other scheme, maestro included. For example, "123" fails for amex and
     * "1234" fails for any other scheme.
     */
    private boolean isCvvValid(Card card) {
        cvv = null;
        String tvCvv = editTextCvv.getEditText().getText().toString();
        boolean amex = "amex".equalsIgnoreCase(card.getCardScheme());
        boolean maestro = "maestro".equalsIgnoreCase(card.getCardScheme());
        if (Utils.isNullorEmpty(tvCvv)) {
            if (!maestro) {
                editTextCvv.setError(getString(R.string.enter_cvv));
                editTextCvv.requestFocus();
                return false;
            }
        } else {
            int cvvLength = amex ? 4 : 3;
            if (tvCvv.length() != cvvLength) {
                editTextCvv.setError(getString(R.string.enter_valid_cvv));
                editTextCvv.requestFocus();
                return false;
            }
        }
        cvv = tvCvv;
        return true;
    }

    /**
     * Limits the field to 4 characters for amex and 3 otherwise. The new filter does not cut text
     * already in the field, so a value longer than 3 left from an earlier amex card is cleared.
     */
    private void setCvvRulesForCardType(String cardScheme) {
        boolean amex = "amex".equalsIgnoreCase(cardScheme);
        int cvvLength = amex ? 4 : 3;
        editTextCvv.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(cvvLength)});
        String tvCvv = editTextCvv.getEditText().getText().toString();
        if (!amex && tvCvv.length() > 3) {
            editTextCvv.getEditText().setText("");
        }
    }

    /**
     * Hides the popup and clears the CVV so the next card starts empty; the keyboard is hidden
     * only when a view is given, and the back-press path passes none.
     */
    public void hideSavedCardPopup(View v) {
        relativeLayoutSavedCardPopup.setVisibility(View.GONE);
        editTextCvv.getEditText().setText("");
        if (v != null) {
            Utils.hideKeyboard(this, v);
        }
    }

    /**
     * Shows the CVV help layout in an untitled dialog. The container is a square as wide as the
     * screen and the help view is a square 125 px smaller; on a 1080 px wide screen that is 1080 ×
     * 1080 holding 955 × 955.
     */
    public void showCvvHelpInfo() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;

        int height = width - 125;
        LinearLayout layoutMain = new LinearLayout(getApplicationContext());
        layoutMain.setLayoutParams(new LinearLayout.LayoutParams(width, width));

        View view = LayoutInflater.from(this).inflate(R.layout.layout_cvv_help, null);
        layoutMain.addView(view);
        view.getLayoutParams().height = height;
        view.getLayoutParams().width = height;


        Dialog dialog = new Dialog(this);
        // The no-title feature has to be requested before setContentView, or the window throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(layoutMain);
        dialog.show();
    }

    /**
     * Hands the request to PgWebViewActivity, with the UPI-app flag under "KEY_INTENT_FLOW". Any
     * fragment still shown, such as the card form, is popped and removed, so the option list is
     * what remains when the web view returns.
     */
    public void onProceedToPayment(final TransactAPI transactAPI, boolean upiFlow) {
        this.transactAPI = transactAPI;
        Intent intent = new Intent(MobiKwikPGLibActivity.this, PgWebViewActivity.class);
        intent.putExtra(TRANSACT_API, transactAPI);
        intent.putExtra("KEY_INTENT_FLOW", upiFlow);
        startActivityForResult(intent, WEBVIEW_REQUEST_CODE);

        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            removeCurrentFragment();
        }
    }


    /**
     * Acts on the result code alone: RESULT_OK passes the returned intent to closeSDK unchanged,
     * and any other code reads the TransactionResponse from the intent and closes with its code
     * and description.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                closeSDK(data, "", "");
                break;
            default:
                TransactionResponse transactionResponse = data.getParcelableExtra(EXTRA_TRANSACTION_RESPONSE);
                closeSDK(null, transactionResponse.getResponseCode(), transactionResponse.getResponseDescription());
        }
    }


    /**
     * Wallet mode: the wallets are copied into a new list and shown in the same grid sheet as
     * banks, so onItemClick handles the selection.
     */
    private void walletPayment() {

        netBanking = false;
        atmPin = false;
        walletPay = true;
        ArrayList<BankCode> wallets = new ArrayList<BankCode>(sdkPaymentOptionsResponse.getEnabledWallets());
        NetbankingGridListBottomFragment fragment = NetbankingGridListBottomFragment.newInstance(getString(R.string.select_your_wallet), wallets);
        fragment.show(getSupportFragmentManager(), "wallet");
    }

    private void upiPayment() {
        atmPin = false;
        netBanking = false;
        walletPay = false;

        Intent upiIntent = new Intent(Intent.ACTION_VIEW);
        final String upiScheme = "upi";
        upiIntent.setData(Uri.parse(upiScheme + "://pay"));

        List<ResolveInfo> installedUpiApps = Utils.getListOfUpiIntentApps(this, upiIntent);

        if (!sdkPaymentOptionsResponse.isUpiAppEnabled() || installedUpiApps == null || installedUpiApps.isEmpty()) {
            upiPaymentViaCollectRequest();
        } else {
            processOnVpaInput(null, true);
        }
    }

    /**
     * Builds the UPI request: app mode sends method "UPIAPP" with an empty address, and collect
     * mode sends "upi" with the typed address, placed in the argument slot the other flows use for
     * the bank code. isUpiApp is also passed on as the web view's intent-flow flag.
     */
    private void processOnVpaInput(String vpa, boolean isUpiApp) {

        String paymentMethod = isUpiApp ? "UPIAPP" : "upi";
        String upiVpa = isUpiApp ? "" : vpa;

        transactAPI = new TransactAPI(transactionData.getMerchantId(), transactionData.getOrderId(), transactionData.getCurrency(), transactionData.getAmount(), transactionData.getUserEmail(), transactionData.getUserPhoneNumber(), transactionData.getBuyerAddress(), transactionData.getBuyerCity(), transactionData.getBuyerState(), transactionData.getBuyerCountry(), transactionData.getBuyerPincode(), transactionData.getBuyerFirstName(), transactionData.getBuyerLastName(), transactionData.getProductDescription(), transactionData.getProduct1Description(), transactionData.getProduct2Description(), transactionData.getProduct3Description(), transactionData.getProduct4Description(), transactionData.getShipToAddress(), transactionData.getShipToCity(), transactionData.getShipToState(), transactionData.getShipToCountry(), transactionData.getShipToPincode(), transactionData.getShipToPhone(), transactionData.getShipToFirstName(), transactionData.getShipToLastName(), null, upiVpa, null, null, paymentMethod, Constants.getServerUrl() + "/transactD?v=9", transactionData.getReturnUrl(), transactionData.getChecksum());
        transactAPI.setUpiDataWebview();
        onProceedToPayment(transactAPI, isUpiApp);
    }

    /**
     * Collect path: clears all mode flags and opens the address sheet, whose answer comes back in
     * onVpaInput.
     */
    private void upiPaymentViaCollectRequest() {
        atmPin = false;
        netBanking = false;
        walletPay = false;

        UpiCollectRequestInputBottomSheet.newInstance().show(getSupportFragmentManager(), "upi_p2m_collect");
    }

    @Override
    public void onVpaInput(String vpa) {
        processOnVpaInput(vpa, false);
    }

    /**
     * Net-banking mode: filterTopBanks reorders the banks so those matching the
     * Constants.topNetBankingBanks codes come first; nothing is shown if the list is empty or
     * missing.
     */
    private void netBanking() {

        netBanking = true;
        atmPin = false;
        walletPay = false;
        if (sdkPaymentOptionsResponse != null && sdkPaymentOptionsResponse.getEnabledNetbanking() != null && sdkPaymentOptionsResponse.getEnabledNetbanking().size() > 0) {
            ArrayList<BankCode> banks = filterTopBanks(sdkPaymentOptionsResponse.getEnabledNetbanking(), Constants.topNetBankingBanks);
            NetbankingGridListBottomFragment fragment = NetbankingGridListBottomFragment.newInstance(getString(R.string.select_your_bank), banks);
            fragment.show(getSupportFragmentManager(), "netbanking");
        }
    }

    /**
     * ATM+PIN mode: top banks go first in their sorted order, with no predefined codes; the
     * selection returns to onItemClick, which opens the card form.
     */
    private void atmPinPayment() {
        atmPin = true;
        netBanking = false;
        walletPay = false;

        if (sdkPaymentOptionsResponse != null && sdkPaymentOptionsResponse.getEnabledAtmPin() != null && sdkPaymentOptionsResponse.getEnabledAtmPin().size() > 0) {
            ArrayList<BankCode> banks = sdkPaymentOptionsResponse.getEnabledAtmPin();
            ArrayList<BankCode> banksFiltered = filterTopBanks(banks, null);
            NetbankingGridListBottomFragment fragment = NetbankingGridListBottomFragment.newInstance(getString(R.string.select_your_bank), banksFiltered);
            fragment.show(getSupportFragmentManager(), "atm_pin");
        }
    }

    /**
     * Sorts the passed list in place by BankCode's natural order, splits top banks from the rest,
     * and returns the top banks followed by the others. When predefined codes are given, matching
     * top banks move to the front, each later code inserted ahead of earlier ones, so codes [A, B]
     * with top banks [A, B, C] give [B, A, C, ...]. Codes match case-insensitively and only among
     * banks flagged as top banks.
     */
    private ArrayList<BankCode> filterTopBanks(ArrayList<BankCode> netBankings, ArrayList<String> predefinedBankCode) {

        Collections.sort(netBankings);

        ArrayList<BankCode> finalBanks = new ArrayList<BankCode>();
        ArrayList<BankCode> topBanks = new ArrayList<BankCode>();

        for (BankCode bankCode : netBankings) {
            if (bankCode.isTopBank()) {
                topBanks.add(bankCode);
            } else {
                finalBanks.add(bankCode);
            }
        }

        if (predefinedBankCode != null && predefinedBankCode.size() > 0) {
            ArrayList<BankCode> topBanksFiltered = new ArrayList<BankCode>();
            for (String preBankCode : predefinedBankCode) {
                for (BankCode topBank : topBanks) {
                    if (topBank.getBankCode().equalsIgnoreCase(preBankCode)) {
                        // Inserting at index 0 reverses the predefined order among the matches.
                        topBanksFiltered.add(0, topBank);
                    }
                }
                // Matched banks are removed so that the remaining top banks, appended afterwards,
                // are not listed twice.
                Iterator<BankCode> topBankIterator = topBanks.iterator();
                while (topBankIterator.hasNext()) {
                    BankCode band = topBankIterator.next();
                    if (band.getBankCode().equalsIgnoreCase(preBankCode)) {
                        topBankIterator.remove();
                    }
                }
            }
            topBanksFiltered.addAll(topBanks);
            topBanks = topBanksFiltered;
        }

        finalBanks.addAll(0, topBanks);
        return finalBanks;
    }

    /**
     * Converts an SDK code into its string form; null falls through to the UNEXPECTED_ERROR
     * defaults of the three-argument overload.
     */
    public void closeSDK(SDKErrorCodes sdkErrorCodes) {
        if (sdkErrorCodes != null) {
            closeSDK(null, sdkErrorCodes.getErrorCode(), sdkErrorCodes.getErrorDescription());
        } else {
            closeSDK(null, null, null);
        }
    }

    /**
     * With an intent, the result is RESULT_OK carrying a copy of that intent, and the receiver
     * bundle gets its TransactionResponse only when both code and description are non-empty.
     * Without one, a TransactionResponse is built from the arguments, each blank argument replaced
     * by UNEXPECTED_ERROR's code or description, so (null, "", "x") yields UNEXPECTED_ERROR's code
     * with description "x", and the result is RESULT_CANCELED. In both cases the receiver gets the
     * same code as setResult before finish.
     */
    public void closeSDK(Intent intent, String resultCode, String resultMessage) {

        int resultValue = RESULT_OK;
        Intent returnIntent = new Intent();
        Bundle resultBundle = new Bundle();
        if (intent != null) {
            Intent returnFromLibActivity = new Intent(intent);
            TransactionResponse transactionResponse = intent.getParcelableExtra(EXTRA_TRANSACTION_RESPONSE);
            if (transactionResponse != null && Utils.isNotNullorEmpty(transactionResponse.getResponseCode()) && Utils.isNotNullorEmpty(transactionResponse.getResponseDescription())) {

                returnFromLibActivity.putExtra(EXTRA_TRANSACTION_RESPONSE, transactionResponse);
                resultBundle.putParcelable(EXTRA_TRANSACTION_RESPONSE, transactionResponse);
            }
            resultValue = RESULT_OK;
            setResult(resultValue, returnFromLibActivity);
        } else {
            TransactionResponse transactionResponse = new TransactionResponse();

            if (Utils.isNotNullorEmpty(resultCode)) {
                transactionResponse.setResponseCode(resultCode);
            } else {
                transactionResponse.setResponseCode(SDKErrorCodes.UNEXPECTED_ERROR.getErrorCode());
            }

            if (Utils.isNotNullorEmpty(resultMessage)) {
                transactionResponse.setResponseDescription(resultMessage);
            } else {
                transactionResponse.setResponseDescription(SDKErrorCodes.UNEXPECTED_ERROR.getErrorDescription());
            }
            returnIntent.putExtra(EXTRA_TRANSACTION_RESPONSE, transactionResponse);
            resultBundle.putParcelable(EXTRA_TRANSACTION_RESPONSE, transactionResponse);

            resultValue = RESULT_CANCELED;
            setResult(resultValue, returnIntent);
        }
        resultReceiver.send(resultValue, resultBundle);
        finish();
    }


    /**
     * Back handling is layered: an open fragment is popped first, then an open CVV popup is
     * closed, and only from the bare option list does the user get a non-cancelable confirmation.
     * Yes closes with USER_CANCELLED_TRANSACTION, and No leaves everything as it is.
     */
    @Override
    public void onBackPressed() {

        if (getSupportFragmentManager().getBackStackEntryCount() > 0)
            backStackFragment();
        else {
            if (relativeLayoutSavedCardPopup.getVisibility() == View.VISIBLE) {
                hideSavedCardPopup(null);
            } else {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MobiKwikPGLibActivity.this);
                alertDialogBuilder.setCancelable(false).setIcon(android.R.drawable.ic_dialog_alert).setTitle("Quit Payment?").setMessage("Press YES if you want to cancel your transaction.").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        closeSDK(SDKErrorCodes.USER_CANCELLED_TRANSACTION);
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                AlertDialog cancelAlert = alertDialogBuilder.create();
                cancelAlert.show();
            }
        }
    }

    /**
     * The toolbar's up arrow follows the same back logic; returning true marks the navigation as
     * handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


}
