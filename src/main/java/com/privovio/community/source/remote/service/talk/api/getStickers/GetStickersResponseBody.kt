/*
 * Reads the sticker reply along with its ResponseCode and ResponseMsg, then converts it into
 * GetStickers. That type has a separate nested Sticker class with the same fields.
 */
package com.privovio.community.source.remote.service.talk.api.getStickers

import com.privovio.backend2.base.model.response.error.IWithError
import com.google.gson.annotations.SerializedName

data class GetStickersResponseBody(
    @SerializedName("Stickers")
    val stickerList: List<Sticker>?,
    @SerializedName("ResponseCode")
    val responseCode: Int?,
    @SerializedName("ResponseMsg")
    val responseMsg: String?
): IWithError<GetStickers> {
    /**
     * Matches GetStickers.Sticker field for field, but because it is a distinct type each entry
     * must be copied across.
     */
    data class Sticker(
        @SerializedName("FolderIcon")
        val folderIcon: String?,
        @SerializedName("StickerUrls")
        val contentList: List<String>?
    )

    /**
     * A null stickerList stays null rather than becoming empty. Entries map one-to-one in order,
     * so two entries give two GetStickers.Sticker values.
     */
    override fun toRealResponse(): GetStickers {
        return GetStickers(
            stickerList = stickerList?.map { data ->
                GetStickers.Sticker(
                    folderIcon = data.folderIcon,
                    contentList = data.contentList
                )
            }
        )
    }
}
