package com.sellerix.mobikwikpglib.helper;

import android.content.pm.ResolveInfo;

/** Implemented by the activity that shows UpiIntentBottomSheet: the UPI app the buyer picked. */
public interface UpiIntentCallback {
    /**
     * Called once per pick, before the sheet dismisses itself.
     */
    void upiIntentClicked(ResolveInfo selectedApp);
}
