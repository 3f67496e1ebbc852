/*
 * Models each kind of push notification as a subtype that carries its own payload, fixes its own
 * channel id and name, and can be written to and rebuilt from a Parcel. A caller gets the Intent
 * to start from getTargetIntent, which is built through RedirectPage or DeepLinkUtils, and calls
 * logClickEvent to send a fixed or derived label to FlurryModule. Each subtype's writeToParcel and
 * its CREATOR.createFromParcel must read and write the same values in the same order. Subtypes
 * that hold a parameter object hand the whole parcel body to that parameter's own writer and
 * creator.
 */
package com.privovio.chipk.fcm

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.privovio.chipk.deeplink.DeepLinkUtils
import com.privovio.chipk.fcm.parameter.DeepLinkParameter
import com.privovio.chipk.fcm.parameter.ForumNotificationParameter
import com.privovio.chipk.fcm.parameter.MediaParameter
import com.privovio.chipk.fcm.parameter.PopularStockParameter
import com.privovio.chipk.fcm.parameter.UserConditionParameter
import com.privovio.chipk.fcm.parameter.WaveMonitorParameter
import com.privovio.chipk.screen.mainpage.index.IndexPage
import com.privovio.chipk.screen.mainpage.index.IndexSubpage
import com.privovio.chipk.screen.mainpage.recommendStock.PickStockPageType
import com.privovio.chipk.screen.stockbargainingchip.SubPageTab
import module.chipk.FlurryModule

/**
 * Notification type
 */
