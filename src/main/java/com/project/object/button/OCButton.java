package com.project.object.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * Routes every click through onClick so a shared throttle can drop clicks; callers still use
 * setOnClickListener as usual.
 */
public class OCButton extends Button implements View.OnClickListener {
	
	public OCButton(Context context) {
		super(context);
		init();
	}

	public OCButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private OnClickListener listener;
	private void init() {
		// Must call super here, since this class's setOnClickListener only stores the listener and
		// would never register this.
		super.setOnClickListener(this);
	}
	
	@Override
	public void setOnClickListener(OnClickListener l) {
		listener = l;
	}

	@Override
	public void onClick(View v) {
		if (isFastDoubleClick()) {
			if (listener != null) {
				listener.onClick(v);
			}
		}
	}
  
	/**
	 * Static, so one accepted click blocks every OCButton for three seconds.
	 */
	private static long lastClick = 0;
	// Returns true (and records the time) only if more than 3 seconds passed since the last accepted click of any OCButton.
	private static boolean isFastDoubleClick() {
    	return (System.currentTimeMillis() - lastClick) > 3000 ? (lastClick = System.currentTimeMillis()) > 0 : false;
    }
}
