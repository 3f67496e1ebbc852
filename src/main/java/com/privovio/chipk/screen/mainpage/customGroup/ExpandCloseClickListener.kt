/*
 * Close handler for the expanded event layout: it logs a close event and shows the fragment's
 * close dialog. On confirmation it hides the layout and stores only the last-seen event version.
 */
package com.privovio.chipk.screen.mainpage.customGroup

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.privovio.chipk.R
import module.SharedPreferencesManager
import module.chipk.FirebaseEvent

class ExpandCloseClickListener(
    private val handler: EventItemHandler,
    private val version: Long
) : View.OnClickListener {

	override fun onClick(view: View?) {
		FirebaseEvent.CustomGroupEvent.CloseDialog.Close.logEvent()
		handler.fragment.showCloseEventDialog {
			handler.fragment.requireView()
				.findViewById<ConstraintLayout>(R.id.expand_event_constraintLayout).visibility = View.GONE
			// The countdown version is left unchanged, unlike in the other close handlers.
			SharedPreferencesManager.getInstance().lastSeenEventVersion = version
		}
	}

}
