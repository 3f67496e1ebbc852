/*
 * Bundles an Author with an optional list of stock tags to form a post's header, and parcels both
 * as one object. It writes the author's fields first, then a 1/0 flag, then the tag count and each
 * tag. createFromParcel reads them back in that same order through Author.CREATOR and
 * StockTag.CREATOR. The Builder returns null only when no Author can be built; missing tags just
 * leave stockTags null.
 */
package com.privovio.community.variable.forum.post.head

import android.os.Parcel
import android.os.Parcelable
import com.privovio.backend2.ocean.service.api.variable.Article

data class PostHeader(val author: Author, val stockTags: List<StockTag>?) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        author.writeToParcel(parcel, 0)
        // A null list writes only 0, while an empty list writes 1 followed by a size of 0. This
        // keeps null and empty distinct after a round trip.
        if (stockTags != null) {
            parcel.writeInt(1)
            parcel.writeInt(stockTags.size)
            for (stockTag in stockTags) {
                stockTag.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PostHeader> {
        override fun createFromParcel(parcel: Parcel): PostHeader {
            val author = Author.CREATOR.createFromParcel(parcel)
            // The flag decides whether a count and that many tags follow. A count of 0 yields an
            // empty list, not null.
            val stockTags = if(parcel.readInt() != 0) {
                val stockTagsSize = parcel.readInt()
                val list = ArrayList<StockTag>(stockTagsSize)
                for(i in 0 until stockTagsSize){
                    val stockTag = StockTag.CREATOR.createFromParcel(parcel)
                    list.add(stockTag)
                }
                list
            } else {
                null
            }
            return PostHeader(author = author, stockTags = stockTags)
        }

        override fun newArray(size: Int): Array<PostHeader?> {
            return arrayOfNulls(size)
        }
    }

    class Builder {
        /**
         * Each builder is created on the first build call and reused after that.
         */
        private val authorBuilder by lazy {
            Author.Builder()
        }
        private val stockTagBuilder by lazy {
            StockTag.Builder()
        }
        fun build(articleDto: Article?): PostHeader? {
            // A missing author ends the build here, so no header exists without an author even
            // when tags are present.
            val author = authorBuilder.build(articleDto) ?: return null
            val stockTags = stockTagBuilder.build(articleDto)
            return PostHeader(
                author = author,
                stockTags = stockTags
            )
        }
    }
}
