/*
 * Keeps the app's user settings, login data, tutorial versions, read-state lists and UI choices in
 * one SharedPreferences file, reached through a single lazily created instance. Most values are
 * stored under fixed key strings. The older ones use keys taken from string resources and go
 * through private typed helpers that swallow read errors. Arrays, lists and maps are turned into
 * strings first, either with Tools.serialize/deserialize or with Gson as JSON. A getter reads the
 * current stored value each time it is called, and each setter writes it with apply().
 */
package module;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.util.Pair;

import com.privovio.chipk.ChipKApplication;
import com.privovio.chipk.R;
import com.privovio.chipk.screen.mainpage.customGroup.setting.LayoutState;
import com.privovio.chipk.screen.mainpage.customGroup.setting.MainForceDrawableType;
import com.privovio.chipk.screen.mainpage.customGroup.setting.Period;
import com.privovio.chipk.screen.mainpage.inventory.sharedsetting.InventoryDisplayMode;
import com.privovio.chipk.screen.mainpage.inventory.sharedsetting.MainForceDrawable;
import com.privovio.chipk.screen.mainpage.inventory.sharedsetting.MainForcePeriod;
import com.privovio.chipk.screen.mainpage.recommendStock.PickStockPageType;
import com.privovio.chipk.screen.search.searchresultlist.SearchResultItem;
import com.privovio.mobilebackend.chipk.variable.Enumeration;
import com.privovio.mobilebackend.generalTools.Tools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;

import module.chipk.CommonMethod;
import module.usecase.realtimechipcondition.ChipCondition;
import module.usecase.realtimechipcondition.RealtimeCondition;

import org.koin.java.KoinJavaComponent;

/**
 * One instance is shared by the whole app and wraps one SharedPreferences handle. Writes use
 * apply(), so the in-memory value changes at once while the disk write happens in the background.
 * A getter called right after a setter therefore sees the new value.
 */
public class SharedPreferencesManager {
    /**
     * Each constant below is the literal key a value is saved under. Changing a string here
     * changes the key, so values that users already saved would no longer be found and the getter
     * would return its default.
     */
    private static final String APP_VISIT_COUNT_MAP = "appVisitCountMap";
    private static final String AVATAR_IMAGE_PATH = "avatarImagePath";
    private static final String CHIP_CONDITION_BUY = "chipConditionBuy";
    private static final String CHIP_CONDITION_SELL = "chipConditionSell";
    private static final String CLICKED_OFFICIAL_BUTTON = "clickedOfficialButton";
    private static final String CONTINUOUS_CHECK_SEVEN_DAY_TIME = "continuousCheckSevenDayTime";
    private static final String CUSTOMGROUP_FROUM_MODE = "customGroupFroumMode";
    private static final String CUSTOMGROUP_LAYOUT_STATE = "customGroupLayoutState";
    private static final String DATA_SERVICE_URL = "dataServiceUrl";
    private static final String ENABLE_INVESTOR_INDIVIDUAL_BAR = "enableInvestorIndividualBar";
    private static final String HAS_BIND_CELLPHONE = "hasBindCellphone";
    private static final String HAS_CLICK_RESEARCH_REPORT = "hasClickResearchReport";
    private static final String IS_FIRST_ENTER_ASK_QUESTION = "isFirstEnterAskQuestion";
    private static final String IS_LOGIN_AS_GUEST = "isLoginAsGuest";
    private static final String IS_NEED_SET_DEFAULT_MONITOR = "isNeedSetDefaultMonitor";
    private static final String LAST_CHANGE_STOCK_DRAGGABLE_BOTTOM_MARGIN = "lastChangeStockDraggableBottomMargin";
    private static final String LAST_CHANGE_STOCK_DRAGGABLE_END_MARGIN = "lastChangeStockDraggableEndMargin";
    private static final String LAST_CHECK_IN_TIME = "lastCheckInTime";
    private static final String LAST_CLOSE_DAILY_EVENT_TIME = "lastCloseDailyEventTime";
    private static final String LAST_COUNTDOWN_VERSION = "lastCountdownVersion";
    private static final String LAST_FUND_HELD_PERIOD = "lastFundHeldPeriod";
    private static final String LAST_PROFILE_MODIFY_TIME = "lastProfileModifyTime";
    private static final String LAST_REWARD_DIALOG_SHOW_TIME = "lastRewardDialogShowTime";
    private static final String LAST_SEEN_EVENT_VERSION = "lastSeenEventVersion";
    private static final String LAST_SEEN_NOTE_ID = "lastSeenNoteId";
    private static final String LAST_SHOW_DAILY_NOTIFICATION_TIME = "lastShowDailyNotificationTime";
    private static final String LAST_SHOW_DAILY_NOTIFICATION_V2_TIME = "lastShowDailyNotificationV2Time";
    private static final String LAST_SHOW_TIME_LIMIT_EVENT_DIALOG_TIME = "lastShowTimeLimitEventDialogTime";
    private static final String LAST_STAY_RECOMMEND_STOCK_INDEX = "lastStayRecommendStockIndex";
    private static final String LAST_STAY_RECOMMEND_STOCK_PAGE = "lastStayRecommendStockPage";
    /**
     * The stored key reads "lastestSeenArticleId", spelled differently from the constant name. It
     * must stay as it is so that maps already saved keep loading.
     */
    private static final String LATEST_SEEN_ARTICLE_ID = "lastestSeenArticleId";
    private static final String LATEST_SEEN_NOTIFY_TIME = "latestSeenNotifyTime";
    private static final String MAIN_FORCE_DRAWABLE_TYPE = "mainForceDrawableType";
    private static final String MEMBER_CHANNEL_ID = "memberChannelId";
    private static final String MEMBER_REGISTER_TIME = "memberRegisterTime";
    private static final String NEED_SHOW_FILTER_TRIAL_LIMIT_DIALOG = "needShowFilterTrialLimitDialog";
    private static final String NEXT_TRIGGER_APP_RATING_TIME = "nextTriggerAppRatingTime";
    private static final String NOTIFICATION_DISTINCT_HASH_CODE = "notificationDistinctHashCode";
    private static final String OFFICIAL_FILTER_CONDITION_PAGE_KEY = "officialFilterConditionPageKey";
    private static final String PERIOD_STATE = "periodState";
    private static final String PINNED_INDUSTRY = "pinnedIndustry";
    private static final String READ_NOTEID_SET = "readNoteIdSet";
    private static final String REALTIME_CHART_IS_RELATIVE_MODE = "realtimeChartIsRelativeMode";
    private static final String REALTIME_CONDITION_BUY = "realtimeConditionBuy";
    private static final String REALTIME_CONDITION_SELL = "realtimeConditionSell";
    private static final String REALTIME_FRAGMENT_DAILY_VIP_DIALOG = "realtimeFragmentDailyVipDialog";
    /**
     * Upper limit on how many article groups saveLatestSeenArticleId keeps. When this is reached,
     * adding a new group first drops the group that was inserted earliest.
     */
    private static final int REMEMBER_STOCK_ARTICLE_COUNT = 30;
    private static final String SAVED_STOCK_TAB_ORDER = "savedStockTabOrder";
    private static final String SHOW_NOTIFICATION_SETTING_POPUP = "showNotificationSettingPopup";
    private static final String TRIGGER_APP_RATING_COUNT = "triggerAppRatingCount";
    private static final String USER_EMAIL = "userEmail";
    private static final String VIP_SERVER_URL = "vipServerUrl";
    /**
     * Created on the first getInstance call and returned on every later call.
     */
    private static SharedPreferencesManager mSharedInstance;
    /**
     * The Gson instance is injected through Koin and is only resolved the first time
     * gson.getValue() runs. The older JSON helpers in this class build their own new Gson()
     * instead.
     */
    private Lazy<Gson> gson = KoinJavaComponent.inject(Gson.class);
    /**
     * The single preferences file that every getter and setter here reads or writes.
     */
    private SharedPreferences mSettings;

    /**
     * Builds the instance on the first call. The constructor needs the application object, so this
     * must not be called before that object exists.
     */
    public static SharedPreferencesManager getInstance() {
        if (mSharedInstance == null) {
            mSharedInstance = new SharedPreferencesManager();
        }

        return mSharedInstance;
    }

    private SharedPreferencesManager() {
        ChipKApplication app = ChipKApplication.getInstance();
        // sharedpreference file name
        String SharedPreFerence_FileName = app.getString(R.string.SharedPreFerence_FileName);
        // Mode 0 is Context.MODE_PRIVATE, so the file is private to this app.
        mSettings = app.getSharedPreferences(SharedPreFerence_FileName, 0);
    }

    /**
     * ChipK server template url
     *
     * @return ChipK server template url
     */
    public String getChipKServerTemplate() {
        // This default is returned only while nothing is stored under the server URL key. Once
        // setChipKServerTemplate has run, the stored URL is returned instead.
        String defaultValue = "https://api.stockapp.example/";
        return getSharedPreferencesValue(R.string.SharedPreference_ServerUrl, defaultValue);
    }

    /**
     * 存放 ChipServer url
     *
     * @param url 要儲存的伺服器url
     */
    public void setChipKServerTemplate(String url) {
        setSharedPreferencesValue(R.string.SharedPreference_ServerUrl, url);
    }

