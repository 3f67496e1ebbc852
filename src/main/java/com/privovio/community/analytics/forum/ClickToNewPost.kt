/*
 * Records a fixed-name event that carries a single access parameter, taken from the access type's
 * value once in init. The name is always the constant ClickToNewPost.
 */
package com.privovio.community.analytics.forum

import com.privovio.android_analytics.Event
import com.privovio.community.analytics.AccessType

@Deprecated("deprecated legacy event")
internal class ClickToNewPost(accessType: AccessType) : Event() {

    init {
        setParameters(ACCESS_KEY to accessType.value)
    }

    override val name: String
        get() = EVENT_NAME

    companion object {
        private const val EVENT_NAME = "ClickToNewPost"
        private const val ACCESS_KEY = "access"
    }
}
