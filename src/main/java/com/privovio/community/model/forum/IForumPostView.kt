/*
 * Click callbacks for a forum post item; each action passes the ForumPost it concerns, while a
 * photo click passes only a nullable image URL and view.
 */
package com.privovio.community.model.forum

import android.view.View
import com.privovio.community.variable.forum.post.ForumPost

interface IForumPostView {
    fun clickExpand(post: ForumPost)
    fun clickToDiscuss(post: ForumPost, view: View?)
    fun likePost(post: ForumPost)
    fun sharePost(post: ForumPost)
    fun clickDetail(post: ForumPost, view: View?)

    /**
     * 書籤
     *
     * [post]文章
     */
    fun clickBookmark(post: ForumPost)
    fun clickMoreAction(post: ForumPost, showShareOption: Boolean)
    fun clickPhoto(imageUrl: String?, imageView: View?)
}
