/*
 * Each call creates a fresh MutableEvent of Throwable, constructed with null.
 */
package com.privovio.community.page.postdetail

import com.privovio.community.utils.MutableEvent

internal object UploadImageErrorInitializer : () -> MutableEvent<Throwable> {
    override fun invoke(): MutableEvent<Throwable> = MutableEvent(null)
}
