/*
 * Declares a one-shot lookup of a count for a given event id.
 */
package module.repository.referraltimes

import io.reactivex.Single

interface ReferralTimesRepository {
    fun getData(eventId: Int): Single<Int>
}
