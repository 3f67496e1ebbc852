/*
 * Logs an open event and opens the link as a deep link or in a web view.
 */
package com.privovio.chipk.screen.mainpage.customGroup

import android.view.View
import com.privovio.chipk.extension.startDeepLinkOrWebViewActivity
import module.chipk.FirebaseEvent

class OpenLinkClickListener(
    private val handler: EventItemHandler,
    private val clickedLink: String
) : View.OnClickListener {

	override fun onClick(view: View?) {
		FirebaseEvent.CustomGroupEvent.Open.logEvent()
		// If the fragment has no context, the safe call drops the click.
		handler.fragment.context?.let { clickedLink.startDeepLinkOrWebViewActivity(it, "行銷活動") }
	}

}
