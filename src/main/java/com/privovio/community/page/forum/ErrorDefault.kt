/*
 * Each call builds a new MutableEvent for CommunityError values, starting at null.
 */
package com.privovio.community.page.forum

import com.privovio.community.source.CommunityError
import com.privovio.community.utils.MutableEvent

internal object ErrorDefault : () -> MutableEvent<CommunityError?> {
    override fun invoke() = MutableEvent<CommunityError?>().apply {
        // Set explicitly so the start value does not rest on the no-argument constructor's
        // default.
        value = null
    }
}
