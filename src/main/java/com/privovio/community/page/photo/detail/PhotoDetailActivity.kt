/*
 * Shows one photo full screen from a URL passed in the intent, with pinch zoom, drag and a
 * download button. onCreate loads the photo with Glide as a bitmap and holds back the enter
 * transition until the load succeeds or fails. The loaded bitmap is kept so the touch handler can
 * fit its matrix to it and the download path can save it. Saving goes through the view model, and
 * this activity reacts to the view model's loading, result and saved-path streams. A single tap
 * fades the back and download controls in or out.
 */
package com.privovio.community.page.photo.detail

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.View.GONE
import android.view.View.OnTouchListener
import android.view.View.VISIBLE
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ImageView.ScaleType
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.GestureDetectorCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.observe

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.privovio.community.R
import com.privovio.community.di.COMMUNITY_SHARED_PREFERENCES_NAME
import com.privovio.community.page.main.dialog.ProgressingDialogFragment
import com.privovio.community.utils.CommunitySharedPreferences

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import kotlin.math.sqrt

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Photo detail preview page.
 */
class PhotoDetailActivity : AppCompatActivity() {

    /**
     * Filled from the intent extras in onCreate; if the extra is missing it stays empty and Glide
     * is given an empty string to load.
     */
    private var imageUrl = ""

    /**
     * Stays null until Glide delivers the photo. storeImage refuses to save while it is null, and
     * the touch handler does not set up its matrix until it is set.
     */
    private var bitmap: Bitmap? = null

    companion object {
        /**
         * Bundle argument key
         */
        private const val BUNDLE_KEY = "imageUrl"

        /**
         * Folder name passed to both view model store methods.
         */
        private const val FOLDER_NAME = "CMoneyImages"

        /**
         * Matches the request made in requestPermission with the result checked in
         * onRequestPermissionsResult.
         */
        private const val PERMISSION_REQUEST_CODE = 1001

        /**
         * 顯示view
         */
        private const val ALPHA_VISIBLE = 1f

        /**
         * 隱藏view
         */
        private const val ALPHA_HIDE = 0f
        /**
         * A fade-out is shorter than a fade-in, which is 350 ms.
         */
        private const val DEFAULT_FADE_OUT_TIME: Long = 200
        private const val DEFAULT_FADE_IN_TIME: Long = 350

        /**
         * Create intent for this activity
         *
         * @param context context
         * @param imageUrl photo url
         */
        fun createIntent(context: Context, imageUrl: String): Intent {
            // The URL is stored under BUNDLE_KEY, the same key onCreate reads back.
            val bundle = Bundle()
            bundle.putString(BUNDLE_KEY, imageUrl)
            return Intent(context, PhotoDetailActivity::class.java).apply {
                putExtras(bundle)
            }
        }
    }

    private val detailViewModel: PhotoDetailViewModel by viewModel()

    private val sharedPreferences: CommunitySharedPreferences by inject(COMMUNITY_SHARED_PREFERENCES_NAME)

    /**
     * Lazy, so the detector is built on the first touch. By then the activity context and
     * gestureListener are ready.
     */
    private val gestureDetectorCompat by lazy {
        GestureDetectorCompat(this, gestureListener)
    }

