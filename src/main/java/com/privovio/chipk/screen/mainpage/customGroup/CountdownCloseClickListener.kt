/*
 * Close handler for the expanded countdown layout: it logs a close event, then hides the layout at
 * once, with no confirmation dialog.
 */
package com.privovio.chipk.screen.mainpage.customGroup

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.privovio.chipk.R
import module.SharedPreferencesManager
import module.chipk.FirebaseEvent

class CountdownCloseClickListener(
    private val handler: EventItemHandler,
    private val version: Long
) : View.OnClickListener {

	override fun onClick(view: View?) {
		FirebaseEvent.CustomGroupEvent.CloseDialog.Close.logEvent()
		handler.fragment.requireView()
			.findViewById<ConstraintLayout>(R.id.expand_countdown_event_constraintLayout).visibility =
			View.GONE
		// Both stored versions get the given value, so countdown and event are recorded as seen
		// for the same version.
		SharedPreferencesManager.getInstance().lastCountdownVersion = version
		SharedPreferencesManager.getInstance().lastSeenEventVersion = version
	}

}
