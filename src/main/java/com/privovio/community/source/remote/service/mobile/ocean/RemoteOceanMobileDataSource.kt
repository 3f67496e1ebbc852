package com.privovio.community.source.remote.service.mobile.ocean

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.privovio.backend2.mobileocean.service.MobileOceanWeb
import com.privovio.backend2.mobileocean.service.api.createarticle.requestbody.ArticleAppendClubParam
import com.privovio.backend2.mobileocean.service.api.createarticle.requestbody.ArticleAppendParam
import com.privovio.backend2.mobileocean.service.api.createarticle.requestbody.ArticleStockTag
import com.privovio.backend2.mobileocean.service.api.createarticle.requestbody.StockTag
import com.privovio.backend2.mobileocean.service.api.createarticle.responsebody.CreateArticleResponse
import com.privovio.backend2.mobileocean.service.api.getsinglearticle.GetSingleArticleResponse
import com.privovio.backend2.mobileocean.service.api.likearticle.LikeArticleResponse
import com.privovio.backend2.mobileocean.service.api.replyarticle.ReplyArticleResponse
import com.privovio.community.source.local.photo.PhotoPath
import com.privovio.community.source.local.photo.PhotoPathDao
import com.privovio.community.utils.storage.ImageFileHelper
import com.privovio.community.variable.forum.post.message.Image
import com.privovio.community.variable.newpost.NewPostNormal
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Implementation of the [OceanDataSourceV0] interface.
 *
 * @param context The context used to read image content.
 * @param photoPathDao The Data Access Object for storing photo paths locally.
 * @param mobileOceanWeb The web service for communicating with the Mobile Ocean API.
 * @param imageFileHelper Helper class for handling image files.
 * @param ioDispatcher The CoroutineDispatcher for performing I/O operations.
 */
class RemoteOceanMobileDataSource(
    private val context: Context,
    private val photoPathDao: PhotoPathDao,
    private val mobileOceanWeb: MobileOceanWeb,
    private val imageFileHelper: ImageFileHelper = ImageFileHelper(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : OceanDataSourceV0 {

    /**
     * Fetches the details of a specified article.
     *
     * @param id The ID of the article.
     * @param block A suspending function to receive the [GetSingleArticleResponse] result.
     */
    override suspend fun fetchDetail(
        id: Long,
        block: suspend (Result<GetSingleArticleResponse>) -> Unit
    ) {
        // The call's Result, success or failure, is handed to block unchanged; this method never
        // throws on a failed request itself.
        block.invoke(mobileOceanWeb.getSingleArticle(id = id))
    }

    /**
     * Likes a specified article.
     *
     * @param id The ID of the article.
     * @param block A suspending function to receive the [LikeArticleResponse] result.
     */
    override suspend fun likeArticle(
        id: Long,
        block: suspend (Result<LikeArticleResponse>) -> Unit
    ) {
        block.invoke(mobileOceanWeb.likeArticle(id = id))
    }

    /**
     * Adds a reply to a specified article.
     *
     * @param id The ID of the article.
     * @param text The text of the comment.
     * @param images The [List<Image>] of the comment; only the first image is uploaded.
     * @param block A suspending function to receive the [ReplyArticleResponse] result.
     */
    override suspend fun replyArticle(
        id: Long,
        text: String,
        images: List<Image>,
        block: suspend (Result<ReplyArticleResponse>) -> Unit
    ) {
        // Only the first image's path is used; an empty list or null path gives a null file, and
        // the reply is still sent as text only.
        val image = images.firstOrNull()?.filePath
        val imageFile = dealImageFile(image).getOrNull()
        // An empty parentId with isOnlyUpdateContent false is passed for a reply made directly on
        // the article.
        val response = mobileOceanWeb.replyArticle(
            parentId = "",
            articleId = id,
            text = text,
            isOnlyUpdateContent = false,
            file = imageFile
        )

        block.invoke(response)
    }

    /**
     * Creates a new post.
     *
     * @param data The [NewPostNormal] data for the new post.
     * @param block A suspending function to receive the [CreateArticleResponse] result.
     */
    override suspend fun newPost(
        data: NewPostNormal,
        block: suspend (Result<CreateArticleResponse>) -> Unit
    ) = withContext(ioDispatcher) {
        // As with replies, only the first image is uploaded, and a failed image load still lets
        // the post be created without a file.
        val image = data.images?.firstOrNull()?.filePath
        val imageFile = dealImageFile(image).getOrNull()
        val content = data.content
        val clubId = data.clubChannelId
        val isUseClubToPost = data.isUseClubToPost
        val param = ArticleAppendClubParam(clubId = clubId, isUseClubToPost = isUseClubToPost)
        // A null mentionTags list stays null rather than becoming an empty list.
        val stockTags = data.mentionTags?.map {
            ArticleStockTag(
                stockName = it.stockKey,
                type = StockTag.getType(it.bullBear.value)
            )
        }
        // Wraps the single file in a list only when one exists, so no image gives null files
        // rather than an empty list.
        val imageFiles = imageFile?.let { listOf(it) }
        val files = ArticleAppendParam(stockTags = stockTags, files = imageFiles)
        val response = mobileOceanWeb.createArticle(
            content = content,
            appendClub = param,
            file = files,
            userPhotos = null
        )
        block(response)
    }

    /**
     * Compresses the image at the given URI into a temporary file and records its path.
     *
     * @param imageUri The [Uri] of the image to be converted.
     * @return A [Result] object containing the [File] or an error.
     */
    internal suspend fun dealImageFile(imageUri: Uri?) = withContext(ioDispatcher) {
        // A null URI yields a failure rather than an exception; callers use getOrNull(), so a
        // missing image just means no file is sent.
        if (imageUri == null) Result.failure(
            IllegalArgumentException("imageUri is null.")
        ) else {
            // openInputStream returns null when the resolver cannot open the URI; that case falls
            // through to the outer failure below. use closes the stream even if decoding throws.
            context.contentResolver.openInputStream(imageUri)?.use { stream ->

                val bitmapFactoryOptions = XXHIGH_DENSITY_PHOTO
                // decodeStream returns null for content it cannot decode, which ends in the
                // "MultipartBody.Part is null" failure instead of an exception.
                val bitmap = BitmapFactory.decodeStream(stream, null, bitmapFactoryOptions)

                val file = bitmap?.let {
                    // Quality is chosen from the decoded bitmap's byte count, so larger bitmaps
                    // can be compressed differently from small ones.
                    val imageQuality = imageFileHelper.getImageQuality(it.byteCount.toLong())
                    // The timestamp suffix gives each temporary file a distinct name; two calls in
                    // the same millisecond would share one.
                    val file = imageFileHelper.getCompressImageFile(
                        context,
                        it,
                        "temp_" + System.currentTimeMillis(),
                        imageQuality
                    )
                    file?.let {
                        // Each written file's path is recorded so the temporary file can be
                        // located later; it is recorded only when compression produced a file.
                        photoPathDao.insertPath(
                            PhotoPath(
                                path = file.absolutePath
                            )
                        )
                        file
                    }
                }

                file?.let {
                    Result.success(file)
                } ?: Result.failure(IllegalArgumentException("MultipartBody.Part is null"))
            }
        } ?: Result.failure<File>(IllegalArgumentException("MultipartBody.Part is null"))
    }

    companion object {
        /**
         * Shared Options instance with inDensity set to 640; decodeStream writes fields such as
         * outWidth into it, so concurrent decodes share that state.
         */
        private val XXHIGH_DENSITY_PHOTO = BitmapFactory.Options().apply {
            inDensity = 640
        }
    }
}
