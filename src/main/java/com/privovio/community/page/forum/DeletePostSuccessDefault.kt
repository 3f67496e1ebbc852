/*
 * Each call builds a new MutableEvent for delete-post success, starting with a null value.
 */
package com.privovio.community.page.forum

import com.privovio.community.utils.MutableEvent

internal object DeletePostSuccessDefault : () -> MutableEvent<Unit?> {
    override fun invoke(): MutableEvent<Unit?> = MutableEvent(null)
}
