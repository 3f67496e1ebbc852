/*
 * Each call builds a new MutableEvent for impeach success, starting at null.
 */
package com.privovio.community.page.forum

import com.privovio.community.utils.MutableEvent

internal object ImpeachSuccessDefault : () -> MutableEvent<Unit?> {
    override fun invoke(): MutableEvent<Unit?> = MutableEvent(null)
}
