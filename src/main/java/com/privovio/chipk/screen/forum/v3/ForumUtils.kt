/*
 * View-binding helpers for forum article items and headers, plus image preparation for upload,
 * permission and picker intents, confirmation dialogs, stock-tag navigation, share-link building
 * and error dialogs. Every function is stateless and writes straight into the views or context it
 * is given. Images for upload flow through getImage (turn a content, file or plain path into a
 * File), then isImageTransportable, then getTransportableImage when the check fails, and
 * cleanupTemporaryImage afterwards. Errors flow from getForumErrorCode through
 * getForumErrorDialogTitle and getForumErrorDialogMessage into showBaseForumErrorDialog or
 * showLuxuriousForumErrorDialog.
 */
package com.privovio.chipk.screen.forum.v3

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.documentfile.provider.DocumentFile
import androidx.exifinterface.media.ExifInterface
import com.bumptech.glide.request.RequestOptions
import com.privovio.chipk.R
import com.privovio.chipk.screen.guest.GuestRegistrationActivity
import com.privovio.chipk.screen.indexbargainingchip.IndexBargainingChipActivity
import com.privovio.chipk.screen.stockbargainingchip.StockBargainingChipActivity
import com.privovio.chipk.screen.stockbargainingchip.SubPageTab
import com.privovio.chipk.screen.webview.WebViewActivity
import com.privovio.chipk.utils.getYoutubeVideoPreviewImageUrl
import com.privovio.mobilebackend.interceptor.CmoneyErrorException
import com.google.android.gms.tasks.Tasks
import com.google.firebase.dynamiclinks.ShortDynamicLink
import com.google.firebase.dynamiclinks.ktx.androidParameters
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.dynamiclinks.ktx.iosParameters
import com.google.firebase.dynamiclinks.ktx.shortLinkAsync
import com.google.firebase.dynamiclinks.ktx.socialMetaTagParameters
import com.google.firebase.ktx.Firebase
import io.reactivex.Single
import java.io.File
import java.util.concurrent.TimeUnit
import module.SharedPreferencesManager
import module.chipk.CommonMethod
import module.chipk.FirebaseEvent
import module.chipk.FlurryModule
import module.cmtalk.ImageMethod
import module.displayAnonymousAvatarImage
import module.displayAvatarImage
import module.displayImage
import module.link.setWhiteListLinkSpan

/**
 * Size passed with the level text to CommonMethod.getAbsoluteSizeSpan, so it applies to the whole
 * "Lv.n" string.
 */
private const val LEVEL_TEXT_SIZE = 12

/**
 * These labels are passed as forumType and inserted into the bind-cellphone title and message
 * templates.
 */
internal const val FORUM_TYPE_CREATE_ARTICLE = "發文"
internal const val FORUM_TYPE_ASK = "提問"
internal const val FORUM_TYPE_REPLY = "回覆"

/**
 * Both the title and the message mapping check this code, so a match turns the whole error dialog
 * into the bind-cellphone prompt.
 */
internal const val NOT_REACH_LV3_ERROR_CODE = 267992

/**
 * 512 * 1024 = 524288 bytes; a larger file fails isImageTransportable, and this same limit goes
 * with the 2048 by 2048 bounds to getTransportableImage.
 */
private const val MAX_TRANSPORTABLE_IMAGE_SIZE = 512 * 1024
private const val MAX_TRANSPORTABLE_IMAGE_WIDTH = 2048
private const val MAX_TRANSPORTABLE_IMAGE_HEIGHT = 2048

@JvmField
val MENU_DELETE_ARTICLE_ID = R.id.delete_article
@JvmField
val MENU_SHARE_ARTICLE_ID = R.id.share_article
@JvmField
val MENU_BOOKMARK_ARTICLE_ID = R.id.bookmark_article
@JvmField
val MENU_CANCEL_BOOKMARK_ARTICLE_ID = R.id.cancel_bookmark_article
@JvmField
val MENU_REPORT_ARTICLE_ID = R.id.report_article
@JvmField
val MENU_BLOCK_USER_ID = R.id.block_user

/* Detail Item */

internal fun getLevelText(level: Int) =
    "Lv.$level"

/**
 * Example: level 5 becomes "Lv.5", with the absolute size span covering all four characters.
 */
