package module.usecase.rating

import io.reactivex.Flowable

/**
 * Decides when the app-rating prompt should show and records user dismissals.
 */
interface AppRatingUseCase {

    fun setDoNotRemindUser(forever: Boolean)

    /**
     * Is app need show rating dialog.
     */
    val isNeedTrigger: Flowable<Boolean>
}
