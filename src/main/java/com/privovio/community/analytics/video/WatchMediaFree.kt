/*
 * Builds the WatchMediaFree analytics event; at construction it hands setParameters the access
 * type's value under "access" and the media id, turned into a decimal string, under "id".
 */
package com.privovio.community.analytics.video

import com.privovio.android_analytics.Event
import com.privovio.community.analytics.AccessType

@Deprecated(message = "deprecated legacy event")
class WatchMediaFree(
    accessType: AccessType,
    id: Long
) : Event() {

    companion object {
        private const val EVENT_NAME = "WatchMediaFree"
        private const val ACCESS_KEY = "access"
        private const val MEDIA_ID_KEY = "id"
    }

    override val name: String = EVENT_NAME

    init {
        setParameters(
            ACCESS_KEY to accessType.value,
            MEDIA_ID_KEY to id.toString()
        )
    }
}
