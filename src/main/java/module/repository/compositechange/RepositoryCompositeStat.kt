package module.repository.compositechange

import java.util.Calendar

/**
 * 這個類是專門用於 [MarketCompositeChangeRepository]
 *
 * 此類欄位內容與 CompositeChangeStat 類是相同的，唯獨欄位 [date] 會些許不同，
 * 此類的 date 是 CompositeChangeStat.date 經過 [toDtnoCalendar] 處理後的結果
 */
data class RepositoryCompositeStat(
    val date: Calendar,
    val changeHitPositiveLimitCount : Int,
    val positiveChangeCount: Int,
    val changeHitNegativeLimitCount: Int,
    val negativeChangeCount: Int
)
