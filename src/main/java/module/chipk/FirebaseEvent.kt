/*
 * Models the app's analytics events as a sealed class tree, where each leaf fixes an event name
 * and its string parameters. Leaves pass key–value pairs or a map to a secondary constructor,
 * which turns them into a Bundle through createBundle or toBundle. The primary constructor instead
 * takes a ready Bundle or null. Callers build an instance and call logEvent, which sends it to
 * FirebaseAnalytics only while the LogEventType switch is on and also writes a debug line. Leaves
 * declared as objects are single shared instances; the others create a new instance on each use.
 */
package module.chipk

import android.os.Bundle
import android.util.Log
import com.privovio.chipk.ChipKApplication
import com.privovio.chipk.screen.dialog.addstock.AddStockEvent
import com.google.firebase.analytics.FirebaseAnalytics
import module.usecase.rating.TriggerFrom

/**
 * event is the analytics event name; bundle holds the parameters, and is null only when a leaf
 * passes null explicitly.
 */
sealed class FirebaseEvent(val event: String, val bundle: Bundle?) {

    /**
     * Pairs are stored in argument order, and no pairs give an empty Bundle rather than null.
     */
    constructor(event: String, vararg parameters: Pair<String, String>) : this(event, createBundle(*parameters))
    /**
     * Each map entry becomes one string entry of the Bundle.
     */
    constructor(event: String, parameters: Map<String, String>) : this(event, parameters.toBundle())

    /**
     * While the switch is off nothing is sent and nothing is logged. The analytics instance comes
     * from the application object, so no Activity is needed.
     */
    fun logEvent() {
        //這邊過濾firebase event
        if (LogEventType.isFirebaseLogOn()) {
            FirebaseAnalytics.getInstance(ChipKApplication.instance)
                .logEvent(event, bundle)
            // Reads each key back as a String, so a non-String value prints empty and a null
            // bundle prints nothing; pairs are joined with ", ". For example, ClickSkip(0) logs
            // "Event: UGD_Intro_skipped from=1".
            val parameters = bundle?.keySet()
                ?.map { it to (bundle.getString(it) ?: "") }
                .orEmpty()
                .joinToString { (key, value) -> "$key=$value" }
            Log.d(TAG, "Event: $event $parameters")
        }
    }

    companion object {
        /**
         * Computed on first use rather than when the class loads.
         */
        private val TAG: String by lazy {
            FirebaseEvent::class.java.simpleName
        }
    }

    /**
     * Intro-screen events take a zero-based position and log it one higher, so position 2 is sent
     * as "3".
     */
    sealed class Tutorial(event: String, vararg parameters: Pair<String, String>) :
        FirebaseEvent(event, *parameters) {
        class Finish : Tutorial(event = "UGD_Intro_finished")
        data class ClickSkip(private val position: Int) : Tutorial(
            event = "UGD_Intro_skipped",
            "from" to (position + 1).toString()
        )

        data class View(private val position: Int) : Tutorial(
            event = "UGD_Intro_entered",
            "tab" to (position + 1).toString()
        )
    }

    /**
     * The tab becomes part of the event name, so tab "A" sends "A_number" with an empty Bundle.
     */
    data class MainPageTab(val tab: String) : FirebaseEvent(event = "${tab}_number")
    data class ViewStock(val stockId: String) : FirebaseEvent(
        event = "STK_Stock_entered", "StockID" to stockId
    )

    /**
     * Same pattern on the stock page: tab "A" sends "STK_A_number".
     */
    data class StockTab(val tab: String) : FirebaseEvent(
        event = "STK_${tab}_number"
    )

    sealed class FundHeldStock(event: String, vararg parameters: Pair<String, String>) :
        FirebaseEvent(event, *parameters) {
        class EnterFund : FundHeldStock(event = "IDV_IntoFundInfo_clicked")
        /**
         * The chosen period string is logged under "Tab".
         */
        data class ChangePeriod(val period: String) : FundHeldStock(
            event = "IDV_FundTime_switched",
            "Tab" to period
        )

    }

