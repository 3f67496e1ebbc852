/*
 * Models a JSON list of article entries that Gson decodes into UnitArticle objects, each carrying
 * optional nested LevelInfo and DiamondInfo values.
 */
package com.privovio.mobilebackend.mobileService.model

import com.google.gson.annotations.SerializedName

data class ForumArticleInfo(
    @SerializedName("Articles")
    var articles: List<UnitArticle>
) {
    /**
     * Gson fills headImagePath and nickName from either their own key or the alternate AuthorImage
     * and AuthorName keys, so both payload shapes decode into this one class; isLiked is the only
     * non-nullable field.
     */
    data class UnitArticle(
        @SerializedName("ArticleId")
        var articleId: Long?,
        @SerializedName(value = "HeadImagePath", alternate = arrayOf("AuthorImage"))
        var headImagePath: String?,
        @SerializedName(value = "NickName", alternate = arrayOf("AuthorName"))
        var nickName: String?,
        @SerializedName("LikeCount")
        var likeCount: Int?,
        @SerializedName("IsLiked")
        var isLiked: Boolean,
        @SerializedName("CreateTime")
        var createTime: Long?,
        @SerializedName("ReplyCount")
        var replyCount: Int?,
        @SerializedName("ContentImage")
        var contentImage: String?,
        @SerializedName("AuthorChannelId")
        var authorChannelId: Long?,
        @SerializedName("Content")
        var content: String?,
        @SerializedName("LevelInfo")
        val levelInfo:LevelInfo?,
        @SerializedName("DiamondInfo")
        val diamondInfo:DiamondInfo?
    )
}
