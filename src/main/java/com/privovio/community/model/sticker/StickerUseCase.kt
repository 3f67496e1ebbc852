/*
 * Serves stickers from two tables: a history table read as LiveData, and a cached catalog that
 * getStickerByFolder refreshes from the talk data source once its expiry has passed. The expiry
 * lives in shared preferences. Callers read it through getNowCompareTime and hand it back together
 * with the current time. Both read paths turn database rows into ShowSticker, and the catalog is
 * grouped by folder image.
 */
package com.privovio.community.model.sticker

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.privovio.community.source.local.db.sticker.Sticker
import com.privovio.community.source.local.db.sticker.StickerDao
import com.privovio.community.source.local.db.sticker.StickerLocal
import com.privovio.community.source.local.db.sticker.StickerLocalDao
import com.privovio.community.source.remote.service.talk.TalkDataSource
import com.privovio.community.utils.CommunitySharedPreferences
import com.privovio.community.variable.livestream.ShowSticker
import java.util.Calendar

/**
 * 貼圖：從 talk 服務取得貼圖清單並快取在本地資料庫(sticker_local)，使用過的貼圖記在歷史(sticker)。
 *
 * @property stickerDao 歷史貼圖
 * @property stickerLocalDao 貼圖清單的本地快取
 * @property talkDataSource 貼圖清單來源
 * @property communitySharedPreferences 記錄快取的過期時間
 */
class StickerUseCase(
    private val stickerDao: StickerDao,
    private val stickerLocalDao: StickerLocalDao,
    private val talkDataSource: TalkDataSource,
    private val communitySharedPreferences: CommunitySharedPreferences
) {
    companion object {
        /**
         * 貼圖清單快取保留一天，過期後下次開啟貼圖時重新向伺服器要
         */
        private const val CACHE_DURATION_MILLIS = 24 * 60 * 60 * 1000L
    }

    /**
     * 歷史貼圖，最近使用的在前
     */
    fun getStickerHistory(): LiveData<List<ShowSticker>> =
        Transformations.map(stickerDao.getAll()) { stickers ->
            stickers.sortedByDescending { it.createTime }
                .map { ShowSticker(url = it.remoteUrl, folderUrl = it.folderImage) }
        }

    /**
     * 存入歷史；同一張貼圖以網址決定 id，再用一次只會更新它的使用時間
     */
    suspend fun putStickerToHistory(sticker: ShowSticker) {
        stickerDao.insert(
            Sticker(
                id = sticker.url.hashCode().toLong(),
                folderImage = sticker.folderUrl,
                remoteUrl = sticker.url
            )
        )
    }

    /**
     * 本地貼圖快取的過期時間(毫秒)
     */
    fun getNowCompareTime(): Long = communitySharedPreferences.stickerExpiredTime

    /**
     * 依資料夾分組的貼圖清單，資料夾照伺服器給的順序。
     * 快取未過期就用本地的；過期或沒有快取時向伺服器要，失敗時退回本地快取。
     *
     * @param now 現在時間
     * @param compareTime 快取過期時間(毫秒)
     */
    suspend fun getStickerByFolder(now: Calendar, compareTime: Long): List<Pair<String, List<ShowSticker>>> {
        val cached = stickerLocalDao.getAll()
        // The cache is used only while still in time and non-empty; an empty cache always goes to
        // the server. For example, with expiry 1000, a call at 900 with rows stays local, and a
        // call at 1000 fetches.
        if (now.timeInMillis < compareTime && cached.isNotEmpty()) {
            return group(cached)
        }
        // A failed request returns the old cache, which may be stale or empty. The expiry is left
        // unchanged, so the next call tries the server again.
        val remote = talkDataSource.getStickers().getOrNull() ?: return group(cached)
        val fresh = remote.stickerList.orEmpty().flatMap { folder ->
            val folderIcon = folder.folderIcon.orEmpty()
            folder.contentList.orEmpty().map { url ->
                StickerLocal(imageUrl = url, folderImageUrl = folderIcon)
            }
        }
        // Delete-then-insert replaces the whole catalog. An empty server list empties the cache
        // but still sets a new expiry.
        stickerLocalDao.deleteAll()
        stickerLocalDao.insert(*fresh.toTypedArray())
        // The new expiry is now plus 86,400,000 ms; a fetch at time T stays cached until T +
        // 86,400,000.
        communitySharedPreferences.stickerExpiredTime = now.timeInMillis + CACHE_DURATION_MILLIS
        return group(fresh)
    }

    /**
     * groupBy keeps keys in first-seen order, so folders follow the row order. Server folders that
     * share one icon merge into a single group.
     */
    private fun group(stickers: List<StickerLocal>): List<Pair<String, List<ShowSticker>>> =
        stickers.groupBy { it.folderImageUrl }
            .map { (folder, items) ->
                folder to items.map { ShowSticker(url = it.imageUrl, folderUrl = folder) }
            }
}