    /**
     * Fund events are nested by page section; each section's PeriodSelected logs the chosen tab
     * under "Tab" with its own event name.
     */
    sealed class Fund(event: String, vararg parameters: Pair<String, String>) :
        FirebaseEvent(event, *parameters) {
        data class TabSelected(val tab: String) :
            Fund(event = "FUN_Function_switched", "Tab" to tab)

        sealed class NetAssetValue(event: String, vararg parameters: Pair<String, String>) :
            Fund(event, *parameters) {
            data class PeriodSelected(val tab: String) :
                NetAssetValue(event = "FUN_NetAssetValueTime_switched", "Tab" to tab)
        }

        sealed class Performance(event: String, vararg parameters: Pair<String, String>) :
            Fund(event, *parameters) {
            data class PeriodSelected(val tab: String) :
                Performance(event = "FUN_PerformanceTime_switched", "Tab" to tab)
        }

        /**
         * Inside Fund this nested name List shadows kotlin.collections.List, so code there must
         * qualify the collection type.
         */
        sealed class List(event: String, vararg parameters: Pair<String, String>) :
            Fund(event, *parameters) {
            class ClickStock : List(
                event = "FUN_HoldStockName_clicked"
            )
        }

        sealed class History(event: String, vararg parameters: Pair<String, String>) :
            Fund(event, *parameters) {
            data class PeriodSelected(val tab: String) :
                History(event = "FUN_AnalysisTime_switched", "Tab" to tab)
        }
    }

    /**
     * Open and Drag are shared objects that log no parameters; Select logs the tab name under
     * "tab".
     */
    sealed class StockTabNavigator(event: String, vararg parameters: Pair<String, String>) :
        FirebaseEvent(event, *parameters) {
        object Open : StockTabNavigator(event = "STK_NaviSet_click")
        data class Select(val tabName: String) :
            StockTabNavigator(event = "STK_PageButton_click", "tab" to tabName)

        object Drag : StockTabNavigator(event = "STK_NaviDrag")
    }

    /**
     * Only an event name is accepted, so every member logs an empty Bundle.
     */
    sealed class EditCustomGroup(event: String) : FirebaseEvent(event) {
        object ClickEditGroupName : EditCustomGroup(event = "SWL_WatchlistName_Edit")
        object ClickAddNewGroup : EditCustomGroup(event = "SWL_WatchlistName_add")

    }

    object ClickGuestRegistration : FirebaseEvent(
        event = "More_VisitorRegist_Click"
    )


    class ClickGuestLogin : FirebaseEvent(event = "GST_MRELgn_clicked")


    /**
     * Passing null selects the primary constructor, so this event carries no Bundle at all, and
     * logEvent prints no parameters.
     */
    object IndexForum : FirebaseEvent(
        event = "IDX_Forum", null
    )

    data class NewsForumPager(
        val from: String
    ) : FirebaseEvent(
        event = "NWS_Forum_entered", "From" to from
    )

    /**
     * from is only a constructor argument, not a property, so the value is readable only through
     * bundle.
     */
    class NewsTabChanged(from: String) : FirebaseEvent(
        event = "NWS_title_changed", "from" to from
    )

    class ClickResearchReport : FirebaseEvent(
        event = "NWS_research_clicked"
    )

    data class CustomGroupDefaultTab(
        val tab: String
    ) : FirebaseEvent(
        event = "SWL_ChangedPages",
        "Tab" to tab
    )

    data class StockForum(
        private val from: String
    ) : FirebaseEvent(
        event = "STK_Forum",
        "From" to from
    )

