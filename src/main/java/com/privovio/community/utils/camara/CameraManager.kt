/*
 * Runs a camera capture round trip. startToTakePicture creates a temporary JPEG in the app's
 * external pictures folder, records its path in the database and launches the camera app to write
 * into it. The host Activity must forward its onActivityResult here, which resolves the outcome
 * through the callback set by registerCallback. The remembered photo path is state shared between
 * the start call and the result call. clearCachePhoto later queues deletion work for every path
 * recorded by earlier captures.
 */
package com.privovio.community.utils.camara

import android.app.Activity
import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.work.WorkManager
import com.privovio.community.source.local.db.CommunityDatabase
import com.privovio.community.source.local.photo.PhotoPath
import com.privovio.community.utils.CommunitySharedPreferences
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 相機拍照功能管理類別
 *
 * @property context Context
 * @property communitySharedPreferences CommunitySharedPreferences
 * @property dataBase CommunityDatabase
 */
class CameraManager(
    private val context: Context,
    private val communitySharedPreferences: CommunitySharedPreferences,
    internal val dataBase: CommunityDatabase
) {

    /**
     * 拍照檔案路徑
     */
    private var currentPhotoPath: String? = null

    /**
     * 拍照結果監聽器
     */
    @Volatile
    private var callback: WeakReference<ICameraOnResult>? = null

    /**
     * 註冊拍照監聽器
     *
     * @param onResult 拍照監聽器
     */
    fun registerCallback(onResult: ICameraOnResult?) {
        // Unregistering also forgets the pending photo path, so a later RESULT_OK returns without
        // notifying anyone.
        if (onResult == null) {
            callback = null
            currentPhotoPath = null
        } else {
            // Only a weak reference is kept. If the listener has been collected, every result is
            // dropped silently by the ?.get() calls.
            callback = WeakReference(onResult)
        }
    }

    /**
     * 開始執行拍照動作
     *
     * @param activity Activity
     */
    fun startToTakePicture(activity: Activity) {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // When no app can handle the capture intent, nothing is launched and no callback fires.
        if (takePictureIntent.resolveActivity(activity.packageManager) != null) {
            // Create the File where the photo should go
            var photoFile: File? = null
            try {
                // createTempFile appends its own unique characters after this prefix, so two shots
                // in the same second still get distinct files.
                val timeStamp =
                    SimpleDateFormat("yyyyMMdd_HHmmss", Locale.TAIWAN).format(Date())
                val externalFilesDir =
                    activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                // A null directory, for example when external storage is unavailable, ends the
                // call without launching the camera and without any callback.
                if (externalFilesDir == null) {
                    return
                } else {
                    photoFile = File.createTempFile(
                        "JPEG_${timeStamp}_",
                        ".jpg",
                        externalFilesDir
                    )

                    currentPhotoPath = photoFile.absolutePath
                    val absolutePath = photoFile.absolutePath
                    // The insert runs in the background and is not awaited, so the camera may open
                    // first. The path is recorded even if the user later cancels, which is how
                    // clearCachePhoto finds it.
                    GlobalScope.launch(Dispatchers.IO) {
                        dataBase.pathDao().insertPath(PhotoPath(absolutePath))
                    }
                }
            } catch (ex: IOException) {
                // If the file cannot be created, photoFile stays null and the camera is not
                // launched below.
                ex.printStackTrace()
            }

            photoFile?.also {
                // The authority must match a FileProvider declared by the app, and the resulting
                // content URI is what lets the camera app write into a private file.
                val photoURI: Uri = FileProvider.getUriForFile(
                    activity,
                    communitySharedPreferences.providerAuthority,
                    it
                )
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                activity.startActivityForResult(takePictureIntent, IMAGE_CAPTURE_CODE)
            }
        }
    }

    /**
     * 將onActivityResult結果傳遞給CameraManager
     *
     * @param requestCode Int
     * @param resultCode Int
     * @param data Intent?
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes are ignored, so the host can forward every result unfiltered.
        when (requestCode) {
            IMAGE_CAPTURE_CODE -> {
                when (resultCode) {
                    RESULT_OK -> {
                        // The Uri comes from the stored path, not from data, because the camera
                        // writes to the EXTRA_OUTPUT file. A missing path returns without a
                        // callback.
                        callback?.get()?.onSuccess(Uri.fromFile(File(currentPhotoPath ?: return)))
                    }
                    RESULT_CANCELED -> {
                        callback?.get()?.onCancel()
                    }
                    else -> {
                        callback?.get()?.onError(resultCode, IllegalStateException("Unknown Result code"))
                    }
                }
            }
        }

    }

    /**
     * 清除拍照暫存檔。由於此方法會做File IO，所以會使用WorkManager在背景工作執行緒進行作業。
     */
    fun clearCachePhoto() {
        // Each recorded path gets its own WorkManager request. The actual file deletion happens in
        // that work, not here.
        GlobalScope.launch(Dispatchers.IO) {
            val photoPaths = dataBase.pathDao().queryAll()
            photoPaths.forEach {
                WorkManager.getInstance(context.applicationContext)
                    .enqueue(PhotoTempFileRemoveWorker.createPhotoDeleteWork(it))
            }
        }
    }

    /**
     * onActivityResult recognises only results carrying this code, so both sides must keep using
     * the same value.
     */
    companion object {
        /**
         * 相機拍照請求碼。請勿再進行修改為其他數字
         */
        private const val IMAGE_CAPTURE_CODE = 1011
    }
}