internal fun getAbsoluteSizeLevelSpan(level: Int): SpannableStringBuilder =
    CommonMethod.getAbsoluteSizeSpan(getLevelText(level), LEVEL_TEXT_SIZE, true)

/**
 * Zero or negative counts give an empty string, so the label shows nothing instead of "0"; for
 * example 3 gives "3" and 0 gives "".
 */
internal fun getCountText(count: Int) =
    if (count > 0) "$count" else ""

fun displayAvatar(imageView: ImageView, source: String) =
    imageView.displayAvatarImage(source)

fun displayAnonymousAvatar(imageView: ImageView) =
    imageView.displayAnonymousAvatarImage()

fun setAuthorName(textView: TextView, name: String?) {
    textView.text = name
}

fun setLevel(textView: TextView, level: Int) {
    textView.text = getAbsoluteSizeLevelSpan(level)
}

fun setPostTime(textView: TextView, postTime: Long, timeUnit: TimeUnit) {
    textView.text = CommonMethod.getTimeText(postTime, timeUnit)
}

/**
 * Spacing multiplier 1.1 with no extra add; the content itself is handed to setWhiteListLinkSpan
 * rather than assigned here.
 */
fun setContent(textView: TextView, content: String) {
    textView.setLineSpacing(0F, 1.1F)
    textView.setWhiteListLinkSpan(content)
}

fun setContentImage(
    imageView1: ImageView,
    imageView2: ImageView,
    imageView3: ImageView,
    container: View,
    images: List<String>
) {
    // With an empty list only the container is hidden; the three image views keep whatever state
    // they had.
    val existImage = images.isNotEmpty()
    container.isVisible = existImage
    if (existImage) {
        // Visibility follows the list size: one URL shows only the first view, two show the first
        // two, three or more show all three; URLs past index 2 map to null and are skipped by
        // ?.also.
        imageView1.isVisible = true
        imageView2.isVisible = images.size >= 2
        imageView3.isVisible = images.size >= 3
        images.forEachIndexed { index, imageUrl ->
            when (index) {
                0 -> imageView1
                1 -> imageView2
                2 -> imageView3
                else -> null
            }?.also { imageView ->
                // 第一張用大圖佔位；第二張在超過兩張時、第三張一律用小圖佔位
                val informSize =
                    if ((index == 1 && images.size > 2) || index == 2) R.drawable.image_placeholder_small
                    else R.drawable.image_placeholder_large
                // placeHolder 包含 error placeholder
                val placeholder = ContextCompat.getDrawable(imageView.context, informSize)
                // The same drawable serves as placeholder and error image, so a failed load keeps
                // the slot's size. Example: with two images both use the large placeholder; with
                // three, index 0 is large and indexes 1 and 2 are small.
                imageView.displayImage(
                    imageUrl,
                    RequestOptions
                        .placeholderOf(placeholder)
                        .error(placeholder)
                )
            }
        }
    }
}

fun setContentYoutubeVideoPreviewImage(
    videoUrl: String,
    container: View,
    videoImageView: ImageView
) {
    // An empty preview URL means none could be derived from videoUrl; the container is hidden and
    // nothing is loaded.
    val previewImageUrl = getYoutubeVideoPreviewImageUrl(videoUrl)
    val existPreviewImage = previewImageUrl.isNotEmpty()
    container.isVisible = existPreviewImage
    if (existPreviewImage) {
        videoImageView.displayImage(previewImageUrl)
    }
}

internal fun setBookmarkImage(imageView: ImageView, isCollect: Boolean) {
    if (isCollect) {
        imageView.setImageResource(R.drawable.article_collected)
    } else {
        imageView.setImageResource(R.drawable.article_collect)
    }
}

/**
 * Bookmark, like and reply counts share one pattern: text from getCountText, and the highlight
 * color only when the flag is set.
 */
fun setBookmarkCount(textView: TextView, bookmarkCount: Int, isBookmark: Boolean) {
    setCountText(textView, bookmarkCount)
    textView.setTextColor(
        ContextCompat.getColor(
            textView.context,
            if (isBookmark) R.color.color_f9a516 else R.color.bdbdbd
        )
    )
}

fun setReplyImage(imageView: ImageView, replyCount: Int) {
    imageView.setImageResource(
        if (replyCount > 0) {
            R.drawable.ic_chat_yellow
        } else {
            R.drawable.ic_chat
        }
    )
}

