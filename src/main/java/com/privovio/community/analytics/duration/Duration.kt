/*
 * Names a timed screen event after a page and a Pro flag, and formats the name anew on each read
 * from the two constructor values, which never change.
 */
package com.privovio.community.analytics.duration

import com.privovio.android_analytics.TimeEvent

@Deprecated("deprecated legacy event")
/**
 * Screen Duration
 */
internal class Duration(private val page: Page, private val isPro: Boolean) : TimeEvent() {
    /**
     * For example, FORUM with isPro true gives ForumPage_Duration_Pro.
     */
    override val name: String
        get() = EVENT_NAME_TEMPLATE.format(page.value, isProOutput)

    private val isProOutput: String
        get() = if (isPro) "Pro" else "Free"

    enum class Page(val value: String) {
        FORUM("ForumPage"),
        PHOTO("PhotoPage"),
        ARTICLE("ArticlePage"),
        MEDIA("MediaPage"),
        STREAMING("StreamingPage"),
        COURSE("CoursePage")
    }

    companion object {
        private const val EVENT_NAME_TEMPLATE = "%s_Duration_%s"
    }
}
