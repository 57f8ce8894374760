/*
 * Wraps a ResultListener in a Parcelable ResultReceiver, so a result code and Bundle sent from
 * another component reach the listener on the given Handler's thread.
 */
package com.sellerix.mobikwikpglib;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

public class PGResultReceiver extends ResultReceiver {
    private ResultListener receiver;

    public PGResultReceiver(android.os.Handler handler, ResultListener receiver) {
        super(handler);
        this.receiver = receiver;
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        receiver.onReceiveResult(resultCode, resultData);
    }

    public interface ResultListener {
        void onReceiveResult(int resultCode, Bundle resultData);
    }

}
