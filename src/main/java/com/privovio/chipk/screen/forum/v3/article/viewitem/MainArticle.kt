/*
 * Flattens a forum use-case article into an immutable row for the article screen's main post.
 * Three secondary constructors accept a regular, retweeted or reply article and copy the same
 * sixteen values, pulling author details from the nested author. The row always reports the
 * MainArticle view type and uses the article id as its list id.
 */
package com.privovio.chipk.screen.forum.v3.article.viewitem

import module.usecase.forum.MentionTag

/**
 * As a data class, equals and hashCode cover all sixteen properties, so a changed count, flag or
 * list makes two rows with the same id unequal.
 */
data class MainArticle(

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
    val isBookmark: Boolean,
    val bookmarkCount: Int,
    val contentVideoUrl: String,
    val tags: List<MentionTag>,
    val isFollowing: Boolean,

    ) : Article {

    /**
     * Author name comes from channelName, level from currentLevel, following from
     * author.isFollowing and tags from stockTags; the other values keep their source names.
     */
    constructor(regularArticle: module.usecase.forum.Article.Regular) : this(
        articleId = regularArticle.articleId,
        authorChannelId = regularArticle.author.channelId,
        authorName = regularArticle.author.channelName,
        authorImage = regularArticle.author.image,
        createTime = regularArticle.createTime,
        content = regularArticle.content,
        contentImage = regularArticle.contentImage,
        likeCount = regularArticle.likeCount,
        isLiked = regularArticle.isLiked,
        authorLevel = regularArticle.author.currentLevel,
        isFromUser = regularArticle.isFromUser,
        isBookmark = regularArticle.isBookmark,
        bookmarkCount = regularArticle.bookmarkCount,
        contentVideoUrl = regularArticle.contentVideoUrl,
        tags = regularArticle.stockTags,
        isFollowing = regularArticle.author.isFollowing
    )

    /**
     * Field for field the same mapping as the regular constructor, so a change to one mapping has
     * to be made in all three.
     */
    constructor(retweetArticle: module.usecase.forum.Article.Retweet) : this(
        articleId = retweetArticle.articleId,
        authorChannelId = retweetArticle.author.channelId,
        authorName = retweetArticle.author.channelName,
        authorImage = retweetArticle.author.image,
        createTime = retweetArticle.createTime,
        content = retweetArticle.content,
        contentImage = retweetArticle.contentImage,
        likeCount = retweetArticle.likeCount,
        isLiked = retweetArticle.isLiked,
        authorLevel = retweetArticle.author.currentLevel,
        isFromUser = retweetArticle.isFromUser,
        isBookmark = retweetArticle.isBookmark,
        bookmarkCount = retweetArticle.bookmarkCount,
        contentVideoUrl = retweetArticle.contentVideoUrl,
        tags = retweetArticle.stockTags,
        isFollowing = retweetArticle.author.isFollowing
    )

    /**
     * Lets a reply be shown as the main post with the same mapping; no field beyond those of the
     * other two sources is read.
     */
    constructor(replyArticle: module.usecase.forum.Article.Reply) : this(
        articleId = replyArticle.articleId,
        authorChannelId = replyArticle.author.channelId,
        authorName = replyArticle.author.channelName,
        authorImage = replyArticle.author.image,
        createTime = replyArticle.createTime,
        content = replyArticle.content,
        contentImage = replyArticle.contentImage,
        likeCount = replyArticle.likeCount,
        isLiked = replyArticle.isLiked,
        authorLevel = replyArticle.author.currentLevel,
        isFromUser = replyArticle.isFromUser,
        isBookmark = replyArticle.isBookmark,
        bookmarkCount = replyArticle.bookmarkCount,
        contentVideoUrl = replyArticle.contentVideoUrl,
        tags = replyArticle.stockTags,
        isFollowing = replyArticle.author.isFollowing
    )

    /**
     * Fixed, so fromInt(1) and this row both lead to MainArticleViewHolder.
     */
    override val viewType: ArticleViewType
        get() = ArticleViewType.MainArticle

    /**
     * Reuses the article id, so the row's identity stays with its article across updates while
     * equals picks up content changes.
     */
    override val id: Long
        get() = articleId
}
