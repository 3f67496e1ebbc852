package com.project.object.textview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The order screens' text that shrinks to fit; the same view as the mobile backend's
 * {@link com.privovio.mobilebackend.generalTools.AutoResizeTextView}.
 */
public class AutoResizeTextView extends com.privovio.mobilebackend.generalTools.AutoResizeTextView {

    public AutoResizeTextView(Context context) {
        super(context);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
