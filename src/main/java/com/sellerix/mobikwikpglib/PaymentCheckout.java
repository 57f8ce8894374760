/*
 * Starts MobiKwikPGLibActivity with the transaction data and a PGResultReceiver that points back
 * at this object, then turns the Bundle it receives into a success or failure call. The listener
 * is the Context itself, and only when it implements ZaakPayPaymentListener; otherwise results are
 * dropped.
 */
package com.sellerix.mobikwikpglib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.sellerix.mobikwikpglib.activities.MobiKwikPGLibActivity;
import com.sellerix.mobikwikpglib.lib.transactional.TransactionData;
import com.sellerix.mobikwikpglib.lib.transactional.TransactionResponse;

public class PaymentCheckout implements PGResultReceiver.ResultListener {

    private Context context;
    private ZaakPayPaymentListener mListener;

    public PaymentCheckout(Context context) {
        this.context = context;
        if (context instanceof ZaakPayPaymentListener){
            mListener = (ZaakPayPaymentListener) context;
        }
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // Results carrying no MK_EXT_TXN_RESP response are ignored too, so neither callback fires.
        TransactionResponse transactionResponse = resultData.getParcelable("MK_EXT_TXN_RESP");

        if (transactionResponse == null || mListener == null) {
            return;
        }

        // RESULT_OK passes the whole response, while any other code passes only its response code
        // and description.
        if (resultCode == Activity.RESULT_OK) {
            mListener.onPaymentSuccess(transactionResponse);
        } else {
            mListener.onPaymentFailure(transactionResponse.getResponseCode(), transactionResponse.getResponseDescription());
        }
    }

    public void startPayment(TransactionData transactionData) {
        Intent intent = new Intent(context, MobiKwikPGLibActivity.class);
        
        Bundle args = new Bundle();
        // new Handler() binds to the calling thread's Looper, so startPayment needs a thread with
        // one, such as the main thread, and results are delivered on that thread.
        args.putParcelable("ResultReceiver", new PGResultReceiver(new Handler(), this));
        args.putParcelable("MK_EXT_TXN_DATA", transactionData);
        intent.putExtras(args);

        context.startActivity(intent);
    }

    public interface ZaakPayPaymentListener {
        void onPaymentSuccess(TransactionResponse transactionResponse);

        void onPaymentFailure(String errorCode, String errorDesc);
    }
}
