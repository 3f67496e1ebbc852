/*
 * The closed set of actions a question-screen row can report. Most are plain objects; the data
 * classes carry the tapped view, an image index or stock identifiers. View holders create them in
 * their click listeners and pass them to sendArticleEvent.
 */
package com.privovio.chipk.screen.forum.v3.question.viewholder

import android.view.View
import android.widget.ImageView

/**
 * Sealed, so a when over these events can cover every case without an else branch.
 */
sealed class ArticleEvent {
    /**
     * 查看發文者個人頁面
     *
     */
    object ViewPersonalChannel : ArticleEvent()

    /**
     * 開啟更多
     *
     * @property anchor
     */
    data class ShowActionMenu(val anchor: View) : ArticleEvent()

    /**
     * 對問題感興趣
     *
     */
    object InterestedInQuestion : ArticleEvent()

    /**
     * 通知回應
     *
     */
    object NotifyUserWhenAnswered : ArticleEvent()

    /**
     * 追蹤或取消追蹤
     *
     */
    object ToggleFollowState : ArticleEvent()

    /**
     * 收藏文章
     *
     */
    object BookmarkArticle : ArticleEvent()

    /**
     * 閱覽圖片
     *
     * @property imageIndex
     */
    data class ViewContentImage(val imageView: View, val imageIndex: Int) : ArticleEvent()

    /**
     * 瀏覽 youtube 影片
     *
     */
    object PlayYoutubeVideo : ArticleEvent()

    /**
     * Like answer
     *
     */
    data class LikeAnswer(val likeImageView: ImageView) : ArticleEvent()

    /**
     * View stock
     *
     * @property stockId
     * @property stockName
     */
    data class ViewStock(val stockId: String, val stockName: String) : ArticleEvent()
}
