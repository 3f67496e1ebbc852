/*
 * Records a ClickToPostDetail event with one parameter, access, set once during construction from
 * the access type's value. The event name stays the same whatever is passed.
 */
package com.privovio.community.analytics.forum

import com.privovio.android_analytics.Event
import com.privovio.community.analytics.AccessType

@Deprecated("deprecated legacy event")
internal class ClickToPostDetail(accessType: AccessType) : Event() {

    init {
        setParameters(
            ACCESS_KEY to accessType.value
        )
    }

    override val name: String
        get() = EVENT_NAME

    companion object {
        private const val EVENT_NAME = "ClickToPostDetail"
        private const val ACCESS_KEY = "access"
    }
}