    sealed class CustomGroupEvent(event: String, vararg parameters: Pair<String, String>) :
        FirebaseEvent(
            event,
            *parameters
        ) {
        object Open : CustomGroupEvent(
            event = "ACT_ButtomLeftEntry_linked",
        )

        /**
         * Collapse and Expand share one event name and are told apart only by the Status value,
         * "packup" or "unfold".
         */
        object Collapse : CustomGroupEvent(
            event = "ACT_ButtomLeftEntrySize_changed",
            "Status" to "packup",
        )

        object Expand : CustomGroupEvent(
            event = "ACT_ButtomLeftEntrySize_changed",
            "Status" to "unfold",
        )

        /**
         * The two dialog events log no parameters and differ only by event name.
         */
        sealed class CloseDialog(event: String, vararg parameters: Pair<String, String>) :
            CustomGroupEvent(event, *parameters) {
            object Show : CloseDialog(
                event = "ACT_BLEntryCross_clicked",
            )

            object Close : CloseDialog(
                event = "ACT_BLEntry_closed",
            )
        }
    }

    sealed class GuestTrialLimit(event: String, vararg parameters: Pair<String, String>) :
        FirebaseEvent(
            event,
            *parameters
        ) {

        object TraderChipHitLimit : GuestTrialLimit(
            "UPA_VistorPointLimit_reached",
        )

        object TraderChipClick : GuestTrialLimit(
            "UPA_VistorPointLimit_clicked",
        )

        /**
         * The group is appended to the event name itself, so group "2" sends
         * "UPA_VisitorTrialLimit_Jump2" with from=stocklistAdd.
         */
        data class WatchlistHitLimit(val group: String) : GuestTrialLimit(
            "UPA_VisitorTrialLimit_Jump$group",
            "from" to "stocklistAdd",
        ) {
        }

        /**
         * goRegister chooses the tab value, "Register" when true and "cancel" when false; the
         * group again suffixes the event name.
         */
        data class WatchlistClick(val group: String, val goRegister: Boolean) : GuestTrialLimit(
            "UPA_visitorRegister_click$group",
            "tab" to if (goRegister) "Register" else "cancel",
            "from" to "stocklistAdd"
        )

        object StockViewHitLimit : GuestTrialLimit(
            "UPA_VisitorTrialLimit_reached",
        )

        object StockViewClick : GuestTrialLimit(
            "UPA_VisitorTrialLimit_clicked",
        )

        object KChartEnterRegistration : GuestTrialLimit(
            "UPA_VisitorKIndicator_regis",
        )

        object InvestorChartEnterRegistration : GuestTrialLimit(
            "UPA_VisitorTrader_Regis",
        )

        object DiscussionHitLimit : GuestTrialLimit(
            "UPA_VistorForumLimit_reached",
        )

        object DiscussionClick : GuestTrialLimit(
            "UPA_VistorForumLimit_clicked",
        )
    }

    sealed class CustomGroup(event: String, vararg parameters: Pair<String, String>) :
        FirebaseEvent(event, *parameters) {
        object LongPressed : CustomGroup(
            event = "SWL_Stocks_longpress",
        )

        data class EmptyContentPage(val from: String) : CustomGroup(
            event = "SWL_FirstStk_added",
            "from" to from
        )
    }

    sealed class PushNotification(event: String, vararg parameters: Pair<String, String>) :
        FirebaseEvent(event, *parameters) {
        object EnterConsole : PushNotification(
            event = "SET_NotificationPage_click",
        )

        /**
         * The Boolean becomes status "on" or "off"; for example, Blog(true) sends
         * SET_BlogNoti_click with status=on.
         */
        sealed class Enabled(event: String, enabled: Boolean) : PushNotification(
            event,
            "status" to if (enabled) "on" else "off"
        ) {
            data class Blog(val enabled: Boolean) : Enabled("SET_BlogNoti_click", enabled)
            data class AfterHourChip(val enabled: Boolean) : Enabled("SET_AfterHourChip_click", enabled)
            data class LiveStream(val enabled: Boolean) : Enabled("SET_LiveStream_click", enabled)
            data class FollowedChannel(val enabled: Boolean) : Enabled("SET_Followed_click", enabled)
            data class DailyStock(val enabled: Boolean) : Enabled("SET_HotDiscussStoc_click", enabled)
        }
    }

