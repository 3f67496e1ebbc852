package module.repository.receivereferralreward

import io.reactivex.Completable

interface ReceiveReferralRewardRepository {
    /**
     * Completes when the reward is claimed, or errors otherwise.
     */
    fun receiveReferralReward(eventId: Int, referrerId: Int): Completable
}
