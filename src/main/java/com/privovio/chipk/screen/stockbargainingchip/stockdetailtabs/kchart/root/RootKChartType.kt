/*
 * Maps each tab of the K chart page to the main chart type it shows and to the layout its tab view
 * uses. NoBranch tabs carry one fixed type, while WithBranch tabs read a stored tag from
 * preferences and accept it only if it names one of their own types. Tabs are looked up by tag
 * through the companion list, with Day as the fallback.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.root

import androidx.annotation.LayoutRes
import com.privovio.chipk.R
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.maincharttype.MainChartType
import module.sharedpreferences.ChipKSharedPreferences

/**
 * The tabs of the K chart page: a tab without branches shows one main chart type, a tab with
 * branches shows the one of its types the user last picked from its popup.
 */
sealed class RootKChartType(val tag: String) {

    /**
     * Only WithBranch tabs read the preferences; NoBranch tabs return their fixed type.
     */
    abstract fun getMainChartType(sharedPreferences: ChipKSharedPreferences): MainChartType

    @LayoutRes
    abstract fun getTabCustomViewRes(): Int

    sealed class NoBranch(tag: String, private val mainChartType: MainChartType) : RootKChartType(tag) {
        override fun getMainChartType(sharedPreferences: ChipKSharedPreferences) = mainChartType
        override fun getTabCustomViewRes() = R.layout.tab_k_main_chart_type_no_branch

        /**
         * Day, Week and Month use the UnOriginal types; their Original counterparts are reached
         * only through the Original tab.
         */
        object Day : NoBranch("rootDay", MainChartType.Normal.Day.UnOriginal)
        object Week : NoBranch("rootWeek", MainChartType.Normal.Week.UnOriginal)
        object Month : NoBranch("rootMonth", MainChartType.Normal.Month.UnOriginal)
        object Split : NoBranch("rootSplit", MainChartType.Split)
    }

    /**
     * mainChartTypes is the set a stored tag must fall in; any type outside it is replaced by the
     * tab's default type.
     */
    sealed class WithBranch(tag: String, val mainChartTypes: List<MainChartType>) : RootKChartType(tag) {
        override fun getTabCustomViewRes() = R.layout.tab_k_main_chart_type_with_branch

        object MinuteK : WithBranch(
            "rootMinuteK",
            listOf(
                MainChartType.MinuteK.First,
                MainChartType.MinuteK.Second,
                MainChartType.MinuteK.Third,
                MainChartType.MinuteK.Fourth
            )
        ) {
            // The minute type last picked is kept in preferences; an unknown tag falls back to 1 minute.
            override fun getMainChartType(sharedPreferences: ChipKSharedPreferences): MainChartType =
                MainChartType.getByTag(sharedPreferences.minuteKChartTag)
                    .takeIf { it in mainChartTypes } ?: MainChartType.MinuteK.First
        }

        object Original : WithBranch(
            "rootOriginal",
            listOf(
                MainChartType.Normal.Day.Original,
                MainChartType.Normal.Week.Original,
                MainChartType.Normal.Month.Original
            )
        ) {
            /**
             * A stored tag that names a valid type of another tab, such as a minute type, still
             * fails the check and yields day Original.
             */
            override fun getMainChartType(sharedPreferences: ChipKSharedPreferences): MainChartType =
                MainChartType.getByTag(sharedPreferences.originKChartTag)
                    .takeIf { it in mainChartTypes } ?: MainChartType.Normal.Day.Original
        }
    }

    companion object {
        /**
         * The tabs in the order they are shown.
         */
        val rootMainChartTypes: List<RootKChartType> by lazy {
            listOf(
                WithBranch.MinuteK,
                NoBranch.Day,
                NoBranch.Week,
                NoBranch.Month,
                WithBranch.Original,
                NoBranch.Split
            )
        }

        /**
         * An unknown tag returns Day, not MinuteK, even though MinuteK comes first in the list.
         */
        fun getByTag(tag: String): RootKChartType =
            rootMainChartTypes.firstOrNull { it.tag == tag } ?: NoBranch.Day
    }
}