    sealed class CheckInEvent(event: String, vararg parameters: Pair<String, String>) :
        FirebaseEvent(
            event,
            *parameters
        ) {

        sealed class GuestRegisterDialog(event: String, vararg parameters: Pair<String, String>) :
            FirebaseEvent(
                event,
                *parameters
            ) {
            /**
             * Register and Cancel send the same event name and differ only by the tab value.
             */
            object Register : GuestRegisterDialog(
                "UPA_VisitorRegistor_clicked",
                "tab" to "register",
            )

            object Cancel : GuestRegisterDialog(
                "UPA_VisitorRegistor_clicked",
                "tab" to "cancel",
            )

            object Show : GuestRegisterDialog(
                "UPA_VisitorLimit_reached",
            )
        }

        /**
         * Every subclass sends ACT_LgnPage_opened, differing only by from; Auto and
         * BottomLeftEntry are classes, so each use creates a new instance with an equal bundle.
         */
        sealed class OpenFrom(
            from: String
        ) : CheckInEvent(
            "ACT_LgnPage_opened",
            "from" to from,
        ) {

            class Auto : OpenFrom(
                from = "auto"
            )

            class BottomLeftEntry : OpenFrom(
                from = "BLEntry"
            )
        }

        object ClickInfo : CheckInEvent(
            event = "ACT_LgnInfo_clicked",
        )

        object ClickReward : CheckInEvent(
            event = "ACT_LgnReward_get",

            )

        /**
         * OpenNotify and CloseNotify share one event name and differ by status, "check" or
         * "uncheck".
         */
        object OpenNotify : CheckInEvent(
            event = "ACT_LgnNtf_clicked",
            "status" to "check",
        )

        object CloseNotify : CheckInEvent(
            event = "ACT_LgnNtf_clicked",
            "status" to "uncheck",
        )
    }

    sealed class FirstAddStock(event: String, vararg parameters: Pair<String, String>) :
        FirebaseEvent(
            event,
            *parameters
        ) {
        object Enter : FirstAddStock(
            event = "REG_Setup_entered",
        )

        /**
         * The count arrives already as text and is logged unchanged under "StockCount".
         */
        data class PopularStockSelectedCount(val stockCount: String) : FirstAddStock(
            event = "REG_SetupStock_selected",
            "StockCount" to stockCount
        )

    }

    /**
     * Forwards the received vararg array by name to the parent's vararg parameter, keeping the
     * pair order.
     */
    sealed class ChannelFollowChange(event: String, vararg parameters: Pair<String, String>) :
        FirebaseEvent(
            event = event,
            parameters = parameters,
        ) {
        /**
         * Personal and Article differ only by from, "userpage" or "article"; Unfollow below uses
         * the same values with its own event name.
         */
        sealed class Follow(from: String) :
            ChannelFollowChange(event = "USR_ClientFollow_clicked", "from" to from) {
            object Personal : Follow(
                from = "userpage"
            )

            object Article : Follow(
                from = "article"
            )
        }

        sealed class Unfollow(from: String) :
            ChannelFollowChange(event = "USR_ClientFollow_canceled", "from" to from) {
            object Personal : Unfollow(
                from = "userpage"
            )

            object Article : Unfollow(
                from = "article"
            )
        }
    }

    sealed class SearchStock(event: String, vararg parameters: Pair<String, String>) :
        FirebaseEvent(
            event,
            *parameters
        ) {
        class IntoSearchStockPage : SearchStock(
            event = "TOP_Search_clicked",
        )

        /**
         * Passing an array by name here is the same as listing the pair directly.
         */
        data class ChoosePopularStock(val stockId: String) : SearchStock(
            event = "SCH_Trend_clicked",
            parameters = arrayOf("stockID" to stockId)
        )

        class ChooseHistoricalStock : SearchStock(
            event = "SCH_History_clicked",
        )

        data class ChooseSearchResultStock(val stockId: String) : SearchStock(
            event = "SCH_Result_clicked",
            parameters = arrayOf("stockID" to stockId)
        )

    }

    class EnterSelfPersonalPage : FirebaseEvent(
        event = "USR_PersonalPage_entered"
    )

