/*
 * Defines the Room database that exposes the community DAOs, together with an open callback that
 * prunes old data every time the database opens. On open, the callback first deletes rows older
 * than seven days from a configured table, using a configured time column. It then reads every
 * stored photo path and enqueues a WorkManager job to remove each file whose time is before now.
 */
package com.privovio.community.source.local.db

import android.content.Context
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.work.WorkManager
import com.privovio.community.source.local.db.sticker.StickerDao
import com.privovio.community.source.local.db.sticker.StickerLocalDao
import com.privovio.community.source.local.forumpost.ForumPostDao
import com.privovio.community.source.local.labelstock.TagDao
import com.privovio.community.source.local.labelstock.TagHistoryDao
import com.privovio.community.source.local.photo.PhotoPath
import com.privovio.community.source.local.photo.PhotoPathDao
import com.privovio.community.source.local.video.VideoDao
import com.privovio.community.source.local.writing.WritingDao
import com.privovio.community.utils.camara.PhotoTempFileRemoveWorker
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

abstract class CommunityDatabase : RoomDatabase() {
    abstract fun postDao(): ForumPostDao
    abstract fun pathDao(): PhotoPathDao
    abstract fun stickerLocalDao(): StickerLocalDao
    abstract fun stockTagDao(): TagDao
    abstract fun tagHistoryDao(): TagHistoryDao
    abstract fun writingDao(): WritingDao
    abstract fun stickerDao(): StickerDao
    abstract fun videoDao(): VideoDao

    /**
     * tableName and timeName are placed straight into the SQL text, so they must be an existing
     * table and a column holding epoch milliseconds.
     */
    class OpenCallback(
        private val context: Context,
        private val tableName: String,
        private val timeName: String
    ): Callback() {

        override fun onOpen(db: SupportSQLiteDatabase) {
            super.onOpen(db)

            /* 移除超過七天的資料 */
            val currentDateTime: Calendar = Calendar.getInstance(Locale.TAIWAN)
            // timeInMillis is epoch time, so the Taiwan locale does not change the value compared.
            val currentDate = currentDateTime.timeInMillis
            // Seven days is 604,800,000 ms, so with now at 1,000,000,000,000 the cutoff is
            // 999,395,200,000 and older rows are deleted.
            val expired = currentDate - TimeUnit.DAYS.toMillis(7)
            db.execSQL(
                "DELETE FROM $tableName WHERE $timeName < $expired"
            )
            // use closes the cursor even if reading a row throws.
            db.query("SELECT * from photopaths").use { cursor ->
                val deleteFiles = mutableListOf<PhotoPath>()
                if (cursor.moveToFirst()) {
                    do {
                        val columnIndex = cursor.getColumnIndex("path")
                        val timeColumIndex = cursor.getColumnIndex("timeMillis")
                        // If either column is absent, the scan stops and keeps only the entries
                        // already collected.
                        if (columnIndex == -1 || timeColumIndex == -1) {
                            break
                        }
                        // Rows whose path is null are skipped rather than added.
                        cursor.getString(columnIndex)?.let {
                            val timeMillis = cursor.getLong(timeColumIndex)
                            deleteFiles.add(PhotoPath(it, timeMillis))
                        }
                    } while (cursor.moveToNext())
                }

                /* 排程刪除暫存照片檔案 */
                deleteFiles.forEach {
                    // Only entries stamped before the moment of opening are scheduled, one work
                    // request per file.
                    if (it.timeMillis < currentDate) {
                        WorkManager.getInstance(context)
                            .enqueue(PhotoTempFileRemoveWorker.createPhotoDeleteWork(it))
                    }
                }
            }
        }
    }
}
