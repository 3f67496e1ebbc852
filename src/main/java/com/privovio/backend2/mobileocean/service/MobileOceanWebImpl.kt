/*
 * Turns the forum calls into Retrofit requests with the setting's app id, member guid and bearer
 * token, then checks the reply through one call helper. The two createArticle forms both route to
 * postArticle, which converts each present value to a text part and each image file to an image
 * part; the two replyArticle forms build their parts inline. call runs on ioDispatcher, checks
 * status, body and the server's error in that order, and catches any exception into a failed
 * Result.
 */
package com.privovio.backend2.mobileocean.service

import com.google.gson.Gson
import com.privovio.backend2.base.extension.checkIWithError
import com.privovio.backend2.base.extension.checkIsSuccessful
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.requireBody
import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.mobileocean.service.api.createarticle.requestbody.ArticleAppendClubParam
import com.privovio.backend2.mobileocean.service.api.createarticle.requestbody.ArticleAppendParam
import com.privovio.backend2.mobileocean.service.api.createarticle.responsebody.CreateArticleResponse
import com.privovio.backend2.mobileocean.service.api.getfollowedchannelarticles.ChannelCategory
import com.privovio.backend2.mobileocean.service.api.replyarticle.ReplyArticleResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response
import java.io.File

/**
 * [MobileOceanWeb] over [MobileOceanService]: every call names the app and member of the setting,
 * and a body carrying the server's error becomes a ServerException.
 */
class MobileOceanWebImpl(
    private val gson: Gson,
    private val service: MobileOceanService,
    private val setting: Setting,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : MobileOceanWeb {

    /**
     * Both getters read the setting on every access, so a request uses the token and member guid
     * current when it is built.
     */
    private val bearer get() = createAuthorizationBearer(setting.accessToken)
    private val guid get() = setting.identityToken.memberGuid

    override suspend fun getSingleArticle(id: Long) = call {
        service.getSingleArticle(bearer, setting.appId, guid, id)
    }

    override suspend fun likeArticle(id: Long) = call {
        service.likeArticle(bearer, setting.appId, guid, id)
    }

    override suspend fun addInterestedInArticleInfo(articleId: Long, count: Int) = call {
        service.addInterestedInArticleInfo(bearer, setting.appId, guid, articleId, count)
    }

    override suspend fun getFollowedChannelArticles(
        category: ChannelCategory,
        baseArticleId: Long,
        fetchCount: Int,
        onlyShowUnderMinuteArticle: Boolean
    ) = call {
        // The enum is sent as its value field, not its name.
        service.getFollowedChannelArticles(
            bearer, setting.appId, guid, category.value, baseArticleId, fetchCount, onlyShowUnderMinuteArticle
        )
    }

    /**
     * Community form: groupId comes from file, the club fields from appendClub. Images join file's
     * images first, then userPhotos; with 2 and 1 the request carries 3 image parts, and with both
     * null it carries none.
     */
    override suspend fun createArticle(
        content: String,
        appendClub: ArticleAppendClubParam?,
        file: ArticleAppendParam?,
        userPhotos: List<File>?
    ) = postArticle(
        content = content,
        groupId = file?.groupId,
        clubId = appendClub?.clubId,
        isUseClubToPost = appendClub?.isUseClubToPost,
        createDate = null,
        isCreateObjectId = null,
        append = file,
        images = file?.images.orEmpty() + userPhotos.orEmpty()
    )

    /**
     * Stock-forum form: no club parts, and createDate and isCreateObjectId go only when non-null.
     */
    override suspend fun createArticle(
        content: String,
        createDate: Long?,
        isCreateObjectId: Boolean?,
        articleAppendParam: ArticleAppendParam
    ) = postArticle(
        content = content,
        groupId = articleAppendParam.groupId,
        clubId = null,
        isUseClubToPost = null,
        createDate = createDate,
        isCreateObjectId = isCreateObjectId,
        append = articleAppendParam,
        images = articleAppendParam.images.orEmpty()
    )

    /**
     * parentId is always sent as a part, even when empty, and the optional file becomes at most
     * one image part.
     */
    override suspend fun replyArticle(
        parentId: String,
        articleId: Long,
        text: String,
        isOnlyUpdateContent: Boolean,
        file: File?
    ): Result<ReplyArticleResponse> = call {
        service.replyArticle(
            bearer, text(setting.appId), text(guid), text(articleId), text(text),
            parentId = text(parentId),
            groupId = null,
            isOnlyUpdateContent = text(isOnlyUpdateContent),
            isCreateObjectId = null,
            images = listOfNotNull(file).map(::imagePart)
        )
    }

    /**
     * groupId and isCreateObjectId are always sent here, while parentId and isOnlyUpdateContent
     * are left out.
     */
    override suspend fun replyArticle(
        articleId: Long,
        groupId: String,
        content: String,
        isCreateObjectId: Boolean,
        image: File?
    ): Result<ReplyArticleResponse> = call {
        service.replyArticle(
            bearer, text(setting.appId), text(guid), text(articleId), text(content),
            parentId = null,
            groupId = text(groupId),
            isOnlyUpdateContent = null,
            isCreateObjectId = text(isCreateObjectId),
            images = listOfNotNull(image).map(::imagePart)
        )
    }

    /**
     * Each nullable value becomes a text part only when present; stockTags, when set, go as one
     * text part holding their Gson JSON.
     */
    private suspend fun postArticle(
        content: String,
        groupId: String?,
        clubId: Long?,
        isUseClubToPost: Boolean?,
        createDate: Long?,
        isCreateObjectId: Boolean?,
        append: ArticleAppendParam?,
        images: List<File>
    ): Result<CreateArticleResponse> = call {
        service.createArticle(
            bearer, text(setting.appId), text(guid), text(content),
            groupId = groupId?.let(::text),
            clubId = clubId?.let(::text),
            isUseClubToPost = isUseClubToPost?.let(::text),
            createDate = createDate?.let(::text),
            isCreateObjectId = isCreateObjectId?.let(::text),
            stockTags = append?.stockTags?.let { text(gson.toJson(it)) },
            images = images.map(::imagePart)
        )
    }

    /**
     * Any value goes through toString, so true becomes "true" and 42L becomes "42", sent as
     * text/plain.
     */
    private fun text(value: Any): RequestBody = value.toString().toRequestBody(TEXT)

    /**
     * Every image part is named image and carries the file's own name; the file is read when the
     * request body is written, so it must still exist then.
     */
    private fun imagePart(file: File): MultipartBody.Part =
        MultipartBody.Part.createFormData("image", file.name, file.asRequestBody(IMAGE))

    /**
     * Bounded by CMoneyError so checkIWithError can inspect the parsed body; the error check runs
     * last, on the body requireBody returned.
     */
    private suspend fun <T : CMoneyError> call(request: suspend () -> Response<T>): Result<T> =
        withContext(ioDispatcher) {
            runCatching { request().checkIsSuccessful().requireBody().checkIWithError() }
        }

    /**
     * Media types shared by every text and image part.
     */
    private companion object {
        val TEXT = "text/plain".toMediaType()
        val IMAGE = "image/*".toMediaType()
    }
}
