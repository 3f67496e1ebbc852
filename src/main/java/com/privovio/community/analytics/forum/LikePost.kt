/*
 * Records a LikePost event whose access and from parameters are taken from the values of the
 * constructor arguments.
 */
package com.privovio.community.analytics.forum

import com.privovio.android_analytics.Event
import com.privovio.community.analytics.AccessType
import com.privovio.community.analytics.PageFrom

@Deprecated("deprecated legacy event")
internal class LikePost(accessType: AccessType, from: PageFrom) : Event() {

    init {
        // Both pairs are set in a single call during construction, before any caller can use the
        // event.
        setParameters(
                ACCESS_KEY to accessType.value,
                FROM_KEY to from.value
        )
    }

    override val name: String
        get() = EVENT_NAME

    companion object {
        private const val EVENT_NAME = "LikePost"
        private const val ACCESS_KEY = "access"
        private const val FROM_KEY = "from"
    }
}
