/*
 * Reads and writes the inventory display settings and several cache timestamps in a single
 * SharedPreferences instance. Enum-like settings are saved as their int order and rebuilt through
 * each type's valueOf(order). Timestamps are stored as Longs and the first-use flag as a Boolean.
 * Every setter opens an editor, puts one key and calls apply, so a later getter sees the new value
 * at once while the disk write finishes in the background.
 */
package com.privovio.chipk.model.sharedpreference

import android.content.SharedPreferences
import com.privovio.chipk.model.data.inventory.FieldDisplay
import com.privovio.chipk.model.data.inventory.mainforce.Legend
import com.privovio.chipk.model.data.inventory.mainforce.Period

class ChipKCapitalSP(private val sharedPreferences: SharedPreferences) {

    var inventorySettingFieldDisplay: FieldDisplay
        get() {
            // When nothing has been saved yet, the order of FieldDisplay.List is read, so List is
            // the default.
            val order = sharedPreferences.getInt(
                INVENTORY_SETTING_FIELD_DISPLAY,
                FieldDisplay.List.order
            )
            return FieldDisplay.valueOf(order)
        }
        set(value) {
            val editor = sharedPreferences.edit()
            editor.putInt(INVENTORY_SETTING_FIELD_DISPLAY, value.order)
            editor.apply()
        }

    /**
     * 主力 page
     *
     */
    var inventorySettingPeriod: Period
        get() {
            // Defaults to Period.One until a period has been saved.
            val order = sharedPreferences.getInt(
                INVENTORY_MAIN_FORCE_SETTING_PERIOD,
                Period.One.order
            )
            return Period.valueOf(order)
        }
        set(value) {
            val editor = sharedPreferences.edit()
            editor.putInt(INVENTORY_MAIN_FORCE_SETTING_PERIOD, value.order)
            editor.apply()
        }

    var inventorySettingLegend: Legend
        get() {
            // The fallback is the raw order 0, not a named constant, so the default is whichever
            // Legend valueOf maps 0 to.
            val order = sharedPreferences.getInt(
                INVENTORY_MAIN_FORCE_SETTING_LEGEND,
                0
            )
            return Legend.valueOf(order)
        }
        set(value) {
            val editor = sharedPreferences.edit()
            editor.putInt(INVENTORY_MAIN_FORCE_SETTING_LEGEND, value.order)
            editor.apply()
        }

    // 均量加權指數 計算日期
    var averageScanCacheTime: Long
        get() = sharedPreferences.getLong(AVERAGE_SCAN_CACHE_TIME, 0L)
        set(value) {
            // Reads return 0 until a time has been stored here.
            val edit = sharedPreferences.edit()
            edit.putLong(AVERAGE_SCAN_CACHE_TIME, value)
            edit.apply()
        }

    // K 線
    var kLineScanCacheTime: Long
        get() = sharedPreferences.getLong(K_LINE_SCAN_CACHE_TIME, 0L)
        set(value) {
            val edit = sharedPreferences.edit()
            edit.putLong(K_LINE_SCAN_CACHE_TIME, value)
            edit.apply()
        }

    // K 線 第一次使用
    var kLineScanFirstUse: Boolean
        get() = sharedPreferences.getBoolean(K_LINE_SCAN_FIRST_USE, true)
        set(value) {
            // The getter defaults to true, so first use keeps being reported until false is
            // written here.
            val edit = sharedPreferences.edit()
            edit.putBoolean(K_LINE_SCAN_FIRST_USE, value)
            edit.apply()
        }

    // 產業分布
    var industryDistributionCacheTime: Long
        get() = sharedPreferences.getLong(INDUSTRY_DISTRIBUTION_CACHE_TIME, 0L)
        set(value) {
            val edit = sharedPreferences.edit()
            edit.putLong(INDUSTRY_DISTRIBUTION_CACHE_TIME, value)
            edit.apply()
        }

    // 法人風向球 - 日期
    private val legalPersonWindCacheTimeKey = "legalPersonWindCacheTime"
    /**
     * Its key is an instance field rather than one of the companion constants, and reads default
     * to 0 like the other cache times.
     */
    var legalPersonWindCacheTime: Long
        get() = sharedPreferences.getLong(legalPersonWindCacheTimeKey, 0)
        set(value) {
            val edit = sharedPreferences.edit()
            edit.putLong(legalPersonWindCacheTimeKey, value)
            edit.apply()
        }

    companion object {

        /**
         * Public constant that is not one of the preference keys.
         */
        const val TAG = "chipk_capital_sp"

        /**
         * Preference key strings: renaming one leaves values saved under the old key unread, so
         * that setting falls back to its default.
         */
        private const val AVERAGE_SCAN_CACHE_TIME = "average_scan_cache_time"
        private const val K_LINE_SCAN_CACHE_TIME = "k_line_scan_cache_time"
        private const val K_LINE_SCAN_FIRST_USE = "k_line_scan_first_use"
        private const val INDUSTRY_DISTRIBUTION_CACHE_TIME = "industry_distribution_cache_time"

        private const val INVENTORY_SETTING_FIELD_DISPLAY = "inventory_setting_field_display"

        private const val INVENTORY_MAIN_FORCE_SETTING_PERIOD = "inventory_main_force_setting_period"

        private const val INVENTORY_MAIN_FORCE_SETTING_LEGEND = "inventory_main_force_setting_legend"
    }
}
