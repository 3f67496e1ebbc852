/*
 * Maps a backend Note into an immutable WritingPost, or null when any field is missing; unlike the
 * video builder, every field, price included, is required.
 */
package com.privovio.community.variable.writing

import com.privovio.backend2.notes.service.api.getnotesbytags.Note
import java.util.Calendar
import java.util.Locale

data class WritingPost(
    val id: Long,
    val title: String,
    val imageUrl: String,
    val createTime: Calendar,
    val price: Int,
    val viewCount: Int,
    val coAuthorName: String
) {
    /**
     * Rebuilt from id on every read, so it always matches its post.
     */
    val targetPageUrl: String
        get() = "https://notes.example/notes/onlynotecontent.aspx?nid=$id"

    /**
     * Free only when the integer price is exactly zero, fixed at construction.
     */
    val isFree = price == 0

    class Builder {
        fun build(note: Note?): WritingPost? {
            if (null == note) return null

            val id = note.noteId ?: return null
            val title = note.title ?: return null
            val imageUrl = note.image ?: return null
            // The note's create time is used directly as milliseconds, with no conversion from
            // seconds, so 1000 means one second past the epoch.
            val createTime = note.createTime?.toLong() ?: return null
            val createTimeCal = Calendar.getInstance(Locale.TAIWAN).apply {
                timeInMillis = createTime
            } ?: return null

            val price = note.price ?: return null
            val viewCount = note.viewCount ?: return null
            val coAuthorName = note.coAuthorName ?: return null

            return WritingPost(
                id = id,
                title = title,
                imageUrl = imageUrl,
                createTime = createTimeCal,
                price = price,
                viewCount = viewCount,
                coAuthorName = coAuthorName
            )
        }
    }
}
