/*
 * Stores one visit count per calendar day in the repository's map, keyed by that day's midnight,
 * and publishes the sum of the last seven days through a BehaviorProcessor. addVisitCount drops
 * older days, adds one to today and emits the new sum. getWeeklyVisitCount seeds the processor
 * from storage only while it has no value, then hands out the same processor.
 */
package module.usecase.appvisit

import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor
import module.repository.appvisit.AppVisitRepository
import java.util.Calendar

/**
 * Keeps one count a day; days older than a week are dropped when a visit is added.
 */
class AppVisitUseCaseImpl(
    private val appVisitRepository: AppVisitRepository
) : AppVisitUseCase {

    private val weeklyCount = BehaviorProcessor.create<Int>()

    override fun addVisitCount() {
        val today = startOfDay(Calendar.getInstance())
        val weekStart = weekStart(today)
        val map = appVisitRepository.getVisitCountMap()
            .filterKeys { !it.before(weekStart) }
            .toMutableMap()
        map[today] = (map[today] ?: 0) + 1
        appVisitRepository.setVisitCountMap(map)
        weeklyCount.onNext(map.values.sum())
    }

    override fun getWeeklyVisitCount(): Flowable<Int> = Flowable.defer {
        if (!weeklyCount.hasValue()) {
            val weekStart = weekStart(startOfDay(Calendar.getInstance()))
            weeklyCount.onNext(
                appVisitRepository.getVisitCountMap().filterKeys { !it.before(weekStart) }.values.sum()
            )
        }
        weeklyCount
    }

    private fun startOfDay(calendar: Calendar): Calendar = (calendar.clone() as Calendar).apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    /**
     * This goes six days back from today's midnight, so the window holds seven days. A key dated
     * exactly at weekStart is kept, because the filters test !before.
     */
    private fun weekStart(today: Calendar): Calendar =
        (today.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, -6) }
}
