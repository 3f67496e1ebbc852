/*
 * Builds the NewPostFail analytics event; at construction it hands setParameters the access type's
 * value, the channel id as "sender" and a combined "reason" string.
 */
package com.privovio.community.analytics.newpost

import com.privovio.android_analytics.Event
import com.privovio.community.analytics.AccessType

@Deprecated(message = "deprecated legacy event")
class NewPostFail(
    accessType: AccessType,
    channelId: Long,
    code: Int,
    message: String
) : Event() {
    companion object {
        private const val EVENT_NAME = "NewPostFail"
        private const val ACCESS_KEY = "access"
        private const val SENDER_KEY = "sender"
        private const val REASON_KEY = "reason"
    }

    override val name: String = EVENT_NAME

    init {
        // Reason joins code and message with an underscore, so code 500 with message "timeout"
        // gives "500_timeout".
        setParameters(
            ACCESS_KEY to accessType.value,
            SENDER_KEY to channelId.toString(),
            REASON_KEY to "${code}_$message"
        )
    }
}
