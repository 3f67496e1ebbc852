/*
 * Forwards badge calls to ShortcutBadger, passing the stored application context each time.
 */
package module.badge

import android.content.Context

import me.leolin.shortcutbadger.ShortcutBadger

class BadgeManagerImpl(context: Context) : BadgeManager {

	/**
	 * Holds the application context rather than the caller's, so a passed Activity is not
	 * retained.
	 */
	private val applicationContext = context.applicationContext

	override fun applyCount(count: Int) {
		ShortcutBadger.applyCount(applicationContext, count)
	}

	override fun removeCount() {
		ShortcutBadger.removeCount(applicationContext)
	}
}
