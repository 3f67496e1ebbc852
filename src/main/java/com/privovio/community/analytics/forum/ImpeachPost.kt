/*
 * Records an ImpeachPost event whose access and from parameters are copied from the values of the
 * constructor arguments.
 */
package com.privovio.community.analytics.forum

import com.privovio.android_analytics.Event
import com.privovio.community.analytics.AccessType
import com.privovio.community.analytics.PageFrom

@Deprecated("deprecated legacy event")
internal class ImpeachPost(accessType: AccessType, from: PageFrom) : Event() {

    init {
        // Both pairs are set together in init, so the event holds its parameters as soon as the
        // constructor returns.
        setParameters(
                ACCESS_KEY to accessType.value,
                FROM_KEY to from.value
        )
    }

    override val name: String
        get() = EVENT_NAME

    companion object {
        private const val EVENT_NAME = "ImpeachPost"
        private const val ACCESS_KEY = "access"
        private const val FROM_KEY = "from"
    }
}