    class EnterPersonalPage : FirebaseEvent(
        event = "USR_ClientPage_entered"
    )

    class EnterPostArticleFromPersonalChannel : FirebaseEvent(
        event = "USR_PersonalPost_clicked"
    )

    sealed class PostPage(event: String, vararg parameters: Pair<String, String>) :
        FirebaseEvent(event, *parameters) {
        /**
         * The caller's entry point is logged under "from".
         */
        data class Entered(val from: String) : PostPage(
            event = "PST_Page_entered",
            parameters = arrayOf("from" to from)
        )

        class ClickAddTag : PostPage(
            event = "PST_GenStckTag_newed",
        )

        class ClickAddImage : PostPage(
            event = "PST_GenPic_newed",
        )

        class ClickAddVideo : PostPage(
            event = "PST_GenVid_newed",
        )

        class PasteVideoLink : PostPage(
            event = "PST_GenVidAddress_pasted",
        )

        class FinishAddVideo : PostPage(
            event = "PST_GenVidAddress_entered",
        )

        /**
         * The reason is always the fixed value "wrongFormat".
         */
        class VideoFormatNotSupport : PostPage(
            event = "PST_GenVidAddress_failed",
            "reason" to "wrongFormat"
        )

        class DeleteVideo : PostPage(
            event = "PST_GenVid_deleted",
        )

        data class PostArticle(val from: String) : PostPage(
            event = "PST_GenArticle_posted",
            parameters = arrayOf("from" to from)
        )

        /**
         * The tagged stock id is logged under "stockID".
         */
        data class RealAddTag(
            val stockId: String
        ) : PostPage(
            event = "PST_GenStckTag_added",
            "stockID" to stockId
        )

    }

    sealed class OtherPageEvent(event: String, vararg parameters: Pair<String, String>) :
        FirebaseEvent(event, *parameters) {
        object Telegram : OtherPageEvent(
            event = "MRE_Telegram_clicked",
        )

        class VipClub : OtherPageEvent(
            event = "MRE_ClubVIP_clicked",
        )
    }


    class ClickArticleVideo : FirebaseEvent(
        event = "FRM_Vid_viewed"
    )

    /**
     * Preview and ViewAll each log a chosen tab under "Tab", with different event names, so the
     * two screens stay distinct.
     */
    sealed class DetailIndustryDistribution(event: String, vararg parameters: Pair<String, String>) :
        FirebaseEvent(event, *parameters) {
        sealed class Preview(event: String, vararg parameters: Pair<String, String>) :
            DetailIndustryDistribution(event, *parameters) {
            object ViewMore : Preview(
                event = "IDX_CMIndustryMore_clicked",
            )

            object ClickBarChart : Preview(
                event = "IDX_CMIndustryBar_clicked",
            )

            data class ChooseTab(val tab: String) : Preview(
                event = "IDX_CMIndustryTab_clicked",
                parameters = arrayOf("Tab" to tab)
            )

        }

        sealed class ViewAll(event: String, vararg parameters: Pair<String, String>) :
            DetailIndustryDistribution(event, *parameters) {
            object ClickCell : ViewAll(
                event = "IDX_CMIndustry_clicked",
            )

            data class ChooseTab(val tab: String) : ViewAll(
                event = "IDX_CMIndustryList_switched",
                parameters = arrayOf("Tab" to tab)
            )

        }

    }

    object ClickShareScreenShot : FirebaseEvent(
        event = "GEN_ScreenShot_clicked"
    )

