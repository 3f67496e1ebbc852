package com.privovio.community.analytics

/**
 * 社團_Forum_分頁頁面
 * 官方社團頁面:單一社團首頁
 * 進到社團頁的分頁切換觸發
 *
 * Event name example: ForumTab
 * log event names...
 * ForumTab
 * PhotoTab
 * ArticleTab
 * MediaTab
 * StreamingTab
 * CourseTab
 *
 */
@Deprecated(message = "deprecated legacy event")
internal class Tab(private val page: Page) : com.privovio.android_analytics.Event() {

    companion object {
        /**
         * The page value replaces %s, so FORUM gives the event name ForumTab.
         */
        private const val EVENT_NAME_TEMPLATE = "%sTab"
    }

    /**
     * Each value must match the casing of the reported event name, since it is inserted into the
     * template as it stands.
     */
    internal enum class Page(val value: String) {
        /**
         * 官方社團頁分頁
         * Event name:ForumTab
         */
        FORUM("Forum"),

        /**
         * 官方相簿頁分頁
         * Event name:PhotoTab
         */
        PHOTO("Photo"),

        /**
         * 官方文章頁分頁
         * Event name:ArticleTab
         */
        ARTICLE("Article"),

        /**
         * 官方影音頁分頁
         * Event name:MediaTab
         */
        MEDIA("Media"),

        /**
         * 官方直播頁分頁
         * Event name:StreamingTab
         */
        STREAMING("Streaming"),

        /**
         * 官方課程頁分頁
         * Event name:CourseTab
         */
        COURSE("Course")

    }

    /**
     * For example, the PHOTO page gives the event name PhotoTab.
     */
    override val name: String get() {
        return String.format(EVENT_NAME_TEMPLATE, page.value)
    }
}
