/*
 * Room entity for the sticker_local table, pairing an image URL with a folder image URL.
 */
package com.privovio.community.source.local.db.sticker

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A null id lets Room assign one on insert.
 */
@Entity(tableName = "sticker_local")
data class StickerLocal(
    @PrimaryKey(autoGenerate = true)
    val id: Long? = null,

    @ColumnInfo(name = "image_url")
    val imageUrl: String,

    @ColumnInfo(name = "folder_image_url")
    val folderImageUrl: String,
)