    sealed class AppNotificationSetting(event: String, vararg parameters: Pair<String, String>) :
        FirebaseEvent(event, *parameters) {
        /**
         * from names the screen that led to the system notification setting; Click and Show use
         * the same five from codes and differ only by event name.
         */
        sealed class Click(val from: String) :
            AppNotificationSetting("PNF_SystemAuth_opened", "from" to from) {
            class NotificationSetting : Click("INFSettings")
            class PriceMonitor : Click("SPNList")
            class IndexMonitor : Click("IDXMonitor")
            class MoreSetting : Click("MRESettings")
            class ChipCondition : Click("PCKRealtime")
        }

        sealed class Show(val from: String) :
            AppNotificationSetting("PNF_SystemAuth_asked", "from" to from) {
            class NotificationSetting : Show("INFSettings")
            class PriceMonitor : Show("SPNList")
            class IndexMonitor : Show("IDXMonitor")
            class MoreSetting : Show("MRESettings")
            class ChipCondition : Show("PCKRealtime")
        }
    }

    /**
     * The index name is logged under "From".
     */
    data class EnterIndexDetail(val indexName: String) : FirebaseEvent(
        event = "IDX_IndvIndexPage_entered",
        "From" to indexName
    )

    /**
     * null selects the primary constructor, so no Bundle is sent.
     */
    object IndexKChipCheck : FirebaseEvent(
        event = "IDX_TaiexCndlChartIndicator_click", null
    )

    data class IndexKChangeChart(val chartName: String) : FirebaseEvent(
        event = "IDX_TaiexSubChart_click",
        "ChartName" to chartName,
    )

    data class StockKChangeChart(val chartName: String) : FirebaseEvent(
        event = "IDV_CndlSubchart_changed",
        "ChartName" to chartName
    )


    class ClickRelatedStock : FirebaseEvent(
        event = "FRM_RelatedStk_clicked",
    )

    sealed class AppRating(event: String, vararg parameters: Pair<String, String>) :
        FirebaseEvent(event, *parameters) {
        /**
         * Each rating event logs the logParam of the given TriggerFrom under "From".
         */
        data class Show(val triggerFrom: TriggerFrom) : FirebaseEvent(
            event = "SID_FunctionCount_reached",
            "From" to triggerFrom.logParam
        )

        data class GoRating(val triggerFrom: TriggerFrom) : FirebaseEvent(
            event = "SID_GoodComment_clicked",
            "From" to triggerFrom.logParam
        )

        data class GiveSuggestion(val triggerFrom: TriggerFrom) : FirebaseEvent(
            event = "SID_GiveSuggestion_clicked",
            "From" to triggerFrom.logParam
        )

    }

    /**
     * The period is logged under the key "date".
     */
    data class StockChipAnalysisPeriodChange(val period: String) : FirebaseEvent(
        event = "STK_ChipDay_switched",
        "date" to period,
    )

    sealed class AddStockInCustomGroup(event: String, vararg parameters: Pair<String, String>) :
        FirebaseEvent(event, *parameters) {
        /**
         * Each member logs the value property of the given AddStockEvent under "from"; only the
         * event name differs.
         */
        data class Enter(val eventValue: AddStockEvent) : AddStockInCustomGroup(
            event = "SWL_StockAddition_asked",
            "from" to eventValue.value,
        )

        data class Add(val eventValue: AddStockEvent) : AddStockInCustomGroup(
            event = "SWL_StockAddition_clicked",
            "from" to eventValue.value,
        )

        data class Finished(val eventValue: AddStockEvent) : AddStockInCustomGroup(
            event = "SWL_StockAddition_finished",
            "from" to eventValue.value,
        )
    }

    /**
     * All three send MRE_Bonus_clicked, and the tab value "HowTo", "Record" or "Cancel" tells them
     * apart.
     */
    sealed class BonusPointInfoDialog(tab: String) : FirebaseEvent(
        event = "MRE_Bonus_clicked",
        "tab" to tab
    ) {
        class HowToGet : BonusPointInfoDialog(tab = "HowTo")
        class Detail : BonusPointInfoDialog(tab = "Record")
        class Cancel : BonusPointInfoDialog(tab = "Cancel")
    }

    /**
     * Every member passes only an event name, so each logs an empty Bundle.
     */
    sealed class PriceMonitor(event: String, vararg parameters: Pair<String, String>) :
        FirebaseEvent(event, *parameters) {

        class Enter : PriceMonitor("SPN_Page_entered")
        class ClickAdd : PriceMonitor("SPN_ListAdd_clicked")
        class ClickEdit : PriceMonitor("SPN_ListEdit_clicked")
        class SaveCondition : PriceMonitor("SPN_Stock_saved")
    }

