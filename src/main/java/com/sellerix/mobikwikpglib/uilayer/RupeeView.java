/*
 * Adds no behaviour to AppCompatTextView; the three constructors pass their arguments straight to
 * the parent, so the view can be built in code or inflated from layout XML.
 */
package com.sellerix.mobikwikpglib.uilayer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The text view the SDK shows amounts in ("Rs.1,234.56"). */
public class RupeeView extends AppCompatTextView {

    public RupeeView(Context context) {
        super(context);
    }

    public RupeeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RupeeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
