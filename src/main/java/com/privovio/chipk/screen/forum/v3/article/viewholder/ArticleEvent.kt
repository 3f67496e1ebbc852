/*
 * Lists the user actions that an article view holder can report. Events that carry a View give the
 * receiver something to anchor a popup to or to act on. Events without data are singletons,
 * because the item and position arrive with the listener call.
 */
package com.privovio.chipk.screen.forum.v3.article.viewholder

import android.view.View
import android.widget.ImageView

/**
 * Because the class is sealed, a when over ArticleEvent can cover every case without an else
 * branch.
 */
sealed class ArticleEvent {
    /**
     * Like按鈕被按下時，發出的事件
     */
    data class LikeArticle(
        val likeImageView: ImageView
    ) : ArticleEvent()

    /**
     * 三點菜單icon被按下時，發出的事件
     * @property anchor 用來定位PopupWindow的View
     */
    data class ShowActionMenu(
        val anchor: View
    ) : ArticleEvent()

    /**
     * 個人頁 icon 被按下時，發出的事件
     */
    object ViewPersonalChannel : ArticleEvent()

    /**
     * 追蹤icon被按下時，發出的事件
     */
    object ToggleFollowState : ArticleEvent()

    /**
     * 書籤icon被按下時，發出的事件
     */
    object BookmarkArticle : ArticleEvent()

    /**
     * youtube 播放被按下
     */
    object PlayYoutubeVideo : ArticleEvent()

    /**
     * 檢視文章內容圖片被使用者點選時，所發出的事件
     * @property imageView 被點選的圖片
     * @property imageIndex 被點選的圖片在內容中的index
     */
    data class ViewContentImage(
        val imageView: View,
        val imageIndex: Int
    ) : ArticleEvent()

    /**
     * 檢視股票快照頁
     */
    data class ViewStock(
        val stockId: String,
        val stockName: String
    ) : ArticleEvent()
}
