/*
 * Turns a use-case forum reply into an article-screen list item with the Reply view type, and its
 * secondary constructor flattens the nested author fields into the flat Article properties.
 */
package com.privovio.chipk.screen.forum.v3.article.viewitem

data class Reply(
    override val articleId: Long,
    override val authorChannelId: Long,
    override val authorName: String,
    override val authorImage: String,
    override val createTime: Long,
    override val content: String,
    override val contentImage: List<String>,
    override val likeCount: Int,
    override val isLiked: Boolean,
    override val authorLevel: Int,
    override val isFromUser: Boolean,
) : Article {

    /**
     * A null reply or null field falls back to 0, empty text, an empty list or false.
     */
    constructor(reply: module.usecase.forum.Article.Reply?) : this(
        articleId = reply?.articleId ?: 0,
        authorChannelId = reply?.author?.channelId ?: 0,
        authorName = reply?.author?.channelName ?: "",
        authorImage = reply?.author?.image ?: "",
        createTime = reply?.createTime ?: 0,
        content = reply?.content ?: "",
        contentImage = reply?.contentImage ?: listOf(),
        likeCount = reply?.likeCount ?: 0,
        isLiked = reply?.isLiked ?: false,
        authorLevel = reply?.author?.currentLevel ?: 0,
        isFromUser = reply?.isFromUser ?: false
    )

    override val viewType: ArticleViewType = ArticleViewType.Reply
    /**
     * The list id is the articleId, so a reply built from null gets id 0.
     */
    override val id: Long = articleId
}
