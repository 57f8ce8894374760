/*
 * Collects and checks card details for a payment, asks the server to validate the card's BIN, and
 * then hands a built TransactAPI to the hosting MobiKwikPGLibActivity. onCreate reads the mode and
 * payment context from the arguments, onCreateView wires the form and installs live formatting
 * watchers, and the pay button runs pay(). pay() validates the form into the cardNumber, cvv,
 * expiry and name fields, then starts FetchBinValidationDetails. Only when that reply carries
 * error code "108" does proceedToPayment() read those fields back to build the card instrument. In
 * ATM-PIN mode the form asks for the name on card instead of the CVV and the saved-card option.
 */
package com.sellerix.mobikwikpglib.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.sellerix.mobikwikpglib.R;
import com.sellerix.mobikwikpglib.activities.MobiKwikPGLibActivity;
import com.sellerix.mobikwikpglib.helper.SimpleTextWatcher;
import com.sellerix.mobikwikpglib.lib.BankCode;
import com.sellerix.mobikwikpglib.lib.BinValidationResponse;
import com.sellerix.mobikwikpglib.lib.PaymentInstrument.PaymentInstrumentCard;
import com.sellerix.mobikwikpglib.lib.SDKErrorCodes;
import com.sellerix.mobikwikpglib.lib.SdkPaymentOptionsResponse;
import com.sellerix.mobikwikpglib.lib.TransactAPI;
import com.sellerix.mobikwikpglib.lib.transactional.TransactionData;
import com.sellerix.mobikwikpglib.utils.CardUtils;
import com.sellerix.mobikwikpglib.utils.Constants;
import com.sellerix.mobikwikpglib.utils.CustomDigitKeyListener;
import com.sellerix.mobikwikpglib.utils.NetworkUtils;
import com.sellerix.mobikwikpglib.utils.UIFunctions;
import com.sellerix.mobikwikpglib.utils.Utils;

import java.util.HashMap;

public class FragmentCardInput extends Fragment {

    /**
     * Set by FetchBinValidationDetails on the background thread and read in onPostExecute; pay()
     * resets it to null so a reply from an earlier attempt is never reused.
     */
    public BinValidationResponse binValidationResponse;
    /**
     * Used only in ATM-PIN mode, where proceedToPayment takes the payment mode and bank code from
     * it.
     */
    public BankCode selectedBank;
    public SdkPaymentOptionsResponse sdkPaymentOptionsResponse;
    public TransactionData transactionData;
    public TextInputLayout editTextCardNumber;
    public TextInputLayout editTextExpiry;
    public TextInputLayout editTextCvv;
    public TextInputLayout editTextNameOnCard;
    public AppCompatTextView textViewCvvNote;
    public AppCompatButton payButton;
    public AppCompatCheckBox checkBoxSavedCard;
    /**
     * Filled by isCardInputFormValid, e.g. "07" and "2027" from "07/27", and read later by
     * proceedToPayment.
     */
    public String cardExpiryMonth;
    public String cardExpiryYear;
    public String nameOnCard;
    public AdapterInteraction adapterInteraction;
    public String cardType;
    public String cardNumber;
    public String cvv;
    private TransactAPI transactAPI;
    private final char SPACE = ' ';
    private final char DATE_SEPARATOR = '/';
    private AppCompatImageView imgCard;
    /**
     * Last detected type, kept so the card logo is only reset when the detected type changes.
     */
    public String oldCardType = "";
    public boolean storeThisCard = false;
    private boolean atmPinPayment = false;

