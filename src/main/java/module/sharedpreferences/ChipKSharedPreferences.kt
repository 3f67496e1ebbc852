/*
 * Persists chart, group and onboarding settings as typed Kotlin properties over one
 * SharedPreferences store, and each property owns a single key from the companion object. Scalar
 * values are read with a fallback default and written through the androidx edit block. Map-valued
 * settings are stored as Gson JSON strings and rebuilt on every read, so each getter returns a new
 * object, and changes to it persist only when the whole map is assigned back. No property here
 * reads another, so callers may use them in any order.
 */
package module.sharedpreferences

import android.content.SharedPreferences
import androidx.core.content.edit
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.datasource.group.Group
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.root.RootKChartType
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.maincharttype.MainChartType
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.splitpricevolume.SplitChartPeriodEnum
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.Pair
import module.repository.customgroup.RepositoryCustomGroup

/**
 * ChipK SharePreferences
 */
class ChipKSharedPreferences(
    sharedPreferences: SharedPreferences,
    gson: Gson
) : BaseSharedPreferences(
    sharedPreferences,
    gson
) {
    /**
     * ChipK server URL template
     */
    var chipKServerTemplate: String
        get() = sharedPreferences.getString(CHIP_K_SERVER_TEMPLATE_KEY, "")!!
        set(value) {
            // The androidx edit extension opens an editor, runs this block and then applies it, so
            // later reads see the new value at once while the disk write happens in the
            // background.
            sharedPreferences.edit {
                putString(CHIP_K_SERVER_TEMPLATE_KEY, value)
            }
        }


    /**
     * 顯示小白教學
     */
    var isNeedSplitNoviceTeaching: Boolean
        get() = sharedPreferences.getBoolean(IS_NEED_SPLIT_NOVICE_TEACHING_KEY, true)
        set(value) {
            // Reads true until false has been stored.
            sharedPreferences.edit {
                putBoolean(IS_NEED_SPLIT_NOVICE_TEACHING_KEY, value)
            }
        }

    /**
     * 已選取的分K期間
     */
    var splitChartPeriodTag: String
        get() = sharedPreferences.getString(
            SPLIT_CHART_PERIOD_TAG_KEY,
            SplitChartPeriodEnum.PERIOD_0.tag
        )!!
        set(value) {
            // Unset reads fall back to PERIOD_0's tag, and the setter stores any string unchecked,
            // so an unknown tag comes back unchanged on the next read.
            sharedPreferences.edit {
                putString(SPLIT_CHART_PERIOD_TAG_KEY, value)
            }
        }

    /**
     * 已選取的K線圖類型(日,週,月)
     */
    var rootKChartTypeTag: String
        get() = sharedPreferences.getString(
            ROOT_K_CHART_TYPE_TAG_KEY,
            RootKChartType.NoBranch.Day.tag
        )!!
        set(value) {
            // Unset reads return RootKChartType.NoBranch.Day's tag.
            sharedPreferences.edit {
                putString(ROOT_K_CHART_TYPE_TAG_KEY, value)
            }
        }

    /**
     * 已選取的分時圖類型(分、多日分時)
     */
    var minuteKChartTag: String
        get() = sharedPreferences.getString(
            MINUTE_K_CHART_TAG_KEY,
            MainChartType.MinuteK.First.tag
        )!!
        set(value) {
            // Unset reads return MainChartType.MinuteK.First's tag; this and originKChartTag use
            // separate keys, so each keeps its own selection.
            sharedPreferences.edit {
                putString(MINUTE_K_CHART_TAG_KEY, value)
            }
        }

    /**
     * 已選取的K線圖類型(原始K,KD均線,KD...)
     */
    var originKChartTag: String
        get() = sharedPreferences.getString(
            ORIGIN_K_CHART_TAG_KEY,
            MainChartType.Normal.Day.Original.tag
        )!!
        set(value) {
            // Unset reads return MainChartType.Normal.Day.Original's tag.
            sharedPreferences.edit {
                putString(ORIGIN_K_CHART_TAG_KEY, value)
            }
        }

    /**
     * 已選取的自選股分組
     */
    var groupTag: String
        get() = sharedPreferences.getString(GROUP_TAG_KEY, Group.GROUP0.tag)!!
        set(value) {
            // Unset reads return Group.GROUP0's tag.
            sharedPreferences.edit {
                putString(GROUP_TAG_KEY, value)
            }
        }

    /**
     * k線的時間設定
     */
    var minuteKIntervalMap: Map<String, Int>
        get() {
            // The stored key is "minuteKSettingMap", not the property name, so changing that
            // string would leave earlier saved data unread.
            val json = sharedPreferences.getString(MINUTE_K_INTERVAL_MAP_KEY, "")!!
            // The anonymous TypeToken subclass keeps the full generic type at runtime, which
            // erasure would otherwise drop, so Gson can build a map with Int values. If Gson
            // yields null, an empty map is returned instead, while malformed JSON makes fromJson
            // throw.
            return gson.fromJson<Map<String, Int>>(
                json,
                object : TypeToken<Map<String, Int>>() {}.type
            ) ?: mapOf()
        }
        set(value) {
            sharedPreferences.edit {
                // Gson writes the map as a JSON object; for example, mapOf("a" to 5) becomes
                // {"a":5}.
                val json = gson.toJson(value)
                putString(MINUTE_K_INTERVAL_MAP_KEY, json)
            }
        }

    /**
     * k線支撐壓力線設定
     * Map<KChartType.tag, Map<MaLine.tag, Pair<Number, Boolean>>>
     */
    var maSettingMap: Map<String, Map<String, Pair<Int, Boolean>>>
        get() {
            val json = sharedPreferences.getString(MA_SETTING_MAP_KEY, "")!!
            // Gson serialises each kotlin.Pair by reflection as an object with "first" and
            // "second". For example, mapOf("a" to mapOf("b" to Pair(5, true))) is stored as
            // {"a":{"b":{"first":5,"second":true}}} and reads back with the same nesting.
            return gson.fromJson<Map<String, Map<String, Pair<Int, Boolean>>>>(
                json,
                object : TypeToken<Map<String, Map<String, Pair<Int, Boolean>>>>() {}.type
            ) ?: mapOf()
        }
        set(value) {
            sharedPreferences.edit {
                // Serialising inside the edit block means nothing is applied if toJson throws.
                val json = gson.toJson(value)
                putString(MA_SETTING_MAP_KEY, json)
            }
        }

    /**
     * k線CostLine設定
     */
    var costSettingMap: Map<String, Map<String, Boolean>>
        get() {
            val json = sharedPreferences.getString(
                COST_SETTING_MAP_KEY,
                ""
            )!!
            // A missing outer key gives null from the returned map, not an empty inner map, so
            // callers must handle that case themselves.
            return gson.fromJson<Map<String, Map<String, Boolean>>>(
                json,
                object : TypeToken<Map<String, Map<String, Boolean>>>() {}.type
            ) ?: mapOf()
        }
        set(value) {
            sharedPreferences.edit {
                val json = gson.toJson(value)
                putString(COST_SETTING_MAP_KEY, json)
            }
        }

    /**
     * k線的子圖設定0
     * Map<KChartType.tag, SubChartType.tag>
     */
    var subChartMap0: Map<String, String>
        get() {
            val json = sharedPreferences.getString(SUB_CHART_MAP0_KEY, "")!!
            // Same shape as subChartMap1 but under its own key, so the two are read and written
            // independently.
            return gson.fromJson<Map<String, String>>(
                json,
                object : TypeToken<Map<String, String>>() {}.type
            ) ?: mapOf()
        }
        set(value) {
            sharedPreferences.edit {
                val json = gson.toJson(value)
                putString(SUB_CHART_MAP0_KEY, json)
            }
        }

    /**
     * k線的子圖設定1
     * Map<KChartType(SubChart0).tag, SubChartType.tag>
     */
    var subChartMap1: Map<String, String>
        get() {
            val json = sharedPreferences.getString(SUB_CHART_MAP1_KEY, "")!!
            // A missing tag gives null from the returned map rather than any default sub-chart.
            return gson.fromJson<Map<String, String>>(
                json,
                object : TypeToken<Map<String, String>>() {}.type
            ) ?: mapOf()
        }
        set(value) {
            sharedPreferences.edit {
                val json = gson.toJson(value)
                putString(SUB_CHART_MAP1_KEY, json)
            }
        }


    /**
     * 是否為點擊新功能
     */
    var isPriceMonitorNewFeature: Boolean
        get() = sharedPreferences.getBoolean(IS_PRICE_MONITOR_NEW_FEATURE_KEY, true)
        set(value) {
            // The key string is "isPriceMonitorClicked", and the getter reads true until false has
            // been stored.
            sharedPreferences.edit {
                putBoolean(IS_PRICE_MONITOR_NEW_FEATURE_KEY, value)
            }
        }

    /**
     * 自訂股群組資料
     */
    var customGroupsMap: MutableMap<String, List<RepositoryCustomGroup>>
        get() {
            val json = sharedPreferences.getString(CUSTOM_GROUPS_MAP_KEY, "")!!
            // Each read builds a new MutableMap, so adding or removing entries on it changes
            // nothing in storage until the modified map is passed back to the setter.
            return gson.fromJson<MutableMap<String, List<RepositoryCustomGroup>>>(
                json,
                object : TypeToken<MutableMap<String, List<RepositoryCustomGroup>>>() {}.type
            ) ?: mutableMapOf()
        }
        set(value) {
            sharedPreferences.edit {
                // Every assignment rewrites the whole map as one JSON string, so the cost of a
                // write grows with the number of groups stored under every key.
                val json = gson.toJson(value)
                putString(CUSTOM_GROUPS_MAP_KEY, json)
            }
        }


    /**
     * Show first add stock activity
     */
    var isShowFirstAddStockActivity: Boolean
        get() = sharedPreferences.getBoolean(
            IS_SHOW_FIRST_ADD_STOCK_ACTIVITY_KEY,
            true
        )
        set(value) {
            // Reads true until false has been stored.
            sharedPreferences.edit {
                putBoolean(IS_SHOW_FIRST_ADD_STOCK_ACTIVITY_KEY, value)
            }
        }


    /**
     * 登入送點數活動 id
     */
    var loginRewardActivityId: Int
        get() = sharedPreferences.getInt(LOGIN_REWARD_ACTIVITY_ID, 0)
        set(value) {
            sharedPreferences.edit {
                // getInt returns 0 both when nothing is stored and when 0 was stored, so the two
                // cases read the same.
                putInt(LOGIN_REWARD_ACTIVITY_ID, value)
            }
        }

    /**
     * 活動點數是否需要通知
     */
    var isRewardActivityNeedNotify: Boolean
        get() = sharedPreferences.getBoolean(IS_REWARD_ACTIVITY_NEED_NOTIFY, false)
        set(value) {
            sharedPreferences.edit {
                // Defaults to false, unlike the other three Boolean flags here, which default to
                // true.
                putBoolean(IS_REWARD_ACTIVITY_NEED_NOTIFY, value)
            }
        }

    /**
     * The key constants are private, so these entries are reachable only through the properties.
     * The key strings themselves, not the constant names, identify the data on disk.
     */
    companion object {

        /**
         * Public, unlike the keys; this class never opens a file by this name, since it receives
         * its SharedPreferences instance through the constructor.
         */
        const val PREFERENCES_FILE_NAME = "ChipKPreference"

        /**
         * The stored key is "serverUrl", and the getter returns an empty string when nothing has
         * been written.
         */
        private const val CHIP_K_SERVER_TEMPLATE_KEY = "serverUrl"

        // 小白教學
        private const val IS_NEED_SPLIT_NOVICE_TEACHING_KEY = "isNeedSplitNoviceTeaching"

        // 是否為點擊新功能
        private const val IS_PRICE_MONITOR_NEW_FEATURE_KEY = "isPriceMonitorClicked"

        /** 自訂股群組資料 */
        private const val CUSTOM_GROUPS_MAP_KEY = "customGroupsMap"

        /** 已選取的分K期間 */
        private const val SPLIT_CHART_PERIOD_TAG_KEY = "splitChartPeriodTag"

        /** 已選取的K線圖類型(日,週,月) */
        private const val ROOT_K_CHART_TYPE_TAG_KEY = "rootKChartTypeTag"

        /** 已選取的分時圖類型(分、多日分時) */
        private const val MINUTE_K_CHART_TAG_KEY = "minuteKChartTag"

        /** 已選取的K線圖類型(原始K,KD均線,KD...) */
        private const val ORIGIN_K_CHART_TAG_KEY = "originKChartTag"

        /** 已選取的自選股分組 */
        private const val GROUP_TAG_KEY = "groupTag"

        /** k線的時間設定 */
        private const val MINUTE_K_INTERVAL_MAP_KEY = "minuteKSettingMap"

        /** k線支撐壓力線設定 */
        private const val MA_SETTING_MAP_KEY = "maSettingMap"

        /** k線CostLine設定 */
        private const val COST_SETTING_MAP_KEY = "costSettingMap"

        /** k線的子圖設定0 */
        private const val SUB_CHART_MAP0_KEY = "subChartMap0"

        /** k線的子圖設定1 */
        private const val SUB_CHART_MAP1_KEY = "subChartMap1"


        /**
         * Show first add stock activity key
         */
        private const val IS_SHOW_FIRST_ADD_STOCK_ACTIVITY_KEY = "isShowFirstAddStockActivity"

        // 登入送點數活動 id
        private const val LOGIN_REWARD_ACTIVITY_ID = "loginRewardActivityId"

        // 活動點數是否需要通知
        private const val IS_REWARD_ACTIVITY_NEED_NOTIFY = "isRewardActivityNeedNotify"
    }
}
