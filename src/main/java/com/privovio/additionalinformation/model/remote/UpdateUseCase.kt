package com.privovio.additionalinformation.model.remote

import com.privovio.additionalinformation.model.vo.ChannelEvent

/**
 * 經網路更新歷史資料
 */
sealed class UpdateUseCase {
    /**
     * 取得由歷史資料的頭部
     *
     * @param nextCount 獲取後續長度
     */
    data class HistoryFromHead(val nextCount: Int): UpdateUseCase()

    /**
     * 取得由歷史資料的中部
     *
     * @param startBase 獲取起始基準
     * @param nextCount 獲取後續長度
     */
    data class HistoryFromMiddle(
        val startBase: ChannelEvent.Message.Base,
        val nextCount: Int
    ): UpdateUseCase()
}
