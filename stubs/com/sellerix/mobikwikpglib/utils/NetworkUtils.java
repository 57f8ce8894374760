/*
 * Stand-in for the MobiKwik PG module's network layer (com.sellerix.mobikwikpglib.utils.NetworkUtils,
 * missing from the module) and the Zaakpay payment server behind it, which can't be had here. No
 * request leaves the device: isConnected and getNetworkType read the device, and each server call
 * is answered here as the server answers an order that is not paid. The payment options list net
 * banking, a wallet, cards and UPI; a card's BIN is accepted; a UPI collect request reports
 * Failure; the transact form post (UPI app flow) returns the return page of a failed transaction.
 * A payment server is a billing service, so this stand-in never answers paid.
 */
package com.sellerix.mobikwikpglib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;

public final class NetworkUtils {
    private static final String NO_CONNECTION = "No Connection available";

    /** The answer code of a transaction the payer did not complete. */
    private static final String NOT_PAID_CODE = "180";
    private static final String NOT_PAID_TEXT = "Transaction not completed by the payer";

    private NetworkUtils() {
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return false;
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /** WIFI, MOBILE or UNKNOWN. */
    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = manager == null ? null : manager.getNetworkCapabilities(manager.getActiveNetwork());
        if (capabilities == null) return "UNKNOWN";
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return "WIFI";
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) return "MOBILE";
        return "UNKNOWN";
    }

    /** A JSON POST; headers such as zaakchecksum go along. */
    public static String getResponseOfPostRequest(String url, String body, String contentType, String userAgent, HashMap<String, String> headers) {
        return answer(url, body);
    }

    /** A form POST of the given parameters. */
    public static String getResponseOfPostRequest(String url, HashMap<String, String> params, String userAgent) {
        return answer(url, params == null ? null : new JSONObject(params).toString());
    }

    public static String getResponseOfGetRequest(String url, String contentType, String userAgent, HashMap<String, String> headers) {
        return answer(url, null);
    }

    /**
     * The transact form post of the UPI app flow: "webPageResponse" is the page to show and
     * "intentUrl", when present, the UPI link to pay in an app. Not paid: the page is the return
     * page of a failed transaction, with no UPI link.
     */
    public static HashMap<String, String> getResponseOfFormPostRequest(String url, String postData, HashMap<String, String> headers, String userAgent) {
        // Never sets intentUrl, so no UPI app step is offered; postData's orderId, amount and
        // paymentMode are only echoed back.
        HashMap<String, String> result = new HashMap<>();
        HashMap<String, String> form = parseForm(postData);
        try {
            JSONObject response = new JSONObject()
                    .put("orderId", form.get("orderId"))
                    .put("amount", form.get("amount"))
                    .put("paymentMode", form.get("paymentMode"))
                    .put("responseCode", NOT_PAID_CODE)
                    .put("responseDescription", NOT_PAID_TEXT);
            result.put("webPageResponse", "<html><body>" + response + "</body></html>");
        } catch (JSONException e) {
            return result;
        }
        return result;
    }

    /**
     * Any path not matched here gets the no-connection text, and an unparseable url an empty
     * string, where the real layer would reach the server.
     */
    private static String answer(String url, String body) {
        String path;
        try {
            path = new URI(url).getPath();
        } catch (Exception e) {
            return "";
        }
        try {
            if (path.endsWith("/api/getSdkPaymentOptions/V1")) {
                return paymentOptions().toString();
            }
            if (path.endsWith("/api/v1/getBinDetailsForMerchant")) {
                return new JSONObject().put("errorCode", "108").put("error_description", "Card is supported").toString();
            }
            if (path.contains("/api/payment/v1/status/")) {
                JSONObject data = new JSONObject()
                        .put("txnStatus", "Failure")
                        .put("errorCode", NOT_PAID_CODE)
                        .put("txnFailureReason", NOT_PAID_TEXT);
                return new JSONObject().put("success", true).put("retryable", false)
                        .put("responseCode", NOT_PAID_CODE).put("responseDescription", NOT_PAID_TEXT)
                        .put("data", data).toString();
            }
        } catch (JSONException e) {
            return "";
        }
        return NO_CONNECTION;
    }

    private static JSONObject paymentOptions() throws JSONException {
        JSONArray banks = new JSONArray()
                .put(bank("SBI", "State Bank of India", "netbanking", true))
                .put(bank("HDFC", "HDFC Bank", "netbanking", true))
                .put(bank("ICICI", "ICICI Bank", "netbanking", true))
                .put(bank("AXIS", "Axis Bank", "netbanking", true))
                .put(bank("KOTAK", "Kotak Mahindra Bank", "netbanking", false))
                .put(bank("PNB", "Punjab National Bank", "netbanking", false))
                .put(bank("BOB", "Bank of Baroda", "netbanking", false));
        JSONArray wallets = new JSONArray().put(bank("MW", "MobiKwik Wallet", "wallet", false));
        return new JSONObject()
                .put("errorCode", "1001")
                .put("errorDescription", "Success")
                .put("cards", new JSONArray())
                .put("cardSchemes", new JSONArray().put("visa").put("mastercard").put("rupay").put("maestro").put("amex"))
                .put("enabledNetbanking", banks)
                .put("enabledWallets", wallets)
                .put("upiEnabled", true)
                .put("upiAppEnabled", true)
                .put("publicKey", "")
                .put("keyId", "");
    }

    private static JSONObject bank(String code, String name, String type, boolean top) throws JSONException {
        return new JSONObject().put("bankCode", code).put("bankName", name).put("bankType", type)
                .put("imageUrl", "").put("topBank", top);
    }

    private static HashMap<String, String> parseForm(String postData) {
        HashMap<String, String> form = new HashMap<>();
        if (postData == null) return form;
        for (String pair : postData.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            try {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (UnsupportedEncodingException ignored) {
                // UTF-8 is always supported
            }
        }
        return form;
    }
}
