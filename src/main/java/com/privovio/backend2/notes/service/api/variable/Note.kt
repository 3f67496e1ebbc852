package com.privovio.backend2.notes.service.api.variable

import com.google.gson.annotations.SerializedName

/**
 * 筆記
 *
 * @property title 筆記標題
 * @property image 封面圖
 * @property price 文章價格
 * @property viewCount 瀏覽次數
 * @property createTime 發佈時間
 * @property currentTime 伺服器目前時間
 */
data class Note(
    @SerializedName(value = "CoAuthorName")
    val coAuthorName: String?,
    @SerializedName(value = "CreateTime")
    val createTime: Long?,
    @SerializedName(value = "CurrentTime")
    val currentTime: Long?,
    @SerializedName(value = "Image")
    val image: String?,
    @SerializedName(value = "NoteId")
    val noteId: Long?,
    @SerializedName(value = "Price")
    val price: Int?,
    @SerializedName(value = "Title")
    val title: String?,
    @SerializedName(value = "ViewCount")
    val viewCount: Int?
)
