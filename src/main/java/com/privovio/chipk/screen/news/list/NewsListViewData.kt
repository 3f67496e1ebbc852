/*
 * Defines the fixed set of row models for a news list: an article, a reply to an article, a native
 * ad and a comment bar. Each subclass returns the value of its own NewsDataType entry from
 * getType, so a consumer can switch on that integer to choose how to render a row.
 */
package com.privovio.chipk.screen.news.list

import com.privovio.mobilebackend.mobileService.model.LevelInfo
import com.google.android.gms.ads.formats.UnifiedNativeAd
import java.util.Calendar

/**
 * 新聞列表 ViewData base 接口
 */
sealed class NewsListViewData {

    /**
     * Each subclass answers with a different NewsDataType entry's value, which is the only
     * per-type behaviour here.
     */
    abstract fun getType(): Int

    /**
     * 新聞文章 Item
     *
     * @param articleId 新聞id
     * @param title 新聞標題
     * @param url 新聞網址
     * @param viewCount 文章瀏覽數
     * @param createTime 文章建立時間
     * @param sourceName 文章來源
     * @param hasLike 是否喜歡
     * @param likeCount 喜歡數量
     * @param retweetCount 轉推數量
     */
    data class NewsArticleViewViewData(
        val articleId: Long,
        val title: String,
        val url: String,
        val viewCount: Int,
        val createTime: Calendar,
        val sourceName: String,
        val hasLike: Boolean,
        val likeCount: Int,
        val retweetCount: Int
    ) : NewsListViewData() {
        override fun getType(): Int = NewsDataType.NEWS_ARTICLE_VIEW_DATA.value
    }

    /**
     * createTime is a Long here, unlike the Calendar in the article model; levelInfo is null when
     * not supplied.
     */
    data class ArticleReplyViewData(
        val replyId: Long,
        val headImagePath: String,
        val nickName: String,
        val likeCount: Int,
        val isLiked: Boolean,
        val createTime: Long,
        val replyCount: Int,
        val contentImage: String,
        val authorChannelId: Long,
        val content: String,
        val levelInfo: LevelInfo? = null
    ) : NewsListViewData() {
        override fun getType(): Int = NewsDataType.ARTICLE_REPLY_VIEW_DATA.value
    }

    /**
     * The ad is the only field, so equality between two ad rows rests on UnifiedNativeAd's own
     * equals.
     */
    data class AdViewData(val adData: UnifiedNativeAd) : NewsListViewData() {
        override fun getType(): Int {
            return NewsDataType.AD_VIEW_DATA.value
        }
    }

    /**
     * Holds only the article id and whether the more-replies bar is shown.
     */
    data class CommentData(val articleId: Long, val isMoreReplyBarShow: Boolean) : NewsListViewData() {
        override fun getType(): Int {
            return NewsDataType.COMMENT_DATA.value
        }
    }
}
