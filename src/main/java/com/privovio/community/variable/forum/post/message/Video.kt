/*
 * Describes a post's video by its URL, an optional thumbnail URL, and its width and height, and
 * makes it Parcelable. The Builder reads contentVideoUrl from an Article but contentVideoPath from
 * a Reply. It returns null when that field is null or blank, and it never sets a thumbnail.
 * writeToParcel and the Parcel constructor share one field order.
 */
package com.privovio.community.variable.forum.post.message

import android.os.Parcel
import android.os.Parcelable
import com.privovio.backend2.mobileocean.service.api.common.Reply
import com.privovio.backend2.ocean.service.api.variable.Article

data class Video(
    val videoUrl: String,
    val thumbnailImageUrl: String?,
    val width: Int,
    val height: Int
) : Parcelable {
    class Builder {
        /**
         * The blank check turns an empty or whitespace URL into null, so the following let only
         * builds a Video for a usable value.
         */
        fun build(article: Article?): Video? =
            (if (article?.contentVideoUrl.isNullOrBlank()) {
                null
            } else {
                article?.contentVideoUrl
            })?.let {
                Video(
                    it,
                    null,
                    // TODO 尚未取得影片寬、高，先寫死
                    100,
                    100
                )
            }

        /**
         * Works the same way as the Article overload, but reads the Reply's contentVideoPath
         * field.
         */
        fun build(reply: Reply?): Video? =
            (if (reply?.contentVideoPath.isNullOrBlank()) {
                null
            } else {
                reply?.contentVideoPath
            })?.let {
                Video(
                    it,
                    null,
                    // TODO 尚未取得影片寬、高，先寫死
                    100,
                    100
                )
            }
    }

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(videoUrl)
        parcel.writeString(thumbnailImageUrl)
        parcel.writeInt(width)
        parcel.writeInt(height)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Video> {
        override fun createFromParcel(parcel: Parcel): Video {
            return Video(parcel)
        }

        override fun newArray(size: Int): Array<Video?> {
            return arrayOfNulls(size)
        }
    }
}
