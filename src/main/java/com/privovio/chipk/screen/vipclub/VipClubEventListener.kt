/*
 * Translates community analytics events into the app's Flurry and Firebase calls and tags the
 * source-aware ones with FROM. onEvent checks the event type in order. Post and reply likes, free
 * and paid videos, free and paid writings, and failed and successful new posts each share a branch
 * or make identical calls, so they are not told apart here. Any other event falls through to the
 * empty else, and both timed-event callbacks do nothing.
 */
package com.privovio.chipk.screen.vipclub

import com.privovio.community.analytics.AnalyticsEventListener
import com.privovio.community.analytics.CommunityEvent
import com.privovio.community.analytics.CommunityTimeEvent
import module.chipk.FirebaseEvent
import module.chipk.FlurryModule

class VipClubEventListener : AnalyticsEventListener {

    override fun onEvent(event: CommunityEvent) {
        // Only the like branch reaches Firebase; every other branch logs to Flurry only.
        when (event) {
            is CommunityEvent.Forum.LikePost, is CommunityEvent.Forum.Detail.LikeReply -> {
                // A post like and a reply like run this same code.
                FlurryModule.logThumb()

                // 按讚(來源)
                FirebaseEvent.Forum.ThumbUp(stockId = FROM).logEvent()
            }
            is CommunityEvent.Forum.Detail.ReplyArticle -> {
                // 針對文章回覆(文章id&來源)
                FlurryModule.logReplyMessage(event.articleId, FROM)
            }
            is CommunityEvent.Forum.ClickMoreOption -> {
                // 文章 - 點擊更多選項
                FlurryModule.logClickArticleMoreOption()
            }
            is CommunityEvent.Forum.ClickToPostDetail -> {
                // 進入文章頁(來源)
                FlurryModule.logEnterForumContentFromList(FROM)
            }
            is CommunityEvent.Forum.DeletePost -> {
                // 文章 - 按下刪除
                FlurryModule.logDeleteArticle()
            }
            is CommunityEvent.Forum.SharePost -> {
                // 文章 - 分享
                FlurryModule.logClickShareArticle()
            }
            is CommunityEvent.Forum.BookmarkPost -> {
                // 文章 - 收藏
                FlurryModule.logBookmarkArticle()
            }
            is CommunityEvent.Video.WatchMediaFree -> {
                // 影音頁點擊影音
                FlurryModule.logClickVideo(FROM)
                // 影音免費 (影音id)
                FlurryModule.logVideo(event.id.toString())
            }
            is CommunityEvent.Video.WatchMediaPaid -> {
                // 影音頁點擊影音
                FlurryModule.logClickVideo(FROM)
                // 影音付費 (影音id)
                FlurryModule.logVideo(event.id.toString())
            }
            is CommunityEvent.Writing.LookArticleFree -> {
                // 寫手文章 - 點到詳細頁，免費(文章id)
                FlurryModule.logReadBlog(event.id.toString())
            }
            is CommunityEvent.Writing.LookArticlePaid -> {
                // 寫手文章 - 點到詳細頁，付費(文章id)
                FlurryModule.logReadBlog(event.id.toString())
            }
            is CommunityEvent.NewPost.NewPostFail, is CommunityEvent.NewPost.NewPostSuccess -> {
                // 新增留言(來源)
                FlurryModule.logComment(FROM)
            }
            else -> {
            }
        }
    }

    /**
     * Timed events are accepted but not recorded, at start and at end.
     */
    override fun onTimeEventStart(event: CommunityTimeEvent) {

    }

    override fun onTimeEventEnd(event: CommunityTimeEvent) {
    }

    companion object {
        /**
         * The same literal the activity passes as its source label. It also goes into the stockId
         * argument of the Firebase like event.
         */
        private const val FROM = "VIP專屬社團"
    }
}
