/*
 * Turns login-reward repository data into use-case models and keeps the reward list as shared
 * cached state. refreshRewardList zips three sources into one RewardStatus: campaign info, the
 * prize list for the activity id stored in shared preferences, and login status. It pushes that
 * RewardStatus into a BehaviorProcessor and then completes. getRewardList exposes that processor,
 * so subscribers first see a default-constructed RewardStatus and then each changed refresh. The
 * other methods map single repository calls, and getRewardRecord drops P_COIN rewards and formats
 * second-based timestamps as dates.
 */
package module.usecase.memberloginreward

import com.privovio.chipk.extension.getNstCalendar
import com.privovio.chipk.screen.loginreward.main.data.RewardItem
import com.privovio.chipk.screen.loginreward.main.data.RewardType
import com.privovio.mobilebackend.Const

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.Function3
import io.reactivex.processors.BehaviorProcessor

import java.text.SimpleDateFormat

import module.repository.loginreward.MemberLoginRewardRepository
import module.repository.loginreward.data.CampaignPrizeBase
import module.repository.loginreward.data.MemberLoginStatus
import module.repository.loginreward.data.LoginRewardResult
import module.sharedpreferences.ChipKSharedPreferences
import module.usecase.memberloginreward.data.RecordUseCaseData
import module.usecase.memberloginreward.data.RewardStatus
import module.usecase.memberloginreward.data.UseCaseCampaignInfo
import module.usecase.memberloginreward.data.UseCaseCampaignStatus

/**
 * 連登獎勵的 use case implement
 */
