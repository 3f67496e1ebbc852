/*
 * Builds the LookArticlePaid analytics event; at construction it hands setParameters the access
 * type's value under "access" and the article id, turned into a decimal string, under "id".
 */
package com.privovio.community.analytics.writing

import com.privovio.android_analytics.Event
import com.privovio.community.analytics.AccessType

@Deprecated(message = "deprecated legacy event")
class LookArticlePaid(accessType: AccessType, id: Long) : Event() {
    companion object {
        private const val EVENT_NAME = "LookArticlePaid"
        private const val ACCESS_KEY = "access"
        private const val ARTICLE_ID_KEY = "id"
    }

    override val name: String = EVENT_NAME

    init {
        setParameters(
            ACCESS_KEY to accessType.value,
            ARTICLE_ID_KEY to id.toString()
        )
    }
}
