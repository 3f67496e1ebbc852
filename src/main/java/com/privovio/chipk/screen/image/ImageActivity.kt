/*
 * Full-screen image viewer that plays a shared-element enter transition, shows a cached copy of
 * the image first and then loads the full image, and offers download and share actions. onCreate
 * postpones the transition and requests a cache-only load. Either result of that load starts the
 * transition. The full load then runs after the transition ends, or at once when there is no
 * transition to wait for. Dragging the swipe-dismiss layout fades the overlay and background.
 * Download goes through a permission check and then MediaStore or a plain folder, and share
 * downloads to a file exposed through FileProvider. Every Rx subscription is collected in one
 * CompositeDisposable, which is disposed in onDestroy.
 */
package com.privovio.chipk.screen.image

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.transition.Transition
import android.transition.TransitionSet
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.util.Pair

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.privovio.chipk.R
import com.privovio.mobilebackend.DownloadService
import com.privovio.mobilebackend.downloadToFolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.android.synthetic.main.activity_image.*
import module.components.TransitionListenerAdapter
import module.cmtalk.ImageMethod
import module.displayImage
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.ResponseBody
import org.koin.android.ext.android.inject
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.util.Calendar
import kotlin.math.abs

class ImageActivity : AppCompatActivity(R.layout.activity_image) {

    /**
     * Read lazily, so the intent extra set by createIntent is first read on the first load or
     * button click.
     */
    private val image: String by lazy {
        intent.getStringExtra(ARG_IMAGE)
    }
    /**
     * Defaults to true when the extra is absent, so the download and share buttons show unless a
     * caller passes false.
     */
    private val showOptions: Boolean by lazy { intent.getBooleanExtra(ARG_SHOW_OPTIONS, true) }

    /**
     * Collects every download and share subscription so onDestroy can cancel them together.
     */
    private val disposables = CompositeDisposable()

    /**
     * Injected by Koin on first access.
     */
    private val downloadService: DownloadService by inject()


