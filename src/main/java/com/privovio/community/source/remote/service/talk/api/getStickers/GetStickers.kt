/*
 * Holds the sticker groups returned by GetStickersResponseBody; each group pairs a folder icon
 * string with its StickerUrls list.
 */
package com.privovio.community.source.remote.service.talk.api.getStickers

import com.google.gson.annotations.SerializedName

data class GetStickers(
    @SerializedName("Stickers")
    val stickerList: List<Sticker>?
){
    data class Sticker(
        @SerializedName("FolderIcon")
        val folderIcon: String?,
        @SerializedName("StickerUrls")
        val contentList: List<String>?
    )
}
