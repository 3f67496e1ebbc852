/*
 * Holds one picture attached to a forum post: remote URLs for the full image and thumbnail, plus
 * optional local Uris. It can be passed between Android components as a Parcelable. The nested
 * Builder makes an Image from an Article or a Reply. The Parcel constructor and writeToParcel must
 * handle the four fields in the same order.
 */
package com.privovio.community.variable.forum.post.message

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.privovio.backend2.mobileocean.service.api.common.Reply
import com.privovio.backend2.ocean.service.api.variable.Article

data class Image(
    val imageUrl: String?,
    val thumbnailImageUrl: String?,
    val filePath: Uri? = null,
    val thumbnailPath: Uri? = null
) : Parcelable {
    class Builder {
        /**
         * Returns null when the article is null or its contentImage is null, empty or whitespace.
         * Otherwise the one contentImage value serves as both the full and the thumbnail URL, and
         * both Uris stay null.
         */
        fun build(article: Article?): Image? =
            if (article?.contentImage.isNullOrBlank()) {
                null
            } else {
                Image(
                    article?.contentImage,
                    article?.contentImage
                )
            }

        /**
         * Applies the same blank check and URL reuse as the Article overload, reading from a
         * Reply.
         */
        fun build(reply: Reply?): Image? =
            if (reply?.contentImage.isNullOrBlank()) {
                null
            } else {
                Image(
                    reply?.contentImage,
                    reply?.contentImage
                )
            }
    }

    /**
     * Reads the two strings and then the two Uris in the order writeToParcel writes them. Uris are
     * restored with Image's class loader.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(Image::class.java.classLoader),
        parcel.readParcelable(Image::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUrl)
        parcel.writeString(thumbnailImageUrl)
        parcel.writeParcelable(filePath, flags)
        parcel.writeParcelable(thumbnailPath, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Image> {
        override fun createFromParcel(parcel: Parcel): Image {
            return Image(parcel)
        }

        override fun newArray(size: Int): Array<Image?> {
            return arrayOfNulls(size)
        }
    }
}
