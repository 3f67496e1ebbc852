/*
 * Declares a source that streams the current list of real-time chip-signal stocks.
 */
package module.repository.realtimechipcondition

import io.reactivex.Flowable

interface RealtimeChipConditionRepository {

    /**
     * 取得即時籌碼點訊號中所有股票集合.
     */
    fun getData(): Flowable<List<RealtimeChipConditionResponse>>
}
