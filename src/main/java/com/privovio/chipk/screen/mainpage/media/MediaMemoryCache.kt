/*
 * Keeps in-memory copies of four media lists (bought, paid video, paid live and free video), each
 * paired with a Long save time. Nothing here sets or checks those times; callers fill the lists
 * and the stamps. The list fields cannot be reassigned, so their contents change only through each
 * MutableList itself.
 */
package com.privovio.chipk.screen.mainpage.media

import module.repository.media.RepoBoughtListData
import module.repository.media.RepoFreeVideoListData
import module.repository.media.RepoPaidLiveListData
import module.repository.media.RepoPaidVideoListData

class MediaMemoryCache {
    /**
     * All four save times start at 0L until a caller stores a time.
     */
    var mediaBoughtListSaveTime:Long = 0L//已購影音最後一次獲得時間
    var mediaPaidVideoListSaveTime:Long = 0L //付費影音最後一次獲得時間
    var mediaPaidLiveListSaveTime = 0L //付費直播最後一次獲得時間
    var mediaFreeVideoListSaveTime:Long = 0L//免費影音最後一次獲得時間

    val boughtList: MutableList<RepoBoughtListData> = ArrayList<RepoBoughtListData>()
    val paidVideoList: MutableList<RepoPaidVideoListData> = ArrayList<RepoPaidVideoListData>()//付費影音list
    val paidLiveList: MutableList<RepoPaidLiveListData> = ArrayList<RepoPaidLiveListData>()//付費直播list
    val freeVideoList: MutableList<RepoFreeVideoListData> = ArrayList<RepoFreeVideoListData>()//免費影音list
}
