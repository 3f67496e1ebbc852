/*
 * Sealed hierarchy of failures when claiming a referral reward, so a `when` over them can be
 * exhaustive.
 */
package com.privovio.mobilebackend.activityservice.referralreward.model.receivereferralreward

sealed class ReceiveReferralRewardException : Exception() {

    class InvalidEventId : ReceiveReferralRewardException()

    class HasReceivedReward : ReceiveReferralRewardException()

}
