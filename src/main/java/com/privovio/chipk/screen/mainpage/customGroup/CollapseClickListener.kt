/*
 * Logs a collapse analytics event, then switches the banner from its expanded layout to its
 * collapsed one.
 */
package com.privovio.chipk.screen.mainpage.customGroup

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.privovio.chipk.R
import module.chipk.FirebaseEvent

class CollapseClickListener(
    private val handler: EventItemHandler
) : View.OnClickListener {

	override fun onClick(view: View?) {
		FirebaseEvent.CustomGroupEvent.Collapse.logEvent()
		// requireView throws if the fragment has no view, so this listener must only fire while
		// that view exists.
		handler.fragment.requireView()
			.findViewById<ConstraintLayout>(R.id.collapse_event_constraintLayout).visibility = View.VISIBLE
		handler.fragment.requireView()
			.findViewById<ConstraintLayout>(R.id.expand_event_constraintLayout).visibility = View.GONE
	}

}