    override fun onCreate(savedInstanceState: Bundle?) {
        // Postponed before super.onCreate so the shared-element animation waits until the cached
        // image is shown or has failed; both cache-load callbacks below resume it.
        supportPostponeEnterTransition()
        super.onCreate(savedInstanceState)
        val sharedEnter = window.sharedElementEnterTransition as? TransitionSet
        // With no TransitionSet, or on recreation, onTransitionEnd may never fire, so the full
        // load is started from the cache-load callbacks instead.
        val loadWithoutTransition = sharedEnter == null || savedInstanceState != null
        sharedEnter?.let { transition ->
            transition.duration = 200L
            transition.addListener(object : TransitionListenerAdapter() {
                override fun onTransitionEnd(transition: Transition) {
                    // The full load starts 100 ms after the 200 ms transition ends, so the image
                    // is not swapped while it is still animating.
                    content_photoView.postDelayed({ loadFullImage() }, 100L)
                }
            })
        }

        content_photoView.setOnViewTapListener { _: View, _: Float, _: Float ->
            val isVisible = image_overlay_constraintLayout.visibility == View.VISIBLE
            image_overlay_constraintLayout.visibility = if (isVisible) View.GONE else View.VISIBLE
        }

        close_textView.setOnClickListener {
            finishAfterTransition()
        }

        download_imageView.setOnClickListener {
            downloadImage(image)
        }

        share_imageView.setOnClickListener {
            shareImage(image)
        }

        // Hiding both buttons when showOptions is false also removes the only entry points to
        // downloadImage and shareImage from this screen.
        download_imageView.visibility = if (showOptions) View.VISIBLE else View.GONE
        share_imageView.visibility = if (showOptions) View.VISIBLE else View.GONE

        swipe_dismiss_frameLayout.onDismiss = {
            finishAfterTransition()
        }

        // The overlay and background fade together as the image is dragged; see
        // calculateTranslationAlpha for the mapping.
        swipe_dismiss_frameLayout.onSwipeViewMove = { translationY, translationLimit ->
            val alpha = calculateTranslationAlpha(translationY, translationLimit)
            image_overlay_constraintLayout.alpha = alpha
            image_background_view.alpha = alpha
        }

        // The first pass reads only from Glide's cache, so it finishes quickly with either a
        // cached image or a failure. Either outcome must restart the postponed transition, or the
        // screen would stay blocked.
        content_photoView.displayImage(
            source = image,
            options = RequestOptions().onlyRetrieveFromCache(true),
            listener = object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    supportStartPostponedEnterTransition()
                    if (loadWithoutTransition) content_photoView.post { loadFullImage() }
                    // Returning false leaves Glide's normal handling in place, so the target still
                    // receives the failure.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    supportStartPostponedEnterTransition()
                    if (loadWithoutTransition) content_photoView.post { loadFullImage() }
                    return false
                }
            }
        )
    }

    private fun loadFullImage() {
        content_photoView.displayImage(
            source = image,
            options = RequestOptions.placeholderOf(content_photoView.drawable),
            listener = object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean,
                ): Boolean {
                    // Only the full load reports failure to the user, because a miss in the
                    // cache-only pass is expected.
                    showLoadImageFailed()
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean,
                ): Boolean {
                    return false
                }
            }
        )
    }

    /**
     * Example: translationY -150 with limit 300 gives scale 0.5 and alpha 0.5. At 450, scale is
     * 1.5 and 1 - 1.5 is clamped to 0. When both values are 0, 0/0 is NaN and alpha stays 1.
     */
    private fun calculateTranslationAlpha(translationY: Float, translationLimit: Float): Float {
        val absoluteY = abs(translationY)
        val scale = absoluteY / translationLimit
        val targetAlpha = if (scale.isNaN()) {
            1f
        } else {
            val alpha = 1f - scale
            alpha.coerceIn(0F, 1F)
        }
        return targetAlpha
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            PERMISSION_REQUEST_CODE -> {
                // an interrupted request delivers no results
                val permissionResult = grantResults.firstOrNull() ?: return
                // On denial, a dialog offers to ask again; on grant, the download is retried with
                // the same image.
                if (permissionResult == PackageManager.PERMISSION_DENIED) {
                    AlertDialog.Builder(this)
                            .setMessage("儲存圖片需要權限\n如欲儲存圖片 請開啟權限")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("重新設定權限") { _, _ ->
                                requestPermission()
                            }
                            .show()
                } else {
                    // granted
                    downloadImage(image)
                }
            }
        }
    }

    override fun onBackPressed() {
        // Back also uses finishAfterTransition, so the shared element animates back, just as with
        // close and swipe dismiss.
        finishAfterTransition()
    }

    override fun onDestroy() {
        // Disposing cancels in-flight downloads so their callbacks do not show toasts or start
        // activities after destroy.
        disposables.dispose()
        super.onDestroy()
    }

    private fun showLoadImageFailed() {
        toast("載入圖片錯誤")
    }

    private fun downloadImage(image: String) {
        // The branches run in order. A missing permission stops here, and
        // onRequestPermissionsResult resumes the download. The permission check runs before the
        // SDK check, so it applies on Android 10+ as well.
        when {
            needPermission() -> {
                requestPermission()
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                // android 10+
                downloadService.download(image)
                    .map { body: ResponseBody ->
                        val displayName = image.toHttpUrl().pathSegments.lastOrNull() ?: generateFileName()
                        val relativeLocation = Environment.DIRECTORY_PICTURES + File.separator + DOWNLOAD_FOLDER_NAME
                        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(displayName))
                            ?: "image/*"
                        val values = ContentValues().apply {
                            put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
                            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                            put(MediaStore.MediaColumns.RELATIVE_PATH, relativeLocation)
                        }
                        // A null URI from insert or a null stream from openOutputStream maps to
                        // false, which the subscriber shows as a save failure.
                        val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                        uri?.let {
                            val outputStream = contentResolver.openOutputStream(uri)
                            outputStream?.let {
                                outputStream.use { body.byteStream().copy(outputStream) }
                                true
                            } ?: false
                        } ?: false
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                        onSuccess = { result: Boolean ->
                            if (result) {
                                toast("已儲存")
                            } else {
                                showSaveFailed()
                            }
                        },
                        onError = {
                            showSaveFailed()
                        }
                    )
                    .addTo(disposables)
            }
            else -> {
                // Before Android 10, the file is written to the folder from ImageMethod.getFolder.
                // The media scan broadcast then asks the system to index the new file so it
                // appears in the gallery.
                val folder = ImageMethod.getFolder(DOWNLOAD_FOLDER_NAME)
                downloadService.downloadToFolder(dist = folder, url = image)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                        onSuccess = { file: File ->
                            toast("已儲存")
                            sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)))
                        },
                        onError = {
                            showSaveFailed()
                        }
                    )
                    .addTo(disposables)
            }
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1 at end of stream. Both streams are closed
     * by use, even if a read or write throws.
     */
    private fun InputStream.copy(outputStream: OutputStream) {
        use { input ->
            outputStream.use { output ->
                val buffer = ByteArray(1024)  // buffer size
                while (true) {
                    val byteCount = input.read(buffer)
                    if (byteCount <= 0)
                        break
                    output.write(buffer, 0, byteCount)
                }
            }
        }
    }

    private fun showSaveFailed() {
        toast("圖片不存在，無法儲存")
    }

    private fun toast(text: String) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    }

    private fun showShareFailed() {
        toast("圖片不存在，無法分享")
    }

    private fun needPermission(): Boolean {
        // True only for an explicit denial; a granted permission lets the download proceed.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED
    }

    private fun requestPermission() {
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), PERMISSION_REQUEST_CODE)
    }

    private fun generateFileName(): String {
        return Calendar.getInstance().timeInMillis.toString()
    }

    private fun shareImage(image: String) {
        // The image is downloaded into the folder returned by getCachedImagePath, and FileProvider
        // then wraps the file as a content URI for the share sheet.
        downloadService.downloadToFolder(dist = getCachedImagePath(this), url = image)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { file: File ->
                    val uri = FileProvider.getUriForFile(this, "com.privovio.chipk.fileprovider", file)
                    if (uri != null) {
                        val shareIntent = Intent().apply {
                            action = Intent.ACTION_SEND
                            // The share intent's MIME type comes from the content resolver for the
                            // FileProvider URI, so it follows the downloaded file's extension.
                            type = contentResolver.getType(uri)
                            putExtra(Intent.EXTRA_STREAM, uri)
                        }
                        startActivity(Intent.createChooser(shareIntent, "將圖片分享至"))
                    } else {
                        showShareFailed()
                    }
                },
                onError = {
                    showShareFailed()
                }
            )
            .addTo(disposables)
    }

    companion object {
        /**
         * Matched in onRequestPermissionsResult to pick out the storage request.
         */
        private const val PERMISSION_REQUEST_CODE = 6542
        private const val ARG_IMAGE = "argImage"
        private const val ARG_SHOW_OPTIONS = "argShowOptions"
        /**
         * Used as the subfolder under Pictures on Android 10+, and passed to ImageMethod.getFolder
         * on older versions.
         */
        private const val DOWNLOAD_FOLDER_NAME = "CMoneyImage"

        @JvmStatic
        @JvmOverloads
        fun createIntent(context: Context, image: String, showOptions: Boolean = true): Intent {
            return Intent(context, ImageActivity::class.java).apply {
                putExtra(ARG_IMAGE, image)
                putExtra(ARG_SHOW_OPTIONS, showOptions)
            }
        }

        // Builds the scene transition options bundle for a shared-element transition from [imageView].
        @JvmStatic
        fun createTransitionAnimation(activity: Activity, imageView: View): Bundle? {
            // The source view is paired with the image_transition string as its shared-element
            // name.
            return ActivityOptionsCompat.makeSceneTransitionAnimation(
                activity,
                Pair(imageView, activity.getString(R.string.image_transition))
            ).toBundle()
        }
    }
}
