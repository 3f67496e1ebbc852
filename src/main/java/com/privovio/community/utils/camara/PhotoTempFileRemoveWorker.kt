/*
 * Removes a temporary photo file and its database record in the background with WorkManager. The
 * companion builds a one-time request that carries the path and timestamp as input data. doWork
 * reads both values back, deletes the file if it is present, and then removes the matching
 * PhotoPath row through the DAO, whose database it gets from Koin. The work succeeds only when
 * exactly one row is removed. A missing path, a file that cannot be deleted, or any other row
 * count ends in failure.
 */
package com.privovio.community.utils.camara

import android.content.Context
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.privovio.community.source.local.db.CommunityDatabase
import com.privovio.community.source.local.photo.PhotoPath
import java.io.File
import org.koin.core.KoinComponent
import org.koin.core.get

class PhotoTempFileRemoveWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : Worker(appContext, workerParams), KoinComponent {

    companion object {
        /**
         * worker的進位key
         */
        private const val PHOTO_PATH_VALUE_PATH_KEY = "community_photo_path_value_path_key"

        /**
         * worker的進位key
         */
        private const val PHOTO_PATH_VALUE_TIME_KEY = "community_photo_path_value_time_key"

        /**
         * create worker
         * @param photoPath 要刪除的地方
         * @return 一個 Request
         */
        fun createPhotoDeleteWork(photoPath: PhotoPath): OneTimeWorkRequest {
            return OneTimeWorkRequestBuilder<PhotoTempFileRemoveWorker>()
                .setInputData(
                    workDataOf(
                        PHOTO_PATH_VALUE_PATH_KEY to photoPath.path,
                        PHOTO_PATH_VALUE_TIME_KEY to photoPath.timeMillis
                    )
                )
                .build()
        }
    }

    override fun doWork(): Result {
        val path = inputData.getString(PHOTO_PATH_VALUE_PATH_KEY)
        return if (path != null) {
            // Falls back to 0 when no timestamp was stored.
            val timeMillis = inputData.getLong(PHOTO_PATH_VALUE_TIME_KEY, 0)
            val needDeleteFile = File(path)
            // A file that is already gone is not an error: deletion is skipped and the database
            // row is still cleared.
            if (needDeleteFile.exists() && needDeleteFile.delete().not()) {
                //檔案刪不掉就直接失敗，資料庫不處理
                return Result.failure()
            }
            //要把database清掉
            val deleteCount = deletePhotoDataBasePath(path, timeMillis)
            // Zero or several removed rows both count as failure, even though the file has already
            // been deleted.
            if (deleteCount == 1) {
                Result.success()
            } else {
                Result.failure()
            }
        } else {
            Result.failure()
        }
    }

    /**
     * 將TempFile的path刪除
     * @param path 檔案路徑
     */
    private fun deletePhotoDataBasePath(path: String, timeMillis: Long): Int {
        //透過Koin拿出來
        val database: CommunityDatabase = get()
        val pathDao = database.pathDao()
        val model = PhotoPath(path, timeMillis)
        return pathDao.deletePath(model)
    }
}
