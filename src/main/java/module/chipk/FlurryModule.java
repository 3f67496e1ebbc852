/*
 * Turns user actions in the app into Flurry analytics events through a class made only of static
 * methods, with no mutable state of its own. Each public method picks an event name, either a
 * fixed literal or one built from its arguments, and packs any details into a String-to-String
 * map. It builds that map directly, through getFromParameter, or through getParameterMap from Pair
 * values. Every event then passes through the three-argument logEvent, which returns early when
 * LogEventType.isFlurryLogOn() is false, writes a debug line to Logcat and hands the event to
 * FlurryAgent. Timed events are opened with the timed flag and closed by endTimedEvent, so each
 * start method needs a matching stop call that rebuilds exactly the same event name.
 */
package module.chipk;

import android.util.Log;

import androidx.core.util.Pair;

import com.privovio.chipk.screen.mainpage.customGroup.setting.CustomGroupMode;
import com.privovio.chipk.screen.mainpage.customGroup.setting.LayoutState;
import com.privovio.chipk.screen.mainpage.customGroup.setting.MainForceDrawableType;
import com.privovio.chipk.screen.mainpage.customGroup.setting.Period;
import com.privovio.chipk.screen.mainpage.inventory.sharedsetting.InventoryDisplayMode;
import com.privovio.chipk.screen.mainpage.inventory.sharedsetting.InventoryPageType;
import com.privovio.chipk.screen.mainpage.inventory.sharedsetting.MainForceDrawable;
import com.privovio.chipk.screen.mainpage.inventory.sharedsetting.MainForcePeriod;
import com.privovio.chipk.screen.mainpage.recommendStock.PickStockPageType;
import com.privovio.chipk.screen.stockbargainingchip.ChangeStock;
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.distribution.DistributionTab;
import com.privovio.mobilebackend.chipk.variable.Enumeration;
import com.flurry.android.FlurryAgent;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import module.SharedPreferencesManager;

/**
 * Only static constants and static methods live here, so the class keeps no record of which timed
 * events are open; that bookkeeping is left to FlurryAgent, keyed by event name.
 */
public class FlurryModule {

    /**
     * Single source of the timed event name used by both startLogStockRealtimeTab and
     * endLogStockRealtimeTab; renaming it changes the name reported to Flurry, and start and stop
     * keep matching only because both read this one constant.
     */
    public static final String STOCK_REALTIME = "StockRealtime";
    /**
     * Tag for every Log.d call in this class, in both the logEvent sink and endTimedEvent, so all
     * analytics debug lines can be filtered under the simple class name.
     */
    private static final String TAG = FlurryModule.class.getSimpleName();

    /**
     * Sends "ClickVideo" with a single "From" entry; logClickVideo near the end of the class
     * builds the same event and parameter through getFromParameter, so both produce identical
     * data.
     */
    public static void LogClickVideo(String from) {
        logFromEvent("ClickVideo", from);
    }

    /**
     * The account is read from the SharedPreferencesManager singleton at the moment of the call,
     * so the event carries whatever account is stored then, not one captured earlier.
     */
    public static void LogVideoBuyButton(String from) {
        HashMap<String, String> params = new HashMap<>();
        params.put("From", from);
        params.put("Account", SharedPreferencesManager.getInstance().getUserAccount());
        logEvent("VideoBuyButton", params);
    }

