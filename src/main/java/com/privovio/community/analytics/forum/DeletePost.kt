/*
 * Records a DeletePost event whose access and from parameters come from the values of the
 * constructor arguments.
 */
package com.privovio.community.analytics.forum

import com.privovio.android_analytics.Event
import com.privovio.community.analytics.AccessType
import com.privovio.community.analytics.PageFrom

@Deprecated("deprecated legacy event")
internal class DeletePost(accessType: AccessType, from: PageFrom) : Event() {

    init {
        // Both pairs are set in one call during construction, so they are in place before the
        // event can be used.
        setParameters(
                ACCESS_KEY to accessType.value,
                FROM_KEY to from.value
        )
    }

    override val name: String
        get() = EVENT_NAME

    companion object {
        private const val EVENT_NAME = "DeletePost"
        private const val ACCESS_KEY = "access"
        private const val FROM_KEY = "from"
    }
}
