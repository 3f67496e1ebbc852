/*
 * Lists which pieces of article data a caller asks for, keeping the chosen NeedInfo flags as a
 * vararg array in the order they were passed.
 */
package module.repository.forum

class ArticleNeedInfo(vararg val needInfo: NeedInfo) {
    /**
     * Each value is a single bit, such as SourceUrl = 1 shl 3 = 8, so chosen flags can be ORed
     * into one mask.
     */
    enum class NeedInfo(val value: Int) {
        Title(1),
        ContentImage(1.shl(1)),
        ContentVideoUrl(1.shl(2)),
        SourceUrl(1.shl(3)),
        ArticleFrom(1.shl(4)),
        StockTags(1.shl(5)),
        TipInfo(1.shl(6)),
        AskInfo(1.shl(7)),

        LikeCount(1.shl(10)),
        DislikeCount(1.shl(11)),
        ReplyCount(1.shl(12)),
        RetweetCount(1.shl(13)),
        ClickCount(1.shl(14)),

        IsLiked(1.shl(16)),
        IsDisliked(1.shl(16)),
        IsBookmark(1.shl(17)),
        IsFollowedAuthor(1.shl(20)),
        IsAnonymous(1.shl(21)),
        AuthorInfo(1.shl(21)),
        AuthorLevel(1.shl(22)),
        AutherDiamond(1.shl(23)),
        LocationChannelInfo(1.shl(25)),
        RetweetOriginalArticle(1.shl(26))
    }
}