    private val gestureListener by lazy {
        object : GestureDetector.SimpleOnGestureListener() {
            /**
             * Each control toggles on its own alpha, so a tap while one is mid-fade can leave the
             * two out of step.
             */
            override fun onSingleTapUp(e: MotionEvent?): Boolean {
                animateControl(findViewById<ImageButton>(R.id.back_imageButton))
                animateControl(findViewById<Button>(R.id.download_image_button))
                return true
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.community_activity_photo_detail_image)
        // The photo URL falls back to an empty string when there are no extras.
        imageUrl = intent.extras?.getString(BUNDLE_KEY) ?: ""

        findViewById<Button>(R.id.download_image_button).setOnClickListener {
            // Saves at once only if permission is already granted. Otherwise the save resumes in
            // onRequestPermissionsResult once the user grants it.
            if (requestPermission()) {
                storeImage()
            }
        }
        findViewById<ImageButton>(R.id.back_imageButton).setOnClickListener {
            finishAfterTransition()
        }

        // FIT_CENTER is the starting scale type. initMatrix later reads the matrix it produces to
        // set the base zoom level.
        findViewById<ImageView>(R.id.photo_detail_imageView)?.scaleType =
            ImageView.ScaleType.FIT_CENTER
        settingTouchEvent()
        observeViewModel()
        // The shared-element enter transition waits for the photo. Both the success and failure
        // callbacks below release it, so the screen cannot stay frozen when loading fails.
        postponeEnterTransition()
        Glide.with(this).asBitmap().load(imageUrl).into(object : CustomViewTarget<ImageView, Bitmap>(
            findViewById(R.id.photo_detail_imageView)
        ) {
            override fun onLoadFailed(errorDrawable: Drawable?) {
                startPostponedEnterTransition()
            }

            override fun onResourceReady(
                resource: Bitmap,
                transition: Transition<in Bitmap>?
            ) {
                // The bitmap is stored before it is shown, so a touch that arrives after this
                // frame finds it set and can fit the matrix to the photo.
                bitmap = resource
                findViewById<ImageView>(R.id.photo_detail_imageView)?.setImageBitmap(resource)
                startPostponedEnterTransition()
            }

            override fun onResourceCleared(placeholder: Drawable?) {

            }

        })
    }

    private fun observeViewModel() {
        // A non-null path is sent on to the media scanner so the saved file shows up in the
        // gallery.
        detailViewModel.sharedPathToGallery.observe(this) {
            if (it != null) {
                galleryAddPic(it)
            }
        }

        detailViewModel.storeSuccess.observe(this) {
            if (it != null) {
                // Picks the success or failure toast from the Boolean result. A null value shows
                // nothing.
                val msg = if (it) {
                    "儲存圖片成功"
                } else {
                    "儲存圖片失敗"
                }
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
            }
        }

        detailViewModel.storeImageError.observe(this) {
        }

        // While loading, the download button is disabled so a second save cannot start. The dialog
        // is shown and later found by the same "Progressing" tag.
        detailViewModel.isLoading.observe(this) {
            if (it != null) {
                if (it) {
                    // showLoading
                    val dialog = ProgressingDialogFragment.newInstance()
                    dialog.show(supportFragmentManager, "Progressing")
                    findViewById<Button>(R.id.download_image_button).isEnabled = false
                } else {
                    // dismissLoading
                    val dialog =
                        supportFragmentManager.findFragmentByTag("Progressing") as? DialogFragment
                    dialog?.dismiss()
                    findViewById<Button>(R.id.download_image_button).isEnabled = true
                }
            }
        }
    }

    /**
     * 通知圖片更新
     *
     * @param photoPath 圖片路徑
     */
    private fun galleryAddPic(photoPath: String) {
        // Sends a media scan broadcast for a file URI built from the saved path.
        Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).also { mediaScanIntent ->
            mediaScanIntent.data = Uri.fromFile(File(photoPath))
            sendBroadcast(mediaScanIntent)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun settingTouchEvent() {
        // The listener keeps its own drag and zoom state across events. The int and float arrays
        // hold values the event branches update.
        findViewById<ImageView>(R.id.photo_detail_imageView)?.setOnTouchListener(object :
            OnTouchListener {
            var NONE = 0
            val matrix: Matrix = Matrix()
            val savedMatrix: Matrix = Matrix()

            // 定義手指狀態
            val DRAG: Int = 1
            val ZOOM: Int = 2
            // Holds NONE, DRAG or ZOOM. It is set on finger down and reset to NONE when any finger
            // lifts.
            val mode = intArrayOf(NONE)

            // 定義第一個按下的點，兩只接觸點的中心点
            val start: PointF = PointF()
            val mid: PointF = PointF()
            val oldDist = floatArrayOf(1f)

            var isFirstTime = true
            var defaultScale = 1f
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                val imageView = v as? ImageView
                if (imageView != null) {
                    // Every event goes to the gesture detector first, so single taps still toggle
                    // the controls while drags and pinches move the image.
                    gestureDetectorCompat.onTouchEvent(event)

                    // 如果第一次進來，需要先設定初始的圖片狀態給matrix
                    // The setup waits for the loaded photo, so the matrix is fitted to it and not
                    // to what the view showed before it arrived.
                    if (isFirstTime && bitmap != null) {
                        // The flag is cleared before initMatrix runs, so the initial matrix setup
                        // is tried on the first touch after loading only, even if it returns false.
                        isFirstTime = false
                        if (!initMatrix(imageView)) {
                            return false
                        }
                    }
                    // The current scale is read before this event changes the matrix. The zoom
                    // branch compares that earlier scale with defaultScale.
                    val f = FloatArray(9)
                    matrix.getValues(f)

                    //通过与运算保留最后八位 MotionEvent.ACTION_MASK = 255
                    when (event.action and MotionEvent.ACTION_MASK) {
                        // 主點按下
                        MotionEvent.ACTION_DOWN -> {
                            savedMatrix.set(matrix)
                            // Records where the first finger landed. Drag offsets are measured
                            // from this point against savedMatrix.
                            start[event.x] = event.y
                            mode[0] = DRAG
                        }
                        //副點按下
                        MotionEvent.ACTION_POINTER_DOWN -> {
                            oldDist[0] = spacing(event)
                            // A second finger closer than 5 px to the first does not start zoom.
                            // This keeps a tiny distance out of the later newDist / oldDist
                            // division, and the mode stays DRAG.
                            if (oldDist[0] > 5f) {
                                savedMatrix.set(matrix)
                                midPoint(
                                    mid,
                                    event
                                )
                                mode[0] = ZOOM
                            }
                        }
                        // 移動事件
                        MotionEvent.ACTION_MOVE -> if (mode[0] == DRAG) {
                            // Each move starts again from the matrix saved at finger down and
                            // applies the whole offset since then, so offsets do not add up from
                            // event to event.
                            matrix.set(savedMatrix)
                            val dx: Float = event.x - start.x // Get distance between the two points.
                            val dy: Float = event.y - start.y
                            matrix.postTranslate(
                                dx,
                                dy
                            ) // Perform the translation of the transformation position.
                        } else if (mode[0] == ZOOM) {
                            val newDist =
                                spacing(
                                    event
                                ) // Calculate the distance between two fingers.
                            // The ratio is taken against the spacing when the pinch began. For
                            // example, fingers that start 100 px apart and are now 150 px apart
                            // give 1.5, applied to savedMatrix around the pinch midpoint.
                            val scale: Float = newDist / oldDist[0] //計算縮放比例
                            if (newDist > 5f) { //如果兩點距離不大於5的話不做縮放操作
                                // Below the base scale only zoom-in is allowed. For example, with
                                // defaultScale 0.5 and current scale 0.45, a pinch ratio of 0.9 is
                                // ignored but 1.2 is applied.
                                if (f[Matrix.MSCALE_X] >= defaultScale || scale >= 1) { //目前縮放比例低於預設比例時只能放大，不能縮小
                                    matrix.set(savedMatrix)

                                    // 进行圖片縮放
                                    matrix.postScale(
                                        scale,
                                        scale,
                                        mid.x,
                                        mid.y
                                    )
                                }
                            }
                        }
                        //抬起事件
                        MotionEvent.ACTION_UP -> {
                            //觸發 view 的點擊事件
                            v.performClick()
                            // After any finger lifts, mode is NONE, so later moves do nothing
                            // until a new first-finger down starts a drag.
                            mode[0] = NONE
                        }
                        //副點抬起
                        MotionEvent.ACTION_POINTER_UP -> mode[0] = NONE
                    }
                    // Before the photo has loaded, the matrix is changed but not pushed to the
                    // view, so the view keeps its FIT_CENTER layout.
                    if (!isFirstTime) {
                        imageView.imageMatrix =
                            matrix
                    }
                    return true
                }
                return false
            }

            // Returns false when the view has no drawable. onTouch then returns false for that
            // event.
            private fun initMatrix(imageview: ImageView): Boolean {
                val m: Matrix = imageview.imageMatrix
                val f = FloatArray(9)
                m.getValues(f)
                // The scale FIT_CENTER produced becomes the base scale, capped at 1. For example,
                // a 2000 px wide photo in a 1000 px view gives 0.5, while a 500 px photo, which
                // FIT_CENTER scales to 2, gives 1.
                defaultScale = f[Matrix.MSCALE_X]
                defaultScale =
                    if (defaultScale > 1) 1F
                    else defaultScale // 根据这张图片初始的缩放大小（最大为1），当做这个图片的标准缩放大小。
                // Switching to MATRIX makes the view use imageMatrix. The next step rebuilds the
                // same centred fit in the shared matrix so the photo does not jump.
                imageview.scaleType =
                    ScaleType.MATRIX
                val d = imageview.drawable
                if (d != null) {
                    val intrinsicWidth = d.intrinsicWidth.toFloat()
                    val intrinsicHeight = d.intrinsicHeight.toFloat()
                    val mSrcRect =
                        RectF(
                            0f,
                            0f,
                            intrinsicWidth,
                            intrinsicHeight
                        )
                    val mDstRect =
                        RectF(
                            0f,
                            0f,
                            imageview.width.toFloat(),
                            imageview.height.toFloat()
                        )
                    // Maps the drawable's full size into the view bounds, scaled uniformly and
                    // centred, just as FIT_CENTER did.
                    matrix.setRectToRect(
                        mSrcRect,
                        mDstRect,
                        Matrix.ScaleToFit.CENTER
                    )
                    imageview.imageMatrix = matrix
                    return true
                }
                return false
            }

            /**
             * 计算兩個手指之间的距離
             */
            private fun spacing(event: MotionEvent): Float {
                // Euclidean distance between pointers 0 and 1. For example, offsets of 3 and 4 px
                // give 5.
                val x: Float = event.getX(0) - event.getX(1)
                val y: Float = event.getY(0) - event.getY(1)
                return sqrt((x * x + y * y).toDouble()).toFloat()
            }

            /**
             * 计算兩個手指間的中點
             */
            private fun midPoint(point: PointF, event: MotionEvent) {
                // Coordinate sums of the two pointers. They are halved below to give the midpoint
                // used as the zoom pivot.
                val x: Float = event.getX(0) + event.getX(1)
                val y: Float = event.getY(0) + event.getY(1)
                point[x / 2] = y / 2
            }
        })
    }

    private fun storeImage() {
        // Shows a toast and returns early while the photo has not loaded yet, so the non-null
        // assertions below only run on a loaded bitmap.
        if (bitmap == null) {
            Toast.makeText(this, "No Photo to store.", Toast.LENGTH_SHORT).show()
            return
        }
        // The current time in milliseconds gives each saved PNG its own name, so repeated saves do
        // not overwrite one another.
        val imageName: String = "image_" + System.currentTimeMillis() + ".png"
        // On Android 10 and later the bitmap is saved through the content resolver. Older versions
        // use the folder-name path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            detailViewModel.storePhotoAboveQ(
                contentResolver,
                FOLDER_NAME,
                imageName,
                bitmap!!
            )
        } else {
            detailViewModel.storePhotoBelowQ(FOLDER_NAME, imageName, bitmap!!)
        }
    }

    /**
     * 檢查權限
     */
    private fun requestPermission(): Boolean {
        // Returns true only when write permission is already granted. Otherwise it asks for it and
        // returns false.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                PERMISSION_REQUEST_CODE
            )
            return false
        }
        return true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result, such as from an interrupted request, ends here with no dialog and
            // no save.
            if (grantResults.isEmpty()) {
                return
            }
            // Only the first result is checked, since exactly one permission was requested.
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                AlertDialog.Builder(this)
                    .setMessage("儲存圖片需要權限\n如欲儲存圖片 請開啟權限")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("重新設定權限", object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            // The positive button opens this app's system details settings page,
                            // where the user can turn the permission on.
                            startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                                data = Uri.parse("package:$packageName")
                            })
                        }

                    })
                    .show()
                return
            } else {
                storeImage()
            }
        }
    }

    @Throws(IOException::class)
    private fun shareImage(context: Context, bitmap: Bitmap?) {
        cacheImage(
            context,
            bitmap!!
        )
        val cacheDir: File = File(
            context.cacheDir,
            "images"
        )
        val newFile: File = File(
            cacheDir,
            "image.png"
        )
        val contentUri =
            FileProvider.getUriForFile(
                context,
                sharedPreferences.providerAuthority,
                newFile
            )
        if (contentUri != null) {

            // 建立分享圖片的 Intent，並設定檔案類型與圖片數據流
            val shareIntent = Intent()
            shareIntent.action =
                Intent.ACTION_SEND
            shareIntent.type =
                contentResolver.getType(contentUri)
            shareIntent.putExtra(
                Intent.EXTRA_STREAM,
                contentUri
            )
            context.startActivity(
                Intent.createChooser(
                    shareIntent,
                    "將圖片分享至"
                )
            )
        }
    }

    /* 最後將圖片暫存起來 */
    @Throws(IOException::class)
    private fun cacheImage(context: Context, bitmap: Bitmap) {
        val cacheDir: File = File(
            context.cacheDir,
            "images"
        )
        cacheDir.mkdirs()
        val filePath: String = String.format("%s/image.png", cacheDir)
        val out: FileOutputStream = FileOutputStream(filePath)
        bitmap.compress(
            Bitmap.CompressFormat.PNG,
            100,
            out
        )
        out.flush()
        out.close()
    }

    /**
     * Any alpha above 0, including mid-fade, counts as visible and starts a fade-out. Only a fully
     * transparent view fades in.
     */
    internal fun animateControl(view: View?) {
        if (view != null) {
            if (view.alpha > 0) {
                showHideView(
                    view,
                    ALPHA_VISIBLE,
                    ALPHA_HIDE,
                    DEFAULT_FADE_OUT_TIME
                )
            } else {
                showHideView(
                    view,
                    ALPHA_HIDE,
                    ALPHA_VISIBLE,
                    DEFAULT_FADE_IN_TIME
                )
            }
        }
    }

    private fun showHideView(
        view: View?,
        beginAlpha: Float,
        targetAlpha: Float,
        duration: Long
    ) {
        // Clears any view animation and sets the start alpha first, so a new toggle always starts
        // from the full begin value.
        view?.clearAnimation()
        view?.alpha = beginAlpha
        view?.animate()?.setDuration(duration)?.alpha(targetAlpha)
            ?.setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    // Visibility is set from the target at start, so a fade-in view becomes
                    // VISIBLE before its alpha rises.
                    checkAlphaToSetVisibility(view, targetAlpha)
                }

                override fun onAnimationCancel(animation: Animator?) {
                    // On cancel the view jumps to the target alpha, so its alpha and visibility
                    // still match and the next toggle picks the right direction.
                    view?.alpha = targetAlpha
                    checkAlphaToSetVisibility(view, targetAlpha)
                }

                override fun onAnimationEnd(animation: Animator?) {
                    checkAlphaToSetVisibility(view, targetAlpha)
                }
            })?.start()
    }

    /**
     * 依透明度設定 view 的顯示狀態
     */
    private fun checkAlphaToSetVisibility(view: View?, alpha: Float) {
        // Exact float comparisons against the two constants. Any other target alpha leaves
        // visibility unchanged.
        if (alpha == ALPHA_HIDE) {
            view?.visibility = GONE
        }
        if (alpha == ALPHA_VISIBLE) {
            view?.visibility = VISIBLE
        }
    }
}
