package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.kmainchart.data

import com.privovio.chipk.extension.getMinuteOfDay
import com.privovio.chipk.extension.toCalendar

/**
 * 將分 K 資料以 [interval] 分鐘為單位分組（大小至多為 [interval]），每組合併為一筆。
 *
 * 分組條件：自第 541 分鐘（09:01）起算，每 [interval] 分鐘為一組
 *
 * 每組的時間取最後一筆的時間，若不能被 [interval] 整除則進位至可整除的分鐘數
 *
 * @receiver 資料的 date 不可重複
 */
fun List<MinuteKDatum>.toIntervalList(interval: Int): List<MinuteKDatum> {
  // 小於等於 1 分組到每筆資料
  if (interval <= 1) return this

  return groupBy {
    // 09:00 的 index 為 9*60 = 540（從 0 開始）
    // 除以 interval 為組別（interval 為 5 時，541 ~ 545 都會為第 0 組）
    (it.date.getMinuteOfDay() - 541) / interval
  }.toSortedMap() // 依組別排序
    .run {
      values
    }.map { list ->
      list.sortedBy { it.date }
    }.toMutableList().map {
      // Example: interval 5, last entry at minute 543 gives r = 3, so the group date rounds up to
      // minute 545.
      val minuteOfDay = it.last().date.getMinuteOfDay()
      val r = minuteOfDay % interval

      // 若是剛好整除則日期取最末尾，否則進位至可整除的分鐘數
      val date = when (r) {
        0 -> it.last().date
        else -> (minuteOfDay + (interval - r)).toCalendar()
      }

      // 該組中出現最高價格
      val max = it.maxByOrNull {
        it.highestPrice
      }?.highestPrice ?: it.last().highestPrice

      // 該組中出現最低價格
      val min = it.minByOrNull {
        it.lowestPrice
      }?.lowestPrice ?: it.last().lowestPrice

      // Volumes are summed as Long, so the merged candle holds the whole group's volume.
      val volume = it.map {
        it.volume
      }.sum()

      // Open comes from the earliest entry and close from the latest, since each group was sorted
      // by date above.
      MinuteKDatum(
        date = date,
        openPrice = it.first().openPrice,
        highestPrice = max,
        lowestPrice = min,
        closingPrice = it.last().closingPrice,
        volume = volume
      )
    }
}
