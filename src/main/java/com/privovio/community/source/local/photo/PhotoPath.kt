/*
 * Room entity storing an image path as primary key with a timestamp; the column names are
 * constants so DAO queries can reference them.
 */
package com.privovio.community.source.local.photo

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Calendar
import java.util.Locale

@Entity(
    tableName = "COMMUNITY_IMAGE_PATH"
)
data class PhotoPath(
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = COMMUNITY_COLUMNINFO_PATH_KEY)
    val path: String,
    @ColumnInfo(name = COMMUNITY_COLUMNINFO_TIMEMILLIS_KEY)
    val timeMillis: Long = Calendar.getInstance(Locale.TAIWAN).timeInMillis
) {
    companion object {
        const val COMMUNITY_COLUMNINFO_PATH_KEY = "path"
        const val COMMUNITY_COLUMNINFO_TIMEMILLIS_KEY = "timeMillis"
    }
}
