/*
 * Models the body of a post or reply: its text, an optional image list, an optional video and a
 * mutable expanded flag. The type property chooses how the message is shown based on which media
 * are present. The Builder fills everything from an Article or Reply through the Image and Video
 * builders. Parceling writes each nullable list or object behind a 1/0 presence flag, so the
 * Parcel constructor must read the values back in exactly the same order.
 */
package com.privovio.community.variable.forum.post.message

import android.os.Parcel
import android.os.Parcelable
import com.privovio.backend2.mobileocean.service.api.common.Reply
import com.privovio.backend2.ocean.service.api.variable.Article

data class PostMessage(
    val text: String?,
    var hasExpanded: Boolean = false,
    val images: List<Image>?,
    val video: Video?
) : Parcelable {
    val type: Type
        get() = when {
            video != null -> Type.Video
            !images.isNullOrEmpty() -> Type.Images
            else -> Type.Text
        }

    class Builder {
        private val imageBuilder: Image.Builder by lazy {
            Image.Builder()
        }
        private val videoBuilder: Video.Builder by lazy {
            Video.Builder()
        }

        /**
         * A null article gives null. Otherwise images is either null or a one-item list, never an
         * empty list, because Image.Builder returns null for a blank contentImage.
         */
        fun build(article: Article?): PostMessage? =
            article?.let {
                PostMessage(
                    it.content,
                    images = imageBuilder.build(it)?.let { image ->
                        listOf(
                            image
                        )
                    },
                    video = videoBuilder.build(article)
                )
            }

        /**
         * Mirrors the Article overload. The video comes from the Reply's own field through
         * Video.Builder.
         */
        fun build(reply: Reply?): PostMessage? =
            reply?.let {
                PostMessage(
                    it.content,
                    images = imageBuilder.build(it)?.let { image ->
                        listOf(
                            image
                        )
                    },
                    video = videoBuilder.build(reply)
                )
            }
    }

    enum class Type { Text, Images, Video }

    constructor(parcel: Parcel) : this(
        text = parcel.readString(),
        hasExpanded = parcel.readInt() != 0,
        images = if (parcel.readInt() != 0) {
            mutableListOf<Image>().also {
                parcel.readInt().also { length ->
                    repeat(length) { _ ->
                        it.add(Image.createFromParcel(parcel))
                    }
                }
            }
        } else {
            null
        },
        video = if (parcel.readInt() != 0) {
            Video.createFromParcel(parcel)
        } else {
            null
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeInt(if (hasExpanded) 1 else 0)
        // An empty but non-null list still writes 1 followed by 0, so it reads back as an empty
        // list rather than null.
        images?.let { list ->
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            list.forEach {
                it.writeToParcel(parcel, 0)
            }
        } ?: parcel.writeInt(0)
        // The video gets its own presence flag, which must come after the images block to match
        // the reading order.
        video?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PostMessage> {
        override fun createFromParcel(parcel: Parcel): PostMessage {
            return PostMessage(parcel)
        }

        override fun newArray(size: Int): Array<PostMessage?> {
            return arrayOfNulls(size)
        }
    }
}
