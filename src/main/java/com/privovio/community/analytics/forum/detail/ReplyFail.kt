/*
 * Records a ReplyFail event with two parameters: access, and a reason built by joining the error
 * code and the message.
 */
package com.privovio.community.analytics.forum.detail

import com.privovio.android_analytics.Event
import com.privovio.community.analytics.AccessType

@Deprecated("deprecated legacy event")
internal class ReplyFail(accessType: AccessType, code: Int, message: String) : Event() {

    init {
        // The reason is the code, an underscore, then the message, so code 500 with message
        // timeout gives 500_timeout.
        setParameters(
                ACCESS_KEY to accessType.value,
                REASON_KEY to "${code}_$message"
        )
    }

    override val name: String
        get() = EVENT_NAME

    companion object {
        private const val EVENT_NAME = "ReplyFail"
        private const val ACCESS_KEY = "access"
        private const val REASON_KEY = "reason"
    }
}
