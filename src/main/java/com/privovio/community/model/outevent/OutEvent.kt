/*
 * Defines the closed set of events the community module sends to its host. They are Parcelable so
 * they can travel as intent extras. ACTION and EVENT are the intent action and extra key that
 * sender and receiver share.
 */
package com.privovio.community.model.outevent

import android.os.Parcelable
import com.privovio.community.variable.forum.post.head.Author
import com.privovio.community.variable.forum.post.head.StockTag
import kotlinx.android.parcel.Parcelize

sealed class OutEvent : Parcelable {

    @Parcelize
    object ForumNoAuth : OutEvent()

    @Parcelize
    object WritingNoAuth : OutEvent()

    @Parcelize
    object VideoNoAuth : OutEvent()

    @Parcelize
    data class AuthorAvatarClick(val author: Author) : OutEvent()

    @Parcelize
    data class StockTagClick(val stockTag: StockTag) : OutEvent()

    companion object {
        const val ACTION = "com.privovio.community.ACTION"
        const val EVENT = "com.privovio.community.EVENT"
    }
}
