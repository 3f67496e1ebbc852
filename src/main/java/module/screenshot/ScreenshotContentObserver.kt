/*
 * Watches the external image MediaStore and replaces each new screenshot with a processed copy.
 * onChange or executeLatestUri looks up the newest image row on an io thread, keeps it only if it
 * looks like a screenshot added within ten seconds, and pushes it into a PublishProcessor. The
 * subscription made in register collapses bursts, then decodes, composes and saves each surviving
 * image before deleting the original. register must run before any change arrives, because
 * disposables is only created there.
 */
package module.screenshot

import android.Manifest
import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.database.ContentObserver
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.core.app.ActivityCompat
import com.privovio.chipk.extension.getNstCalendar
import com.privovio.chipk.screen.forum.v3.needWriteStoragePermission
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class ScreenshotContentObserver(private val context: Context) : ContentObserver(null) {

    companion object {
        private const val DEFAULT_DETECT_SECONDS = 10
        private val SCREENSHOT_KEYWORDS = listOf(
            "screenshot",
            "screen_shot",
            "screen-shot",
            "screen shot",
            "screencapture",
            "screen_capture",
            "screen-capture",
            "screen capture",
            "screencap",
            "screen_cap",
            "screen-cap",
            "screen cap",
            "screenshots/", // 某些 Android 截圖程式截圖路徑
        )

        private val MEDIA_PROJECTIONS = arrayOf(
            MediaStore.Images.ImageColumns._ID,
            MediaStore.Images.ImageColumns.DATE_ADDED,
            MediaStore.Images.ImageColumns.DISPLAY_NAME,
        )

        const val SCREENSHOT_PERMISSIONS_REQUEST_CODE = 6001
    }

    private lateinit var disposables: CompositeDisposable

    /**
     * Last uri seen by onChange, stored before the permission check so executeLatestUri can repeat
     * the lookup even when onChange returned early.
     */
    private var latestUri: Uri? = null

    private val processor: PublishProcessor<MediaData> by lazy { PublishProcessor.create() }

    private var currentActivity: Activity? = null

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        super.onChange(selfChange, uri)
        latestUri = uri
        if (needWriteStoragePermission(context)) {
            // Without an activity the permission cannot be requested, so the rest of onChange is
            // skipped; with one, the request is sent and the lookup below still runs.
            val currentActivity = currentActivity ?: return
            ActivityCompat.requestPermissions(
                currentActivity,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                SCREENSHOT_PERMISSIONS_REQUEST_CODE
            )
        }
        // A prefix match on the string form accepts both the collection uri and per-item uris
        // beneath it.
        if (uri != null && "$uri".startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())) {
            getData(uri)
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .subscribe {
                    processor.onNext(it)
                }.addTo(disposables)
        }
    }

    private fun executeRawData(mediaData: MediaData) {
        val uri = ContentUris.withAppendedId(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            mediaData.id
        )
        val bitmap = if (Build.VERSION.SDK_INT >= 28) {
            val source = ImageDecoder.createSource(context.contentResolver, uri)
            ImageDecoder.decodeBitmap(source)
        } else {
            MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
        }
        val composeBitmap = composeBitmap(context, bitmap)
        // If composing or saving throws, the exception leaves before the delete, so the original
        // screenshot is kept.
        saveNewImage(
            context = context,
            resultBitmap = composeBitmap,
            data = mediaData
        )
        //最後再刪除原本的截圖
        context.contentResolver.delete(uri, null, null)
    }

    private fun getData(uri: Uri): Maybe<MediaData> {
        // Any query error becomes an empty MediaData, which the filter then rejects, so the Maybe
        // completes without a value instead of erroring.
        return Single.just(uri)
            .subscribeOn(Schedulers.io())
            .map {
                var data = MediaData()
                // Rows are sorted newest first and only the first row is read; when the
                // query returns null or no row, the empty MediaData is kept and then filtered out.
                context.contentResolver.query(
                    it,
                    MEDIA_PROJECTIONS,
                    null,
                    null,
                    "${MediaStore.Images.Media.DATE_ADDED} desc"
                )?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val id =
                            cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID))
                        val fileName = cursor.getString(
                            cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)
                        )
                        val dateAdded =
                            cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED))
                        data = MediaData(
                            id = id,
                            fileName = fileName,
                            dateAdded = dateAdded
                        )
                    }
                }
                data
            }
            .onErrorReturn { MediaData() }
            .filter {
                // Rows named with the ChipK_ prefix are excluded, so such images are never fed
                // back into processing.
                it.isNotEmpty() &&
                        !it.fileName.startsWith("ChipK_")
                        && isScreenShotData(it.fileName)
                        && isMatchTime(it.dateAdded)
            }
    }

    private fun isScreenShotData(fileName: String): Boolean {
        // Case-insensitive substring match; for example, Screen Shot 1.png lowercases to screen
        // shot 1.png and matches the screen shot keyword.
        val lowercase = fileName.lowercase(Locale.getDefault())
        return SCREENSHOT_KEYWORDS.any {
            lowercase.contains(it)
        }
    }

    private fun isMatchTime(dateAdded: Long): Boolean {
        // Both sides are in seconds: with current 1000, a dateAdded of 992 gives 8 and passes,
        // while 985 gives 15 and fails. The absolute value also lets timestamps up to ten seconds
        // ahead pass.
        val current = getNstCalendar().timeInMillis / 1000
        return abs(current - dateAdded) <= DEFAULT_DETECT_SECONDS
    }

    fun executeLatestUri() {
        latestUri?.let {
            getData(it)
                .observeOn(Schedulers.io())
                .subscribe {
                    processor.onNext(it)
                }.addTo(disposables)
        }
    }

    fun register() {
        // A fresh CompositeDisposable is needed on every register because unregister disposes the
        // previous one, and a disposed composite immediately disposes anything added to it.
        disposables = CompositeDisposable()
        // 註冊監聽時就需指定要監聽的原始資料，此處為 EXTERNAL_CONTENT_URI
        context.contentResolver.registerContentObserver(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            true,
            this
        )
        // distinctUntilChanged compares whole MediaData values, so the same row emitted twice in a
        // row is handled once; debounce then keeps only the last row of any burst arriving less
        // than 200 ms apart.
        processor.onBackpressureLatest()
            .distinctUntilChanged()
            .debounce(200, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.computation())
            .observeOn(Schedulers.io())
            .subscribe {
                // runCatching swallows failures so one bad image does not terminate the
                // subscription for later screenshots.
                runCatching { executeRawData(it) }
            }.addTo(disposables)
    }

    fun unregister() {
        context.contentResolver.unregisterContentObserver(this)
        disposables.dispose()
        currentActivity = null
    }

    fun setCurrentActivity(activity: Activity) {
        this.currentActivity = activity
    }
}