    sealed class RealtimeOddLotSwitch(event: String, vararg parameters: Pair<String, String>) :
        FirebaseEvent(event, *parameters) {
        class RoundLotSelect : RealtimeOddLotSwitch(event = "STK_RealtimeBoard_clicked")
        class OddLotSelect : RealtimeOddLotSwitch(event = "STK_RealtimeOdd_clicked")
    }

    /**
     * Both dialogs log the caller's from under "From" and differ by event name.
     */
    sealed class LuxuriousForumErrorDialog(event: String, from: String) :
        FirebaseEvent(
            event = event,
            "From" to from
        ) {
        class ShowLuxuriousForumDialog(from: String) : LuxuriousForumErrorDialog(
            event = "FRM_GetPermit_appeared",
            from
        )

        class GoToBindPhone(from: String) : LuxuriousForumErrorDialog(
            event = "FRM_GetPermit_clicked",
            from
        )
    }

    sealed class LoginRewardEvent(event: String, vararg parameters: Pair<String, String>) :
        FirebaseEvent(
            event = event,
            *parameters,
        ) {
        class ClickLoginRewardButton : LoginRewardEvent(
            event = "ACT_RegularLgnEntry_clicked",
        )

        class ClickIsNotReceivedGift : LoginRewardEvent(
            event = "ACT_RegularLgnGift_viewed",
        )

        class ClickReceivedGift : LoginRewardEvent(
            event = "ACT_RegularLgnGift_get",
        )

        class SwipedRewardPager : LoginRewardEvent(
            event = "ACT_RegularLgnPage_swiped",
        )

        class ClickHistoryButton : LoginRewardEvent(
            event = "ACT_RegularLgnHistory_clicked",
        )
    }

    /**
     * The screenshot tutorial card of the watchlist.
     */
    sealed class ScreenShot(event: String, vararg parameters: Pair<String, String>) :
        FirebaseEvent(event, *parameters) {
        class TutorialClick : ScreenShot(event = "CGP_ScreenShotTutorial_clicked")
    }

    /**
     * The daily event entry of the watchlist; the event is named by its link and time window.
     */
    sealed class DailyEvent(event: String, vararg parameters: Pair<String, String>) :
        FirebaseEvent(event, *parameters) {
        /**
         * The event name is fixed; the id and both Long times travel as parameters, the times as
         * decimal strings.
         */
        class UserClicked(eventId: String, startTime: Long, endTime: Long) : DailyEvent(
            event = "ACT_DailyEvent_clicked",
            "EventId" to eventId,
            "StartTime" to startTime.toString(),
            "EndTime" to endTime.toString()
        )
    }

    sealed class MorningNews(event: String, vararg parameters: Pair<String, String>) :
        FirebaseEvent(
            event = event,
            *parameters
        ) {
        class EnterEntrance : MorningNews(
            event = "SWL_MNSBtn_clicked"
        )

        /**
         * seconds is already text and is logged unchanged under "StayTime".
         */
        class StayOnTheMorningPage(seconds: String) : MorningNews(
            event = "MNS_Page_stay",
            "StayTime" to seconds
        )
    }

    sealed class BrokerPickStock(event: String, vararg parameters: Pair<String, String>) :
        FirebaseEvent(
            event,
            *parameters,
        ) {
        object EnterIn : BrokerPickStock(
            event = "PCK_Brokerage_clicked",
        )

        /**
         * The caller supplies the event name, and the tab is logged under "fundid".
         */
        class MasterTab(eventName: String, pickStockTab: String) : BrokerPickStock(
            event = eventName,
            "fundid" to pickStockTab,
        )

        class ImportantTabChanged(pickStockTab: String) : BrokerPickStock(
            event = "PCK_BrokerageCategory_clicked",
            "tab" to pickStockTab,
        )

        class ImportantLockClicked(pickStockTab: String) : BrokerPickStock(
            event = "PCK_BrokerageLock_clicked",
            "from" to pickStockTab,
        )
    }

