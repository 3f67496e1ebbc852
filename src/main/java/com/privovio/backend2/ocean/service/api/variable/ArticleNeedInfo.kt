package com.privovio.backend2.ocean.service.api.variable

/**
 * Which parts of an article a request wants; sent as the sum of the parts' bit values.
 */
class ArticleNeedInfo {

    private val needInfos = linkedSetOf<NeedInfo>()

    /**
     * The parts an article can come with, each a bit of the value sent.
     */
    enum class NeedInfo(val value: Long) {
        Title(1L shl 0),
        ContentImage(1L shl 1),
        ContentVideoUrl(1L shl 2),
        SourceUrl(1L shl 3),
        ArticleFrom(1L shl 4),
        StockTags(1L shl 5),
        TipInfo(1L shl 6),
        AskInfo(1L shl 7),
        LikeCount(1L shl 8),
        DislikeCount(1L shl 9),
        ReplyCount(1L shl 10),
        RetweetCount(1L shl 11),
        ClickCount(1L shl 12),
        IsLikedAndIsDisliked(1L shl 13),
        IsCollected(1L shl 14),
        IsFollowedAuthor(1L shl 15),
        AuthorInfo(1L shl 16),
        AuthorInfoLevel(1L shl 17),
        AuthorInfoDiamond(1L shl 18),
        LocationChannelInfo(1L shl 19),
        RetweetOriginalArticle(1L shl 20)
    }

    fun add(needInfo: NeedInfo) {
        needInfos.add(needInfo)
    }

    fun addAll(needInfo: Collection<NeedInfo>) {
        needInfos.addAll(needInfo)
    }

    /** Title, text images, video, source link and stock tags. */
    fun addArticleContentAppendInfo() = addAll(
        listOf(NeedInfo.Title, NeedInfo.ContentImage, NeedInfo.ContentVideoUrl, NeedInfo.SourceUrl, NeedInfo.StockTags)
    )

    /** The author's channel and level. */
    fun addAuthorInfo() = addAll(listOf(NeedInfo.AuthorInfo, NeedInfo.AuthorInfoLevel))

    /** What the viewer did: liked, collected, follows the author. */
    fun addArticleViewerInfo() =
        addAll(listOf(NeedInfo.IsLikedAndIsDisliked, NeedInfo.IsCollected, NeedInfo.IsFollowedAuthor))

    /** The interaction counts. */
    fun addArticleInteractAppendInfo() = addAll(
        listOf(NeedInfo.LikeCount, NeedInfo.DislikeCount, NeedInfo.ReplyCount, NeedInfo.RetweetCount, NeedInfo.ClickCount)
    )

    /** The value the server reads: the bits of every part asked for. */
    fun toValue(): Long = needInfos.fold(0L) { sum, info -> sum or info.value }
}