    /**
     * The host must implement AdapterInteraction: the parent fragment if there is one, otherwise
     * the activity; any other host gets a ClassCastException here.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment parent = getParentFragment();
        if (parent != null) {
            this.adapterInteraction = (AdapterInteraction) parent;
        } else {
            this.adapterInteraction = (AdapterInteraction) context;
        }
    }

    /**
     * getArguments() must be non-null and should carry "atmPin", "atmpinbank", "paymentOptions"
     * and "transactionData"; a missing boolean reads as false, which selects the normal card mode.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        atmPinPayment = getArguments().getBoolean("atmPin");
        selectedBank = getArguments().getParcelable("atmpinbank");
        sdkPaymentOptionsResponse = getArguments().getParcelable("paymentOptions");
        transactionData = getArguments().getParcelable("transactionData");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.card_details_layout, container, false);

        editTextNameOnCard = (TextInputLayout) rootView.findViewById(R.id.editText_name_on_card);
        payButton = (AppCompatButton) rootView.findViewById(R.id.btn_add_money);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
        editTextCardNumber = (TextInputLayout) rootView.findViewById(R.id.editText_card_number);
        imgCard = (AppCompatImageView) rootView.findViewById(R.id.img_card);
        AppCompatImageView iconCvv = (AppCompatImageView) rootView.findViewById(R.id.icon_cvv_help);
        iconCvv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCvvHelpInfo();
            }
        });
        editTextCvv = (TextInputLayout) rootView.findViewById(R.id.editText_cvv);
        editTextCvv.getEditText().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                editTextCvv.setError(null);
            }
        });
        editTextExpiry = (TextInputLayout) rootView.findViewById(R.id.editText_expiry);
        textViewCvvNote = (AppCompatTextView) rootView.findViewById(R.id.txt_cvv_note);
        checkBoxSavedCard = (AppCompatCheckBox) rootView.findViewById(R.id.checkbox_savecard);

        // ATM-PIN mode asks for the name on card and hides the saved-card checkbox, the CVV field
        // and its help icon; normal mode hides only the name field.
        if (atmPinPayment) {
            editTextNameOnCard.setVisibility(View.VISIBLE);
            checkBoxSavedCard.setVisibility(View.GONE);
            editTextCvv.setVisibility(View.GONE);
            iconCvv.setVisibility(View.GONE);
        } else {
            editTextNameOnCard.setVisibility(View.GONE);
        }

        setValidationListeners();
        return rootView;
    }

    @Override
    public void onDetach() {
        // Dropping the host reference here keeps the detached fragment from holding on to it.
        adapterInteraction = null;
        super.onDetach();
    }

    /**
     * Both loading-screen helpers cast the activity, so this fragment only works inside
     * MobiKwikPGLibActivity; clearPrefilledWallet is not passed on.
     */
    private void hideLoadingScreen(boolean clearPrefilledWallet) {
        ((MobiKwikPGLibActivity) getActivity()).hideLoadingScreen();
    }

    private void showLoadingScreen(String processTitle, String processDescription) {
        ((MobiKwikPGLibActivity) getActivity()).showLoadingScreen(processTitle, processDescription);
    }

