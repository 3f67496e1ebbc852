/*
 * Each call builds a new MutableEvent for impeach errors, starting with a null value.
 */
package com.privovio.community.page.forum

import com.privovio.community.utils.MutableEvent

internal object ImpeachErrorDefault : () -> MutableEvent<Throwable?> {
    override fun invoke(): MutableEvent<Throwable?> = MutableEvent(null)
}
