package module.usecase.appvisit

import io.reactivex.Flowable

/**
 * Counts the app's visits (each return to the foreground), for the app-rating prompt.
 */
interface AppVisitUseCase {

    /** Adds one visit to today. */
    fun addVisitCount()

    /** The visits of the last seven days (today included); emits again after each new visit. */
    fun getWeeklyVisitCount(): Flowable<Int>
}
