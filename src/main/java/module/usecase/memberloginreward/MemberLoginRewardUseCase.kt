/*
 * Declares the login-reward operations as Rx streams: Singles for campaign info, today's login
 * status, the sign-in reward call and the reward history, a Flowable for the reward list, and a
 * Completable that refreshes that list.
 */
package module.usecase.memberloginreward

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

import module.repository.loginreward.data.LoginRewardResult
import module.usecase.memberloginreward.data.RecordUseCaseData
import module.usecase.memberloginreward.data.RewardStatus
import module.usecase.memberloginreward.data.UseCaseCampaignInfo
import module.usecase.memberloginreward.data.UseCaseCampaignStatus

/**
 * 連登獎勵的 use case
 */
interface MemberLoginRewardUseCase {

    fun getCampaignInfo(): Single<UseCaseCampaignInfo>

    fun getCampaignStatus(): Single<UseCaseCampaignStatus>

    fun getRewardList(): Flowable<RewardStatus>

    fun refreshRewardList(): Completable

    fun updateSignInReward(): Single<LoginRewardResult>

    fun getRewardRecord(): Single<List<RecordUseCaseData>>

}
