/*
 * Records a ReplySuccess event whose only parameter, access, is set from the access type's value
 * during construction. Unlike ReplyFail, it carries no reason.
 */
package com.privovio.community.analytics.forum.detail

import com.privovio.android_analytics.Event
import com.privovio.community.analytics.AccessType

@Deprecated("deprecated legacy event")
internal class ReplySuccess(accessType: AccessType) : Event() {

    init {
        setParameters(
                ACCESS_KEY to accessType.value
        )
    }

    override val name: String
        get() = EVENT_NAME

    companion object {
        private const val EVENT_NAME = "ReplySuccess"
        private const val ACCESS_KEY = "access"
    }
}
