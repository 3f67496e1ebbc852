/*
 * Sends a referral-reward claim for the current user to the reward service and turns two known
 * server error codes into typed exceptions. The request carries the user's app id, guid and auth
 * token along with the given event and referrer ids.
 */
package module.repository.receivereferralreward

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.activityservice.referralreward.ReferralRewardService
import com.privovio.mobilebackend.activityservice.referralreward.model.receivereferralreward.ReceiveReferralRewardException
import com.privovio.mobilebackend.activityservice.referralreward.model.receivereferralreward.RequestReceiveReferralReward
import com.privovio.mobilebackend.interceptor.CmoneyErrorException
import io.reactivex.Completable

class ReceiveReferralRewardRepositoryImpl(
    private val referralRewardService: ReferralRewardService,
    private val user: User
) : ReceiveReferralRewardRepository {

    override fun receiveReferralReward(eventId: Int, referrerId: Int): Completable {
        // Errors that are not CmoneyErrorException, or that carry no error code, give a null code
        // and fall through to the else branch unchanged.
        return referralRewardService.receiveReferralReward(
            request = RequestReceiveReferralReward(
                appId = user.appId,
                guid = user.guid,
                eventId = eventId,
                referrerId = referrerId
            ),
            authToken = user.authToken
        ).onErrorResumeNext { throwable ->
            val errorCode = (throwable as? CmoneyErrorException)?.error?.code
            // 10001: invalid event id, 10002: reward already received
            when (errorCode) {
                // Mapping the code to an exception type lets callers tell these cases apart
                // without reading the raw server code.
                10001 -> Completable.error(ReceiveReferralRewardException.InvalidEventId())
                10002 -> Completable.error(ReceiveReferralRewardException.HasReceivedReward())
                else -> Completable.error(throwable)
            }
        }
    }
}