    /**
     * Checks the fields in a fixed order (number, then name or CVV, then expiry), puts an error on
     * the first bad field, focuses it and returns false. As a side effect it stores cardType,
     * cardNumber, cvv or nameOnCard and the expiry fields for later use.
     */
    private boolean isCardInputFormValid() {

        storeThisCard = checkBoxSavedCard.isChecked();
        // Spaces added by the number formatter are stripped first, so "4111 1111 1111 1111" is
        // checked as 16 digits.
        String number = Utils.keepNumbersOnly(editTextCardNumber.getEditText().getText().toString());
        // Only 13 to 19 digits pass; this also guarantees the 6-character BIN substring taken
        // later.
        if (!(number.length() >= 13 && number.length() <= 19)) {
            editTextCardNumber.setError(getString(R.string.invalid_card_number));
            editTextCardNumber.requestFocus();
            return false;
        }

        cardType = CardUtils.detectType(number);
        if (!CardUtils.validateCardNumber(number)) {
            editTextCardNumber.setError(getString(R.string.invalid_card_number));
            editTextCardNumber.requestFocus();
            return false;
        }
        cardNumber = number;

        boolean isMaestroCard = "maestro".equalsIgnoreCase(cardType);

        if (atmPinPayment) {
            String name = editTextNameOnCard.getEditText().getText().toString().trim();
            // The name must be non-empty after trimming and must come back unchanged from
            // Utils.keepCharactersOnly.
            if(name.equals(Utils.keepCharactersOnly(name)) && name.length()>0){
                nameOnCard = name;
            }else{
                editTextNameOnCard.setError(getString(R.string.invalid_name));
                editTextNameOnCard.requestFocus();
                return false;
            }

        } else {
            String cvvInput = editTextCvv.getEditText().getText().toString();
            boolean requireCvv = true;
            boolean isAmexCard = "amex".equalsIgnoreCase(cardType);

            // An empty CVV is an error except for Maestro, where requireCvv becomes false and the
            // length rule below is skipped.
            if (Utils.isNullorEmpty(cvvInput)) {
                //don't require any value for maestro
                if (!isMaestroCard) {
                    editTextCvv.setError(getString(R.string.enter_cvv));
                    editTextCvv.requestFocus();
                    return false;
                } else {
                    requireCvv = false;
                }
            }

            // Amex needs exactly 4 digits and every other type exactly 3; for example, a Visa with
            // "1234" fails. A Maestro CVV that is entered must still have the right length.
            if ((!isAmexCard && cvvInput.length() != 3) || (isAmexCard && cvvInput.length() != 4)) {
                if (requireCvv) {
                    editTextCvv.setError(getString(R.string.enter_valid_cvv));
                    editTextCvv.requestFocus();
                    return false;
                }
            }
            cvv = cvvInput;
        }


        String expiry = editTextExpiry.getEditText().getText().toString();

        // A Maestro card with an empty expiry is accepted at once, and the stored expiry month and
        // year keep whatever values they already had.
        if (Utils.isNullorEmpty(expiry)) {
            //don't require any value for maestro
            if (isMaestroCard) {
                return true;
            }
            editTextExpiry.setError(getString(R.string.invalid_expiry));
            editTextExpiry.requestFocus();
            return false;
        } else if (expiry.length() == 5) {
            String expiryMonth = expiry.split("/")[0];
            String expiryYear = expiry.split("/")[1];

            if (Integer.parseInt(expiryMonth) <= 0 || Integer.parseInt(expiryMonth) > 12 ||
                    Integer.parseInt(expiryYear) <= 0) {
                editTextExpiry.setError(getString(R.string.invalid_expiry));
                editTextExpiry.requestFocus();
                return false;
            }

            cardExpiryMonth = expiryMonth;
            cardExpiryYear = "20" + expiryYear;
        } else {
            editTextExpiry.setError(getString(R.string.invalid_expiry));
            editTextExpiry.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Runs on the pay button. If the form is invalid or there is no connection it returns without
     * starting the request; otherwise the BIN lookup decides whether payment goes ahead.
     */
    private void pay() {
        binValidationResponse = null;
        Utils.hideKeyboard(getContext(), payButton);

        if (!isCardInputFormValid()) {
            return;
        }

        if(!NetworkUtils.isConnected(getContext())){
            return;
        }

        new FetchBinValidationDetails().execute();
    }

    /**
     * A non-static inner AsyncTask, so it reads and writes the fragment's fields: cardNumber and
     * transactionData as input, binValidationResponse as output.
     */
    public class FetchBinValidationDetails extends AsyncTask<Void, Void, String> {
        @Override
        public void onPreExecute() {
            FragmentCardInput.this.showLoadingScreen("Processing", "");
        }

        @Override
        public String doInBackground(Void... params) {
            // Posts the merchant id and the first six card digits to the BIN endpoint of the
            // configured server.
            String finalUrl = Constants.getServerUrl() + "/api/v1/getBinDetailsForMerchant";

            String cardBin = cardNumber.substring(0, 6);
            HashMap<String, String> postDataParams = new HashMap<>();
            postDataParams.put("merchantid", transactionData.getMerchantId());
            postDataParams.put("bin", cardBin);

            String result = NetworkUtils.getResponseOfPostRequest(finalUrl, postDataParams, "SDK");

            // The network helper returns these two fixed strings instead of a body on timeout or
            // no connection, so they must not be parsed as JSON; a body that fails to parse leaves
            // the response null.
            if (Utils.isNotNullorEmpty(result)
                    && !result.equals("Connection timed out")
                    && !result.equals("No Connection available")) {
                Gson g = new Gson();
                try {
                    binValidationResponse = g.fromJson(result, BinValidationResponse.class);
                } catch (JsonParseException e) {
                    binValidationResponse = null;
                }
            }

            return result;
        }

        @Override
        public void onPostExecute(String result) {
            // The fragment may have been detached while the request ran; without this check the
            // later getContext and view calls would act on a fragment that is gone.
            if (getActivity() == null) {
                return;
            }
            FragmentCardInput.this.hideLoadingScreen(true);
            if (Utils.isNotNullorEmpty(result)) {
                if (result.equals("Connection timed out")) {
                    Utils.logD("CONNECTION_TIMED_OUT in SdkPaymentOptionsResponse");
                    UIFunctions.showToast(getContext(), SDKErrorCodes.INTERNET_TIMED_OUT.getErrorDescription());
                    return;
                } else if (result.equals("No Connection available")) {
                    Utils.logD("CONNECTION_ERROR in SdkPaymentOptionsResponse");
                    UIFunctions.showToast(getContext(), SDKErrorCodes.INTERNET_NOT_WORKING.getErrorDescription());
                    return;
                } else if (binValidationResponse != null && "108".equals(binValidationResponse.getErrorCode())) {
                    proceedToPayment();
                    return;
                } else if (binValidationResponse != null && binValidationResponse.getErrorCode() != null && !binValidationResponse.getErrorCode().isEmpty()
                        && binValidationResponse.getError_description() != null && !binValidationResponse.getError_description().isEmpty()) {
                    Utils.logD("Error in binValidationResponse");
                    Utils.logD("ErrorCode in binValidationResponse :" + binValidationResponse.getErrorCode());
                    Utils.logD("ErrorDescription in binValidationResponse :" + binValidationResponse.getError_description());
                    editTextCardNumber.setError(binValidationResponse.getError_description());
                } else {
                    Utils.logD("Error in SdkPaymentOptionsResponse");
                    editTextCardNumber.setError(SDKErrorCodes.UNEXPECTED_ERROR_TRY_AGAIN.getErrorDescription());
                    editTextCardNumber.requestFocus();
                }
            } else {
                Utils.logD("Error 2 in SdkPaymentOptionsResponse");
                editTextCardNumber.setError(SDKErrorCodes.UNEXPECTED_ERROR_TRY_AGAIN.getErrorDescription());
                editTextCardNumber.requestFocus();
            }

        }
    }

    /**
     * Builds the card instrument from the values stored by isCardInputFormValid, so it must only
     * run after a successful validation.
     */
    private void proceedToPayment() {

        PaymentInstrumentCard.Builder cardBuilder = new PaymentInstrumentCard.Builder()
                .setCardCVV(cvv)
                .setCardExpMonth(cardExpiryMonth)
                .setCardExpYear(cardExpiryYear)
                .setCardNumber(cardNumber);

        // Normal card payments are sent as "credit" with no bank code; ATM-PIN payments take both
        // from selectedBank and add the name on card.
        String paymentMode = "credit";
        String bankCode = null;

        if (atmPinPayment) {
            paymentMode = selectedBank.getBankType();
            bankCode = selectedBank.getBankCode();
            cardBuilder.setNameOnCard(nameOnCard);
        } else {
            if (checkBoxSavedCard.isChecked()) {
                cardBuilder.setStoreThisCard(true);
            }
        }

        PaymentInstrumentCard cardInstrument = cardBuilder.build();

        transactAPI = new TransactAPI(transactionData.getMerchantId(), transactionData.getOrderId(), transactionData.getCurrency(),
                transactionData.getAmount(), transactionData.getUserEmail(), transactionData.getUserPhoneNumber(),
                transactionData.getBuyerAddress(), transactionData.getBuyerCity(), transactionData.getBuyerState(), transactionData.getBuyerCountry(),
                transactionData.getBuyerPincode(), transactionData.getBuyerFirstName(), transactionData.getBuyerLastName(), transactionData.getProductDescription(),
                transactionData.getProduct1Description(), transactionData.getProduct2Description(), transactionData.getProduct3Description(), transactionData.getProduct4Description(),
                transactionData.getShipToAddress(), transactionData.getShipToCity(), transactionData.getShipToState(), transactionData.getShipToCountry(),
                transactionData.getShipToPincode(), transactionData.getShipToPhone(), transactionData.getShipToFirstName(), transactionData.getShipToLastName(),
                cardInstrument, bankCode,
                sdkPaymentOptionsResponse.getPublicKey(), sdkPaymentOptionsResponse.getKeyId(), paymentMode,
                Constants.getServerUrl() + "/transactD?v=9", transactionData.getReturnUrl(), transactionData.getChecksum());

        // The endpoint is chosen by mode on the already-built TransactAPI, after construction and
        // before it is handed to the activity.
        if (atmPinPayment)
            transactAPI.setUrlAtmPin();
        else
            transactAPI.setUrlCard();

        // If the fragment is no longer attached when this runs, the payment is dropped without a
        // message.
        if (getActivity() != null)
            ((MobiKwikPGLibActivity) getActivity()).onProceedToPayment(transactAPI, false);
    }

    /**
     * Called on every card number change. It sets the CVV length limit (4 for Amex, 3 otherwise)
     * and shows the note that the CVV is optional only for Maestro.
     */
    private void setCvvRulesForCardType() {
        boolean cvvIsOptional = false;
        int cvvDigitsCount = 3;
        boolean specialCvv = false;

        if ("maestro".equalsIgnoreCase(cardType)) {
            cvvIsOptional = true;
        }

        if ("amex".equalsIgnoreCase(cardType)) {
            cvvDigitsCount = 4;
            specialCvv = true;
        }

        // setFilters replaces any earlier filters on the CVV field, so switching from Amex to Visa
        // narrows the limit from 4 to 3.
        editTextCvv.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(cvvDigitsCount)});
        if (!specialCvv) {
            // A length filter does not trim text already present, so a 4-digit Amex CVV is cleared
            // when the detected type changes away from Amex.
            if (editTextCvv.getEditText().getText().toString().length() > 3) {
                editTextCvv.getEditText().setText("");
            }
        }

        if (cvvIsOptional) {
            textViewCvvNote.setVisibility(View.VISIBLE);
        } else {
            textViewCvvNote.setVisibility(View.GONE);
        }
    }

