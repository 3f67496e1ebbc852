/*
 * Decides whether to show the app-rating prompt from a stored next-trigger time, a stored
 * dismissal count, weekly visits and a remote switch. setDoNotRemindUser moves the stored time
 * forward and pushes the new state into a BehaviorProcessor, which isNeedTrigger combines with the
 * visit-count stream.
 */
package module.usecase.rating

import com.privovio.chipk.extension.getNstCalendar

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import io.reactivex.processors.BehaviorProcessor

import java.util.Calendar

import module.SharedPreferencesManager
import module.usecase.appvisit.AppVisitUseCase

class AppRatingUseCaseImpl(
    private val isRemoteSwitchEnable: Boolean,
    private val sharedPreferencesManager: SharedPreferencesManager,
    private val userVisitUseCase: AppVisitUseCase
) : AppRatingUseCase {

    override fun setDoNotRemindUser(forever: Boolean) {
        val triggerTime = sharedPreferencesManager.getTriggerAppRatingCount() + 1
        val nextPositiveEventTime = getNstCalendar()

        // forever pushes the time 300 years out and leaves the count unchanged. Otherwise a stored
        // count of 0 or 1 becomes 1 or 2 with a 90-day wait, and a stored 2 resets to 0 with a
        // 185-day wait.
        when {
            forever -> nextPositiveEventTime.add(
                Calendar.YEAR,
                YEARS_USER_PROBABLY_WOULD_NOT_SURVIVE
            )
            triggerTime < 3 -> {
                sharedPreferencesManager.setTriggerAppRatingCount(triggerTime)
                nextPositiveEventTime.add(Calendar.DAY_OF_YEAR, REMIND_DAYS_INTERVAL)
            }
            else -> {
                sharedPreferencesManager.setTriggerAppRatingCount(0)
                nextPositiveEventTime.add(Calendar.DAY_OF_YEAR, 185)
            }
        }
        sharedPreferencesManager.setNextTriggerAppRatingTime(nextPositiveEventTime.timeInMillis)

        // Re-reads the stored time so subscribers of isNeedTrigger see the new state; a time now
        // in the future makes this emit false.
        _isNeedTrigger.offer(getIsNeedTriggerFromSharedPreference())
    }

    private val _isNeedTrigger: BehaviorProcessor<Boolean> =
        BehaviorProcessor.createDefault(getIsNeedTriggerFromSharedPreference())

    override val isNeedTrigger: Flowable<Boolean>
        get() {
            // combineLatest emits only after both sources have emitted, then again on each change.
            // The result is true only with the switch on, a past trigger time and more than 50
            // weekly visits.
            return Flowable.combineLatest(
                userVisitUseCase.getWeeklyVisitCount(),
                _isNeedTrigger,
                BiFunction { weeklyVisitCount, isNeedTrigger ->
                    isRemoteSwitchEnable && isNeedTrigger && (weeklyVisitCount > TRIGGER_APP_VISIT_COUNT)
                })
        }

    private fun getIsNeedTriggerFromSharedPreference(): Boolean {
        val now: Long = Calendar.getInstance().timeInMillis

        return sharedPreferencesManager.getNextTriggerAppRatingTime() < now
    }

    companion object {
        private const val REMIND_DAYS_INTERVAL = 90
        private const val DAYS_IN_A_YEAR = 365
        private const val YEARS_USER_PROBABLY_WOULD_NOT_SURVIVE = 300
        private const val TRIGGER_APP_VISIT_COUNT = 50
    }
}