    sealed class ReferralReward(event: String, vararg parameters: Pair<String, String>) :
        FirebaseEvent(
            event = event,
            *parameters,
        ) {
        /**
         * The event name comes from the caller, and no parameters are sent, so the Bundle is
         * empty.
         */
        class Normal(eventName: String) : ReferralReward(
            event = eventName
        )

        class ShareLink(from: String) : ReferralReward(
            event = "SGR_MySharePage_clicked",
            "from" to from,
        )
    }

    /**
     * All four objects send INV_Page_changed and are told apart by the tab value, which is also
     * readable as a property.
     */
    sealed class InventoryTab(val tab: String) : FirebaseEvent(
        event = "INV_Page_changed",
        "tab" to tab
    ) {
        object Inventory : InventoryTab(
            tab = "stock",
        )

        object Intraday : InventoryTab(
            tab = "dailyProfit"
        )

        object Asset : InventoryTab(
            tab = "accumulatedProfit"
        )

        object WinRate : InventoryTab(
            tab = "WinRate"
        )
    }

    sealed class Inventory(event: String, vararg parameters: Pair<String, String>) :
        FirebaseEvent(
            event = event,
            *parameters,
        ) {
        object WinRate : Inventory(
            event = "INV_WinRateSTK_clicked",
        )
    }
    sealed class KChartSplitVolume(event: String, vararg parameters: Pair<String, String>) :
        FirebaseEvent(event, *parameters) {
        /**
         * The four split choices share STK_MarketTimeZone_click and differ by timezone; the two
         * upgrade events below log no parameters.
         */
        object ClickSplit1Year : KChartSplitVolume(
            event = "STK_MarketTimeZone_click",
            parameters = arrayOf("timezone" to "1year")
        )

        object ClickSplit1Month : KChartSplitVolume(
            event = "STK_MarketTimeZone_click",
            parameters = arrayOf("timezone" to "1month")
        )

        object ClickSplit3Month : KChartSplitVolume(
            event = "STK_MarketTimeZone_click",
            parameters = arrayOf("timezone" to "3month")
        )

        object ClickSplitHalfYear : KChartSplitVolume(
            event = "STK_MarketTimeZone_click",
            parameters = arrayOf("timezone" to "halfyear")
        )

        object ShowUpgradeDialog : KChartSplitVolume(
            event = "IDV_KVolumeProfileUpgrade_showed"
        )

        object GoToUpgrade : KChartSplitVolume(
            event = "IDV_KVolumeProfileUpgrade_comfirmed"
        )
    }
    sealed class Forum(event: String, vararg parameters: Pair<String, String>) :
        FirebaseEvent(event, *parameters) {
        /**
         * The stock id is logged under "From".
         */
        data class ThumbUp(val stockId: String) : Forum(
            event = "FRM_Thumb",
            parameters = arrayOf("From" to stockId)
        )

        /**
         * The Long article id is logged as its decimal string.
         */
        data class ReplyArticle(val articleId: Long) : Forum(
            event = "FRM_Post_replied",
            parameters = arrayOf("ArticleId" to articleId.toString()),
        )

        data class CommentNewList(val from: String) : Forum(
            event = "IDV_NewsForumComment_sent",
            parameters = arrayOf("From" to from),
        )

        object DeleteArticle : Forum(
            event = "FRM_DeleteArticle_click",
        )
    }
}

/**
 * Puts each pair as a string entry in argument order; when keys repeat, the last value wins.
 */
fun createBundle(vararg pairs: Pair<String, String>) = Bundle().apply {
    for ((key, value) in pairs) {
        putString(key, value)
    }
}

/**
 * Copies each map entry as a string entry; keys are already unique, so none is overwritten.
 */
internal fun Map<String, String>.toBundle() = Bundle().apply {
    for ((key, value) in entries) {
        putString(key, value)
    }
}
