package module.repository.appvisit

import java.util.Calendar

/**
 * Stores how many times the app came to the foreground on each day.
 */
interface AppVisitRepository {

    /** Visit counts keyed by the start of their day. */
    fun getVisitCountMap(): Map<Calendar, Int>

    fun setVisitCountMap(map: Map<Calendar, Int>)
}
