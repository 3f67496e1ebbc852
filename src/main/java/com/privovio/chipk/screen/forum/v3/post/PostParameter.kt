/*
 * Holds a post draft (stock tags, text, image strings and one video string) as a Parcelable value,
 * so it can travel inside a Bundle. The Builder starts from an all-empty value, and each setter
 * replaces one field through copy. Setters may therefore be called in any order, and a later call
 * to the same setter overwrites the earlier one. build hands back the current snapshot, and the
 * Builder can keep being used afterwards.
 */
package com.privovio.chipk.screen.forum.v3.post

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PostParameter(
    val stockTags: List<StockTagItem.StockTag>,
    val editingText: String,
    val images: List<String>,
    val video: String,
) : Parcelable {

    companion object {

        /**
         * Created on first access and then reused; it equals any value built with no setter
         * called.
         */
        val EMPTY by lazy {
            Builder()
                .build()
        }
    }

    /**
     * 建置 PostParameter
     */
    class Builder {

        /**
         * Empty lists and empty strings are the starting value for every field.
         */
        private var parameter = PostParameter(
            stockTags = emptyList(),
            editingText = "",
            images = emptyList(),
            video = ""
        )

        /**
         * 設置股票標籤
         *
         * @param stockTags Post stock tags.
         */
        fun setStockTags(stockTags: List<StockTagItem.StockTag>): Builder =
            apply {
                parameter = parameter.copy(
                    stockTags = stockTags
                )
            }

        /**
         * 設置貼文內容
         *
         * @param content Post content.
         */
        fun setContent(content: String): Builder =
            apply {
                parameter = parameter.copy(editingText = content)
            }

        /**
         * 設置貼文圖片
         *
         * @param images The post included images.
         */
        fun setImages(images: List<String>): Builder =
            apply {
                parameter = parameter.copy(images = images)
            }

        /**
         * 設置貼文影片
         *
         * @param video The post Included video.
         */
        fun setVideo(video: String): Builder =
            apply {
                parameter = parameter.copy(video = video)
            }

        /**
         * 建置貼文參數
         */
        fun build(): PostParameter =
            parameter
    }
}