/**
 * Unlike like and bookmark, the highlight here depends on the count being above zero, not on a
 * flag.
 */
fun setReplyCount(textView: TextView, replyCount: Int) {
    setCountText(textView, replyCount)
    textView.setTextColor(
        ContextCompat.getColor(
            textView.context,
            if (replyCount > 0) R.color.color_f9a516 else R.color.bdbdbd
        )
    )
}

fun setLikeCount(textView: TextView, likeCount: Int, isLiked: Boolean) {
    setCountText(textView, likeCount)
    textView.setTextColor(
        ContextCompat.getColor(
            textView.context,
            if (isLiked) R.color.color_f9a516 else R.color.bdbdbd
        )
    )
}

fun setCountText(textView: TextView, count: Int) {
    textView.text = getCountText(count)
}

fun setLikeImage(imageView: ImageView, isLiked: Boolean) {
    if (isLiked) {
        imageView.setImageResource(R.drawable.ic_liked)
    } else {
        imageView.setImageResource(R.drawable.ic_like)
    }
}

fun setInterestedCount(textView: TextView, interestedCount: Int) {
    textView.text = textView.context.getString(R.string.interested_count, interestedCount)
}

fun setQuestionCoin(imageView: ImageView, isSolved: Boolean) {
    if (isSolved) {
        imageView.setImageResource(R.drawable.ic_coin_gray)
    } else {
        imageView.setImageResource(R.drawable.ic_coin)
    }
}

fun setQuestionState(textView: TextView, isSolved: Boolean, totalPoint: Int) {
    if (isSolved) {
        textView.text = textView.context.getString(R.string.question_solved)
    } else {
        textView.text = textView.context.getString(R.string.question_worth, totalPoint)
    }
}

fun setQuestionValue(textView: TextView, totalPoint: Int) {
    textView.text = textView.context.getString(R.string.question_value, totalPoint)
}

fun setAnswerImage(imageView: ImageView, count: Int) {
    imageView.setImageResource(
        if (count > 0) R.drawable.ic_chat_yellow else R.drawable.ic_chat
    )
}

/**
 * Unlike setCountText, the formatted string always shows the number, including zero.
 */
fun setAnswerCount(textView: TextView, count: Int) {
    textView.text = textView.context.getString(R.string.answer_count, count)
    textView.setTextColor(
        ContextCompat.getColor(
            textView.context,
            if (count > 0) R.color.color_f9a516 else R.color.bdbdbd
        )
    )
}

/* Detail Header */

fun setFollowing(textView: TextView, isFollowing: Boolean, isFromUser: Boolean, isAnonymous: Boolean) {
    // The follow button is hidden for anonymous authors and when isFromUser is true; all styling
    // below runs only when it is visible.
    val displayFollow = !isAnonymous && !isFromUser
    textView.isVisible = displayFollow
    if (displayFollow) {
        val textColor =
            if (isFollowing) ContextCompat.getColor(textView.context, R.color.color_aaaaaa)
            else ContextCompat.getColor(textView.context, R.color.color_ff7800)
        val bgResource =
            if (isFollowing) R.drawable.forum_followed_button_background
            else R.drawable.forum_not_follow_button_background
        val text = if (isFollowing) "已追蹤" else "＋追蹤"
        // Resource 0 clears the start drawable, so the not-following state shows no icon.
        val leftImgResource = if (isFollowing) R.drawable.icon_follow_checked else 0
        textView.apply {
            setTextColor(textColor)
            setBackgroundResource(bgResource)
            setText(text)
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                leftImgResource,
                0,
                0,
                0
            )
        }
    }
}

/**
 * Returns null for an empty path, an unopenable stream, or a file that does not exist. A content
 * URI is copied into cacheDir and that copy is returned, overwriting any earlier copy with the
 * same name; file URIs go through ImageMethod.getPath; any other string is used as a raw path.
 */
