/*
 * Fetches a stock's institutional buy/sell history from the repository and keeps only the leading
 * entries dated after a cutoff, which is found by shifting the current time.
 */
package module.usecase.legaltarget

import com.privovio.chipk.extension.toyyyyMMdd
import com.privovio.mobilebackend.mobileService.model.legaltarget.LegalTarget
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import module.repository.legaltarget.LegalTargetRepository
import java.util.Calendar
import java.util.Locale

/**
 * 法人買賣超 UseCase
 */
class LegalTargetUseCase(private val legalTargetRepository: LegalTargetRepository) {
    /**
     * 取得法人買賣超歷史資訊
     *
     * @param stockId 股票Id
     * @param calendarUnit 時間單位 (日/周/月)
     * @param calendarCount 時間單位數
     * @param forceFromNetwork true，強制打api更新資料
     * @return 日期晚於目標日期的法人買賣超資料
     */
    fun getLegalTargetData(
        stockId: String,
        calendarUnit: Int,
        calendarCount: Int,
        forceFromNetwork: Boolean = false,
    ): Single<List<LegalTarget>> {
        // The calendar starts at the current time in the Taiwan locale, and the cutoff is fixed
        // when this method is called, not when the Single is subscribed.
        val calendar = Calendar.getInstance(Locale.TAIWAN)
        // calendarUnit is a Calendar field constant, so DAY_OF_MONTH with -5 moves the cutoff five
        // days back, while a positive count moves it forward.
        calendar.add(calendarUnit, calendarCount)
        val formatTargetDate = calendar.timeInMillis.toyyyyMMdd()
        // Repository work runs on the io scheduler, and takeWhile stops at the first entry not
        // dated after the cutoff and drops all entries after it, so only the leading run of later
        // entries is kept.
        return legalTargetRepository.getLegalTargetData(
            stockId = stockId,
            forceFromNetwork = forceFromNetwork,
        ).subscribeOn(Schedulers.io())
            .map { it.legalTargets }
            .flattenAsObservable { it }
            // 只取到日期晚於目標日期為止
            .takeWhile { it.date > formatTargetDate }
            .toList()
    }

}
