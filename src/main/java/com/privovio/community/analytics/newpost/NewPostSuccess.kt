/*
 * Builds the NewPostSuccess analytics event; at construction it hands setParameters the access
 * type's value under "access" and the channel id, turned into a decimal string, under "sender".
 */
package com.privovio.community.analytics.newpost

import com.privovio.android_analytics.Event
import com.privovio.community.analytics.AccessType

@Deprecated(message = "deprecated legacy event")
class NewPostSuccess(
    accessType: AccessType,
    channelId: Long
) : Event() {
    companion object {
        private const val EVENT_NAME = "NewPostSuccess"
        private const val ACCESS_KEY = "access"
        private const val SENDER_KEY = "sender"
    }

    override val name: String = EVENT_NAME

    init {
        setParameters(
            ACCESS_KEY to accessType.value,
            SENDER_KEY to channelId.toString()
        )
    }
}
