/*
 * Zero-argument factory: each invoke builds a new MutableEvent of Throwable from null.
 */
package com.privovio.community.page.postdetail

import com.privovio.community.utils.MutableEvent

internal object ExpandErrorInitializer : () -> MutableEvent<Throwable> {
    override fun invoke(): MutableEvent<Throwable> = MutableEvent(null)
}
