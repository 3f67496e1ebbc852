/*
 * Records a ClickMoreFunc event with two parameters, access and from. Each is set once in init
 * from the value of a constructor argument, and the event name never depends on those arguments.
 */
package com.privovio.community.analytics.forum

import com.privovio.android_analytics.Event
import com.privovio.community.analytics.AccessType
import com.privovio.community.analytics.PageFrom

@Deprecated("deprecated legacy event")
internal class ClickMoreFunc(accessType: AccessType, from: PageFrom) : Event() {

    init {
        setParameters(ACCESS_KEY to accessType.value, FROM_KEY to from.value)
    }

    override val name: String
        get() = EVENT_NAME

    companion object {
        private const val EVENT_NAME = "ClickMoreFunc"
        private const val ACCESS_KEY = "access"
        private const val FROM_KEY = "from"
    }
}