    private void setValidationListeners() {

        // Returning "" drops the whole inserted chunk if any of its characters is not a letter or
        // space, so pasting "Ann 2" inserts nothing; returning null keeps the input as typed.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (!Character.isLetter(source.charAt(i)) && !Character.isSpaceChar(source.charAt(i))) {
                        return "";
                    }
                }
                return null;
            }
        };
        editTextNameOnCard.getEditText().setFilters(new InputFilter[]{filter});

        // Reformats the number as the user types, clears the field error and updates the card logo
        // and CVV rules. Changing s here fires this watcher again, so each step leaves an already
        // formatted value unchanged.
        editTextCardNumber.getEditText().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

                editTextCardNumber.setError(null);

                cardType = CardUtils.detectType(Utils.keepNumbersOnly(s.toString()));
                // Amex is grouped 4-6-5 with spaces at positions 5 and 12, e.g. "3782 822463
                // 10005".
                if (cardType.equalsIgnoreCase("amex")) {
                    if (s.length() > 0 && (s.length() == 5 || s.length() == 12) && SPACE == s.charAt(s.length() - 1)) {
                        s.delete(s.length() - 1, s.length());
                    }
                    // This condition holds for every length, so any trailing space is removed and
                    // spaces only appear through the insert below.
                    if ((s.length() == 1 || s.length() != 5 || s.length() != 12) && SPACE == s.charAt(s.length() - 1)) {
                        s.delete(s.length() - 1, s.length());
                    }
                    // Insert char where needed.
                    if (s.length() > 0 && (s.length() == 5 || s.length() == 12)) {
                        char c = s.charAt(s.length() - 1);
                        // Only if its a digit where there should be a space we insert a space
                        if (Character.isDigit(c) && TextUtils.split(s.toString(), String.valueOf(SPACE)).length <= 3) {
                            s.insert(s.length() - 1, String.valueOf(SPACE));
                        }
                    }
                } else {
                    // Other cards are grouped in fours, with a space at every fifth position;
                    // together these two deletions remove any trailing space.
                    if (s.length() > 0 && (s.length() % 5) == 0 && SPACE == s.charAt(s.length() - 1)) {
                        s.delete(s.length() - 1, s.length());
                    }
                    if ((s.length() == 1 || s.length() % 5 != 0) && SPACE == s.charAt(s.length() - 1)) {
                        s.delete(s.length() - 1, s.length());
                    }
                    // Insert char where needed.
                    if (s.length() > 0 && (s.length() % 5) == 0) {
                        char c = s.charAt(s.length() - 1);
                        // Only if its a digit where there should be a space we insert a space
                        if (Character.isDigit(c) && TextUtils.split(s.toString(), String.valueOf(SPACE)).length <= 3) {
                            s.insert(s.length() - 1, String.valueOf(SPACE));
                        }
                    }
                }

                setCvvRulesForCardType();

                // A type with no matching logo keeps 0, which clears the image when the type
                // changes.
                int drawable = 0;
                if (cardType.compareTo("visa") == 0) {
                    drawable = R.drawable.visa;
                } else if (cardType.compareTo("mastercard") == 0) {
                    drawable = R.drawable.mastercard;
                } else if (cardType.compareTo("diners") == 0) {
                    drawable = R.drawable.diners;
                } else if (cardType.compareTo("discover") == 0) {
                    drawable = R.drawable.discover;
                } else if (cardType.compareTo("maestro") == 0) {
                    drawable = R.drawable.maestro;
                } else if (cardType.compareTo("amex") == 0) {
                    drawable = R.drawable.amex;
                } else if (cardType.compareTo("rupay") == 0) {
                    drawable = R.drawable.rupay;
                }
                if (!oldCardType.equals(cardType)) {
                    imgCard.setImageResource(drawable);
                }
                oldCardType = cardType;
            }

        });

        // The expiry field starts out accepting only "0" or "1" as the first month digit.
        editTextExpiry.getEditText().setKeyListener(CustomDigitKeyListener.getInstance("01"));
        editTextExpiry.getEditText().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                editTextExpiry.setError(null);
                // Remove separator char
                if (s.length() > 0 && s.length() == 3) {
                    final char c = s.charAt(s.length() - 1);
                    if (DATE_SEPARATOR == c) {
                        s.delete(s.length() - 1, s.length());
                    }
                }
                // Insert char where needed.
                if (s.length() > 0 && s.length() == 3) {
                    char c = s.charAt(s.length() - 1);
                    // Only if its a digit where there should be a separator we insert a separator
                    if (Character.isDigit(c) && TextUtils.split(s.toString(), String.valueOf(DATE_SEPARATOR)).length <= 1) {
                        s.insert(s.length() - 1, String.valueOf(DATE_SEPARATOR));
                    }
                }

                // Chooses the characters CustomDigitKeyListener is given for the next keystroke
                // from the current length. After "0" the set is 1-9 or "/", after "1" it is 0-2 or
                // "/", so months stay within 01-12.
                String digits = "0123456789/";
                switch (s.length()) {
                    case 0:
                        digits = "01";
                        break;
                    case 1:
                        char c = s.charAt(s.length() - 1);
                        if (c == '0') {
                            digits = "123456789/";
                        } else if (c == '1') {
                            digits = "012/";
                        } else {
                            digits = "0123456789/";
                        }
                        break;
                    case 2:
                    case 3:
                        digits = "123456789/";
                        break;
                    // If the fourth character is "1", the next one is limited to "8", "9" or "/";
                    // any other fourth character keeps the full digit set.
                    case 4:
                        if (s.charAt(s.length() - 1) == '1') {
                            digits = "89/";
                        }
                        break;
                    // At five or more characters the listener is left as it was set on the
                    // previous change.
                    default:
                        return;
                }

                editTextExpiry.getEditText().setKeyListener(CustomDigitKeyListener.getInstance(digits));
            }

        });
    }

    /**
     * Callback contract that onAttach requires the host to implement.
     */
    public interface AdapterInteraction {
        void OnPayClickOfCard(PaymentInstrumentCard paymentInstrumentCard);
    }

    /**
     * Shows the CVV help layout as a square dialog sized from the screen width. The inner view is
     * 125 px narrower than its wrapper, leaving a margin.
     */
    public void showCvvHelpInfo() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenWidth = (int)(size.x);
        int boxWidth = screenWidth-125;

        LinearLayout layout = new LinearLayout(getActivity().getApplicationContext());
        layout.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenWidth));
        View viewCvvHelp = LayoutInflater.from(getActivity()).inflate(R.layout.layout_cvv_help, null);

        layout.addView(viewCvvHelp);

        viewCvvHelp.getLayoutParams().height = boxWidth;
        viewCvvHelp.getLayoutParams().width = boxWidth;

        Dialog mBottomSheetDialog = new Dialog (getActivity());
        // The no-title feature has to be requested before setContentView, or Android throws.
        mBottomSheetDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mBottomSheetDialog.setContentView (layout);
        mBottomSheetDialog.show ();
    }
}
