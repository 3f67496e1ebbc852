/*
 * Defines every user action a forum list row can report. A view holder sends one of these with its
 * adapter position. The receiver branches on the subtype and reads the view, index or stock data
 * that the event carries.
 */
package com.privovio.chipk.screen.forum.v3.list.viewholder

import android.view.View
import android.widget.ImageView

sealed class ForumListEvent {
    object PlayYoutubeVideo : ForumListEvent()
    /**
     * Both full-content subtypes record which tap opened them, so one receiver can tell a
     * background tap from a comment-area or content tap.
     */
    sealed class ViewFullContent(val from: From) : ForumListEvent() {
        class Article(from: From) : ViewFullContent(from)
        class Question(from: From) : ViewFullContent(from)

        /**
         * logText gives each tap origin a fixed lowercase string; for example,
         * From.Comment.logText is "comment".
         */
        enum class From(val logText: String) {
            Article("article"),
            Comment("comment"),
            Background("background");
        }
    }

    object BookmarkArticle : ForumListEvent()
    data class LikeArticle(val likeImageView: ImageView) : ForumListEvent()
    data class ShowActionMenu(val anchor: View) : ForumListEvent()
    object AnswerQuestion : ForumListEvent()
    object InterestedInQuestion : ForumListEvent()
    object ViewPersonalChannel : ForumListEvent()
    data class ViewContentImage(val imageView: View, val imageIndex: Int) : ForumListEvent()
    object ViewRetweetSource : ForumListEvent()
    data class ViewRelatedStock(val index: Int) : ForumListEvent()
    data class ViewStock(val commKey: String, val commName: String) : ForumListEvent()
}