    /**
     * 存放 DataService url
     */
    public void setDataServiceUrl(String url) {
        mSettings.edit().putString(DATA_SERVICE_URL, url).apply();
    }

    /**
     * DataService url
     */
    public String getDataServiceUrl() {
        // Returned while DATA_SERVICE_URL has never been written.
        String defaultValue = "http://datasv.stockapp.example:5000/";
        return mSettings.getString(DATA_SERVICE_URL, defaultValue);
    }

    /**
     * VIP Server url
     *
     * @return VIP Server url
     */
    public String getVipServerUrl() {
        String defaultValue = "https://api.stockapp.example/";
        // Returned while VIP_SERVER_URL has never been written.
        return mSettings.getString(VIP_SERVER_URL, defaultValue);
    }

    /**
     * 存放 VIP ServerUrl
     *
     * @param url 要儲存的vip伺服器url
     */
    public void setVipServerUrl(String url) {
        mSettings.edit().putString(VIP_SERVER_URL, url).apply();
    }

    /**
     * user account
     *
     * @return user account
     */
    public String getUserAccount() {
        // Passing null as the default selects the String overload of the helper. The result is
        // null when no account is stored or when the read fails.
        return getSharedPreferencesValue(R.string.SharedPreference_UserAccount, null);
    }

    public void setUserAccount(String value) {
        setSharedPreferencesValue(R.string.SharedPreference_UserAccount, value);
    }

    /**
     * 會員GUID
     *
     * @return 會員GUID
     */
    public String getMemberGuid() {
        // Returns null when no GUID is stored. getMemberGuidOrEmpty reads the same key but returns
        // "" in that case.
        return getSharedPreferencesValue(R.string.SharedPreference_MemberGuid, null);
    }

    /**
     * 會員GUID, 如果是null回傳空字串
     *
     * @return 會員GUID
     */
    public String getMemberGuidOrEmpty() {
        // Same key as getMemberGuid. Only the fallback differs, which lets callers build strings
        // without a null check.
        return getSharedPreferencesValue(R.string.SharedPreference_MemberGuid, "");
    }

    /**
     * 會員GUID
     *
     * @param value GUID
     */
    public void setMemberGuid(String value) {
        setSharedPreferencesValue(R.string.SharedPreference_MemberGuid, value);
    }

    /**
     * 使用者為 chipk 的編號
     *
     * @return ChipK account pk
     */
    public int getMemberPK() {
        // Returns 0 when no member number is stored. getReadOceanArticleId uses this value to
        // build its per-member key.
        return getSharedPreferencesValue(R.string.SharedPreference_MemberPK, 0);
    }

    /**
     * 使用者為 chipk 的編號
     *
     * @param pk ChipK account pk
     */
    public void setMemberPK(int pk) {
        setSharedPreferencesValue(R.string.SharedPreference_MemberPK, pk);
    }

    /**
     * Member Token 登入後的加密驗證
     *
     * @return Member Token 登入後的加密驗證
     */
    public String getAuthToken() {
        // Returns null when no token is stored, for example after removeAuthToken has run.
        return getSharedPreferencesValue(R.string.SharedPreference_AuthToken, null);
    }

    /**
     * Member Token 登入後的加密驗證，如果是null回傳空字串
     *
     * @return Member Token 登入後的加密驗證
     */
    public String getAuthTokenOrEmpty() {
        // Same key as getAuthToken, but gives "" instead of null when no token is stored.
        return getSharedPreferencesValue(R.string.SharedPreference_AuthToken, "");
    }

    /**
     * Member Token 登入後的加密驗證
     *
     * @param value 儲存的 token
     */
    public void setAuthToken(String value) {
        setSharedPreferencesValue(R.string.SharedPreference_AuthToken, value);
    }

    /**
     * 移除 member token
     */
    public void removeAuthToken() {
        // Deletes the key rather than writing an empty value. After this, getAuthToken returns
        // null and getAuthTokenOrEmpty returns "".
        removeSharedPreferencesValue(R.string.SharedPreference_AuthToken);
    }

    /**
     * 會員名稱
     *
     * @return 會員名稱
     */
    public String getMemberName() {
        return getSharedPreferencesValue(R.string.SharedPreference_MemberName, null);
    }

    /**
     * 會員名稱
     *
     * @param value 會員名稱
     */
    public void setMemberName(String value) {
        setSharedPreferencesValue(R.string.SharedPreference_MemberName, value);
    }

    /**
     * 自訂類股教學版本
     *
     * @return 自訂類股教學版本
     */
    public int getCustomGroupTeachVersion() {
        // Each tutorial-version getter returns 0 until its matching setter has stored a version.
        return getSharedPreferencesValue(R.string.SharedPreference_CustomGroupTeachingVersion, 0);
    }

    /**
     * 自訂類股教學版本
     *
     * @param value 自訂類股教學版本
     */
    public void setCustomGroupTeachVersion(int value) {
        setSharedPreferencesValue(R.string.SharedPreference_CustomGroupTeachingVersion, value);
    }

    /**
     * 個股籌碼教學版本
     *
     * @return 個股籌碼教學版本
     */
    public int getStockBargainingChipTeachVersion() {
        return getSharedPreferencesValue(R.string.SharedPreference_StockBargainingChipTeachingVersion, 0);
    }

    /**
     * 個股籌碼教學版本
     *
     * @param value 個股籌碼教學版本
     */
    public void setStockBargainingChipTeachVersion(int value) {
        setSharedPreferencesValue(R.string.SharedPreference_StockBargainingChipTeachingVersion, value);
    }

    /**
     * k線查詢教學版本
     *
     * @return k線查詢教學版本
     */
    public int getKLineGuideVersion() {
        return getSharedPreferencesValue(R.string.SharedPreference_MultipleChartsTeachingVersion, 0);
    }

    /**
     * k線查詢教學版本
     *
     * @param value k線查詢教學版本
     */
    public void setKLineGuideVersion(int value) {
        setSharedPreferencesValue(R.string.SharedPreference_MultipleChartsTeachingVersion, value);
    }

    /**
     * 即時 Tab 教學引導版本
     *
     * @return 即時 Tab 教學引導版本
     */
    public int getRealtimeTabTeachingVersion() {
        return getSharedPreferencesValue(R.string.SharedPreference_RealtimeTabTeachingVersion, 0);
    }

    /**
     * 即時 Tab 教學引導版本
     *
     * @param value 即時 Tab 教學引導版本
     */
    public void setRealtimeTabTeachingVersion(int value) {
        setSharedPreferencesValue(R.string.SharedPreference_RealtimeTabTeachingVersion, value);
    }

    /**
     * 自選即時統計教學引導版本
     *
     * @return 自選即時統計教學引導版本
     */
    public int getRealtimeGroupPriceChartTeachingVersion() {
        return getSharedPreferencesValue(R.string.SharedPreference_RealtimeGroupPriceChartTeachingVersion, 0);
    }

    /**
     * 自選即時統計教學引導版本
     *
     * @param value 自選即時統計教學引導版本
     */
    public void setRealtimeGroupPriceChartTeachingVersion(int value) {
        setSharedPreferencesValue(R.string.SharedPreference_RealtimeGroupPriceChartTeachingVersion, value);
    }

    /**
     * 顯示新功能 Dialog 的版號引導
     *
     * @return 顯示新功能 Dialog 的版號引導
     */
    public int getNewFeatureDialogVersion() {
        // The key for this value comes from a resource that has no SharedPreference_ prefix. It is
        // stored in the same file as the rest.
        return getSharedPreferencesValue(R.string.NewFeatureDialogVersion, 0);
    }

    /**
     * 顯示新功能 Dialog 的版號引導
     *
     * @param value 版號
     */
    public void setNewFeatureDialogVersion(int value) {
        setSharedPreferencesValue(R.string.NewFeatureDialogVersion, value);
    }

    /**
     * 選股教學版本
     *
     * @return 選股教學版本
     */
    public int getFilterSettingVersion() {
        return getSharedPreferencesValue(R.string.filterSettingVersion, 0);
    }

    /**
     * 選股教學版本
     *
     * @param value 選股教學版本
     */
    public void setFilterSettingVersion(int value) {
        setSharedPreferencesValue(R.string.filterSettingVersion, value);
    }

    /**
     * 私訊教學版本
     *
     * @return 私訊教學版本
     */
    public int getPrivateMessageGuideVersion() {
        return getSharedPreferencesValue(R.string.SharedPreference_PrivateMessageGuideVersion, 0);
    }

    /**
     * 私訊教學版本
     *
     * @param value 私訊教學版本
     */
    public void setPrivateMessageGuideVersion(int value) {
        setSharedPreferencesValue(R.string.SharedPreference_PrivateMessageGuideVersion, value);
    }

    public int getBrokerageGuideVersion() {
        return getSharedPreferencesValue(R.string.SharedPreference_BrokerageGuideVersion, 0);
    }

    public void setBrokerageGuideVersion(int version) {
        setSharedPreferencesValue(R.string.SharedPreference_BrokerageGuideVersion, version);
    }

    public String getPushToken() {
        // Only a getter exists here for the push token. It returns "" when nothing is stored.
        return getSharedPreferencesValue(R.string.SharedPreference_PushToken, "");
    }

    public boolean getHasEnterCMTalk() {
        return getSharedPreferencesValue(R.string.HasEnterCMTalk, false);
    }

