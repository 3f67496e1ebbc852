/*
 * Holds one question post as an immutable row for the question screen list. It can be built field
 * by field or from a nullable use-case Question. Any missing part of that Question falls back to
 * zero, empty or false. Its view type is always Question and its id mirrors articleId.
 */
package com.privovio.chipk.screen.forum.v3.question.viewitem

import module.usecase.forum.MentionTag

data class QuestionArticle(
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
	val totalPoint: Int,
	val isBookmark: Boolean,
	val bookmarkCount: Int,
	val contentVideoUrl: String,
	override val isFromUser: Boolean,
	val tags: List<MentionTag>,
	val isFollowing: Boolean
) : Article {

	override val viewType: QuestionViewType
		get() = QuestionViewType.Question

	/**
	 * Set from articleId in the primary constructor, so copy() with a new articleId also yields a
	 * matching id.
	 */
	override val id: Long = articleId

	/**
	 * A null question yields articleId 0 and so id 0. Tags are taken from stockTags and totalPoint
	 * from questionState.
	 */
	constructor(question: module.usecase.forum.Article.Question?) : this(
		articleId = question?.articleId ?: 0,
		authorChannelId = question?.author?.channelId ?: 0,
		authorName = question?.author?.channelName ?: "",
		authorImage = question?.author?.image ?: "",
		createTime = question?.createTime ?: 0,
		content = question?.content ?: "",
		contentImage = question?.contentImage ?: emptyList(),
		likeCount = question?.likeCount ?: 0,
		isLiked = question?.isLiked ?: false,
		authorLevel = question?.author?.currentLevel ?: 0,
		totalPoint = question?.questionState?.totalPoint ?: 0,
		isBookmark = question?.isBookmark ?: false,
		bookmarkCount = question?.bookmarkCount ?: 0,
		contentVideoUrl = question?.contentVideoUrl ?: "",
		isFromUser = question?.isFromUser ?: false,
		tags = question?.stockTags ?: emptyList(),
		isFollowing = question?.author?.isFollowing ?: false
	)
}
