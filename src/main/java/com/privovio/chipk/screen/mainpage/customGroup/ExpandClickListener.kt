/*
 * Logs an expand analytics event, then hides the collapsed banner and shows the expanded countdown
 * layout.
 */
package com.privovio.chipk.screen.mainpage.customGroup

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.privovio.chipk.R
import module.chipk.FirebaseEvent

class ExpandClickListener(
    private val handler: EventItemHandler
) : View.OnClickListener {

	override fun onClick(view: View?) {
		FirebaseEvent.CustomGroupEvent.Expand.logEvent()
		// requireView throws once the fragment's view is gone, so this must run only while that
		// view exists.
		handler.fragment.requireView()
			.findViewById<ConstraintLayout>(R.id.collapse_event_constraintLayout).visibility = View.GONE
		handler.fragment.requireView()
			.findViewById<ConstraintLayout>(R.id.expand_countdown_event_constraintLayout).visibility = View.VISIBLE
	}

}