    public static void LogViewVideo(String tab) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Tab", tab);
        logEvent("ViewVideo", params);
    }

    public static void LogClickNotice(String from) {
        logFromEvent("ClickNotice", from);
    }

    /**
     * Shares the "ClickNotice" event name with the one-argument overload but adds a second key;
     * the key text "Paramter" is what reports group by, so changing it would start a separate
     * parameter column.
     */
    public static void LogClickNotice(String from, String param) {
        HashMap<String, String> params = new HashMap<>();
        params.put("From", from);
        params.put("Paramter", param);
        logEvent("ClickNotice", params);
    }

    public static void LogPurchaseSuccess(String productId, String transactionId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("ProductId", productId);
        params.put("TransactionId", transactionId);
        logEvent("PurchaseSuccess", params);
    }

    /**
     * The account is looked up at call time, like LogVideoBuyButton, and sent as the only
     * parameter.
     */
    public static void logExceedTrialLimit() {
        String account = SharedPreferencesManager.getInstance().getUserAccount();

        HashMap<String, String> params = new HashMap<>();
        params.put("Account", account);
        logEvent("ExceedTrialLimit", params);
    }

    public static void logAchieveTrialLimit(String from) {
        HashMap<String, String> params = new HashMap<>();
        params.put("From", from);
        logEvent("AchieveTrialLimit", params);
    }

    /**
     * Uses the lowercase key "from" where most methods use "From"; Flurry parameter keys are
     * case-sensitive strings, so these land in a different column from the capitalised ones.
     */
    public static void LogClickNews(String news, String from) {
        HashMap<String, String> params = new HashMap<>();
        params.put("from", from);
        params.put("ClickOneNews", news);
        logEvent("ClickNews", params);
    }

    public static void logWatchNews(String tab) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Tab", tab);
        logEvent("watchnews", params);
    }

    public static void LogDailyHeadlineNews() {
        logEvent("EnterDailyHeadlineNews");
    }

    public static void logNewsForumPager(String from) {
        HashMap<String, String> params = new HashMap<>();
        params.put("From", from);
        logEvent("熱門討論分頁", params);
    }

    public static void logCustomGroupForumEnterStockDetail(String stockId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("StockID", stockId);
        logEvent("自選股討論進入個股", params);
    }

    /**
     * All three logReplyMessage overloads report under the same "Reply message" name and differ
     * only in which keys they fill, so reports see one event with parameters that are sometimes
     * absent.
     */
    public static void logReplyMessage(String stockId, String tab) {
        HashMap<String, String> params = new HashMap<>();
        params.put("StockID", stockId);
        params.put("From", tab);
        logEvent("Reply message", params);
    }

    /**
     * The long id is turned into text with String.valueOf because the parameter map holds only
     * strings.
     */
    public static void logReplyMessage(long articleId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("ArticleId", String.valueOf(articleId));
        logEvent("Reply message", params);
    }

    public static void logReplyMessage(long articleId, String from) {
        HashMap<String, String> params = new HashMap<>();
        params.put("ArticleId", String.valueOf(articleId));
        params.put("From", from);
        logEvent("Reply message", params);
    }

    public static void LogCommentFrom(String from) {
        HashMap<String, String> params = new HashMap<>();
        params.put("StockID", from);
        logEvent("CommentFrom", params);
    }

    public static void logInternationalTriggerDialog(String from) {
        HashMap<String, String> params = new HashMap<>();
        params.put("From", from);
        logEvent("美股觸發升級", params);
    }

    public static void logInternationalTriggerDialogUpgrade(String from) {
        HashMap<String, String> params = new HashMap<>();
        params.put("From", from);
        logEvent("觸發彈窗後點擊升級專業版", params);
    }

    public static void logChooseKMainChartType(String from) {
        HashMap<String, String> params = new HashMap<>();
        params.put("From", from);
        logEvent("K線指標設定", params);
    }

    public static void LogPicksCondition() {
        logEvent("PicksCondition");
    }

    public static void logRecommendStock(String from) {
        HashMap<String, String> params = new HashMap<>();
        params.put("From", from);
        logEvent("ViewRecommendStock", params);
    }

    /**
     * The tab name is sent under "TabName" on a generic "TabChange" event instead of one event per
     * tab.
     */
    public static void LogMainPage(String tabName) {
        HashMap<String, String> params = new HashMap<>();
        params.put("TabName", tabName);
        logEvent("TabChange", params);

    }

    public static void LogEnterCMMedia() {
        logEvent("EnterCMMedia");
    }

    public static void LogEnterCMTalk() {
        logEvent("EnterCMTalk");
    }

    public static void LogEnterLiveCM() {
        logEvent("EnterLiveCM");
    }

    public static void LogEnterVideo() {
        logEvent("EnterVideo");
    }

    public static void logIndexForum() {
        logEvent("大盤討論");
    }

    public static void logIndexForumFromNotification() {
        logEvent("從通知進入大盤討論區");
    }

    public static void logIndexFromForum(String from) {
        logFromEvent("大盤討論進入指數頁", from);
    }

    /**
     * The boolean becomes one of two fixed literal values under "From", so the event name stays
     * constant and the position is only a parameter.
     */
    public static void LogActionBarPosition(boolean isTop) {
        HashMap<String, String> params = new HashMap<>();
        params.put("From", isTop ? "上方" : "下方");
        logEvent("切換功能列上下位置", params);
    }

    public static void LogExchange(String from) {
        HashMap<String, String> params = new HashMap<>();
        params.put("From", from);
        logEvent("Exchange", params);
    }

    public static void LogViewIndex(String tab) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Tab", tab);
        logEvent("ViewIndex", params);
    }

    public static void LogPlayLiveCM(String liveCM) {
        HashMap<String, String> params = new HashMap<>();
        params.put("PlayOneLiveCM", liveCM);
        logEvent("PlayLiveCM", params);
    }

    public static void logVideo(String videoId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("PlayOneVideo", videoId);
        logEvent("video", params);
    }

    public static void logReadBlog(String customerId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("ClickOneInvBlog", customerId);
        logEvent("readblog", params);
    }

    public static void LogPickStockTeaching() {
        logEvent("PicksStockTeaching");
    }

    public static void LogRecommendStockPage(String from) {
        HashMap<String, String> params = new HashMap<>();
        params.put("From", from);
        logEvent("RecommendStock", params);
    }

    /**
     * Routes to one of three list events by page type; a null pageType throws NullPointerException
     * at the enum switch, and any other enum value falls through with nothing logged.
     */
    public static void LogRecommendStockIndex(PickStockPageType pageType, String from) {
        switch (pageType) {
            case LEADER_BOARD:
                LogRecommendStockList(from);
                break;
            case BULL:
                LogRecommendUp(from);
                break;
            case BEAR:
                LogRecommendDown(from);
                break;
        }
    }

    /**
     * Reached directly or through LogRecommendStockIndex for LEADER_BOARD; the caller's text is
     * sent under "Tab".
     */
    public static void LogRecommendStockList(String where) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Tab", where);
        logEvent("RecommendStockList", params);
    }

    public static void LogRecommendUp(String msg) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Tab", msg);
        logEvent("RecommendStockUP", params);
    }

    public static void LogRecommendDown(String msg) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Tab", msg);
        logEvent("RecommendStockDown", params);
    }

    public static void LogClickShare() {
        logEvent("ClickShare");
    }

    public static void LogEnterFB() {
        logEvent("EnterFB");
    }

    public static void LogEnterLINE() {
        logEvent("EnterLINE");
    }

    public static void LogEnterSystem() {
        logEvent("Entersystem");
    }

    /**
     * The article id is stringified because the map holds only strings; both keys are always
     * present, though from may be null.
     */
    public static void logReportArticle(String from, long articleId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("From", from);
        params.put("ArticleID", String.valueOf(articleId));
        logEvent("留言檢舉", params);
    }

    public static void LogOfficialPageTab(String whereTab) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Tab", whereTab);
        logEvent("進入官方選股", params);
    }

    /**
     * Shared helper for events whose only detail is a "From" value; it builds a fresh map on each
     * call and sends it untimed.
     */
    private static void logFromEvent(String eventName, String from) {
        HashMap<String, String> params = new HashMap<>();
        params.put("From", from);
        logEvent(eventName, params);
    }

    /**
     * A call with just a name resolves here and not to the Pair varargs overload, because Java
     * tries non-varargs methods first; it forwards as an untimed event.
     */
    private static void logEvent(String eventName) {
        logEvent(eventName, false);
    }

    /**
     * Passes a null map, which the sink treats as having no parameters and so picks the
     * FlurryAgent overload without a map; the cast gives the null the Map type of the target
     * parameter.
     */
    private static void logEvent(String eventName, boolean isTimedEvent) {
        logEvent(eventName, (Map<String, String>) null, isTimedEvent);
    }

    /**
     * Untimed form with a map; a null map here also reaches the no-parameter FlurryAgent call,
     * while an empty map still goes through the map branch.
     */
    private static void logEvent(String eventName, Map<String, String> parameters) {
        logEvent(eventName, parameters, false);
    }

    @SafeVarargs
    private static void logEvent(String eventName, Pair<String, String>... parametersArray) {
        final Map<String, String> parameters = getParameterMap(parametersArray);
        logEvent(eventName, parameters);
    }

    /**
     * Single sink for every event: it checks the switch, writes a debug line and then calls
     * FlurryAgent with or without parameters.
     */
    private static void logEvent(String eventName, Map<String, String> parameters, boolean isTimedEvent) {
        // The switch is checked before any work, so with logging off neither Logcat nor Flurry
        // sees the event.
        if (!LogEventType.isFlurryLogOn()) {
            return;
        }

        // Builds a line such as "Event: ViewVideo Tab: News " or "Timed Event Start: X "; pairs
        // appear in HashMap iteration order, not in the order they were put.
        StringBuilder stringBuilder = new StringBuilder();
        if (isTimedEvent) {
            stringBuilder.append("Timed Event Start: ").append(eventName).append(" ");
        } else {
            stringBuilder.append("Event: ").append(eventName).append(" ");
        }
        if (parameters != null) {
            for (String key : parameters.keySet()) {
                stringBuilder.append(key).append(": ").append(parameters.get(key)).append(" ");
            }
        }
        Log.d(TAG, stringBuilder.toString());

        // The choice between the two FlurryAgent calls depends only on whether the map reference
        // is null, not on whether the map is empty.
        if (parameters == null) {
            FlurryAgent.logEvent(eventName, isTimedEvent);
        } else {
            FlurryAgent.logEvent(eventName, parameters, isTimedEvent);
        }
    }


    public static void logRedirect(String app) {
        HashMap<String, String> params = new HashMap<>();
        params.put("APP", app);
        logEvent("轉導其他APP", params);
    }

    public static void logEnterNotification(String from) {
        HashMap<String, String> params = new HashMap<>();
        params.put("From", from);
        logEvent("進入通知", params);
    }

    public static void logReachSubChartTrialTimes() {
        logEvent("健檢條件觸發上限");
    }

    public static void logInAppBillingFromKChart() {
        logEvent("健檢上限前往升級");
    }

    public static void logChangeKSubChartGroup() {
        logEvent("個股切換健檢群組");
    }

    public static void logInAppBillingFromKChartGroupLock() {
        logEvent("健檢群組前往升級");
    }

    /**
     * The argument itself is the event name, so each distinct value the caller passes becomes its
     * own event in reports.
     */
    public static void logRealTimeChartLongPressed(String from) {
        logEvent(from);
    }

    /**
     * Opens a timed event; it stays open until stopLogClickOpenRealtimeGroupPriceChart ends it
     * under the same literal name.
     */
    public static void logClickOpenRealtimeGroupPriceChart() {
        logEvent("展開即時線圖", true);
    }

    /**
     * Must use exactly the literal of the start call, since endTimedEvent matches only by name.
     */
    public static void stopLogClickOpenRealtimeGroupPriceChart() {
        endTimedEvent("展開即時線圖");
    }

    public static void logCloseRealtimeGroupPriceChart() {
        logEvent("縮小即時線圖");
    }

    public static void logClickPricingGroupPriceChart() {
        logEvent("查看個股即時分價圖");
    }

    public static void logDragPricingGroupPriceChart() {
        logEvent("切換查看即時分價表");
    }

    /**
     * The null and empty guard stops substring(-1) from throwing StringIndexOutOfBoundsException
     * on an empty string; for "a1f9" only "9" is sent under "Guid".
     */
    public static void logGuidLastDigit(String guid) {
        if (guid == null || guid.isEmpty()) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("Guid", guid.substring(guid.length() - 1));
        logEvent("用戶識別碼", params);
    }

    /**
     * Only states 1 and 2 map to events; any other int logs nothing.
     */
    public static void logClickOrderButton(int state) {
        switch (state) {
            case 1:
                logEvent("個股內點擊買進");
                break;
            case 2:
                logEvent("個股內點擊賣出");
                break;
        }
    }

    /**
     * The premium path always sends its map, which stays empty when from is null; the other path
     * sends no parameters at all.
     */
    public static void logNoteClick(boolean isPremium, String from) {
        if (isPremium) {
            HashMap<String, String> params = new HashMap<>();
            if (from != null) {
                params.put("From", from);
            }
            logEvent("全部VIP文章點擊次數", params);
        } else {
            logEvent("全部非VIP文章點擊次數");
        }
    }

    /**
     * The first argument is used as the event name and key becomes the "From" value; a null key
     * sends the bare event without a map.
     */
    public static void logClickSubscribe(String from, String key) {
        if (key != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("From", key);
            logEvent(from, params);
        } else {
            logEvent(from);
        }
    }

    public static void logClickPunchCardEntrance() {
        logEvent("打卡入口點擊次數");
    }

    /**
     * Only condition 2 produces an event; every other value is ignored.
     */
    public static void logChangeRecommendStockSortCondition(int condition) {
        if (condition == 2) {
            logEvent("官方選股狀態排序");
        }
    }

    public static void logClickNewFeatureFinishButton() {
        logEvent("關閉新功能介紹");
    }

    /**
     * Ends any running STOCK_REALTIME event before opening a new one with the given params, so
     * callers can start again without a stop in between and the new parameters apply to the new
     * timing.
     */
    public static void startLogStockRealtimeTab(Map<String, String> params) {
        endLogStockRealtimeTab();
        logEvent(STOCK_REALTIME, params, true);
    }

    public static void endLogStockRealtimeTab() {
        endTimedEvent(STOCK_REALTIME);
    }

    /**
     * Checks the same switch as the sink, so if logging is off at stop time the end call is
     * skipped even if the start was sent.
     */
    private static void endTimedEvent(String eventName) {
        if (!LogEventType.isFlurryLogOn()) {
            return;
        }

        Log.d(TAG, "Timed Event Stop: " + eventName);
        FlurryAgent.endTimedEvent(eventName);
    }

    /**
     * Float.toString gives text such as "1.15" for 1.15f and "1.0" for 1.0f.
     */
    public static void logFontScale(float scale) {
        HashMap<String, String> params = new HashMap<>();
        params.put("scale", Float.toString(scale));
        logEvent("fontScale", params);
    }

    public static void logClickGoToBuyFromInvestorLock() {
        logEvent("即時分頁大散戶轉跳升級頁");
    }

    public static void logChangeProfilePicture() {
        logEvent("變更頭像");
    }

    /**
     * Uses the same "Tab" key as logCustomGroupTabClick; the two event names differ only by a
     * suffix, which keeps the default tab and tapped tabs in separate counts.
     */
    public static void logCustomGroupTab(String key) {
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("Tab", key);
        logEvent("A自選股頁籤記分頁(預設)", parameter);
    }

    public static void logCustomGroupTabClick(String key) {
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("Tab", key);
        logEvent("A自選股頁籤記分頁", parameter);
    }

    public static void logClickCourse() {
        logEvent("進入投資小學堂");
    }

    public static void logFollowChannel() {
        logEvent("點擊追蹤次數");
    }

    public static void logCancelFollowChannel() {
        logEvent("取消追蹤次數");
    }

    /**
     * Goes through the Pair varargs overload, so the single pair becomes the only map entry.
     */
    public static void logEnterPurchasePage(String name) {
        logEvent("進入升級頁TestA", Pair.create("From", name));
    }

    public static void logClickUpgrade(String name) {
        logEvent("點擊官網升級TestA", Pair.create("From", name));
    }

    /**
     * The caller supplies the event name; afterHour is stored under "From".
     */
    public static void logEndOfTrialDialog(String event, String afterHour) {
        HashMap<String, String> params = new HashMap<>();
        params.put("From", afterHour);
        logEvent(event, params);
    }

    public static void logDeleteArticle() {
        logEvent("刪除文章");
    }

    public static void logEnterPersonalChannelFrom(String tab) {
        HashMap<String, String> params = new HashMap<>();
        params.put("From", tab);
        logEvent("用戶進入個人頁的入口", params);
    }

    /**
     * The realtime and after-hours FAB methods differ only in event name and both take their
     * "From" map from getFromParameter.
     */
    public static void logRealtimeCustomGroupFabMenu(String from) {
        logEvent("即時點擊自選股設定按鈕", getFromParameter(from));
    }

    public static void logAfterhoursCustomGroupFabMenu(String from) {
        logEvent("盤後點擊自選股設定按鈕", getFromParameter(from));
    }

    /**
     * Returns a new mutable map on each call, so callers may add entries without affecting other
     * events.
     */
    private static HashMap<String, String> getFromParameter(String content) {
        HashMap<String, String> params = new HashMap<>();
        params.put("From", content);
        return params;
    }

    /**
     * GRID and LIST each put one literal under "From"; any other enum value leaves the map empty
     * but the event is still sent, and a null layoutState throws NullPointerException at the
     * switch.
     */
    public static void logDefaultLayoutState(LayoutState layoutState) {
        HashMap<String, String> params = new HashMap<>();
        switch (layoutState) {
            case GRID:
                params.put("From", "方塊");
                break;
            case LIST:
                params.put("From", "條列");
                break;
        }
        logEvent("自選股顯示(預設)", params);
    }

    /**
     * Two independent switches: the layout state picks the event name and the group mode picks the
     * "From" value. GRID selects the name containing 條列 and LIST the one containing 方框.
     */
    public static void logCustomGroupChangeLayoutStateFrom(CustomGroupMode customGroupMode, LayoutState layoutState) {
        String eventName = null;
        switch (layoutState) {
            case GRID:
                eventName = "切換自選股條列顯示";
                break;
            case LIST:
                eventName = "切換自選股方框顯示";
                break;
        }

        HashMap<String, String> params = null;
        switch (customGroupMode) {
            case REALTIME:
                params = getFromParameter("即時");
                break;
            case AFTER_HOURS:
                params = getFromParameter("盤後");
                break;
        }

        // Nothing is sent unless the mode matched REALTIME or AFTER_HOURS; the name is not checked
        // separately.
        if (params != null) {
            logEvent(eventName, params);
        }
    }

    /**
     * Only REALTIME and AFTER_HOURS produce an event, and these two names are the same ones
     * logInventorySortStrategyFabClicked sends, so in reports the two screens share them and are
     * told apart only by the "Tab" value.
     */
    public static void logCustomGroupChangeSortStrategyFabClicked(CustomGroupMode mode, String sortStrategy) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Tab", sortStrategy);
        switch (mode) {
            case REALTIME:
                logEvent("即時切換設定內排序", params);
                break;
            case AFTER_HOURS:
                logEvent("盤後切換設定內排序", params);
                break;
        }
    }

    public static void logEditCustomGroupFabClicked() {
        logEvent("設定內編輯自選股");
    }

    public static void logRecommendStockVip(String where) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Tab", where);
        logEvent("RecommendStockVIP", params);
    }

    /**
     * The null check is needed because a switch on a null String throws NullPointerException. Two
     * from values are renamed to other event names, two are used as the event name unchanged, and
     * any other value is dropped; params are passed on as given.
     */
    public static void logMysteryBrokerClickedLock(String from, HashMap<String, String> params) {
        if (from == null) {
            return;
        }

        switch (from) {
            case "神秘券商買超":
                logEvent("秘密券商買超點擊鎖頭", params);
                break;
            case "神秘券商賣超":
                logEvent("秘密券商賣超點擊鎖頭", params);
                break;
            case "法人同步買超點擊鎖頭":
            case "投信鎖碼上漲點擊鎖頭":
                logEvent(from, params);
                break;
        }

    }

    /**
     * Only the two listed from values produce an event, each under its own name; others are
     * ignored.
     */
    public static void logClickGoToBuyFromMysteryBroker(String from, HashMap<String, String> params) {
        if (from == null) {
            return;
        }

        switch (from) {
            case "神秘券商買超":
                logEvent("秘密券商買超進入升級頁", params);
                break;
            case "神秘券商賣超":
                logEvent("秘密券商賣超進入升級頁", params);
                break;
        }
    }

    public static void logClickPoint(String from) {
        logEvent("ClickPoint", getFromParameter(from));
    }

    /**
     * Sends one fixed event, then runs logNotificationFilter with the value of PushFilterType.None
     * so the three per-category events are reported for that value too.
     */
    public static void logSystemPushNotificationClosed() {
        logEvent("系統推播預設關閉");
        logNotificationFilter(Enumeration.PushFilterType.None.getValue());
    }

    /**
     * Three independent hasEnum checks, each sending exactly one of an on/off pair, so every call
     * produces three events, one per category.
     */
    public static void logNotificationFilter(int filter) {
        if (Enumeration.PushFilterType.hasEnum(filter, Enumeration.PushFilterType.DailyNews)) {
            logEvent("盤後推播預設開啟");
        } else {
            logEvent("盤後推播預設關閉");
        }

        if (Enumeration.PushFilterType.hasEnum(filter, Enumeration.PushFilterType.Blog)) {
            logEvent("網誌推播預設開啟");
        } else {
            logEvent("網誌推播預設關閉");
        }

        if (Enumeration.PushFilterType.hasEnum(filter, Enumeration.PushFilterType.Live)) {
            logEvent("直播推播預設開啟");
        } else {
            logEvent("直播推播預設關閉");
        }
    }

    public static void logInAppBillingFromKSubChartMysteryBrokerLock() {
        logEvent("K線副圖跳轉升級頁");
    }

    public static void logGoToStockDetailFromBrokerChart() {
        logEvent("分點進出看個股");
    }

    /**
     * The key is the timed event name itself; stopLogCustomGroupList must be called with the same
     * key to end it.
     */
    public static void startLogCustomGroupList(String key) {
        logEvent(key, true);
    }

    public static void stopLogCustomGroupList(String key) {
        endTimedEvent(key);
    }

    public static void logClickIntro() {
        logEvent("觀看新手導覽");
    }

    public static void logClickOrder() {
        logEvent("前往下單頁");
    }

    public static void logIsOpenPriceLine(boolean isOpen) {
        if (isOpen) {
            logEvent("個股K線開啟查價線");
        } else {
            logEvent("個股K線關閉查價線");
        }
    }

    /**
     * The chart title is appended to the event name, giving one event per title, for example title
     * "X" yields "大盤點選切換走勢圖X"; the tab goes under "Tab".
     */
    public static void logClickTaiwanIndexChartTab(String chartTitle, String tab) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Tab", tab);
        logEvent("大盤點選切換走勢圖" + chartTitle, params);
    }

    /**
     * Same naming rule as the click variant, but with a different prefix, so taps and swipes are
     * counted apart.
     */
    public static void logSwipeTaiwanIndexChartTab(String chartTitle, String tab) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Tab", tab);
        logEvent("大盤滑動切換走勢圖" + chartTitle, params);
    }

    public static void logEnterTaiwanIndexDetail(String from) {
        HashMap<String, String> params = new HashMap<>();
        params.put("From", from);
        logEvent("進入大盤內頁", params);
    }

    public static void logEnterIndexMonitor() {
        logEvent("進入大盤監控頁");
    }

    /**
     * Builds the name from the type, a fixed middle part and the state word; monitorType "M" with
     * isOn true gives "M預設開啟".
     */
    public static void logMonitorDefault(String monitorType, boolean isOn) {
        logEvent(monitorType + "預設" + (isOn ? "開啟" : "關閉"));
    }

    /**
     * Here the state word comes first, so "M" with isActive false gives "關閉M推播".
     */
    public static void logSetMonitorActiveStatus(String monitorType, boolean isActive) {
        logEvent((isActive ? "開啟" : "關閉") + monitorType + "推播");
    }

    public static void logSwitchTaiwanIndexTo(String from) {
        logEvent("台指期切換走勢圖", getFromParameter(from));
    }

    /**
     * Turns the zero-based index into a one-based label: 0 gives "Page-1", 2 gives "Page-3".
     */
    private static HashMap<String, String> getWelcomePageParameter(int pageIndex) {
        Pair<String, String> pageParameter = Pair.create("Page", "Page-" + (pageIndex + 1));
        return getParameterMap(pageParameter);
    }

    /**
     * The three welcome-page methods share one pattern: a base name, the suffix 活動 when
     * isActivityWelcome is true, and the page label under "Page".
     */
    public static void logEnterWelcomePage(int pageIndex, boolean isActivityWelcome) {
        StringBuilder eventNameBuilder = new StringBuilder("進入APP導覽頁");
        if (isActivityWelcome) {
            eventNameBuilder.append("活動");
        }

        String eventName = eventNameBuilder.toString();
        HashMap<String, String> parameter = getWelcomePageParameter(pageIndex);
        logEvent(eventName, parameter);
    }

    public static void logClickRegisterFromWelcomePage(int pageIndex, boolean isActivityWelcome) {
        StringBuilder eventNameBuilder = new StringBuilder("導覽頁點擊註冊");
        if (isActivityWelcome) {
            eventNameBuilder.append("活動");
        }

        String eventName = eventNameBuilder.toString();
        HashMap<String, String> parameter = getWelcomePageParameter(pageIndex);
        logEvent(eventName, parameter);
    }

    public static void logClickLoginFromWelcomePage(int pageIndex, boolean isActivityWelcome) {
        StringBuilder eventNameBuilder = new StringBuilder("導覽頁前往登入頁");
        if (isActivityWelcome) {
            eventNameBuilder.append("活動");
        }

        String eventName = eventNameBuilder.toString();
        HashMap<String, String> parameter = getWelcomePageParameter(pageIndex);
        logEvent(eventName, parameter);
    }

    /**
     * The sequence is prefixed, so "B" is sent as "Test-B" under the key "Test".
     */
    public static void logReachTrialLimit(String targetAnameSequence) {
        Pair<String, String> parameter = Pair.create("Test", "Test-" + targetAnameSequence);
        HashMap<String, String> parameterMap = getParameterMap(parameter);
        logEvent("觸發上限彈窗", parameterMap);
    }

    /**
     * Puts pairs in order, so a later pair with a duplicate key overwrites an earlier one; the
     * result is always a new mutable map, empty when no pairs are given, and a null pair.first
     * becomes a null key, which HashMap allows.
     */
    @SafeVarargs
    private static HashMap<String, String> getParameterMap(Pair<String, String>... pairs) {
        HashMap<String, String> parameter = new HashMap<>();
        for (Pair<String, String> pair : pairs) {
            parameter.put(pair.first, pair.second);
        }
        return parameter;
    }

    public static void logClickPeriodMenu(String from) {
        logEvent("點擊設定主力動向", getFromParameter(from));
    }

    public static void logClickChangePeriod(String from) {
        logEvent("切換主力動向週期", getFromParameter(from));
    }

    /**
     * The target name goes under "Legend"; the event name is fixed.
     */
    public static void logClickChangeMainFroceDrawable(String targetName) {
        logEvent("切換主力動向圖例", getParameterMap(Pair.create("Legend", targetName)));
    }

    /**
     * eventName stays null for any period other than the two listed, and type.getLogText() is
     * called either way, so a null type throws NullPointerException. These names are the same ones
     * logChangeMainForcePeriod sends.
     */
    public static void logChangePeriodSuccess(Period targetPeriod, MainForceDrawableType type) {
        String eventName = null;
        switch (targetPeriod) {
            case ONE_PERIOD:
                eventName = "主力動向一週期確認調整";
                break;
            case THREE_PERIOD:
                eventName = "主力動向三週期確認調整";
                break;
        }

        HashMap<String, String> parameter = getParameterMap(Pair.create("Legend", type.getLogText()));

        logEvent(eventName, parameter);
    }

    /**
     * Both the event name and the "Tab" value come from the enum-like arguments, through
     * from.getEvent() and to.getTab().
     */
    public static void logChangeStock(ChangeStock.From from, ChangeStock.To to) {
        Pair<String, String> parameter = Pair.create("Tab", to.getTab());
        HashMap<String,String> parameterMap = getParameterMap(parameter);
        logEvent(from.getEvent(), parameterMap);
    }

    public static void logClickNotificationSetting() {
        logEvent("追蹤推播設定");
    }

    public static void logFollowPostNotificationStateChanged(boolean isFollowNotificationOff) {
        String state = isFollowNotificationOff ? "開啟" : "關閉";
        logEvent("追蹤推播" + state);
    }

    public static void logClickStartTrialFromTimeLimitEventDialog() {
        logEvent("活動頁前往試用");
    }

    public static void logClickFinishFromTimeLimitEventDialog() {
        logEvent("關閉試用活動頁");
    }

    public static void logEnterDailyRecommendStock() {
        logEvent("進入匿藏股活動頁");
    }

    public static void logSelectedDailyRecommendStock(String stockId) {
        logEvent("匿藏股三選一",getParameterMap(Pair.create("StockID",stockId)));
    }

    public static void logClickCheckOutFromDailyRecommendStockDetail(String stockId) {
        logEvent("匿藏股前往察看個股",getParameterMap(Pair.create("StockID",stockId)));
    }

    /**
     * The caller passes the whole event name, so this only forwards an untimed event with no
     * parameters.
     */
    public static void logViewDailyHeadline(String eventName) {
        logEvent(eventName);
    }

    public static void logSwipePageFromNewsForum(String page) {
        logEvent("滑動切換熱門討論分頁", getParameterMap(Pair.create("Page", page)));
    }

    public static void logClickPageFromNewsForum(String page) {
        logEvent("點擊切換熱門討論分頁", getParameterMap(Pair.create("Page", page)));
    }

    /**
     * The null check guards the getFlurryParameterName() call; a null tab logs nothing.
     */
    public static void logEnableChipDistributionPricing(DistributionTab distributionType) {
        if (distributionType == null) {
            return;
        }

        logEvent("個股籌碼分布開啟查價線", getParameterMap(Pair.create("Tab", distributionType.getFlurryParameterName())));
    }

    public static void logShowMaskedIndexMonitorDialog() {
        logEvent("大盤推播升級彈窗");
    }

    public static void logClickGoToBuyFromMaskedIndexMonitorDialog() {
        logEvent("大盤推播彈窗進入升級頁");
    }

    public static void logClickChipDistributionInfo(DistributionTab distributionType) {
        if (distributionType == null) {
            return;
        }

        logEvent("查看籌碼分佈說明", getParameterMap(Pair.create("Tab", distributionType.getFlurryParameterName())));
    }

    public static void logSwitchChipDistributionTab(DistributionTab distributionType) {
        logEvent("切換籌碼分佈頁籤", getParameterMap(Pair.create("Tab", distributionType.getFlurryParameterName())));
    }

    public static void logChooseStockNum(String eventName) {
        logEvent(eventName);
    }

    public static void logOpenPriceTimeNum(String tab) {
        logEvent("個股大戶查價線開啟", getParameterMap(Pair.create("Tab",tab)));
    }

    public static void logMainForceTabSelected(String tab) {
        logEvent("切換主力圖表", getParameterMap(Pair.create("Tab",tab)));
    }

    public static void logMainForcePricing(String tab) {
        logEvent("個股主力查價線開啟", getParameterMap(Pair.create("Tab",tab)));
    }

    public static void logLegalPersonTabSelected(String tab) {
        logEvent("切換法人圖表", getParameterMap(Pair.create("Tab",tab)));
    }

    public static void logLegalPersonPricing(String tab) {
        logEvent("個股法人查價線開啟", getParameterMap(Pair.create("Tab",tab)));
    }

    public static void logSecuritiesLendingTabSelected(String tab) {
        logEvent("切換資券圖表", getParameterMap(Pair.create("Tab",tab)));
    }

    public static void logSecuritiesLendingPricing(String tab) {
        logEvent("個股資券查價線開啟", getParameterMap(Pair.create("Tab",tab)));
    }

    public static void logRevenueTabSelected(String tab) {
        logEvent("切換營收圖表", getParameterMap(Pair.create("Tab",tab)));
    }

    public static void logRevenuePricing(String tab) {
        logEvent("個股營收查價線開啟", getParameterMap(Pair.create("Tab",tab)));
    }

    public static void logProfitTabSelected(String tab) {
        logEvent("切換獲利圖表", getParameterMap(Pair.create("Tab",tab)));
    }

    public static void logProfitPricing(String tab) {
        logEvent("個股獲利查價線開啟", getParameterMap(Pair.create("Tab",tab)));
    }

    public static void logSwitchInvestorChartMode(String mode) {
        logEvent("點擊即時大戶柱狀顯示", getParameterMap(Pair.create("From",mode)));
    }

    public static void logFreeUserSwitchInvestorChartMode(String mode) {
        logEvent("大戶柱狀按鈕觸發升級彈窗", getParameterMap(Pair.create("From",mode)));
    }

    public static void logGoToBuyFromSwitchInvestorMode(String mode) {
        logEvent("大戶柱狀彈窗前往升級", getParameterMap(Pair.create("From",mode)));
    }

    public static void logCancelUpgradeFromSwitchInvestorMode(String mode) {
        logEvent("大戶柱狀彈窗點擊取消", getParameterMap(Pair.create("From",mode)));
    }

    public static void logGoOfficialWebsiteUpgrade(String account) {
        logEvent("前往官網升級", getParameterMap(Pair.create("Account", account)));
    }

    /**
     * Two pairs make the map; the key "stockId" is lowercase-initial, unlike the "StockID" used
     * elsewhere.
     */
    public static void logClickStockInChat(String roomId,String stockId) {
        logEvent("ClickStockInChat", getParameterMap(Pair.create("RoomId",roomId) , Pair.create("stockId",stockId)));
    }

    public static void logCreateChatRoom() {
        logEvent("CreateChatRoom");
    }

    /**
     * logPostWhisper and logPostWhisperFrom share "PostWhisper" but fill different keys, so any
     * one event has either a room id or a source, never both.
     */
    public static void logPostWhisper(String roomId) {
        logEvent("PostWhisper", getParameterMap(Pair.create("RoomId",roomId)));
    }

    public static void logPostWhisperFrom(String from) {
        logEvent("PostWhisper", getParameterMap(Pair.create("From",from)));
    }

    public static void logEditRoom() {
        logEvent("EditRoom");
    }

    public static void logStayInChatRoom(String time) {
        logEvent("StayInChatRoom", getParameterMap(Pair.create("StayTime",time)));
    }

    public static void logClickShareChatRoom() {
        logEvent("ClickShareChatRoom");
    }

    public static void logStayInChatRoomFrom(String from) {
        logEvent("StayInChatRoom", getParameterMap(Pair.create("From",from)));
    }

    public static void logPostMessage() {
        logEvent("PostMessage");
    }

    public static void logPostMessageFrom(String from) {
        logEvent("PostMessage", getParameterMap(Pair.create("From",from)));
    }

    public static void logPostSticker(String roomId, String from) {
        logEvent("PostSticker", getParameterMap(Pair.create("RoomId",roomId), Pair.create("StickerName",from)));
    }

    public static void logPostStickerFrom(String from) {
        logEvent("PostSticker", getParameterMap(Pair.create("From",from)));
    }

    public static void logJoinChatRoom(String roomId) {
        logEvent("JoinChatRoom", getParameterMap(Pair.create("RoomId",roomId)));
    }

    public static void logPostPrivateInvitation(String roomId) {
        logEvent("PostPrivateInvitation", getParameterMap(Pair.create("RoomId",roomId)));
    }

    public static void logKickMemberOut() {
        logEvent("KickMemberOut");
    }

    public static void logSendReport() {
        logEvent("SendReport");
    }

    public static void logStockForum(String from) {
        logEvent("StockForum", getParameterMap(Pair.create("From", from)));
    }

    /**
     * Shares the "ViewStock" name with logViewStockTab; the two differ only in key, "stockId"
     * versus "Tab".
     */
    public static void logViewStock(String stockId) {
        logEvent("ViewStock", getParameterMap(Pair.create("stockId", stockId)));
    }

    public static void logViewStockTab(String tab) {
        logEvent("ViewStock", getParameterMap(Pair.create("Tab", tab)));
    }

    public static void logNewsComment(String where) {
        logEvent("NewsComment", getParameterMap(Pair.create("From",where)));
    }

    public static void logOpenChipKChartButtonClick(String previousScreen) {
        logEvent("OpenChipKChartButtonClick", getParameterMap(Pair.create("From",previousScreen)));
    }

    public static void logNewsViewComment() {
        logEvent("NewsViewComment");
    }

    public static void logNewsPageUp(String where) {
        logEvent("newspageup", getParameterMap(Pair.create("from", where)));
    }

    public static void logNewsPageDown(String where) {
        logEvent("newspagedown", getParameterMap(Pair.create("from", where)));
    }

    public static void logNewsThumb() {
        logEvent("NewsThumb");
    }

    public static void logNewsForum(String where) {
        logEvent("NewsForum", getParameterMap(Pair.create("From", where)));
    }

    public static void logNewsListComment(String where) {
        logEvent("NewsListComment", getParameterMap(Pair.create("From", where)));
    }

    public static void logNewsListViewComment(String where) {
        logEvent("NewsListViewComment", getParameterMap(Pair.create("From", where)));
    }

    /**
     * The no-argument Thumb sends no map, while the overload below adds "StockID", so both feed
     * one event name.
     */
    public static void logThumb() {
        logEvent("Thumb");
    }

    public static void logThumb(String where) {
        logEvent("Thumb", getParameterMap(Pair.create("StockID", where)));
    }

    public static void logComment(String tab) {
        logEvent("Comment", getParameterMap(Pair.create("Tab", tab)));
    }

    public static void logTop15ChangeField(String where) {
        logEvent("Top15ChangeField", getParameterMap(Pair.create("Position", where)));
    }

    public static void logForumwords(String where) {
        logEvent("Forumwords", getParameterMap(Pair.create("From", where)));
    }

    public static void logNewsForumwords(String where) {
        logEvent("NewsForumwords", getParameterMap(Pair.create("From", where)));
    }

    public static void logLeaveChatRoom(String roomId) {
        logEvent("LeaveChatRoom", getParameterMap(Pair.create("RoomId", roomId)));
    }

    /**
     * A fixed GMT+8 zone makes the bucket depend on that clock and not on the device's own time
     * zone.
     */
    public static void logCloseDailyRecommendStock() {
        TimeZone timeZone = TimeZone.getTimeZone("GMT+8");
        Calendar calendar = Calendar.getInstance(timeZone);
        // HOUR_OF_DAY is 0 to 23, so afternoon hours never fall into the 8 to 10 range.
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // Between 8:00 and 10:30 the closing time is rounded up to the next half hour
        boolean validTime = hourOfDay >= 8 && (hourOfDay != 10 || minute <= 30) && hourOfDay <= 10;
        // Any time outside the 8:00 to 10:30 window keeps this default bucket.
        String timeStamp = "其他";

        if (validTime) {
            // Traced: 8:00 gives "8:30", 9:45 gives "10:00", 10:30 gives "10:30", and 10:31 stays
            // "其他"; the hour is not zero-padded.
            if (minute<=30) timeStamp = hourOfDay + ":30";
            else timeStamp = (hourOfDay+1) + ":00";
        }

        logEvent("關閉匿藏股活動頁時間", getParameterMap(Pair.create("Time", timeStamp)));
    }

    /**
     * The where text is appended to the event name, creating one event per location; the purchase
     * variant below works the same way.
     */
    public static void logFilterVipDialog(String where) {
        logEvent("焦點選股觸發升級彈窗" + where);
    }

    public static void logFilterVipDialogEnterPurchase(String where) {
        logEvent("焦點選股上限前往升級頁" + where);
    }

    public static void logSelectedRealtimeCondition(String from) {
        logEvent("焦點選股更換價量條件", getParameterMap(Pair.create("Tab", from)));
    }

    public static void logSelectedChipCondition(String tab) {
        logEvent("焦點選股更換籌碼條件", getParameterMap(Pair.create("Tab", tab)));
    }

    public static void logClickFilterSetting() {
        logEvent("焦點選股點擊篩選條件");
    }

    public static void logClickStockEvent(String where) {
        logEvent("焦點選股進入個股" + where);
    }

    /**
     * The tab is appended to the name, so each tab is timed as its own event, and
     * stopLogFocusStayTime must get the same tab to end it.
     */
    public static void startLogFocusStayTime(String officialTab) {
        logEvent("進入官方焦點選股" + officialTab, true);
    }

    public static void stopLogFocusStayTime(String officialTab) {
        endTimedEvent("進入官方焦點選股" + officialTab);
    }

    public static void logDayRangeTabLayoutChoose(String from) {
        logEvent("籌碼日報點選天數週期", getParameterMap(Pair.create("Tab", from)));
    }

    public static void logSlideListToTop(String from) {
        logEvent(from);
    }

    public static void logClickAskQuestion(String stockId) {
        logEvent("個股討論提問", getParameterMap(Pair.create("StockID", stockId)));
    }

    public static void logClickAnswerHint(long articleId, String from) {
        logEvent("點擊幫忙解答", getParameterMap(Pair.create("ArticleID", String.valueOf(articleId)), Pair.create("From", from)));
    }

    public static void logAnswerQuestion(long articleId, String from) {
        logEvent("解答個股提問", getParameterMap(Pair.create("ArticleID", String.valueOf(articleId)), Pair.create("From", from)));
    }

    public static void logInterestedInQuestion(long articleId, String from) {
        logEvent("確認解鎖提問回覆", getParameterMap(Pair.create("ArticleID", String.valueOf(articleId)), Pair.create("From", from)));
    }

    public static void logClickInterestedInQuestion(long articleId, String from) {
        logEvent("點擊解鎖提問回覆", getParameterMap(Pair.create("ArticleID", String.valueOf(articleId)), Pair.create("From", from)));
    }

    /**
     * from is the event name and the action goes under "Action", so each distinct from value is
     * reported as a separate event.
     */
    public static void logServiceLatency(String from,String action) {
        logEvent(from,getParameterMap(Pair.create("Action",action)));
    }

    public static void logCreateQuestion(String stockId) {
        logEvent("送出個股討論提問", getParameterMap(Pair.create("StockID",stockId)));
    }

    public static void logDividendPricing() {
        logEvent("除權息頁查價線開啟");
    }

    public static void logUnblockUser() {
        logEvent("確認解除封鎖用戶");
    }

    public static void logViewBlacklist() {
        logEvent("查看封鎖名單");
    }

    public static void logClickUnblock() {
        logEvent("點擊解除封鎖用戶");
    }

    public static void logClickBlockUserFromForum() {
        logEvent("討論頁點封鎖");
    }

    public static void logBlockUser() {
        logEvent("確定封鎖");
    }

    public static void logBlockUserFromPersonalPage() {
        logEvent("個人頁封鎖此用戶");
    }

    public static void logClickPersonalPageOptions() {
        logEvent("個人頁點用戶設定");
    }

    public static void logClickMouse(String from) {
        logEvent("點擊紅包入口", getParameterMap(Pair.create("Account",from)));
    }

    public static void logClickMoreMarket() {
        logEvent("進入類股漲跌分布內頁");
    }

    public static void logSelectedMarketTab(String tab) {
        logEvent("切換類股漲跌分布圖表", getParameterMap(Pair.create("Tab", tab)));
    }

    public static void logClickQuoteStatistic() {
        logEvent("點擊類股漲跌分布圖表");
    }

    public static void logSelectedMarketPerformanceTab(String tab) {
        logEvent("切換類股漲跌分布內頁頁籤", getParameterMap(Pair.create("Tab", tab)));
    }

    /**
     * Like logServiceLatency, the first argument is the event name and the industry goes under
     * "sector".
     */
    public static void logClickIndustryState(String from,String industry) {
        logEvent(from, getParameterMap(Pair.create("sector", industry)));
    }

    public static void logPinnedIndustry(String industry) {
        logEvent("釘選類股", getParameterMap(Pair.create("sector",industry)));
    }

    public static void logViewPreviousIndustry() {
        logEvent("類股內頁切換按鈕", getParameterMap(Pair.create("Tab","上一檔")));
    }

    public static void logViewNextIndustry() {
        logEvent("類股內頁切換按鈕", getParameterMap(Pair.create("Tab","下一檔")));
    }

    public static void logTaiwanIndexPricing(String industry) {
        logEvent("大盤頁開啟查價線", getParameterMap(Pair.create("sector",industry)));
    }

    public static void logProductPricing(String industry) {
        logEvent("開啟類股查價線", getParameterMap(Pair.create("sector",industry)));
    }

    /**
     * The index is stringified as given under "order"; no offset is applied.
     */
    public static void logClickOtcMarketTrending(String from, int index) {
        logEvent("點擊上櫃類股漲跌前三名",
                getParameterMap(Pair.create("sector", from),Pair.create("order", String.valueOf(index))));
    }

    public static void logClickMarketTrending(String from, int index) {
        logEvent("點擊上市類股漲跌前三名",
                getParameterMap(Pair.create("sector", from),Pair.create("order", String.valueOf(index))));
    }

    public static void logEnterStockFromIndexComposite(String from) {
        logEvent("從類股進入個股",getParameterMap(Pair.create("StockId", from)));
    }

    /**
     * Calls the Pair varargs overload directly, without building a map first.
     */
    public static void logSelectedStockLeaderboardTabFromTaiwanIndex(String tab) {
        logEvent("切換熱股排行頁簽",Pair.create("Tab", tab));
    }

    public static void logClickMoreStockLeaderboard() {
        logEvent("點入更多熱股排行");
    }

    public static void logSelectedStockLeaderboardTabFromLeaderboard(String tab) {
        logEvent("切換熱股排行內頁頁籤", Pair.create("Tab",tab));
    }

    /**
     * Two pairs in one call; their keys differ, so neither overwrites the other.
     */
    public static void logEnterStockFromStockLeaderboard(String stockId, String tab) {
        logEvent("從熱股排行進入個股", Pair.create("StockId", stockId), Pair.create("Tab", tab));
    }

    public static void logOpenArticleOptionMenu() {
        logEvent("點擊文章設定");
    }

    public static void logBookmarkArticle() {
        logEvent("點擊收藏文章");
    }

    public static void logClickDividendYieldInformationDialog() {
        logEvent("點擊殖利率公式資訊");
    }

    public static void logClickMarquee() {
        logEvent("點擊跑馬燈");
    }

    /**
     * Base of the main-tab names; the time and count helpers add different suffixes so their
     * events never share a name.
     */
    static private String getMainTabEventName(String text) {
        return text + "_Tab";
    }

    /**
     * For text "Home" this gives "Home_Tab(time)".
     */
    static private String getMainTabTimeEventName(String text) {
        return getMainTabEventName(text) + "(time)";
    }

    /**
     * Opens a timed event per tab text; stopLogMainTab must get the same text to close it.
     */
    static public void startLogMainTab(String text) {
        String eventName = getMainTabTimeEventName(text);
        logEvent(eventName, true);
    }

    static public void stopLogMainTab(String text) {
        String eventName = getMainTabTimeEventName(text);
        endTimedEvent(eventName);
    }

    /**
     * For text "Home" this gives "Home_Tab(number)", kept apart from the timed name.
     */
    static private String getMainTabCountEventName(String text) {
        return getMainTabEventName(text) + "(number)";
    }

    /**
     * Counts a selection as an untimed event under the count name.
     */
    static public void logSelectMainTab(String text) {
        String eventName = getMainTabCountEventName(text);
        logEvent(eventName);
    }

    public static void logCloseMarquee() {
        logEvent("關閉跑馬燈");
    }

    /**
     * Each stock gets its own timed event name, so several stocks can be open at once;
     * endLogStockTabStay must pass the same id.
     */
    static public void startLogStockTabStay(String stockId) {
        logEvent(getStockTagStayEventName(stockId), true);
    }

    static public void endLogStockTabStay(String stockId) {
        String eventName = getStockTagStayEventName(stockId);
        endTimedEvent(eventName);
    }

    /**
     * For stock id "2330" the name is "個股_2330(停留時間)".
     */
    static private String getStockTagStayEventName(String stockId) {
        return "個股_" + stockId + "(停留時間)";
    }

    /**
     * Uses a lowercase "title" key, unlike the capitalised keys in most methods.
     */
    static public void logExpandCalendar(String title) {
        Pair<String, String> param = Pair.create("title", title);
        logEvent("展開行事曆內資訊", param);
    }

    static public void logClickRestorePurchase() {
        logEvent("點擊買完沒增加權限");
    }

    public static void startInventoryImport() {
        logEvent("INV_ImportA");
    }

    public static void goImportInventory() {
        logEvent("INV_Import_click A");
    }

    public static void goSyncInventory() {
        logEvent("INV_BeginImportA");
    }

    public static void syncSingleInventoryFinished() {
        logEvent("INV_ImportSuccess");
    }

    public static void clickSendSuggestionButton() {
        logEvent("INV_Suggestion_click");
    }

    /**
     * The caller's text is stored under "button".
     */
    public static void sendSuggestionAtFetchInventory(String text) {
        HashMap<String, String> params = new HashMap<>();
        params.put("button", text);
        logEvent("INV_SuggestionContent", params);
    }

    public static void syncAtInventoryFragment(String from) {
        HashMap<String, String> params = new HashMap<>();
        params.put("from", from);
        logEvent("同步庫存", params);
    }

    /**
     * Only REALTIME and AFTER_HOURS page types produce an event; the asset variant below follows
     * the same rule with other names.
     */
    public static void logInventorySortableHeaderClicked(InventoryPageType pageType, String displayKey) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Tab", displayKey);
        switch (pageType) {
            case REALTIME:
                logEvent("庫存股即時切換上方排序", params);
                break;
            case AFTER_HOURS:
                logEvent("庫存股盤後切換上方排序", params);
                break;
        }
    }

    public static void logAssetSortableHeaderClicked(InventoryPageType pageType, String displayKey) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Tab", displayKey);
        switch (pageType) {
            case REALTIME:
                logEvent("庫存損益即時切換上方排序", params);
                break;
            case AFTER_HOURS:
                logEvent("庫存損益盤後切換上方排序", params);
                break;
        }
    }

    public static void selectBroker(String broker, String from) {
        HashMap<String, String> params = new HashMap<>();
        params.put("tab", broker);
        params.put("broker", from);
        logEvent("庫存頁選擇券商", params);
    }

    /**
     * The "from" value comes from currentMode.getModeName(), so a null mode throws
     * NullPointerException before anything is logged.
     */
    public static void switchSortStrategy(InventoryPageType currentMode, String newSortType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("tab", newSortType);
        params.put("from", currentMode.getModeName());
        logEvent("庫存損益切換庫存股排序", params);
    }

    /**
     * Sends the same two event names as logCustomGroupChangeSortStrategyFabClicked, so reports
     * merge watchlist and inventory sort changes under them.
     */
    public static void logInventorySortStrategyFabClicked(InventoryPageType pageType, String sortType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Tab", sortType);

        switch (pageType) {
            case REALTIME:
                logEvent("即時切換設定內排序", params);
                break;
            case AFTER_HOURS:
                logEvent("盤後切換設定內排序", params);
                break;
        }
    }

    /**
     * Same scheme as the watchlist layout method: the display mode picks the name and the page
     * type picks the "From" value.
     */
    public static void logInventoryChangeLayoutTypeFrom(InventoryPageType pageType, InventoryDisplayMode mode) {
        String eventName = null;
        switch (mode) {
            case GRID:
                eventName = "切換庫存股條列顯示";
                break;
            case LIST:
                eventName = "切換庫存股方框顯示";
                break;
        }

        HashMap<String, String> params = null;
        switch (pageType) {
            case REALTIME:
                params = getFromParameter("即時");
                break;
            case AFTER_HOURS:
                params = getFromParameter("盤後");
                break;
        }

        // Nothing is sent unless the page type matched one of the two cases.
        if (params != null) {
            logEvent(eventName, params);
        }
    }

    /**
     * An unmatched display mode leaves the map empty, but the event is still sent.
     */
    public static void logDefaultLayoutType(InventoryDisplayMode mode) {
        HashMap<String, String> params = new HashMap<>();

        switch (mode) {
            case GRID:
                params.put("From", "方塊");
                break;
            case LIST:
                params.put("From", "條列");
                break;
        }

        logEvent("庫存股顯示(預設)", params);
    }

    /**
     * Inventory version of logChangePeriodSuccess with the same event names and the "Legend" key;
     * a period outside the two cases leaves eventName null.
     */
    public static void logChangeMainForcePeriod(MainForcePeriod targetPeriod, MainForceDrawable type) {
        String eventName = null;
        switch (targetPeriod) {
            case ONE_PERIOD:
                eventName = "主力動向一週期確認調整";
                break;
            case THREE_PERIOD:
                eventName = "主力動向三週期確認調整";
                break;
        }

        HashMap<String, String> parameter = getParameterMap(Pair.create("Legend", type.getLogText()));

        logEvent(eventName, parameter);
    }

    public static void logRealtimeInventoryFabMenu(String from) {
        logEvent("即時點擊庫存股設定按鈕", getFromParameter(from));
    }

    public static void logAfterHoursInventoryFabMenu(String from) {
        logEvent("盤後點擊庫存股設定按鈕", getFromParameter(from));
    }

    public static void logInventoryTab(String key) {
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("Tab", key);
        logEvent("A庫存股頁籤記分頁(預設)", parameter);
    }

    public static void logInventoryTabClick(String key) {
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("Tab", key);
        logEvent("A庫存股頁籤記分頁", parameter);
    }

    /**
     * The caller's string is the timed event name; stopLogInventoryList must pass the same string.
     */
    public static void startLogInventoryList(String eventName) {
        logEvent(eventName, true);
    }

    public static void stopLogInventoryList(String eventName) {
        endTimedEvent(eventName);
    }

    /**
     * The key is appended after an underscore to form the name, and the tab goes under "Tab".
     */
    public static void logSelectedFilterCondition(String key,String tab) {
        logEvent("漲跌幅設定_"+key,Pair.create("Tab",tab));
    }

    public static void logClickDailyNotificationV2(String eventName) {
        logEvent("活動公告彈窗", Pair.create("Tab",eventName));
    }

    public static void logFollowTab(String key) {
        logEvent("切換個人頁追蹤狀態", Pair.create("Tab", key));
    }

    public static void logFollowFromChannelList() {
        logEvent("個人頁追蹤用戶");
    }

    public static void logClickRealtimeConditionMonitor() {
        logEvent("點擊即時選股監控推播設定");
    }

    public static void logRealtimeConditionMonitorBuySwitch(boolean isOn) {
        String option = isOn ?"開啟" : "關閉";
        logEvent("點擊多方即時選股推播", Pair.create("Option",option));
    }

    public static void logRealtimeConditionMonitorSellSwitch(boolean isOn) {
        String option = isOn ?"開啟" : "關閉";
        logEvent("點擊空方選股即時推播", Pair.create("Option",option));
    }

    public static void logClickRealtimeConditionBuySetting() {
        logEvent("點擊多方選股即時推播設定");
    }

    public static void logClickRealtimeConditionSellSetting() {
        logEvent("點擊空方即時選股推播設定");
    }

    public static void logConfirmSellRealtimeCondition() {
        logEvent("點擊確定空方即時選股推播");
    }

    public static void logConfirmBuyRealtimeCondition() {
        logEvent("點擊確定多方即時選股推播");
    }

    public static void logClickShareArticle() {
        logEvent("點擊分享文章");
    }

    public static void logIndexTab(String indexName, String tab) {
        // The index name is put inside the event name, and the tab goes under the lowercase key
        // "tab".
        logEvent("切換" + indexName + "頁籤", Pair.create("tab", tab));
    }

    /**
     * where is the event name itself.
     */
    public static void logClickIndexProduct(String where,String tab) {
        logEvent(where,Pair.create("Tab",tab));
    }

    public static void logCustomTabFailed(String url) {
        logEvent("UrlOpenFailed", Pair.create("Url", url));
    }

    public static void clickLockIconToUpgrade(String where) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Where", where);
        logEvent("STK_TargetPriceUpgrade_showed", params);
    }

    public static void goIntoBrokerageChartPage() {
        logEvent("STK_TargetPriceDailyBroker_clicked");
    }

    public static void clickSingleBroker(String brokerName) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Broker", brokerName);
        logEvent("STK_BrokerPrice_Opend", params);
    }

    public static void viewLegalTargetTabCount(String stockId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("StockID",stockId);
        logEvent("STK_BrokerTargetPrice_number", params);
    }

    /**
     * Starts a timed event whose literal, trailing underscore included, must match
     * stopLegalTargetTab exactly.
     */
    public static void startLegalTargetTab() {
        logEvent("STK_BrokerTargetPrice_time_",true);
    }

    public static void stopLegalTargetTab() {
        endTimedEvent("STK_BrokerTargetPrice_time_");
    }

    public static void logClickEnterAuthManual() {
        logEvent("點擊查看權限說明");
    }

    /**
     * The numeric code is stringified under "code"; all errors share the single name "Error".
     */
    public static void logErrorEvent(int errorCode) {
        logEvent("Error", Pair.create("code", String.valueOf(errorCode)));
    }
    public static void switchInventoryFragmentTab(String title) {
        logEvent("切換庫存頁籤", Pair.create("tab", title));
    }

    /**
     * A tap on the watchlist's tutorial card, by layout; the action names the part tapped.
     */
    public static void logClickTutorialCard(String layout) {
        logClickTutorialCard(layout, "卡片");
    }

    /**
     * Both keys are always set, even to null; the one-argument overload fills action with a fixed
     * value.
     */
    public static void logClickTutorialCard(String layout, String action) {
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("Layout", layout);
        parameter.put("Action", action);
        logEvent("點擊教學卡片", parameter);
    }

    public static void logClickMainforceHelp() {
        logEvent("點擊主力說明");
    }

    public static void logTouch20StockLimit() {
        logEvent("Touch20StockLimit");
    }

    public static void logChangeNickName() {
        logEvent("變更暱稱");
    }

    public static void logEnterForumContentFromList(String from) {
        logEvent("進入文章內頁", Pair.create("from", from));
    }

    public static void logChooseFinancialReportTab(String tab) {
        logEvent("STK_FS_number", Pair.create("tab", tab));
    }

    /**
     * The interval is sent as text; the event name stays the same whatever the value.
     */
    public static void logResubscribeInterval5Seconds(long intervalSeconds) {
        logEvent("ResubscribeInterval5Seconds", Pair.create("interval", String.valueOf(intervalSeconds)));
    }

    public static void logPriceMonitorEntrance(String from) {
        logEvent("SPN_Page_entered", Pair.create("From", from));
    }

    public static void logSelectPriceMonitorTab(String tab) {
        logEvent("SPN_Tab_changed", Pair.create("tab", tab));
    }

    public static void logAddPriceMonitor(String from) {
        logEvent("SPN_ListAdd_clicked", Pair.create("From", from));
    }

    public static void logSearchStockForPriceMonitorEntrance() {
        logEvent("SPN_StockMenu_clicked");
    }

    public static void logEditPriceMonitor() {
        logEvent("SPN_ListEdit_clicked");
    }

    /**
     * Shares "SPN_ListEdit_clicked" with the no-argument overload, adding "tab" only when one is
     * given.
     */
    public static void logEditPriceMonitor(String tab) {
        logEvent("SPN_ListEdit_clicked", Pair.create("tab", tab));
    }

    public static void logSavePriceMonitor() {
        logEvent("SPN_Stock_saved");
    }

    public static void logSelectNotificationTab(String tab) {
        logEvent("INF_Tab_changed", Pair.create("tab", tab));
    }

    public static void logEnterForumFromCommunity() {
        logEvent("從通知進入個股討論區", Pair.create("From", "追訊社團"));
    }

    public static void logTriggerAppRating(String from) {
        logEvent("SID_FunctionCount_reached",Pair.create("From",from));
    }

    /**
     * Passes the caller's map straight through; a null map goes to the no-parameter FlurryAgent
     * call.
     */
    public static void logLoginEvent(String eventName, Map<String,String> parameterMap) {
        logEvent(eventName, parameterMap);
    }

    public static void logEnterPersonalChannel() {
        logEvent("進入別人個人頁");
    }

    /**
     * Sends the same event name as logOpenArticleOptionMenu, so both callers add to one count.
     */
    public static void logClickArticleMoreOption() {
        logEvent("點擊文章設定");
    }

    public static void logClickVideo(String from) {
        logEvent("ClickVideo",getFromParameter(from));
    }

    /**
     * Reuses the "ClickPoint" event of logClickPoint with a fixed "From" value.
     */
    public static void logBrokerTradeItemClicked() {
        logEvent("ClickPoint",getFromParameter("選股券商"));
    }
}
