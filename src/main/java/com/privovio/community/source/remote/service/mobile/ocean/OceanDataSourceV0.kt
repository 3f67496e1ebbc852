package com.privovio.community.source.remote.service.mobile.ocean

import com.privovio.backend2.mobileocean.service.api.createarticle.responsebody.CreateArticleResponse
import com.privovio.backend2.mobileocean.service.api.getsinglearticle.GetSingleArticleResponse
import com.privovio.backend2.mobileocean.service.api.likearticle.LikeArticleResponse
import com.privovio.backend2.mobileocean.service.api.replyarticle.ReplyArticleResponse
import com.privovio.community.variable.forum.post.message.Image
import com.privovio.community.variable.newpost.NewPostNormal

/**
 * Each call hands its outcome to the suspending block instead of returning it, so a caller can run
 * further suspending work on the result; a failed request arrives as a failed Result, not a thrown
 * exception, and images may be empty when a reply carries only text.
 */
interface OceanDataSourceV0 {

    /**
     * 取得單一文章
     *
     * @param id 文章id
     * @param block 結果
     */
    suspend fun fetchDetail(
        id: Long,
        block: suspend (Result<GetSingleArticleResponse>) -> Unit
    )

    /**
     * 文章按讚
     *
     * @param id 文章id
     * @param block 結果
     */
    suspend fun likeArticle(
        id: Long,
        block: suspend (Result<LikeArticleResponse>) -> Unit
    )

    /**
     * 發表文章
     *
     * @param data 發文資料
     * @param block 結果
     */
    suspend fun newPost(
        data: NewPostNormal,
        block: suspend (Result<CreateArticleResponse>) -> Unit
    )

    /**
     * 回覆文章
     *
     * @param id 留言目標文章id
     * @param text 內文
     * @param images 圖片
     * @param block 結果
     */
    suspend fun replyArticle(
        id: Long,
        text: String,
        images: List<Image>,
        block: suspend (Result<ReplyArticleResponse>) -> Unit
    )
}
