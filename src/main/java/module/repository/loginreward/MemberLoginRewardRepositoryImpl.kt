/*
 * Implements the login-reward repository by forwarding each call to LoginRewardService and
 * converting the response into repository data classes inside a Single map. The campaign lookup
 * uses the user's appId, while status, claiming and history send the user's authToken. Reading a
 * campaign also saves its activity id in shared preferences, so that stored value only changes
 * after getRewardCampaign emits.
 */
package module.repository.loginreward

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.activityservice.loginreward.LoginRewardService
import com.privovio.mobilebackend.activityservice.loginreward.request.GetRewardHistoryRequest
import io.reactivex.Single
import module.repository.loginreward.data.CampaignInfo
import module.repository.loginreward.data.CampaignPrizeBase
import module.repository.loginreward.data.GiftDetail
import module.repository.loginreward.data.LoginRewardResult
import module.repository.loginreward.data.MemberLoginStatus
import module.repository.loginreward.data.MemberPrizeHistory
import module.sharedpreferences.ChipKSharedPreferences

/**
 * The internal constructor limits construction to this module; appId and authToken are read from
 * user each time a method is called, not cached here.
 */
class MemberLoginRewardRepositoryImpl internal constructor(
    private val loginRewardService: LoginRewardService,
    private val user: User,
    private val sharedPreferenceManager: ChipKSharedPreferences
) :
    MemberLoginRewardRepository {
    override fun getRewardCampaign(): Single<CampaignInfo> {
        // This mapping, including the shared-preferences write below, runs on each successful
        // emission.
        return loginRewardService.getCampaignInfo(user.appId).map {
            // A null rewardActivity means no current campaign: a default CampaignInfo is returned
            // and the saved activity id is left unchanged.
            val activityData = it.rewardActivity
            val extraInfo = it.extraInfo
            //取得禮物資訊
            val giftList = mutableListOf<GiftDetail>()
            // Slots are added in fixed order, numbered 1 to 20 whatever their content, so the list
            // has exactly 20 entries when extraInfo exists and is empty when it is null.
            extraInfo?.let {
                giftList.add(GiftDetail(1, it.giftDetail1))
                giftList.add(GiftDetail(2, it.giftDetail2))
                giftList.add(GiftDetail(3, it.giftDetail3))
                giftList.add(GiftDetail(4, it.giftDetail4))
                giftList.add(GiftDetail(5, it.giftDetail5))
                giftList.add(GiftDetail(6, it.giftDetail6))
                giftList.add(GiftDetail(7, it.giftDetail7))
                giftList.add(GiftDetail(8, it.giftDetail8))
                giftList.add(GiftDetail(9, it.giftDetail9))
                giftList.add(GiftDetail(10, it.giftDetail10))
                giftList.add(GiftDetail(11, it.giftDetail11))
                giftList.add(GiftDetail(12, it.giftDetail12))
                giftList.add(GiftDetail(13, it.giftDetail13))
                giftList.add(GiftDetail(14, it.giftDetail14))
                giftList.add(GiftDetail(15, it.giftDetail15))
                giftList.add(GiftDetail(16, it.giftDetail16))
                giftList.add(GiftDetail(17, it.giftDetail17))
                giftList.add(GiftDetail(18, it.giftDetail18))
                giftList.add(GiftDetail(19, it.giftDetail19))
                giftList.add(GiftDetail(20, it.giftDetail20))
            }
            //是否有取得活動資料
            if (activityData == null) {
                //沒有表示目前沒有活動
                CampaignInfo()
            } else {
                //有活動，保留活動id
                sharedPreferenceManager.loginRewardActivityId = activityData.id
                // The background image falls back to an empty string without extraInfo, and
                // toList() returns a read-only copy, so the mutable builder list is not exposed.
                CampaignInfo(
                    id = activityData.id,
                    name = activityData.name,
                    isActive = activityData.isActive,
                    startDate = activityData.startDate.toLong(),
                    endDate = activityData.endDate.toLong(),
                    useBackgroundImage = extraInfo?.backgroundImage ?: "",
                    giftDetails = giftList.toList()
                )
            }
        }
    }

    override fun getRewardLoginStatus(): Single<MemberLoginStatus> {
        return loginRewardService.getUserLoginStatus(
            user.authToken
        ).map {
            MemberLoginStatus(it.isLoginToday, it.loginDays)
        }
    }

    override fun userLoginReward(): Single<LoginRewardResult> {
        // isSuccess is passed through with the login flag and day count, so a response with
        // isSuccess false still emits normally instead of ending the Single with an error.
        return loginRewardService.userLoginReward(
            user.authToken
        ).map { LoginRewardResult(it.isSuccess, it.isLoginToday, it.loginDays) }
    }

    override fun getCampaignRewardList(activityId : Int): Single<List<CampaignPrizeBase>> {
        // No auth token is sent; prizes keep the service's order, and an empty prizeList yields an
        // empty list.
        return loginRewardService.getCampaignRewardList(activityId).map { response ->
            response.prizeList.map {
                CampaignPrizeBase(
                    it.id,
                    it.activityId,
                    it.day,
                    it.name,
                    it.icon,
                    it.type,
                    it.itemId,
                    it.itemValue,
                )
            }
        }
    }

    override fun getMemberRewardHistory(fetchCount: Int, recordSn: Int): Single<List<MemberPrizeHistory>> {
        // fetchCount sets the page size and recordSn the starting record; both go in the request
        // body while the auth token is a separate argument, and history entries keep the service's
        // order.
        return loginRewardService.getRewardHistory(
            authToken = user.authToken,
            body = GetRewardHistoryRequest(fetchCount, recordSn)
        ).map { response->
            response.history.map {
                MemberPrizeHistory(
                    it.sn,
                    it.prizeId,
                    it.createTime,
                    it.name,
                    it.icon,
                    it.type,
                    it.itemId,
                    it.itemValue,
                    it.itemData
                )
            }
        }
    }
}