internal fun getImage(context: Context, imagePath: String): File? {
    if (imagePath.isEmpty()) {
        return null
    }
    val imageUri = Uri.parse(imagePath)
    when {
        imageUri.scheme == "content" -> {

            DocumentFile.fromSingleUri(context, Uri.parse(imagePath))?.run {
                val inputStream = context.contentResolver.openInputStream(uri)
                if (inputStream != null) {
                    // File(it).name keeps only the last segment of the display name, so the copy
                    // is written directly inside cacheDir.
                    val cachedFile = File(context.cacheDir, name?.let { File(it).name } ?: "cachedImage")
                    inputStream.use { input ->
                        cachedFile.outputStream().use { output ->
                            val buffer = ByteArray(1024)
                            // read returns -1 at end of stream, which ends the loop, as does a
                            // zero-length read.
                            var len = input.read(buffer)
                            while (len > 0) {
                                output.write(buffer, 0, len)
                                len = input.read(buffer)
                            }
                        }
                    }
                    return cachedFile
                }
            }
        }

        imageUri.scheme == "file" -> {
            ImageMethod.getPath(context, imageUri)?.let { filePath ->
                val file = File(filePath)
                if (file.exists())
                    return file
            }
        }

        else -> {
            val file = File(imagePath)
            if (file.exists()) {
                return file
            }
        }
    }
    return null
}

/**
 * Both rules must hold: size within 512 KiB and no rotation or flip tag. Example: a 300 KB file
 * tagged ORIENTATION_ROTATE_90 returns false, so it is sent through getTransportableImage.
 */
fun isImageTransportable(image: File): Boolean {
    // The ExifInterface path constructor throws IOException when the file can't be read; nothing
    // here catches it.
    val exif = ExifInterface(image.path)
    val orientation = exif.getAttributeInt(
        ExifInterface.TAG_ORIENTATION,
        ExifInterface.ORIENTATION_NORMAL
    )

    return image.length() <= MAX_TRANSPORTABLE_IMAGE_SIZE &&
            (orientation == ExifInterface.ORIENTATION_NORMAL ||
                    orientation == ExifInterface.ORIENTATION_UNDEFINED)

}

/**
 * Hands the path and the three limits to ImageMethod; the return type is whatever that method
 * returns.
 */
fun getTransportableImage(context: Context, image: File) =
    ImageMethod.resizeAndCompressAndRotateImageBeforeSend(
        context,
        image.path,
        MAX_TRANSPORTABLE_IMAGE_SIZE,
        MAX_TRANSPORTABLE_IMAGE_WIDTH,
        MAX_TRANSPORTABLE_IMAGE_HEIGHT
    )

/**
 * The boolean result of delete is not checked.
 */
fun cleanupTemporaryImage(image: File) {
    if (image.exists()) {
        image.delete()
    }
}

/**
 * True means the permission is currently denied and must be requested before writing.
 */
fun needWriteStoragePermission(context: Context) =
    ContextCompat.checkSelfPermission(
        context,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    ) == PackageManager.PERMISSION_DENIED

/**
 * 寫入檔案權限限制 Dialog
 */
fun showNeedPermissionDialog(context: Context, requestCode: Int) {
    // The permission request only happens when context is an Activity; otherwise the button just
    // closes the dialog. The result arrives in that activity's permission callback under
    // requestCode.
    AlertDialog.Builder(context)
        .setMessage(context.getString(R.string.noPermissionMessage))
        .setPositiveButton(R.string.i_know) { _, _ ->
            if (context is Activity) {
                ActivityCompat.requestPermissions(
                    context, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    requestCode
                )
            }
        }.show()
}


/**
 * ACTION_OPEN_DOCUMENT returns a content URI, which getImage handles through its content branch.
 */
fun getPickImageIntent(): Intent {
    return Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
        addCategory(Intent.CATEGORY_OPENABLE)
        type = "image/*"
    }
}

/**
 * 刪除貼文
 */
internal fun showDeleteDialog(
    context: Context,
    onDeleteArticle: () -> Unit
) {
    AlertDialog.Builder(context)
        .setTitle(R.string.alert_delete_article_title)
        .setMessage(R.string.alert_delete_article_message)
        .setPositiveButton(R.string.alert_delete_article_confirm) { _, _ ->
            onDeleteArticle()
        }
        .setNegativeButton(R.string.alert_dialog_cancel, null)
        .show()
}

/**
 * 檢舉文章
 */
internal fun showReportDialog(
    context: Context,
    onReportArticle: (reason: String) -> Unit
) {
    // The tapped index maps back to its label, and the label text itself is what the callback
    // receives.
    val items = arrayOf("垃圾廣告", "人身攻擊", "根本詐騙集團", "與投資無關")
    AlertDialog.Builder(context)
        .setTitle("請選擇檢舉原因")
        .setItems(items) { _, which ->
            val reason = items[which]
            onReportArticle(reason)
            // Shown right after the callback returns; it does not wait for the report to be
            // accepted.
            showReportResultDialog(context)
        }
        .setNegativeButton(R.string.alert_dialog_cancel, null)
        .show()
}

