package com.privovio.community.analytics

/**
 * Time base event
 */
sealed class CommunityTimeEvent: Event {

    /**
     * Page stay time
     */
    sealed class Page(open val isPro: Boolean): CommunityTimeEvent() {
        /**
         * 官方社團頁停留時間
         *
         * @property isPro 是否是pro會員
         */
        data class Forum(override val isPro: Boolean): Page(isPro)

        /**
         * 官方相簿頁停留時間
         *
         * @property isPro 是否是pro會員
         */
        data class Photo(override val isPro: Boolean): Page(isPro)

        /**
         * 官方文章頁停留時間
         *
         * @property isPro 是否是pro會員
         */
        data class Article(override val isPro: Boolean): Page(isPro)

        /**
         * 官方影音頁停留時間
         *
         * @property isPro 是否是pro會員
         */
        data class Media(override val isPro: Boolean): Page(isPro)

        /**
         * 官方直播播放時長
         *
         * @property isPro 是否是pro會員
         */
        data class Streaming(override val isPro: Boolean): Page(isPro)

        /**
         * 官方課程頁停留時間
         *
         * @property isPro 是否是pro會員
         */
        data class Course(override val isPro: Boolean): Page(isPro)
    }
}
