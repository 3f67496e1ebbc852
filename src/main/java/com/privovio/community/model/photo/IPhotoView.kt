package com.privovio.community.model.photo

/**
 * Implemented by the view that opens a photo for detailed viewing.
 */
interface IPhotoView {
    /**
     * 點擊到圖檔進入查看
     * @param data Pair<玩家Id,圖檔網址>
     */
    fun clickToDetail(data: Pair<Int,String>)
}
