/*
 * Records a LikeReply event with a single access parameter, set in init from the access type's
 * value. Unlike the post-level events, it takes no from parameter.
 */
package com.privovio.community.analytics.forum.detail

import com.privovio.android_analytics.Event
import com.privovio.community.analytics.AccessType

@Deprecated("deprecated legacy event")
internal class LikeReply(accessType: AccessType) : Event() {

    init {
        setParameters(
                ACCESS_KEY to accessType.value
        )
    }

    override val name: String
        get() = EVENT_NAME

    companion object {
        private const val EVENT_NAME = "LikeReply"
        private const val ACCESS_KEY = "access"
    }
}
