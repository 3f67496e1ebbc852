/*
 * Room entity for the sticker table, where each row links a folder image to a remote URL and
 * records when the row was created.
 */
package com.privovio.community.source.local.db.sticker

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Calendar
import java.util.Locale

@Entity(tableName = "sticker")
data class Sticker(
    @PrimaryKey(autoGenerate = false)
    val id: Long? = null,

    @ColumnInfo(name = "folder_image")
    val folderImage: String = "",

    @ColumnInfo(name = "remote_url")
    val remoteUrl : String = "",

    @ColumnInfo(name = "create_time")
    val createTime : Long = Calendar.getInstance(Locale.TAIWAN).timeInMillis
)
