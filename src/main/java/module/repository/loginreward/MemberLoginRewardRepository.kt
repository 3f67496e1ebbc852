/*
 * Defines the member login-reward operations: read the current campaign, read the member's login
 * status, claim the login reward, list a campaign's prizes and page through the member's prize
 * history. Each call returns an RxJava Single, so its result or failure arrives when it is
 * subscribed.
 */
package module.repository.loginreward

import io.reactivex.Single
import module.repository.loginreward.data.CampaignInfo
import module.repository.loginreward.data.CampaignPrizeBase
import module.repository.loginreward.data.LoginRewardResult
import module.repository.loginreward.data.MemberLoginStatus
import module.repository.loginreward.data.MemberPrizeHistory

interface MemberLoginRewardRepository {

    /**
     * 取得會員登入送好禮活動資訊
     */
    fun getRewardCampaign(): Single<CampaignInfo>

    /**
     * 取得會員登入送好禮資訊
     */
    fun getRewardLoginStatus(): Single<MemberLoginStatus>

    /**
     * 會員領取登入送好禮
     */
    fun userLoginReward(): Single<LoginRewardResult>

    /**
     * 取得會員登入好禮禮物清單
     * @param activityId 活動Id
     */
    fun getCampaignRewardList(activityId : Int) : Single<List<CampaignPrizeBase>>

    /**
     * 取得會員領獎紀錄
     * @param fetchCount 每次要抓幾筆資料
     * @param recordSn 從第幾筆撈取資料開始
     */
    fun getMemberRewardHistory(fetchCount: Int, recordSn: Int): Single<List<MemberPrizeHistory>>
}
