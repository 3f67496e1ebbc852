/*
 * Decides whether each guide page's tutorial should be shown by comparing the version stored in
 * preferences with the version constant in code. After the tutorial has been read, the caller
 * writes the current version back. Raising a page's constant makes its tutorial show again for
 * users whose stored value differs. Callers pass one of the page codes below; an unknown code
 * reports no tutorial and writes nothing. The single instance is created on the first getInstance
 * call and holds no state of its own.
 */
package module.chipk;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import module.SharedPreferencesManager;

public class NoviceTeaching {

    /**
     * Source retention means the annotation exists only for compile-time checks and has no effect
     * at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({CUSTOM_GROUP_PAGE, STOCK_BARGAINING_CHIP_PAGE, K_LINE, BROKERAGE_PAGE, STOCK_BARGAINING_CHIP_REALTIME_TAB, STOCK_BARGAINING_CHIP_REALTIME_GROUP_PRICE_CHART, NEW_FEATURE_DIALOG, FILTER_SETTING})
    private @interface TeachingPage {

    }

    private static NoviceTeaching mOurInstance;

    // 教學頁面代碼
    public static final int CUSTOM_GROUP_PAGE = 1;
    public static final int STOCK_BARGAINING_CHIP_PAGE = 2;
    public static final int K_LINE = 3;
    public static final int BROKERAGE_PAGE = 4;
    public static final int STOCK_BARGAINING_CHIP_REALTIME_TAB = 5;
    public static final int STOCK_BARGAINING_CHIP_REALTIME_GROUP_PRICE_CHART = 6;   // 即時同類股即時價格走勢價格圖
    public static final int NEW_FEATURE_DIALOG = 7;
    public static final int FILTER_SETTING = 8;


    // 新手教學相關常數
    private static final int CUSTOM_GROUP_TEACHING_VERSION = 1;
    /**
     * The comparisons use != rather than <, so any stored value that differs from these constants,
     * higher or lower, makes the tutorial show again.
     */
    private static final int STOCK_BARGAINING_CHIP_TEACHING_VERSION = 2;
    public static final int K_LINE_GUIDE_VERSION = 2;
    private static final int BROKERAGE_GUIDE_VERSION = 1;
    private static final int STOCK_BARGAINING_CHIP_REALTIME_TAB_VERSION = 1;
    private static final int STOCK_BARGAINING_CHIP_REALTIME_GROUP_PRICE_CHART_VERSION = 1;      // 即時同類股即時價格走勢價格圖
    private static final int NEW_FEATURE_DIALOG_VERSION = 43;      // 新功能對話框，每次加新的就要更換版本號
    private static final int FILTER_SETTING_VERSION = 2;      // 過濾內容設置

    /**
     * Created on first use without locking; it carries no fields, so any instance behaves the
     * same.
     */
    public static NoviceTeaching getInstance() {
        if (mOurInstance == null)
            mOurInstance = new NoviceTeaching();
        return mOurInstance;
    }

    private NoviceTeaching() {

    }

    /**
     * 是否需要顯示新手教學
     *
     * @param teachingPage 教學頁面
     * @return true: 需要顯示, false: 不須顯示
     */
    public boolean isNeedNoviceTeaching(int teachingPage) {
        boolean needNoviceTeaching;
        // Example: a stored bargaining-chip version of 1 against the constant 2 returns true until
        // setNoviceTeachingToLatestVersion stores 2.
        switch (teachingPage) {
            case CUSTOM_GROUP_PAGE:
                needNoviceTeaching = SharedPreferencesManager.getInstance().getCustomGroupTeachVersion() != CUSTOM_GROUP_TEACHING_VERSION;
                break;
            case STOCK_BARGAINING_CHIP_PAGE:
                needNoviceTeaching = SharedPreferencesManager.getInstance().getStockBargainingChipTeachVersion() != STOCK_BARGAINING_CHIP_TEACHING_VERSION;
                break;
            case K_LINE:
                needNoviceTeaching = SharedPreferencesManager.getInstance().getKLineGuideVersion() != K_LINE_GUIDE_VERSION;
                break;
            case STOCK_BARGAINING_CHIP_REALTIME_TAB:
                needNoviceTeaching = SharedPreferencesManager.getInstance().getRealtimeTabTeachingVersion() != STOCK_BARGAINING_CHIP_REALTIME_TAB_VERSION;
                break;
            case STOCK_BARGAINING_CHIP_REALTIME_GROUP_PRICE_CHART:
                needNoviceTeaching = SharedPreferencesManager.getInstance().getRealtimeGroupPriceChartTeachingVersion() != STOCK_BARGAINING_CHIP_REALTIME_GROUP_PRICE_CHART_VERSION;
                break;
            case NEW_FEATURE_DIALOG:
                needNoviceTeaching = SharedPreferencesManager.getInstance().getNewFeatureDialogVersion() != NEW_FEATURE_DIALOG_VERSION;
                break;
            case BROKERAGE_PAGE:
                needNoviceTeaching = SharedPreferencesManager.getInstance().getBrokerageGuideVersion() != BROKERAGE_GUIDE_VERSION;
                break;
            case FILTER_SETTING:
                needNoviceTeaching = SharedPreferencesManager.getInstance().getFilterSettingVersion() != FILTER_SETTING_VERSION;
                break;
            // Unknown page codes never show a tutorial.
            default:
                needNoviceTeaching = false;
                break;
        }
        return needNoviceTeaching;
    }

    /**
     * 讀完新手教學後將版本更新到最新
     *
     * @param teachingPage 教學頁面
     */
    public void setNoviceTeachingToLatestVersion(int teachingPage) {
        // Writing the current constant makes the next isNeedNoviceTeaching call for that page
        // return false until the constant changes.
        switch (teachingPage) {
            case CUSTOM_GROUP_PAGE:
                SharedPreferencesManager.getInstance().setCustomGroupTeachVersion(CUSTOM_GROUP_TEACHING_VERSION);
                break;
            case STOCK_BARGAINING_CHIP_PAGE:
                SharedPreferencesManager.getInstance().setStockBargainingChipTeachVersion(STOCK_BARGAINING_CHIP_TEACHING_VERSION);
                break;
            case K_LINE:
                SharedPreferencesManager.getInstance().setKLineGuideVersion(K_LINE_GUIDE_VERSION);
                break;
            case STOCK_BARGAINING_CHIP_REALTIME_TAB:
                SharedPreferencesManager.getInstance().setRealtimeTabTeachingVersion(STOCK_BARGAINING_CHIP_REALTIME_TAB_VERSION);
                break;
            case STOCK_BARGAINING_CHIP_REALTIME_GROUP_PRICE_CHART:
                SharedPreferencesManager.getInstance().setRealtimeGroupPriceChartTeachingVersion(STOCK_BARGAINING_CHIP_REALTIME_GROUP_PRICE_CHART_VERSION);
                break;
            case NEW_FEATURE_DIALOG:
                SharedPreferencesManager.getInstance().setNewFeatureDialogVersion(NEW_FEATURE_DIALOG_VERSION);
                break;
            case BROKERAGE_PAGE:
                SharedPreferencesManager.getInstance().setBrokerageGuideVersion(BROKERAGE_GUIDE_VERSION);
                break;
            case FILTER_SETTING:
                SharedPreferencesManager.getInstance().setFilterSettingVersion(FILTER_SETTING_VERSION);
                break;
            // Unknown page codes leave preferences unchanged.
            default:
                break;
        }
    }
}