    public void setHasEnterCMTalk(boolean value) {
        setSharedPreferencesValue(R.string.HasEnterCMTalk, value);
    }

    public boolean getIsKeepScreenAwake() {
        return getSharedPreferencesValue(R.string.IsKeepScreenAwake, false);
    }

    public void setIsKeepScreenAwake(boolean value) {
        setSharedPreferencesValue(R.string.IsKeepScreenAwake, value);
    }

    public int getBought1stSpinnerPos() {
        // The four spinner-position getters each have their own default: the first buy spinner
        // starts at 0, the second buy spinner at 2, the first sell spinner at 1 and the second
        // sell spinner at 2.
        return getSharedPreferencesValue(R.string.bought_1st_Spinner_Pos, 0);
    }

    public void setBought1stSpinnerPos(int value) {
        setSharedPreferencesValue(R.string.bought_1st_Spinner_Pos, value);
    }

    public int getBought2ndSpinnerPos() {
        // The default 2 applies only while this key has never been written.
        return getSharedPreferencesValue(R.string.bought_2nd_spinner_pos, 2);
    }

    public void setBought2ndSpinnerPos(int value) {
        setSharedPreferencesValue(R.string.bought_2nd_spinner_pos, value);
    }

    public int getSell1stSpinnerPos() {
        // The first sell spinner starts at position 1 instead of 0.
        return getSharedPreferencesValue(R.string.sell_1st_Spinner_pos, 1);
    }

    public void setSell1stSpinnerPos(int value) {
        setSharedPreferencesValue(R.string.sell_1st_Spinner_pos, value);
    }

    public int getSell2ndSpinnerPos() {
        return getSharedPreferencesValue(R.string.sell_2nd_spinner_pos, 2);
    }

    public void setSell2ndSpinnerPos(int value) {
        setSharedPreferencesValue(R.string.sell_2nd_spinner_pos, value);
    }

    @SuppressWarnings("unchecked")
    public HashMap<String, Boolean> getBuySellTabs() {
        HashMap<String, Boolean> result = null;
        try {
            // The stored string is turned back into an object with Tools.deserialize and cast to a
            // HashMap. If the key is missing, the helper passes null to deserialize.
            result = (HashMap<String, Boolean>) Tools.deserialize(getSharedPreferencesValue(R.string.SharedPreference_StockBuySellTabs, null));
        } catch (IOException | ClassNotFoundException e) {
            // A failure to read or rebuild the object is only printed. The result stays null and
            // is replaced by an empty map below.
            e.printStackTrace();
        }

        // Callers always get a map they can change: a new empty HashMap when nothing could be
        // loaded.
        return result == null ? new HashMap<>() : result;
    }