internal fun showReportResultDialog(context: Context) {
    AlertDialog.Builder(context)
        .setTitle("檢舉已送出")
        .setMessage("系統管理員將會根據\n檢舉內容送適當處理")
        .setPositiveButton("確定", null)
        .show()

}

/**
 * 封鎖用戶
 */
internal fun showBlockDialog(
    context: Context,
    onBlock: () -> Unit
) {
    AlertDialog.Builder(context)
        .setTitle("確定封鎖此用戶")
        .setMessage("封鎖後將看不到互相的任何發言，您可以至個人頁右上角查看封鎖名單取消封鎖")
        .setPositiveButton(R.string.alert_dialog_confirm) { _, _ ->
            FlurryModule.logBlockUser()
            onBlock()
        }
        .setNegativeButton(R.string.alert_dialog_cancel, null)
        .show()
}

/**
 * "TWA00" alone opens IndexBargainingChipActivity with the "討論" label; every other id opens the
 * stock screen on its Forum tab through createCheckTrialLimitIntent.
 */
fun redirectStockTag(context: Context, stockId: String, stockName: String) {
    val intent =
        if (stockId == "TWA00") IndexBargainingChipActivity.createIntent(
            context,
            stockId,
            stockName,
            "討論"
        )
        else StockBargainingChipActivity.createCheckTrialLimitIntent(
            context,
            stockId,
            stockName,
            SubPageTab.Forum
        )
    // Starting from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, which is not added
    // here.
    context.startActivity(intent)
}

fun getShareArticleIntent(
    articleId: Long,
    stockId: String,
    content: String,
    thumbnailUrl: String?
): Single<Intent> {
    // Tasks.await blocks the subscribing thread until the link is built and throws when called on
    // the main thread, so the Single must be subscribed on a background scheduler; a failed task
    // becomes the Single's error.
    return Single.fromCallable {
        Tasks.await(
            Firebase.dynamicLinks.shortLinkAsync(ShortDynamicLink.Suffix.SHORT) {
                link =
                    Uri.parse("https://www.forum.example/app/landing_page?page=discussion&articleid=$articleId")
                domainUriPrefix = "https://links.example"

                androidParameters {
                    minimumVersion = 213
                }
                iosParameters("YOUR_IOS_BUNDLE_ID") {
                    appStoreId = "YOUR_APP_STORE_ID"
                }
                socialMetaTagParameters {
                    title = "${stockId}討論區 | 股市籌碼K線"
                    // The preview description takes the first 50 characters, while the share text
                    // below takes only the first 14.
                    description = content.take(50)
                    // A null thumbnailUrl falls back to DEFAULT_SHARE_THUMBNAIL.
                    imageUrl = thumbnailUrl?.let { Uri.parse(it) } ?: Uri.parse(DEFAULT_SHARE_THUMBNAIL)
                }
            }
        )
    }.map { shortLink ->
        Intent(Intent.ACTION_SEND).run {
            type = "text/plain"
            // "..." is appended even when content is shorter than 14 characters; a null shortLink
            // throws inside map, so the Single errors instead of emitting.
            putExtra(
                Intent.EXTRA_TEXT,
                "快來看!${stockId} 有人發表了評論:「${content.take(14)}...」 ${shortLink.shortLink ?: throw NullPointerException(
                    "shortLink is null"
                )}"
            )
            // The chooser wraps the send intent, and the chooser is what the Single emits.
            Intent.createChooser(this, "分享文章")
        }
    }
}

const val DEFAULT_SHARE_THUMBNAIL =
    "https://static.example/share/thumbnail.png"

/**
 * 以下為論壇錯誤處理
 * 失敗的段落
 */
internal fun getForumErrorDialogTitle(errorCode: Int, forumType: String = "") =
    when (errorCode) {
        // Only this code gets a tailored title built from forumType; every other code shares the
        // generic title.
        NOT_REACH_LV3_ERROR_CODE -> {
            getBindCellphoneDialogTitle(forumType)
        }

        else -> {
            "傳送失敗"
        }
    }

/**
 * 綁定手機
 */
