package module.repository.appvisit

import module.SharedPreferencesManager
import java.util.Calendar

/**
 * Keeps the daily visit counts in the app's shared preferences.
 */
class AppVisitRepositoryImpl(
    private val sharedPreferencesManager: SharedPreferencesManager
) : AppVisitRepository {

    override fun getVisitCountMap(): Map<Calendar, Int> = sharedPreferencesManager.appVisitCountMap

    override fun setVisitCountMap(map: Map<Calendar, Int>) {
        sharedPreferencesManager.appVisitCountMap = map
    }
}