    public void setBuySellTabs(HashMap<String, Boolean> value) {
        try {
            // If serializing fails, nothing is written and the previously stored value stays in
            // place.
            String result = Tools.serialize(value);
            setSharedPreferencesValue(R.string.SharedPreference_StockBuySellTabs, result);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public int getDayRange() {
        return getSharedPreferencesValue(R.string.SharedPreference_DayRange, 0);
    }

    public void setDayRange(int value) {
        setSharedPreferencesValue(R.string.SharedPreference_DayRange, value);
    }

    public int getRealTimeBookmark() {
        return getSharedPreferencesValue(R.string.SharedPreference_RealTimeBookmark, 0);
    }

    public void setRealTimeBookmark(int value) {
        setSharedPreferencesValue(R.string.SharedPreference_RealTimeBookmark, value);
    }

    @SuppressWarnings("unchecked")
    public boolean[] getCheckedList(Enumeration.TimeRange timeRange) {
        // The time range decides which key is read, so Day, Week and Month each keep their own
        // list of checked items.
        int tag = getStockCheckListTag(timeRange);

        boolean[] result = null;
        try {
            result = (boolean[]) Tools.deserialize(getSharedPreferencesValue(tag, null));
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }

        // The default has eight flags, with the first three on. For example, with nothing stored
        // for Week, the result is {true, true, true, false, false, false, false, false}.
        return result == null ? new boolean[]{true, true, true, false, false, false, false, false} : result;
    }

    /**
     * Writes under the same key that getCheckedList reads for this time range, so the two calls
     * must be given the same range.
     */
    public void setCheckedList(Enumeration.TimeRange timeRange, boolean[] value) {
        int tag = getStockCheckListTag(timeRange);
        try {
            String result = Tools.serialize(value);
            setSharedPreferencesValue(tag, result);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a time range to the string resource used as its key. Any range other than Week or
     * Month, Day included, falls back to the daily key.
     */
    private int getStockCheckListTag(Enumeration.TimeRange timeRange) {
        int result;
        switch (timeRange) {
            case Day:
                result = R.string.userCheckList;
                break;
            case Week:
                result = R.string.userWeekCheckList;
                break;
            case Month:
                result = R.string.userMonthCheckList;
                break;
            default:
                result = R.string.userCheckList;
        }

        return result;
    }

    @SuppressWarnings("unchecked")
    public int[] getMaNumList(Enumeration.TimeRange timeRange) {
        int tag = getStockMaNumListTag(timeRange);
        int[] result = null;
        try {
            // The key comes from getStockMaNumListTag, so Day, Week and Month each keep a separate
            // list of moving-average lengths.
            result = (int[]) Tools.deserialize(getSharedPreferencesValue(tag, null));
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }

        // When nothing can be loaded, the default is three moving averages of 5, 20 and 60.
        return result == null ? new int[]{5, 20, 60} : result;
    }

    public void setMaNumList(Enumeration.TimeRange timeRange, int[] value) {
        int tag = getStockMaNumListTag(timeRange);
        try {
            String result = Tools.serialize(value);
            setSharedPreferencesValue(tag, result);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Day, Week and Month each map to their own resource key. The result starts at 0 and only
     * these three cases replace it.
     */
    private int getStockMaNumListTag(Enumeration.TimeRange timeRange) {
        int result = 0;
        switch (timeRange) {
            case Day:
                result = R.string.userMaNumList;
                break;
            case Week:
                result = R.string.userWeekMaNumList;
                break;
            case Month:
                result = R.string.userMonthMaNumList;
                break;
        }

        return result;
    }

    public int getStockChartTimeRange() {
        // The stored value and the default are both 0 when nothing is saved.
        int result = getSharedPreferencesValue(R.string.userStockChartTimeRange, 0);
        // A 0 result, whether stored or missing, is turned into 1. For example, a fresh install
        // returns 1, and a saved 3 returns 3.
        return result == 0 ? 1 : result;
    }

    public void setStockChartTimeRange(int value) {
        setSharedPreferencesValue(R.string.userStockChartTimeRange, value);
    }

    @SuppressWarnings("unchecked")
    public int[] getUserFavoriteIndexKCharts() {
        int[] result = null;
        try {
            result = (int[]) Tools.deserialize(getSharedPreferencesValue(R.string.SharedPreference_UserFaveriteIndexKChart, null));
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }

        // Unlike the other array getters, this one returns null when nothing is stored or the read
        // fails, so callers must check for null.
        return result;
    }

    public void setUserFavoriteIndexKCharts(int[] value) {
        try {
            String result = Tools.serialize(value);
            setSharedPreferencesValue(R.string.SharedPreference_UserFaveriteIndexKChart, result);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    public boolean[] getIndexCheckedList() {
        boolean[] result = null;
        try {
            result = (boolean[]) Tools.deserialize(getSharedPreferencesValue(R.string.userIndexCheckList, null));
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }

        // The index chart default has four flags, with the first three on.
        return result == null ? new boolean[]{true, true, true, false} : result;
    }

    public void setIndexCheckedList(boolean[] value) {
        try {
            String result = Tools.serialize(value);
            setSharedPreferencesValue(R.string.userIndexCheckList, result);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    public int[] getIndexMaNumList(Enumeration.TimeRange timeRange) {
        // Uses its own set of keys, separate from the stock chart's moving-average lists for the
        // same time range.
        int tag = getIndexMaNumListTag(timeRange);
        int[] result = null;
        try {
            result = (int[]) Tools.deserialize(getSharedPreferencesValue(tag, null));
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Uses the same 5, 20 and 60 default as the stock chart.
        return result == null ? new int[]{5, 20, 60} : result;
    }

    public void setIndexMaNumList(Enumeration.TimeRange timeRange, int[] value) {
        int tag = getIndexMaNumListTag(timeRange);
        try {
            String result = Tools.serialize(value);
            setSharedPreferencesValue(tag, result);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shape as getStockMaNumListTag, but returns the index chart's keys.
     */
    private int getIndexMaNumListTag(Enumeration.TimeRange timeRange) {
        int result = 0;
        switch (timeRange) {
            case Day:
                result = R.string.userIndexMaNumList;
                break;
            case Week:
                result = R.string.userWeekIndexMaNumList;
                break;
            case Month:
                result = R.string.userMonthIndexMaNumList;
                break;
        }

        return result;
    }

    public int getIndexChartTimeRange() {
        int result = getSharedPreferencesValue(R.string.userIndexChartTimeRange, 0);
        // A stored or missing 0 is returned as 1, the same way getStockChartTimeRange does.
        return result == 0 ? 1 : result;
    }

    public void setIndexChartTimeRange(int value) {
        setSharedPreferencesValue(R.string.userIndexChartTimeRange, value);
    }

    public int getChatRoomListLastStayPage() {
        // The chat room list opens on page 3 until a page has been saved.
        return getSharedPreferencesValue(R.string.SharedPreference_ChatRoomListLastStayPage, 3);
    }

    public void setChatRoomListLastStayPage(int value) {
        setSharedPreferencesValue(R.string.SharedPreference_ChatRoomListLastStayPage, value);
    }

    @SuppressWarnings("unchecked")
    public ArrayList<String> getUserStickersHistory() {
        ArrayList<String> result = null;
        try {
            result = (ArrayList<String>) Tools.deserialize(getSharedPreferencesValue(R.string.SharedPreference_UserStickersHistory, null));
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }

        // Returns a new empty list when no history is stored or it can't be read. Callers can add
        // to it and then pass it back to setUserStickersHistory.
        return result == null ? new ArrayList<>() : result;
    }

    public void setUserStickersHistory(ArrayList<String> value) {
        try {
            String result = Tools.serialize(value);
            setSharedPreferencesValue(R.string.SharedPreference_UserStickersHistory, result);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public int getLastMediaId() {
        // Only a getter exists here for this key. It returns 0 when nothing is stored.
        return getSharedPreferencesValue(R.string.SharedPreference_LastMediaId, 0);
    }

    public long getLastNoteId() {
        // Read directly with getLong under a fixed key. The value must always be written as a
        // long, as setLastNoteId does.
        return mSettings.getLong(LAST_SEEN_NOTE_ID, 0);
    }

    public void setLastNoteId(long noteId) {
        mSettings.edit().putLong(LAST_SEEN_NOTE_ID, noteId).apply();
    }

    @SuppressWarnings("unchecked")
    public boolean getIsReadMedia(int mediaId) {
        ArrayList<Integer> result = null;
        try {
            // The whole read-media list is loaded again on every call, so the cost grows with the
            // number of ids stored.
            result = (ArrayList<Integer>) Tools.deserialize(getSharedPreferencesValue(R.string.SharedPreference_MediaReadList, null));
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }

        // A list that is missing or can't be read counts as "not read".
        if (result != null) {
            return result.contains(mediaId);
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    public void updateReadMediaList(int mediaId) {
        ArrayList<Integer> result = null;
        try {
            // Loads the current list or starts an empty one, adds the id and saves the whole list
            // again.
            result = (ArrayList<Integer>) Tools.deserialize(getSharedPreferencesValue(R.string.SharedPreference_MediaReadList, null));
            if (result == null) {
                result = new ArrayList<>();
            }

            // The list is only written when the id is new, so calling this twice with the same id
            // keeps a single entry.
            if (!result.contains(mediaId)) {
                result.add(mediaId);
                setSharedPreferencesValue(R.string.SharedPreference_MediaReadList, Tools.serialize(result));
            }
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    public ArrayList<String> getReportHistory() {
        ArrayList<String> result = null;
        try {
            result = (ArrayList<String>) Tools.deserialize(getSharedPreferencesValue(R.string.SharedPreference_ReportHistory, null));
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }

        // Returns a new empty list when nothing is stored or the read fails.
        return result == null ? new ArrayList<>() : result;
    }

    public void setReportHistory(ArrayList<String> value) {
        try {
            String result = Tools.serialize(value);
            setSharedPreferencesValue(R.string.SharedPreference_ReportHistory, result);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 讀取直播室推播通知
     *
     * @return 已讀的通知
     */
    @SuppressWarnings("unchecked")
    public ArrayList<Integer> getReadLiveRoomNotification() {
        ArrayList<Integer> result = null;
        try {
            result = (ArrayList<Integer>) Tools.deserialize(getSharedPreferencesValue(R.string.SharedPreference_ReadLiveRoomNotification, null));
            // A missing key gives an empty list. The catch below also gives an empty list, so this
            // method never returns null.
            if (result == null) {
                result = new ArrayList<>();
            }
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            result = new ArrayList<>();
        }

        return result;
    }

    public void addReadLiveRoomNotification(Integer notificationId) {
        // Works on the list returned by the getter, which is never null. The id is added only if
        // it is not already there, and the whole list is then saved again.
        ArrayList<Integer> readId = getReadLiveRoomNotification();
        if (!readId.contains(notificationId)) {
            readId.add(notificationId);
            try {
                setSharedPreferencesValue(R.string.SharedPreference_ReadLiveRoomNotification, Tools.serialize(readId));
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    @SuppressWarnings("unchecked")
    public ArrayList<Long> getReadOceanArticleId() {
        // The key is the member number followed by the resource name. For example, member 42 reads
        // under "42" plus that name, so each logged-in member has a separate read list. Before a
        // member number is stored, 0 is used as the prefix.
        @SuppressLint("StringFormatMatches") String targetTag = String.format("%d%s", getMemberPK(), ChipKApplication.getInstance().getString(R.string.SharedPreference_ReadOceanArticle));
        ArrayList<Long> result = null;
        try {
            result = (ArrayList<Long>) Tools.deserialize(getSharedPreferencesValue(targetTag, null));
            if (result == null) {
                result = new ArrayList<>();
            }
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            result = new ArrayList<>();
        }

        return result;
    }

    public void addReadOceanArticleId(Long noteId) {
        ArrayList<Long> readId = getReadOceanArticleId();
        if (!readId.contains(noteId)) {
            readId.add(noteId);
            try {
                // The key is built again from the current member number. If the member changes
                // between the get and this write, the list is saved under the new member's key.
                @SuppressLint("StringFormatMatches") String targetTag = String.format("%d%s", getMemberPK(), ChipKApplication.getInstance().getString(R.string.SharedPreference_ReadOceanArticle));
                setSharedPreferencesValue(targetTag, Tools.serialize(readId));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean getIsGetBargainChipPage() {
        return getSharedPreferencesValue(R.string.SharedPreference_IsGetBargainChipPage, false);
    }

    public void setIsGetBargainChipPage(boolean value) {
        setSharedPreferencesValue(R.string.SharedPreference_IsGetBargainChipPage, value);
    }

    public PickStockPageType getBargainChipPageType() {
        PickStockPageType type = PickStockPageType.BULL;
        // When nothing is stored, the BULL tag is used as the default, and getByTag turns the
        // stored int back into a page type.
        return PickStockPageType.getByTag(getSharedPreferencesValue(R.string.SharedPreference_BargainChipPageType, type.getTag()));
    }

    public void setBargainChipPageType(PickStockPageType type) {
        // Stores the page type's int tag, not the enum itself, so getBargainChipPageType must use
        // the same tag mapping to read it back.
        setSharedPreferencesValue(R.string.SharedPreference_BargainChipPageType, type.getTag());
    }

    public boolean getIsUnderReview() {
        return getSharedPreferencesValue(R.string.SharedPreference_IsUnderReview, false);
    }

    public void setIsUnderReview(boolean value) {
        setSharedPreferencesValue(R.string.SharedPreference_IsUnderReview, value);
    }

    public long getInternationalPollingDialogShowTime() {
        // The 0L default selects the long overload of the helper. A plain 0 would select the int
        // overload instead and read the key with getInt.
        return getSharedPreferencesValue(R.string.SharedPreference_PollingDialogShowTime, 0L);
    }

    public void setInternationalPollingDialogShowTime() {
        // Stores the start of today rather than the current time, so every call on the same day
        // writes the same value.
        long todayStartUnixTime = CommonMethod.getTodayStartUnixTime();
        setSharedPreferencesValue(R.string.SharedPreference_PollingDialogShowTime, todayStartUnixTime);
    }

    public boolean getIsActionBarPositionTop() {
        return getSharedPreferencesValue(R.string.SharedPreference_IsActionBarTop, false);
    }

    public void setIsActionBarPositionTop(boolean value) {
        setSharedPreferencesValue(R.string.SharedPreference_IsActionBarTop, value);
    }

    public boolean getIsTodayEnterFeatureFragment() {
        // Returns true only if the saved time is later than the start of today.
        Calendar todayStartCalendar = CommonMethod.getTodayStartCalendar();
        // With nothing stored, the time is 0, which is the epoch. That is before today's start, so
        // the answer is false.
        long unixTime = getSharedPreferencesValue(R.string.SharedPreference_IsEnterFeaturedFragment, 0L);
        Calendar lastEnterCalendar = Calendar.getInstance();
        lastEnterCalendar.setTimeInMillis(unixTime);
        // For example, an entry saved at 09:00 today is after today's 00:00 start, so the result
        // is true. An entry saved at 23:00 yesterday gives false.
        return todayStartCalendar.before(lastEnterCalendar);
    }

    public void setIsTodayEnterFeatureFragment() {
        // Despite the variable name, this stores the current moment. The getter only checks
        // whether that moment falls after today's start.
        long todayStartUnixTime = Calendar.getInstance().getTimeInMillis();
        setSharedPreferencesValue(R.string.SharedPreference_IsEnterFeaturedFragment, todayStartUnixTime);
    }

    /**
     * The int, String, long and boolean overloads are chosen by the type of the default value that
     * is passed in. The tag is a string resource id that is turned into the key.
     */
    private int getSharedPreferencesValue(@StringRes int tag, int errDefault) {
        try {
            ChipKApplication app = ChipKApplication.getInstance();
            // getInt throws ClassCastException if this key holds some other type. The catch then
            // returns the default.
            return mSettings.getInt(app.getString(tag), errDefault);
        } catch (Exception ex) {
            return errDefault;
        }
    }

    private String getSharedPreferencesValue(@StringRes int tag, String errDefault) {
        try {
            ChipKApplication app = ChipKApplication.getInstance();
            return mSettings.getString(app.getString(tag), errDefault);
        } catch (Exception ex) {
            return errDefault;
        }
    }

    private long getSharedPreferencesValue(@StringRes int tag, long errDefault) {
        try {
            ChipKApplication app = ChipKApplication.getInstance();
            return mSettings.getLong(app.getString(tag), errDefault);
        } catch (Exception ex) {
            return errDefault;
        }
    }

    private boolean getSharedPreferencesValue(@StringRes int tag, boolean errDefault) {
        try {
            ChipKApplication app = ChipKApplication.getInstance();
            return mSettings.getBoolean(app.getString(tag), errDefault);
        } catch (Exception ex) {
            return errDefault;
        }
    }

    /**
     * This overload takes the key string as it is, for keys that are built at run time, such as
     * the per-member read-article key.
     */
    private String getSharedPreferencesValue(String tag, String errDefault) {
        try {
            return mSettings.getString(tag, errDefault);
        } catch (Exception ex) {
            return errDefault;
        }
    }

    /**
     * Unlike the getters, the setter helpers don't catch anything. A bad resource id throws to the
     * caller.
     */
    private void setSharedPreferencesValue(@StringRes int tag, int newValue) {
        ChipKApplication app = ChipKApplication.getInstance();
        mSettings.edit().putInt(app.getString(tag), newValue).apply();
    }

    private void setSharedPreferencesValue(@StringRes int tag, String newValue) {
        ChipKApplication app = ChipKApplication.getInstance();
        mSettings.edit().putString(app.getString(tag), newValue).apply();
    }

    private void setSharedPreferencesValue(@StringRes int tag, long newValue) {
        ChipKApplication app = ChipKApplication.getInstance();
        mSettings.edit().putLong(app.getString(tag), newValue).apply();
    }

    private void setSharedPreferencesValue(@StringRes int tag, boolean newValue) {
        ChipKApplication app = ChipKApplication.getInstance();
        mSettings.edit().putBoolean(app.getString(tag), newValue).apply();
    }

    /**
     * Writes under a key string built at run time, matching the String-key getter above.
     */
    private void setSharedPreferencesValue(String tag, String newValue) {
        mSettings.edit().putString(tag, newValue).apply();
    }

    /**
     * Removes the key completely, so the next read returns whatever default the getter passes.
     */
    private void removeSharedPreferencesValue(@StringRes int tag) {
        ChipKApplication app = ChipKApplication.getInstance();
        mSettings.edit().remove(app.getString(tag)).apply();
    }

    /**
     * 紀錄最後觀看的文章
     *
     * @param groupName 文章的群組，有時在故事族群中會藉由分類(如:小道消息、政治、社會)來分組
     * @param articleId 文章id
     */
    public void saveLatestSeenArticleId(String groupName, Long articleId) {
        // Loads the current map, which keeps its insertion order when parsed into a LinkedHashMap.
        LinkedHashMap<String, Long> oldMap = getLatestSeenArticleIdMap();
        // 若已儲存超過紀錄上限, 則要將最舊的文章紀錄刪除
        if (!oldMap.containsKey(groupName) && oldMap.size() >= REMEMBER_STOCK_ARTICLE_COUNT) {
            // The first entry in a LinkedHashMap is the one inserted earliest. Updating an
            // existing group does not move it, so this removes the group that was added first, not
            // the one that was used least recently.
            String oldestKey = oldMap.entrySet().iterator().next().getKey();
            oldMap.remove(oldestKey);
        }
        // With 30 groups stored and group "X" being new, the oldest group is removed first, then X
        // is added at the end, which keeps the total at 30.
        oldMap.put(groupName, articleId);
        Gson gson = new Gson();
        mSettings.edit().putString(LATEST_SEEN_ARTICLE_ID, gson.toJson(oldMap)).apply();
    }

    /**
     * 取得最後觀看的文章id
     *
     * @param groupName 文章的群組，有時在故事族群中會藉由分類(如:小道消息、政治、社會)來分組
     * @return 最後觀看的文章id
     */
    public long getLatestSeenArticleId(String groupName) {
        LinkedHashMap<String, Long> oldMap = getLatestSeenArticleIdMap();
        Long result = oldMap.get(groupName);
        // Returns -1 when this group has no saved article.
        return result == null ? -1 : result;
    }

    /**
     * @return 儲存最後觀看文章的集合
     */
    private LinkedHashMap<String, Long> getLatestSeenArticleIdMap() {
        Gson gson = new Gson();
        // The JSON is parsed back into a LinkedHashMap so the order of groups is kept.
        LinkedHashMap<String, Long> oldMap = gson.fromJson(mSettings.getString(LATEST_SEEN_ARTICLE_ID, ""), new TypeToken<LinkedHashMap<String, Long>>() {
        }.getType());
        // If parsing gives no map, for instance because nothing is stored yet, a new empty map is
        // used so callers can add to it.
        if (oldMap == null) {
            oldMap = new LinkedHashMap<>();
        }
        return oldMap;
    }

    /**
     * 儲存最後看過通知的時間
     *
     * @param time 最後看過通知的時間
     */
    public void setLatestSeenNotifyTime(long time) {
        mSettings.edit().putLong(LATEST_SEEN_NOTIFY_TIME, time).apply();
    }

    /**
     * @return 最後看過通知的時間
     */
    public long getLatestSeenNotifyTime() {
        // Returns 0 when no time is stored.
        return mSettings.getLong(LATEST_SEEN_NOTIFY_TIME, 0);
    }

    /**
     * 設定該篇筆記已讀
     *
     * @param noteId 已讀篇筆記的 id
     * @return 是否有變動讀取狀態
     */
    public boolean setNoteIdRead(long noteId) {
        // Loads the whole set, adds the id only if it is absent and then saves the set again as
        // JSON.
        Set<Long> noteIdSet = getReadNoteIdSet();
        if (!noteIdSet.contains(noteId)) {
            noteIdSet.add(noteId);
            Gson gson = new Gson();
            mSettings.edit().putString(READ_NOTEID_SET, gson.toJson(noteIdSet)).apply();
            // Returns true only when the id was newly added. A second call with the same id
            // returns false and writes nothing.
            return true;
        }
        return false;
    }

    /**
     * 取得已讀筆記 id
     *
     * @return 已讀筆記的 id 集合
     */
    public Set<Long> getReadNoteIdSet() {
        Gson gson = new Gson();
        // The set is parsed from the JSON written by setNoteIdRead. A result of null becomes a new
        // empty HashSet, so callers can add to it.
        Set<Long> result = gson.fromJson(mSettings.getString(READ_NOTEID_SET, ""), new TypeToken<HashSet<Long>>() {
        }.getType());
        return result == null ? new HashSet<>() : result;
    }

    public boolean getRealTimeChartIsRelativeMode() {
        // Relative mode is on by default until a value has been saved.
        return mSettings.getBoolean(REALTIME_CHART_IS_RELATIVE_MODE, true);
    }

    public void setRealTimeChartIsRelativeMode(boolean isRelative) {
        mSettings.edit().putBoolean(REALTIME_CHART_IS_RELATIVE_MODE, isRelative).apply();
    }

    /**
     * 設定該類型推薦股觀察清單停留的股票
     *
     * @param pageType 類型
     * @param index    選股中要記錄的股票 index
     */
    public void setLastStayRecommendStockIndex(PickStockPageType pageType, int index) {
        mSettings.edit().putInt(getLastStayRecommendStockIndexKey(pageType), index).apply();
    }

    /**
     * 取得該類型推薦股觀察清單停留的股票
     *
     * @param pageType 類型
     */
    public int getLastStayRecommendStockIndex(PickStockPageType pageType) {
        // FEATURED pages start at index 2 and every other page type starts at 0 until an index has
        // been saved.
        return mSettings.getInt(getLastStayRecommendStockIndexKey(pageType),
                pageType == PickStockPageType.FEATURED ? 2 : 0);
    }

    private String getLastStayRecommendStockIndexKey(PickStockPageType pageType) {
        // Builds one key per page type by adding the page type's string form to the prefix, so
        // each type remembers its own position.
        return LAST_STAY_RECOMMEND_STOCK_INDEX + pageType;
    }

    /**
     * 設定上次推薦股觀察清單停留的類型
     */
    public void setLastStayRecommendStockPage(PickStockPageType pageType) {
        mSettings.edit().putInt(LAST_STAY_RECOMMEND_STOCK_PAGE, pageType.getTag()).apply();
    }

    /**
     * 取得上次推薦股觀察清單停留的類型
     */
    public PickStockPageType getLastStayRecommendStockPage() {
        PickStockPageType type = PickStockPageType.FOCUS;
        // FOCUS is the page returned when none has been saved. The stored tag is mapped back to a
        // type with getByTag.
        int index = mSettings.getInt(LAST_STAY_RECOMMEND_STOCK_PAGE, type.getTag());
        return PickStockPageType.getByTag(index);
    }

    /**
     * 設定自選的討論區模式
     *
     * @param mode 自選的討論區模式
     */
    public void setCustomGroupForumMode(int mode) {
        mSettings.edit().putInt(CUSTOMGROUP_FROUM_MODE, mode).apply();
    }

    /**
     * 取得自選的討論區模式
     */
    public int getCustomGroupForumMode() {
        // The default mode here is 1.
        return mSettings.getInt(CUSTOMGROUP_FROUM_MODE, 1);
    }

    /**
     * 取得自選清單顯示狀態
     *
     * @return 自選清單顯示狀態
     */
    public LayoutState getLastCustomGroupLayoutState() {
        // GRID is the layout returned when none has been saved. The stored int is turned back into
        // an enum with getByValue.
        return LayoutState.getByValue(mSettings.getInt(CUSTOMGROUP_LAYOUT_STATE, LayoutState.GRID.getValue()));
    }

    /**
     * 設定自選清單顯示狀態
     *
     * @param layoutState 自選清單顯示狀態
     */
    public void setLastCustomGroupLayoutState(LayoutState layoutState) {
        mSettings.edit().putInt(CUSTOMGROUP_LAYOUT_STATE, layoutState.getValue()).apply();
    }

    /**
     * 取得自選清單的時間狀態
     *
     * @return 自選時間清單狀態
     */
    public Period getLastPeriodState() {
        // ONE_PERIOD is the period returned when none has been saved.
        return Period.getByValue(mSettings.getInt(PERIOD_STATE, Period.ONE_PERIOD.getValue()));
    }

    /**
     * 設定自選清單的時間狀態
     *
     * @param period 自選時間狀態
     */
    public void setLastPeriodState(Period period) {
        mSettings.edit().putInt(PERIOD_STATE, period.getValue()).apply();
    }

    /**
     * 取得今天是否有點擊官方財經「今天」按鈕
     *
     * @return 是不是今天點的(預設false)
     */
    public boolean getClickedTodayOfficialButton() {
        Calendar todayStartCalendar = CommonMethod.getTodayStartCalendar();
        // With nothing stored the time is 0, which is the epoch and lies before today's start, so
        // the result is false.
        long unixTime = mSettings.getLong(CLICKED_OFFICIAL_BUTTON, 0);
        Calendar showCalendar = Calendar.getInstance();
        showCalendar.setTimeInMillis(unixTime);
        // True only if the saved click happened after the start of today. A click saved yesterday
        // gives false.
        return todayStartCalendar.before(showCalendar);
    }

    /**
     * 設定今天有點擊官方財經「今天」按鈕
     */
    public void setClickedTodayOfficialButton() {
        Calendar calendar = Calendar.getInstance();
        // Stores the exact time of the click. The getter only compares it with today's start.
        mSettings.edit().putLong(CLICKED_OFFICIAL_BUTTON, calendar.getTimeInMillis()).apply();
    }

    public void setShowDailyVipDialog(Calendar showCalendar) {
        // Stores the moment the dialog was shown. The caller passes it in, usually the current
        // time.
        mSettings.edit().putLong(REALTIME_FRAGMENT_DAILY_VIP_DIALOG, showCalendar.getTimeInMillis()).apply();
    }

    /**
     * 當天是否需要顯示VIP Dialog(今天尚未顯示過)
     */
    public boolean isShowDailyVipDialog() {
        Calendar todayStartCalendar = CommonMethod.getTodayStartCalendar();
        // A missing value reads as 0, the epoch, which is before today's start, so the dialog is
        // due.
        long unixTime = mSettings.getLong(REALTIME_FRAGMENT_DAILY_VIP_DIALOG, 0);
        Calendar showCalendar = Calendar.getInstance();
        showCalendar.setTimeInMillis(unixTime);
        // Here the test is the reverse of the "clicked today" checks: it is true when the last
        // showing was before today's start. For example, shown yesterday gives true, and shown at
        // 10:00 today gives false.
        return todayStartCalendar.after(showCalendar);
    }

    /**
     * 是否需要設定預設監控表
     *
     * @return 是不是需要設定預設監控表(預設true)
     */
    public boolean isNeedSetDefaultMonitor() {
        // True until something saves false, so the default monitor setup runs on the first use.
        return mSettings.getBoolean(IS_NEED_SET_DEFAULT_MONITOR, true);
    }

    /**
     * 設定是否需要設定預設監控表
     */
    public void setNeedSetDefaultMonitor(boolean isNeedSet) {
        mSettings.edit().putBoolean(IS_NEED_SET_DEFAULT_MONITOR, isNeedSet).apply();
    }

    public MainForceDrawableType getMainForceDrawableType() {
        // WEATHER is the drawable type returned when none has been saved.
        return MainForceDrawableType.getByValue(mSettings.getInt(MAIN_FORCE_DRAWABLE_TYPE, MainForceDrawableType.WEATHER.getValue()));
    }

    public void setMainForceDrawableType(MainForceDrawableType mainForceDrawableType) {
        mSettings.edit().putInt(MAIN_FORCE_DRAWABLE_TYPE, mainForceDrawableType.getValue()).apply();
    }

    public boolean isShowNotificationSettingPopup() {
        return mSettings.getBoolean(SHOW_NOTIFICATION_SETTING_POPUP, true);
    }

    public void setShowNotificationSettingPopup(boolean show) {
        mSettings.edit().putBoolean(SHOW_NOTIFICATION_SETTING_POPUP, show).apply();
    }

    /**
     * 設定可拖曳利多利空圖的邊界
     *
     * @param endMargin 右邊距
     * @param bottomMargin 底邊距
     */
    public void setLastChangeStockDraggableMargin(int endMargin, int bottomMargin) {
        // Both margins are written in one edit, so they are saved together.
        mSettings.edit()
                .putInt(LAST_CHANGE_STOCK_DRAGGABLE_END_MARGIN, endMargin)
                .putInt(LAST_CHANGE_STOCK_DRAGGABLE_BOTTOM_MARGIN, bottomMargin)
                .apply();
    }

    /**
     * 取得上次可拖曳利多利空圖的邊界
     *
     * @return Pair(右邊距, 底邊距)
     */
    public Pair<Integer, Integer> getLastChangeStockDraggableMargin() {
        // -1 marks a missing value. Both margins must be present before a pair is returned.
        int lastChangeStockDraggableEndMargin = mSettings.getInt(LAST_CHANGE_STOCK_DRAGGABLE_END_MARGIN, -1);
        int lastChangeStockDraggableBottomMargin = mSettings.getInt(LAST_CHANGE_STOCK_DRAGGABLE_BOTTOM_MARGIN, -1);
        if (lastChangeStockDraggableEndMargin != -1 && lastChangeStockDraggableBottomMargin != -1) {
            return Pair.create(lastChangeStockDraggableEndMargin, lastChangeStockDraggableBottomMargin);
        } else {
            // Returns null when either margin is missing. Callers must then fall back to their own
            // starting position.
            return null;
        }
    }

    public boolean isNeedShowDailyNotification() {
        // -1 means the notification has never been shown, so it is due.
        long time = mSettings.getLong(LAST_SHOW_DAILY_NOTIFICATION_TIME, -1L);
        if(time == -1L){
            return true;
        }else{
            // Once a time is stored, the result comes from TimeUtils.isNotToday, so the
            // notification is due again on a later day.
            return TimeUtils.isNotToday(time);
        }
    }

    public void setLastShowDailyNotificationTime(long time) {
        mSettings.edit().putLong(LAST_SHOW_DAILY_NOTIFICATION_TIME, time).apply();
    }

    public boolean isNeedShowTimeLimitEventDialog() {
        // Uses the same -1 and isNotToday check as the daily notification, but under its own key.
        long time = mSettings.getLong(LAST_SHOW_TIME_LIMIT_EVENT_DIALOG_TIME, -1L);
        if(time == -1L){
            return true;
        }else{
            return TimeUtils.isNotToday(time);
        }
    }

    public void setLastShowTimeLimitEventDialogTime(long time) {
        mSettings.edit().putLong(LAST_SHOW_TIME_LIMIT_EVENT_DIALOG_TIME, time).apply();
    }

    public void setAvatarImagePath(String imagePath){
        mSettings.edit().putString(AVATAR_IMAGE_PATH, imagePath).apply();
    }

    public String getAvatarImagePath(){
        return mSettings.getString(AVATAR_IMAGE_PATH, "");
    }

    public boolean getEnableInvestorIndividualBar() {
        return mSettings.getBoolean(ENABLE_INVESTOR_INDIVIDUAL_BAR, false);
    }

    public void setEnableInvestorIndividualBar(boolean value) {
        mSettings.edit().putBoolean(ENABLE_INVESTOR_INDIVIDUAL_BAR, value).apply();
    }

    /**
     * 取得買入即時籌碼條件
     */
    public int getBuyRealtimeCondition() {
        // When nothing has been saved, the flag value from RealtimeCondition.buyFlag() is the
        // default.
        return mSettings.getInt(REALTIME_CONDITION_BUY, RealtimeCondition.buyFlag());
    }

    /**
     * 設定買入即時籌碼條件
     */
    public void setBuyRealtimeCondition(int value) {
        mSettings.edit().putInt(REALTIME_CONDITION_BUY, value).apply();
    }

    /**
     * 取得買入籌碼統計條件
     */
    public int getBuyChipCondition() {
        // The buy and sell settings for realtime and chip-statistics conditions are kept under
        // four separate keys. Each has its own default flag from its condition class.
        return mSettings.getInt(CHIP_CONDITION_BUY, ChipCondition.buyFlag());
    }

    /**
     * 設定買入籌碼統計條件
     */
    public void setBuyChipCondition(int value) {
        mSettings.edit().putInt(CHIP_CONDITION_BUY, value).apply();
    }

    /**
     * 取得賣出即時籌碼條件
     */
    public int getSellRealtimeCondition() {
        return mSettings.getInt(REALTIME_CONDITION_SELL, RealtimeCondition.sellFlag());
    }

    /**
     * 設定賣出即時籌碼條件
     */
    public void setSellRealtimeCondition(int value) {
        mSettings.edit().putInt(REALTIME_CONDITION_SELL, value).apply();
    }

    /**
     * 取得賣出籌碼統計條件
     */
    public int getSellChipCondition() {
        return mSettings.getInt(CHIP_CONDITION_SELL, ChipCondition.sellFlag());
    }

    /**
     * 設定賣出籌碼統計條件
     */
    public void setSellChipCondition(int value) {
        mSettings.edit().putInt(CHIP_CONDITION_SELL, value).apply();
    }

    public boolean getNeedShowFilterTrialLimitDialog() {
        // True by default, so the dialog is shown until something saves false.
        return mSettings.getBoolean(NEED_SHOW_FILTER_TRIAL_LIMIT_DIALOG, true);
    }

    public void setNeedShowFilterTrialLimitDialog(boolean show) {
        mSettings.edit().putBoolean(NEED_SHOW_FILTER_TRIAL_LIMIT_DIALOG, show).apply();
    }


    public void setMemberRegisterTime(String memberRegisterTime) {
        mSettings.edit().putString(MEMBER_REGISTER_TIME, memberRegisterTime).apply();
    }

    public String getMemberRegisterTime() {
        return mSettings.getString(MEMBER_REGISTER_TIME, "");
    }

    public boolean isNeedShowDailyNotificationV2() {
        // Has its own key, separate from the first daily notification, so the two schedules are
        // tracked apart.
        long time = mSettings.getLong(LAST_SHOW_DAILY_NOTIFICATION_V2_TIME, -1L);
        if(time == -1L){
            return true;
        }else{
            return TimeUtils.isNotToday(time);
        }
    }

    public void setLastShowDailyNotificationV2Time(long time) {
        mSettings.edit().putLong(LAST_SHOW_DAILY_NOTIFICATION_V2_TIME, time).apply();
    }

    public boolean isFirstEnterAskQuestion() {
        // True until setFirstEnterAskQuestion(false) is called.
        return mSettings.getBoolean(IS_FIRST_ENTER_ASK_QUESTION, true);
    }

    public void setFirstEnterAskQuestion(boolean firstEnterAskQuestion) {
        mSettings.edit().putBoolean(IS_FIRST_ENTER_ASK_QUESTION, firstEnterAskQuestion).apply();
    }

    /**
     * 取得已釘選產業列表
     *
     * @return ID 產業 ID 列表
     */
    @NonNull
    public List<String> getPinnedIndustry() {
        // Parsed with the injected Gson.
        String jsonString = mSettings.getString(PINNED_INDUSTRY, "");
        List<String> list = gson.getValue().fromJson(jsonString, new TypeToken<List<String>>() {
        }.getType());
        // A null parse result, such as when no list is stored, becomes a new empty ArrayList. That
        // matches the @NonNull promise and lets callers add to the list.
        return list != null ? list : new ArrayList<>();
    }

    /**
     * 更新已釘選產業列表
     */
    private void setPinnedIndustry(List<String> pinnedIndustryList) {
        // Saves the whole list as a JSON array, in the order given, replacing the previous value.
        String jsonString = gson.getValue().toJson(pinnedIndustryList);
        mSettings.edit().putString(PINNED_INDUSTRY, jsonString).apply();
    }

    /**
     * 釘選產業
     *
     * @param industryId 產業 ID
     */
    public void addPinnedIndustry(String industryId) {
        List<String> pinnedIndustryList = getPinnedIndustry();
        // Duplicates are skipped, so an id appears at most once. The list is still written back
        // even when it did not change.
        if (!pinnedIndustryList.contains(industryId)) {
            pinnedIndustryList.add(industryId);
        }
        setPinnedIndustry(pinnedIndustryList);
    }

    /**
     * 取消釘選產業
     *
     * @param industryId 產業 ID
     */
    public void removePinnedIndustry(String industryId) {
        List<String> pinnedIndustryList = getPinnedIndustry();
        // List.remove(Object) removes the first match. An id that is not in the list leaves it
        // unchanged, but the list is still saved again.
        pinnedIndustryList.remove(industryId);
        setPinnedIndustry(pinnedIndustryList);
    }

    public void resetSearchingStocks() {
        // Writes an empty JSON array under the search-history key, so getSearchingStocks then
        // returns an empty list.
        mSettings.edit().putString("searchingResultKey", gson.getValue().toJson(new ArrayList<SearchResultItem>())).apply();
    }

    public void setSearchingStocks(SearchResultItem searchingStock) {
        // Works on the current history, with the most recent entry at index 0.
        ArrayList<SearchResultItem> tempResultList = getSearchingStocks();
        // A list of stock ids is built alongside the history so a repeated search can be found by
        // its id.
        List<String> stockIdList = new ArrayList<>();
        for (int i = 0; i < tempResultList.size(); i++) {
            SearchResultItem stockInfo = tempResultList.get(i);
            stockIdList.add(stockInfo.getStockId());
        }

        if (stockIdList.contains(searchingStock.getStockId())) {
            int lastSeenIndex = stockIdList.indexOf(searchingStock.getStockId()); //記錄最後查看股票位置
            // Moves every entry in front of the old position one slot back, over the old one. For
            // example, with [A, B, C] and a new search for C at index 2, the list becomes [A, A,
            // B] and then [C, A, B] once index 0 is set.
            for (int i = lastSeenIndex; i > 0; i--) { //查看位置到0的位置全部 -> +1
                tempResultList.set(i, tempResultList.get(i - 1));
            }
            // The new item replaces the old entry, so any other fields of the repeated stock come
            // from the latest search.
            tempResultList.set(0, searchingStock);
        } else {
            // A stock that isn't in the list yet is put at the front, so [A, B] plus D gives [D,
            // A, B].
            tempResultList.add(0, searchingStock);
        }
        mSettings.edit().putString("searchingResultKey", gson.getValue().toJson(tempResultList)).apply();
    }

    public ArrayList<SearchResultItem> getSearchingStocks() {
        String json = mSettings.getString("searchingResultKey", "");
        java.lang.reflect.Type type = new TypeToken<List<SearchResultItem>>() {
        }.getType();
        // The JSON is parsed here and, when not null, parsed again for the return. A missing or
        // empty history gives a new empty list.
        if (gson.getValue().fromJson(json, type) == null) {
            return new ArrayList<>();
        } else {
            return gson.getValue().fromJson(json, type);
        }
    }

    public void setIsForceGetBrokerListFromNetWork(boolean isForceGetBrokerList){
        mSettings.edit().putBoolean("isForceGetBrokerListFromNetWork", isForceGetBrokerList).apply();
    }

    public boolean getIsForceGetBrokerListFromNetWork(){
        return mSettings.getBoolean("isForceGetBrokerListFromNetWork", false);
    }

    public void setIsForceGetRsaKeyFromNetWork(boolean isForceGetRsaKeyFromNetWork){
        mSettings.edit().putBoolean("isForceGetRsaKeyFromNetWork", isForceGetRsaKeyFromNetWork).apply();
    }

    public boolean getIsForceGetRsaKeyFromNetWork(){
        return mSettings.getBoolean("isForceGetRsaKeyFromNetWork", false);
    }

    public void setIsInventoryImported(boolean isInventoryImported){
        mSettings.edit().putBoolean("isInventoryImported", isInventoryImported).apply();
    }

    public boolean getIsInventoryImported(){
        return mSettings.getBoolean("isInventoryImported", false);
    }

    public void setEncryptBrokerImportedStatuses(String encryptBrokerImportedStatuses){
        mSettings.edit().putString("encryptBrokerImportedStatuses", encryptBrokerImportedStatuses).apply();
    }

    public String getEncryptBrokerImportedStatuses(){
        return mSettings.getString("encryptBrokerImportedStatuses", "");
    }

    public void setImportInventoryAvailableHint(String importInventoryAvailableHint){
        mSettings.edit().putString("importInventoryAvailableHint", importInventoryAvailableHint).apply();
    }

    public String getImportInventoryAvailableHint(){
        return mSettings.getString("importInventoryAvailableHint", "");
    }

    public void setInventorySyncTime(String lastSyncTime) {
        mSettings.edit().putString("inventorySyncTime", lastSyncTime).apply();
    }

    public String getInventorySyncTime() {
        // This placeholder is shown until a sync time has been saved.
        return mSettings.getString("inventorySyncTime", "---/--/-- --:--");
    }

    public String getLastSeenBrokerName() {
        // Returns null, not "", when no broker name has been saved.
        return mSettings.getString("lastSeenBrokerName", null);
    }

    public void setLastSeenBrokerName(String brokerName) {
        mSettings.edit().putString("lastSeenBrokerName", brokerName).apply();
    }

    public void setLayoutType(InventoryDisplayMode layoutType){
        mSettings.edit().putInt("layoutType", layoutType.getValue()).apply();
    }

    public InventoryDisplayMode getLayoutType(){
        // GRID is the display mode returned when none has been saved.
        return InventoryDisplayMode.getByValue(mSettings.getInt("layoutType", InventoryDisplayMode.GRID.getValue()));
    }

    public void setMainForcePeriod(MainForcePeriod mainForcePeriod){
        mSettings.edit().putInt("mainForcePeriod", mainForcePeriod.getValue()).apply();
    }

    public MainForcePeriod getMainForcePeriod(){
        // ONE_PERIOD is the period returned when none has been saved.
        return MainForcePeriod.getByValue(mSettings.getInt("mainForcePeriod", MainForcePeriod.ONE_PERIOD.getValue()));
    }

    public void setMainForceDrawable(MainForceDrawable mainForceDrawable){
        mSettings.edit().putInt("mainForceDrawable", mainForceDrawable.getValue()).apply();
    }

    public MainForceDrawable getMainForceDrawable(){
        // WEATHER is the drawable returned when none has been saved.
        return MainForceDrawable.getByValue(mSettings.getInt("mainForceDrawable", MainForceDrawable.WEATHER.getValue()));
    }

    public void setInventoryForumMode(int inventoryForumMode){
        mSettings.edit().putInt("inventoryForumMode", inventoryForumMode).apply();
    }

    public int getInventoryForumMode(){
        return mSettings.getInt("inventoryForumMode", 1);
    }

    /**
     * 取得籌碼選股官方推薦的條件
     * @param pickStockPageType 哪一頁
     * @return 官方推薦的條件
     */
    public int getOfficialFilterConditionValue(PickStockPageType pickStockPageType) {
        // Returns -1 when this page has no official condition saved.
        return mSettings.getInt(getOfficialFilterConditionPageKey(pickStockPageType), -1);
    }

    /**
     * 儲存籌碼選股官方推薦的條件
     * @param pickStockPageType 哪一頁
     * @param filterValue 條件
     */
    public void setOfficialFilterConditionValue(PickStockPageType pickStockPageType, int filterValue) {
        mSettings.edit().putInt(getOfficialFilterConditionPageKey(pickStockPageType), filterValue).apply();
    }

    private String getOfficialFilterConditionPageKey(PickStockPageType pickStockPageType) {
        // The page's int tag is added to the prefix, so each page type has its own key.
        return OFFICIAL_FILTER_CONDITION_PAGE_KEY + pickStockPageType.getTag();
    }

    public int getNotificationDistinctHashCode() {
        // Returns 0 when nothing is stored.
        return mSettings.getInt(NOTIFICATION_DISTINCT_HASH_CODE, 0);
    }

    public void setNotificationDistinctHashCode(int value) {
        mSettings.edit().putInt(NOTIFICATION_DISTINCT_HASH_CODE, value).apply();
    }

    public long getLastCountdownVersion() {
        return mSettings.getLong(LAST_COUNTDOWN_VERSION, 0L);
    }

    public void setLastCountdownVersion(long version) {
        mSettings.edit().putLong(LAST_COUNTDOWN_VERSION, version).apply();
    }

    public long getLastSeenEventVersion() {
        return mSettings.getLong(LAST_SEEN_EVENT_VERSION, 0L);
    }

    public void setLastSeenEventVersion(long version) {
        mSettings.edit().putLong(LAST_SEEN_EVENT_VERSION, version).apply();
    }

    public boolean getIsLoginAsGuest() {
        return mSettings.getBoolean(IS_LOGIN_AS_GUEST, false);
    }

    public void setIsLoginAsGuest(boolean loginAsGuest) {
        mSettings.edit().putBoolean(IS_LOGIN_AS_GUEST, loginAsGuest).apply();
    }

    /**
     * 取得設定的 Tab 排序
     * @return Tab 排序
     */
    public List<Integer> getSavedStockTabOrder() {
        String jsonString = mSettings.getString(SAVED_STOCK_TAB_ORDER, "");
        Type type = new TypeToken<List<Integer>>() {
        }.getType();
        // Unlike getPinnedIndustry, this returns the parse result as it is, so it is null when no
        // order has been saved and callers must check for that.
        return gson.getValue().fromJson(jsonString, type);
    }

    /**
     * 儲存設定的 Tab 排序
     * @param order Tab 排序
     */
    public void setSavedStockTabOrder(List<Integer> order) {
        // Saves the order as a JSON array of integers.
        String jsonString = gson.getValue().toJson(order);
        mSettings.edit().putString(SAVED_STOCK_TAB_ORDER, jsonString).apply();
    }

    public long getMemberChannelId() {
        return mSettings.getLong(MEMBER_CHANNEL_ID, 0);
    }

    public void setMemberChannelId(long channelId) {
        mSettings.edit().putLong(MEMBER_CHANNEL_ID, channelId).apply();
    }

    public int getLastFundHeldPeriod() {
        return mSettings.getInt(LAST_FUND_HELD_PERIOD, 0);
    }

    public void setLastFundHeldPeriod(int lastFundHeldPeriod) {
        mSettings.edit().putInt(LAST_FUND_HELD_PERIOD, lastFundHeldPeriod).apply();
    }

    public long getLastCheckInTime() {
        return mSettings.getLong(LAST_CHECK_IN_TIME, 0L);
    }

    public void setLastCheckInTime(long time) {
        mSettings.edit().putLong(LAST_CHECK_IN_TIME, time).apply();
    }

    public long getContinuousCheckInSevenDayTime() {
        return mSettings.getLong(CONTINUOUS_CHECK_SEVEN_DAY_TIME, 0L);
    }

    public void setContinuousCheckInSevenDayTime(long time) {
        mSettings.edit().putLong(CONTINUOUS_CHECK_SEVEN_DAY_TIME, time).apply();
    }

    public long getLastCloseDailyEventTime() {
        return mSettings.getLong(LAST_CLOSE_DAILY_EVENT_TIME, 0L);
    }

    public void setLastCloseDailyEventTime(long time) {
        mSettings.edit().putLong(LAST_CLOSE_DAILY_EVENT_TIME, time).apply();
    }

    public long getProfileModifyTime() {
        return mSettings.getLong(LAST_PROFILE_MODIFY_TIME, 0L);
    }

    public void setProfileModifyTime(long time) {
        mSettings.edit().putLong(LAST_PROFILE_MODIFY_TIME, time).apply();
    }

    public Map<Calendar, Integer> getAppVisitCountMap() {
        String jsonString = mSettings.getString(APP_VISIT_COUNT_MAP, "");
        Type type = new TypeToken<Map<Calendar, Integer>>() {
        }.getType();
        Map<Calendar, Integer> map = null;
        try {
            // Any parse failure is ignored and treated as if nothing were stored.
            map = gson.getValue().fromJson(jsonString, type);
        } catch (Exception ignored) {
        }
        // A new empty HashMap is returned when nothing is stored or the JSON can't be read.
        return map != null ? map : new HashMap<>();
    }

    public void setAppVisitCountMap(Map<Calendar, Integer> map) {
        // The map, with its Calendar keys, is turned into JSON by the injected Gson.
        // getAppVisitCountMap reads it back with the same Gson.
        String jsonString = gson.getValue().toJson(map);
        mSettings.edit().putString(APP_VISIT_COUNT_MAP, jsonString).apply();
    }

    public long getNextTriggerAppRatingTime() {
        // Returns 0 when nothing is stored.
        return mSettings.getLong(NEXT_TRIGGER_APP_RATING_TIME, 0L);
    }

    public void setNextTriggerAppRatingTime(long time) {
        mSettings.edit().putLong(NEXT_TRIGGER_APP_RATING_TIME, time).apply();
    }

    public long getTriggerAppRatingCount() {
        // The count is kept as a long, so it must be read and written with the long methods only.
        return mSettings.getLong(TRIGGER_APP_RATING_COUNT, 0L);
    }

    public void setTriggerAppRatingCount(long count) {
        mSettings.edit().putLong(TRIGGER_APP_RATING_COUNT, count).apply();
    }

    public void setHasBindCellphone(boolean hasBindCellphone) {
        mSettings.edit().putBoolean(HAS_BIND_CELLPHONE, hasBindCellphone).apply();
    }

    public boolean getHasBindCellphone() {
        return mSettings.getBoolean(HAS_BIND_CELLPHONE, false);
    }

    public void setUserEmail(String userEmail) {
        mSettings.edit().putString(USER_EMAIL, userEmail).apply();
    }

    public String getUserEmail() {
        return mSettings.getString(USER_EMAIL, "");
    }

    public long getLastRewardShowTime() {
        // Returns 0 when no reward dialog time has been stored.
        return mSettings.getLong(LAST_REWARD_DIALOG_SHOW_TIME, 0L);
    }

    public void setLastRewardShowTime(long time) {
        mSettings.edit().putLong(LAST_REWARD_DIALOG_SHOW_TIME, time).apply();
    }

    public void setHasClickResearchReport(boolean value) {
        mSettings.edit().putBoolean(HAS_CLICK_RESEARCH_REPORT, value).apply();
    }

    public boolean getHasClickResearchReport() {
        return mSettings.getBoolean(HAS_CLICK_RESEARCH_REPORT, false);
    }
}