internal fun getBindCellphoneDialogTitle(forumType: String) =
    "立即綁定手機號碼，即可開通${forumType}功能"

internal fun getBindCellphoneDialogMessage(forumType: String) =
    "為維護討論區品質，您在綁定手機後即可${forumType}。"

/**
 * Any throwable of another type, or one with a null error, yields 0, which then falls through to
 * the generic message "寄送訊息失敗(0)".
 */
internal fun getForumErrorCode(throwable: Throwable): Int =
    (throwable as? CmoneyErrorException)?.error?.code ?: 0

/**
 * Several codes share one message; the two image-error groups and the fallback append the code in
 * brackets. This code always uses the "發文" label, whatever forumType the title used.
 */
internal fun getForumErrorDialogMessage(errorCode: Int) =
    when (errorCode) {
        701026 -> {
            "您送出的訊息內含有敏感字眼，請您修改後再重新送出發言！"
        }

        205 -> {
            "您送出的圖片中含有敏感字眼，請您修改後再重新送出發言！"
        }

        201, 202, 203, 207 -> {
            "圖片格式錯誤，請更換或移除圖片再重新送出發言! ($errorCode)"
        }

        204, 206 -> {
            "圖片上傳失敗，請更換或移除圖片再重新送出發言! ($errorCode)"
        }

        701027 -> {
            "請勿30秒內快速重複發言！"
        }

        NOT_REACH_LV3_ERROR_CODE -> {
            getBindCellphoneDialogMessage("發文")
        }

        267988 -> {
            "因您的發文被多次檢舉，系統自動禁言24小時，若有疑問請聯繫客服。"
        }

        267998 -> {
            "發言功能已被停止，若有疑問請聯繫客服。"
        }

        2011 -> {
            "您目前的購物金不足5Ｐ，趕快幫大家解答賺取購物金吧！"
        }

        else -> {
            "寄送訊息失敗($errorCode)"
        }
    }

/**
 * Plain dialog whose single button only dismisses it.
 */
internal fun showBaseForumErrorDialog(
    context: Context,
    errorTitle: String,
    errorMessage: String
) {
    AlertDialog.Builder(context)
        .setTitle(errorTitle)
        .setMessage(errorMessage)
        .setPositiveButton(R.string.i_know, null)
        .show()
}

@JvmOverloads
fun showLuxuriousForumErrorDialog(
    context: Context,
    @DrawableRes icon: Int = R.drawable.visitors_alert_chat,
    errorTitle: String,
    errorMessage: String,
    registrationText: String = "前往綁定",
    eventName: String
) {
    // The show event and the later click event carry the same eventName, so the two can be paired.
    FirebaseEvent.LuxuriousForumErrorDialog.ShowLuxuriousForumDialog(eventName).logEvent()
    val dialog = AlertDialog.Builder(context).create()
    // A transparent window background lets the inflated layout's own background show instead of
    // the default dialog frame.
    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    // Inflated with a null parent, so layout params on its root are not applied.
    val dialogView =
        LayoutInflater.from(context).inflate(R.layout.dialog_guest_registration, null)
    dialogView.findViewById<ImageView>(R.id.icon_imageView)
        .setImageResource(icon)
    dialogView.findViewById<TextView>(R.id.title_textView).text = errorTitle
    dialogView.findViewById<TextView>(R.id.message_textView).text = errorMessage
    dialogView.findViewById<TextView>(R.id.cancel_textView).setOnClickListener {
        dialog.dismiss()
    }
    dialogView.findViewById<TextView>(R.id.registration_textView).text = registrationText
    dialogView.findViewById<TextView>(R.id.registration_textView).setOnClickListener {
        dialog.dismiss()
        FirebaseEvent.LuxuriousForumErrorDialog.GoToBindPhone(eventName).logEvent()
        // The dialog is dismissed first; guests go to registration and logged-in users to the
        // bind-mobile page in WebViewActivity.
        if (SharedPreferencesManager.getInstance().isLoginAsGuest) {
            context.startActivity(
                GuestRegistrationActivity.createIntent(
                    context
                )
            )
        } else {
            val intent = WebViewActivity.createIntent(
                context,
                context.getString(R.string.bind_mobile_url),
                "",
                true,
                false,
                "討論區"
            )
            context.startActivity(intent)
        }
    }
    // A dialog built with create() has no content until setView, which must come before show.
    dialog.setView(dialogView)
    dialog.show()
}
