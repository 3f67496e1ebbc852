/*
 * Close handler for the collapsed event banner: it logs a close event and opens the fragment's
 * close dialog. Only the dialog's callback hides the banner and stores the version.
 */
package com.privovio.chipk.screen.mainpage.customGroup

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.privovio.chipk.R
import module.SharedPreferencesManager
import module.chipk.FirebaseEvent

class CollapseCloseClickListener(
    private val handler: EventItemHandler,
    private val version: Long
) : View.OnClickListener {

	override fun onClick(view: View?) {
		FirebaseEvent.CustomGroupEvent.CloseDialog.Close.logEvent()
		handler.fragment.showCloseEventDialog {
			handler.fragment.requireView()
				.findViewById<ConstraintLayout>(R.id.collapse_event_constraintLayout).visibility = View.GONE
			// Both stored versions get the same value, so the countdown and the event are each
			// marked as seen for this version.
			SharedPreferencesManager.getInstance().lastCountdownVersion = version
			SharedPreferencesManager.getInstance().lastSeenEventVersion = version
		}
	}

}