class MemberLoginRewardUseCaseImpl(
    private val memberLoginRewardRepository: MemberLoginRewardRepository,
    private val chipKSharedPreferences: ChipKSharedPreferences
) : MemberLoginRewardUseCase {

    /**
     * Holds the latest RewardStatus and replays it to each new subscriber, starting from a
     * default-constructed value so subscribers get something before any refresh has run.
     */
    private val rewardListProcessor by lazy {
        BehaviorProcessor.createDefault(RewardStatus())
    }

    /**
     * hide() keeps callers from casting back to the processor to push values, and
     * distinctUntilChanged drops a refresh equal to the previous emission. Built once, so every
     * getRewardList call returns the same stream.
     */
    private val rewardListFlowable by lazy {
        rewardListProcessor.hide().distinctUntilChanged()
    }

    override fun getCampaignInfo(): Single<UseCaseCampaignInfo> {
        return memberLoginRewardRepository.getRewardCampaign()
            .map {
                // giftDetails becomes extraDetails, which refreshRewardList searches for per-day
                // detail text.
                UseCaseCampaignInfo(
                    name = it.name,
                    isActive = it.isActive,
                    startDate = it.startDate,
                    endDate = it.endDate,
                    useBackgroundImage = it.useBackgroundImage,
                    extraDetails = it.giftDetails
                )
            }
    }

    override fun getCampaignStatus(): Single<UseCaseCampaignStatus> {
        return memberLoginRewardRepository.getRewardLoginStatus()
            .map {
                UseCaseCampaignStatus(
                    isLoginToday = it.isLoginToday,
                    loginDays = it.loginDays
                )
            }
    }

    /**
     * Nothing here completes this stream, so it stays open and only changes when refreshRewardList
     * succeeds.
     */
    override fun getRewardList(): Flowable<RewardStatus> {
        return rewardListFlowable
    }

    /**
     * 更新連登獎勵列表的資訊至快取
     *
     * @return Completable
     */
    override fun refreshRewardList(): Completable {
        // Read on every call, so a changed activity id applies from the next refresh on.
        val loginRewardActivityId = chipKSharedPreferences.loginRewardActivityId
        val zipCampaignInfo = getCampaignInfo()
        val zipCampaignRewardList =
            memberLoginRewardRepository.getCampaignRewardList(loginRewardActivityId)
        val zipLoginStatus = memberLoginRewardRepository.getRewardLoginStatus()

        // If any of the three Singles fails, the zip fails, nothing is offered, and subscribers
        // keep the previous value.
        return Single.zip(
            zipCampaignInfo,
            zipCampaignRewardList,
            zipLoginStatus,
            Function3<UseCaseCampaignInfo, List<CampaignPrizeBase>, MemberLoginStatus, RewardStatus> { campaignInfo, campaignPrizeBaseList, loginStatus ->
                val useBackgroundImage = campaignInfo.useBackgroundImage
                val loginDays = loginStatus.loginDays
                val extraDetails = campaignInfo.extraDetails

                // day is the list position plus one and is used only to find the detail. The
                // received flag instead compares the prize's own day field. Example: with
                // loginDays 3, prizes whose day is 1 to 3 are received and day 4 is not.
                campaignPrizeBaseList.mapIndexed { index, prizeBase ->
                    val day = index + 1
                    val rewardType = RewardType.getType(prizeBase.type)
                    val isGetReward = prizeBase.day <= loginDays
                    // Takes the first detail whose index equals the position-based day. If none
                    // matches, the NULL_DETAIL sentinel is used.
                    val rewardDetail =
                        extraDetails.firstOrNull {
                            it.index == day
                        }?.detail ?: NULL_DETAIL

                    RewardItem(
                        type = rewardType,
                        id = prizeBase.id,
                        day = prizeBase.day,
                        name = prizeBase.name,
                        image = prizeBase.icon,
                        giftDetail = rewardDetail,
                        itemId = prizeBase.itemId,
                        itemValue = prizeBase.itemValue,
                        isReceived = isGetReward
                    )
                }.let {
                    RewardStatus(
                        isLoginToday = loginStatus.isLoginToday,
                        loginDays = loginDays,
                        rewardList = it,
                        backgroundImage = useBackgroundImage
                    )
                }
            }
        )
            .doOnSuccess {
                // Emitted before completion, so getRewardList subscribers already hold the new
                // list when the Completable finishes.
                rewardListProcessor.offer(it)
            }
            .flatMapCompletable {
                // The RewardStatus value is discarded here; callers read it through getRewardList.
                Completable.complete()
            }
    }

    /**
     * 更新連登獎勵
     *
     * @return Single<LoginRewardResult>
     *
     */
    override fun updateSignInReward(): Single<LoginRewardResult> = memberLoginRewardRepository.userLoginReward()

    /**
     * 取得所有已領獎勵紀錄
     *
     * @return Single<List<RecordUseCaseData>>
     */
    override fun getRewardRecord(): Single<List<RecordUseCaseData>> {
        // One call with MAX_FETCH_COUNT and 0, with no further pages. Filtering can make the
        // result shorter than what the repository returned.
        return memberLoginRewardRepository.getMemberRewardHistory(MAX_FETCH_COUNT, 0)
            .map { data ->
                data.mapNotNull {
                    //P_COIN 類型的獎勵不列入紀錄
                    if (RewardType.getType(it.type) == RewardType.P_COIN) {
                        // Returning null from mapNotNull removes this record from the list.
                        return@mapNotNull null
                    }

                    RecordUseCaseData(
                        sn = it.sn,
                        prizeId = it.prizeId,
                        createTime = formatCreateTime(it.createTime),
                        name = it.name,
                        icon = it.icon,
                        type = it.type,
                        itemId = it.itemId,
                        itemValue = it.itemValue,
                        itemData = it.itemData
                    )
                }
            }
    }

    /**
     * 將timestamp格式化成日期字串
     *
     * @param createTime Long
     * @return String
     */
    private fun formatCreateTime(createTime: Long): String {
        // createTime is in seconds and is multiplied by 1000 to get milliseconds, e.g. 2 becomes
        // 2000. A new SimpleDateFormat is made per call, so no formatter instance is shared
        // between calls.
        return (createTime * 1000).getNstCalendar().let {
            SimpleDateFormat("yyyy/MM/dd", Const.DEFAULT_LOCALE).format(it.time)
        }
    }

    companion object {
        private const val MAX_FETCH_COUNT = 20
        /**
         * Public sentinel put in giftDetail when no extra detail matches a reward's day.
         */
        const val NULL_DETAIL = "null_detail"
    }
}