sealed class NotificationType(
    val channelId: String,
    val channelName: String
) : Parcelable {

    /**
     * LoginReward holds no data, so its parcel body is a single marker int.
     */
    class LoginReward : NotificationType(
        channelId = "login_reward_channel_id",
        channelName = "累積登入獎勵"
    ) {
        /**
         * Naming the companion CREATOR exposes it as the static CREATOR field that Android's
         * Parcelable lookup expects, and every subtype follows this pattern.
         */
        companion object CREATOR : Parcelable.Creator<LoginReward> {
            override fun createFromParcel(parcel: Parcel): LoginReward? {
                // Reads the marker that writeToParcel writes. A zero, which this class never
                // writes, yields null instead of an instance, so callers of this creator must
                // handle null.
                return if (parcel.readInt() != 0) LoginReward() else null
            }

            override fun newArray(size: Int): Array<LoginReward?> {
                return arrayOfNulls(size)
            }
        }

        override fun getTargetIntent(context: Context): Intent {
            return RedirectPage.LoginReward().getIntent(context)
        }

        override fun logClickEvent() {
            FlurryModule.LogClickNotice("每日簽到")
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writes 1 as the presence marker that createFromParcel tests against zero. This is
            // the entire payload.
            parcel.writeInt(1)
        }
    }

    /**
     * General uses the same single-marker parcel layout as LoginReward and LegalPerson.
     */
    class General : NotificationType(
        channelId = "chip_k_channel_id",
        channelName = "籌碼K線"
    ) {
        companion object CREATOR : Parcelable.Creator<General> {
            override fun createFromParcel(parcel: Parcel): General? {
                return if (parcel.readInt() != 0) General() else null
            }

            override fun newArray(size: Int): Array<General?> {
                return arrayOfNulls(size)
            }
        }

        override fun getTargetIntent(context: Context): Intent? {
            // Always returns null, so the caller has no Intent to start for this type. The empty
            // logClickEvent below means nothing is logged either.
            return null
        }

        override fun logClickEvent() {
            // do nothing
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }

    /**
     * The recommendation subtype stores the page type and tab index directly, and it can also be
     * built from a document number through the secondary constructors.
     */
    class RecommendStock(
        val pageType: PickStockPageType,
        val index: Int
    ) : NotificationType(
        channelId = "recommend_stock_channel_id",
        channelName = "推薦選股"
    ) {
        /**
         * Resolves the document number through getRecommendPageAndIndex and then delegates to the
         * Pair constructor. For example, docNo 400720 gives BEAR with index 5.
         */
        constructor(docNo: Int) : this(getRecommendPageAndIndex(docNo = docNo))

        constructor(pageIndexPair: Pair<PickStockPageType, Int>) : this(
            pageType = pageIndexPair.first,
            index = pageIndexPair.second
        )

        companion object CREATOR : Parcelable.Creator<RecommendStock> {
            /**
             * 回傳所屬頁面及對應 tablayout 頁面 index
             */
            private fun getRecommendPageAndIndex(docNo: Int): Pair<PickStockPageType, Int> {
                // Maps each listed document number to a page type and tab index. The value 1 maps
                // to FOCUS at index 0, and any unlisted number, including 0 or a negative value,
                // falls back to BULL at index 0. For example, 400729 gives BEAR at 3 and 999 gives
                // BULL at 0.
                return when (docNo) {
                    386427 -> PickStockPageType.BULL to 6
                    400718 -> PickStockPageType.BULL to 1
                    400720 -> PickStockPageType.BEAR to 5
                    400721 -> PickStockPageType.BULL to 3
                    400722 -> PickStockPageType.BEAR to 2
                    400724 -> PickStockPageType.BULL to 2
                    400725 -> PickStockPageType.BEAR to 1
                    400726 -> PickStockPageType.BEAR to 0
                    400728 -> PickStockPageType.BULL to 4
                    400729 -> PickStockPageType.BEAR to 3
                    400730 -> PickStockPageType.BULL to 5
                    400731 -> PickStockPageType.BEAR to 4
                    1 -> PickStockPageType.FOCUS to 0
                    else -> PickStockPageType.BULL to 0
                }
            }

            // Reads the enum name and then the index, in the order writeToParcel wrote them. A
            // null string throws at the !!, and a name that matches no PickStockPageType constant
            // makes valueOf throw IllegalArgumentException.
            override fun createFromParcel(parcel: Parcel): RecommendStock {
                return RecommendStock(
                    PickStockPageType.valueOf(parcel.readString()!!),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<RecommendStock?> {
                return arrayOfNulls(size)
            }
        }

        override fun getTargetIntent(context: Context): Intent {
            return RedirectPage.RecommendStock(
                pageType, index
            ).getIntent(context)
        }

        override fun logClickEvent() {
            FlurryModule.LogClickNotice("籌碼日報")
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                // Stores the enum by its name rather than its ordinal, so reading it back depends
                // on the constant names staying the same.
                writeString(pageType.name)
                writeInt(index)
            }
        }
    }

    /**
     * Live's parcel body is just the room id int.
     */
    class Live(val roomId: Int) :
        NotificationType(channelId = "chat_room_channel_id", channelName = "直播") {

        companion object CREATOR : Parcelable.Creator<Live> {
            override fun createFromParcel(parcel: Parcel): Live {
                return Live(parcel.readInt())
            }

            override fun newArray(size: Int): Array<Live?> {
                return arrayOfNulls(size)
            }
        }

        override fun getTargetIntent(context: Context): Intent {
            // Every live notification passes its room id together with a fixed empty string and
            // true.
            return RedirectPage.Live(roomId, "", true).getIntent(context)
        }

        override fun logClickEvent() {
            FlurryModule.LogClickNotice("直播")
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(roomId)
        }
    }

    class Web(val url: String) : NotificationType(
        channelId = "web_channel_id",
        channelName = "投資網誌"
    ) {

        companion object CREATOR : Parcelable.Creator<Web> {
            override fun createFromParcel(parcel: Parcel): Web {
                // The string is forced non-null, so a parcel whose string slot holds null throws
                // NullPointerException here instead of producing a Web with no url.
                return Web(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Web?> {
                return arrayOfNulls(size)
            }
        }

        override fun getTargetIntent(context: Context): Intent {
            // Every web notification opens its url with an empty string, two false flags and the
            // fixed label "推播". ForumNotification passes that same label to RedirectPage.Article.
            return RedirectPage.Web(url, "", false, false, "推播").getIntent(context)
        }

        override fun logClickEvent() {
            FlurryModule.LogClickNotice("網頁推播")
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(url)
        }
    }

    class LegalPerson : NotificationType(
        channelId = "legal_person_channel_id",
        channelName = "盤後籌碼"
    ) {
        companion object CREATOR : Parcelable.Creator<LegalPerson> {
            override fun createFromParcel(parcel: Parcel): LegalPerson? {
                // Uses the same marker check as LoginReward, so a zero marker yields null.
                return if (parcel.readInt() != 0) LegalPerson() else null
            }

            override fun newArray(size: Int): Array<LegalPerson?> {
                return arrayOfNulls(size)
            }
        }

        override fun getTargetIntent(context: Context): Intent {
            // Always opens the index detail for stock id "TWA00" with a fixed initial tab title,
            // whatever the notification's content.
            return RedirectPage.IndexDetail(
                stockId = "TWA00",
                stockName = "加權指數",
                initialTabTitle = "籌碼日報"
            ).getIntent(context)
        }

        override fun logClickEvent() {
            FlurryModule.LogClickNotice("盤後法人")
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }

    class WaveMonitor(val parameter: WaveMonitorParameter) : NotificationType(
        channelId = "wave_monitor_channel_id",
        channelName = "大盤監控"
    ) {
        companion object CREATOR : Parcelable.Creator<WaveMonitor> {
            override fun createFromParcel(parcel: Parcel): WaveMonitor {
                // The whole body is read by the parameter's own creator, which mirrors
                // parameter.writeToParcel in writeToParcel. Nothing else is written around it.
                return WaveMonitor(WaveMonitorParameter.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<WaveMonitor?> {
                return arrayOfNulls(size)
            }
        }

        override fun getTargetIntent(context: Context): Intent {
            return RedirectPage.Index(
                page = IndexPage.Index(IndexSubpage.TaiwanIndex),
                hasMask = parameter.hasMask ?: false
            ).getIntent(context)
        }

        override fun logClickEvent() {
            val commKey = parameter.commKey
            // Replaces three known commKey values with fixed display labels and passes every other
            // key through unchanged, so null stays null. For example, "TXF1" logs its mapped label
            // while "ABC" logs "ABC".
            val commName: String? = when (commKey) {
                "TWA00" -> "加權指數"
                "TXF1" -> "台指期"
                "TXF1PM" -> "電子盤"
                else -> commKey
            }
            // Skips logging when the label is null or empty, so a missing commKey sends no event
            // rather than a blank label.
            if (!commName.isNullOrEmpty()) {
                FlurryModule.LogClickNotice(commName)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Passes 0 as the flags argument whatever flags this method received. The same holds
            // for every parameter-carrying subtype below.
            parameter.writeToParcel(parcel, 0)
        }
    }

    class ForumNotification(val parameter: ForumNotificationParameter) : NotificationType(
        channelId = "forum_notification_channel_id",
        channelName = "討論區"
    ) {

        companion object CREATOR : Parcelable.Creator<ForumNotification> {
            override fun createFromParcel(parcel: Parcel): ForumNotification {
                // Delegates the entire read to ForumNotificationParameter's creator, matching
                // parameter.writeToParcel.
                return ForumNotification(
                    ForumNotificationParameter.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<ForumNotification?> {
                return arrayOfNulls(size)
            }
        }

        override fun getTargetIntent(context: Context): Intent {
            return RedirectPage.Article(
                parameter.articleId ?: 0L,
                "推播"
            ).getIntent(context)
        }

        override fun logClickEvent() {
            FlurryModule.LogClickNotice("討論區追蹤")
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parameter.writeToParcel(parcel, 0)
        }
    }

    class DailyPopularStock(val parameter: PopularStockParameter) : NotificationType(
        channelId = "popular_stock_channel_id",
        channelName = "熱門股票"
    ) {
        companion object CREATOR : Parcelable.Creator<DailyPopularStock> {
            // 大盤 commkey
            private const val TWSE_INDEX = "TWA00"

            override fun createFromParcel(parcel: Parcel): DailyPopularStock {
                return DailyPopularStock(PopularStockParameter.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<DailyPopularStock?> {
                return arrayOfNulls(size)
            }
        }

        override fun getTargetIntent(context: Context): Intent {
            // When commKey equals TWSE_INDEX, the Intent goes to the index forum page without a
            // mask. Any other key opens that stock's forum sub-tab, using the parameter's commKey
            // and commName. For example, "TWA00" leads to IndexPage.Forum while any other key
            // leads to RedirectPage.Stock.
            return when (parameter.commKey) {
                TWSE_INDEX -> RedirectPage.Index(
                    page = IndexPage.Forum,
                    hasMask = false
                ).getIntent(context)

                else -> RedirectPage.Stock(
                    stockId = parameter.commKey,
                    stockName = parameter.commName,
                    subPage = SubPageTab.Forum
                ).getIntent(context)
            }
        }

        override fun logClickEvent() {
            FlurryModule.LogClickNotice("每日熱門股")
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parameter.writeToParcel(parcel, 0)
        }
    }

    class Media(val parameter: MediaParameter) : NotificationType(
        channelId = "media_channel_id",
        channelName = "影音"
    ) {
        companion object CREATOR : Parcelable.Creator<Media> {
            override fun createFromParcel(parcel: Parcel): Media {
                // Delegates the entire read to MediaParameter's creator, matching
                // parameter.writeToParcel.
                return Media(MediaParameter.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<Media?> {
                return arrayOfNulls(size)
            }
        }

        override fun getTargetIntent(context: Context): Intent {
            // Opens the media item by mediaId with hasAuth fixed to true for every media
            // notification.
            return RedirectPage.PaidVideo(parameter.mediaId, hasAuth = true).getIntent(
                context)
        }

        override fun logClickEvent() {
            FlurryModule.LogClickNotice("付費影音")
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parameter.writeToParcel(parcel, 0)
        }
    }

    class UserCondition(val parameter: UserConditionParameter) : NotificationType(
        channelId = "user_condition_channel_id",
        channelName = "即時選股"
    ) {
        companion object CREATOR : Parcelable.Creator<UserCondition> {
            override fun createFromParcel(parcel: Parcel): UserCondition {
                // Delegates the entire read to UserConditionParameter's creator, matching
                // parameter.writeToParcel.
                return UserCondition(UserConditionParameter.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<UserCondition?> {
                return arrayOfNulls(size)
            }
        }

        override fun getTargetIntent(context: Context): Intent {
            // Opens the stock page on the Realtime sub-tab, using the commKey and commName carried
            // by the parameter.
            return RedirectPage.Stock(
                stockId = parameter.commKey,
                stockName = parameter.commName,
                subPage = SubPageTab.Realtime
            ).getIntent(context)
        }

        override fun logClickEvent() {
            FlurryModule.LogClickNotice("即時籌碼選股")
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parameter.writeToParcel(parcel, 0)
        }
    }

    class DeepLink(val parameter: DeepLinkParameter) :
        NotificationType(channelId = "deep_link_channel_id", channelName = "深度連結") {
        companion object CREATOR : Parcelable.Creator<DeepLink> {
            override fun createFromParcel(parcel: Parcel): DeepLink {
                // Delegates the entire read to DeepLinkParameter's creator, matching
                // parameter.writeToParcel.
                return DeepLink(DeepLinkParameter.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<DeepLink?> {
                return arrayOfNulls(size)
            }
        }

        override fun getTargetIntent(context: Context): Intent? {
            // Parses the stored link string into a Uri and lets DeepLinkUtils choose the Intent.
            // The nullable result is passed straight through, which this override's Intent? return
            // type allows.
            return DeepLinkUtils.getTargetIntentFromDeepLink(context, Uri.parse(parameter.deepLink))
        }

        override fun logClickEvent() {
            FlurryModule.LogClickNotice("深度連結")
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parameter.writeToParcel(parcel, 0)
        }
    }

    /**
     * Returns the Intent to start for this notification, or null. General always returns null, and
     * DeepLink may return null depending on DeepLinkUtils.
     */
    abstract fun getTargetIntent(context: Context): Intent?

    /**
     * 點擊通知log
     */
    abstract fun logClickEvent()

}
