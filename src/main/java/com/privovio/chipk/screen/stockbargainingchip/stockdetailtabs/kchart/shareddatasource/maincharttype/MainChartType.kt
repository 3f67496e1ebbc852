/*
 * Models each main K-chart type as a parcelable singleton in a sealed hierarchy, each with a
 * string tag, an analytics event name and a fixed data count. getByTag turns a stored tag back
 * into its object and returns Unknown when no tag matches. getSubChartTypes gives each type its
 * ordered list of sub-charts. getChartName builds a display label, reading minute-K intervals from
 * a tag-keyed map in ChipKSharedPreferences. logEvent reports the chosen type through FlurryModule
 * only when its event name is not blank.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.maincharttype

import android.os.Parcel
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.SubChartType

import module.chipk.FlurryModule
import module.sharedpreferences.ChipKSharedPreferences

@Suppress("MemberVisibilityCanBePrivate")
sealed class MainChartType(open val tag: String, open val eventName: String = "", open val dataCount: Int) : Parcelable {
    /**
     * Normal adds a fixed chartName; Day, Week and Month pass their own dataCount down, so the
     * Original and UnOriginal objects in each group share it.
     */
    sealed class Normal(override val tag: String, override val eventName: String, override val dataCount: Int, open val chartName: String) :
        MainChartType(tag, eventName, dataCount) {

        /**
         * Both day variants get dataCount 720. The two objects differ only in tag, event name and
         * chart name.
         */
        sealed class Day(override val tag: String, override val eventName: String, override val chartName: String) :
            Normal(tag = tag, eventName = eventName, dataCount = 720, chartName = chartName) {
            @Parcelize
            object UnOriginal : Day(tag = "day", eventName = "日線", chartName = "日")

            @Parcelize
            object Original : Day(tag = "originalDay", eventName = "還原日線", chartName = "還原日")
        }

        sealed class Week(override val tag: String, override val eventName: String, override val chartName: String) :
            Normal(tag = tag, eventName = eventName, dataCount = 120, chartName = chartName) {
            @Parcelize
            object UnOriginal : Week(tag = "week", eventName = "週線", chartName = "週")

            @Parcelize
            object Original : Week(tag = "originalWeek", eventName = "還原週線", chartName = "還原週")
        }

        sealed class Month(override val tag: String, override val eventName: String, override val chartName: String) :
            Normal(tag = tag, eventName = eventName, dataCount = 120, chartName = chartName) {
            @Parcelize
            object UnOriginal : Month(tag = "month", eventName = "月線", chartName = "月")

            @Parcelize
            object Original : Month(tag = "originalMonth", eventName = "還原月線", chartName = "還原月")
        }
    }

    /**
     * All four minute-K objects share one event name and dataCount 300. Only the tag and the
     * default interval tell them apart, so logEvent records the same name for each.
     */
    sealed class MinuteK(override val tag: String, open val defaultInterval: Int) : MainChartType(tag, eventName = "分K", dataCount = 300) {

        /**
         * Looks up this object's tag in the caller's map. For example, Second with an empty map
         * returns its default 5, and with "minuteK1" mapped to 10 it returns 10.
         */
        fun getInterval(intervalMap: Map<String, Int>): Int = intervalMap.get(tag) ?: defaultInterval

        /**
         * The label is derived at call time, not fixed. For example, Fourth with no override in
         * the map yields "60分".
         */
        fun getChartName(intervalMap: Map<String, Int>): String = "${getInterval(intervalMap)}分"

        companion object {
            const val minInterval = 1
        }

        @Parcelize
        object First : MinuteK(tag = "minuteK0", defaultInterval = 1)

        @Parcelize
        object Second : MinuteK(tag = "minuteK1", defaultInterval = 5)

        @Parcelize
        object Third : MinuteK(tag = "minuteK2", defaultInterval = 15)

        @Parcelize
        object Fourth : MinuteK(tag = "minuteK3", defaultInterval = 60)
    }

    @Parcelize
    object Split : MainChartType(tag = "splitDay", eventName = "日分價量", dataCount = 120) {
        val chartName = "日分價量"
    }

    @Parcelize
    object Unknown : MainChartType(tag = "", eventName = "", dataCount = 0)

    val isDay get() = this is Normal.Day
    val isWeek get() = this is Normal.Week
    val isMonth get() = this is Normal.Month
    val isMinuteK get() = this is MinuteK
    /**
     * Only the three Original objects are true here. MinuteK, Split and Unknown are always false.
     */
    val isOriginal get() = this is Normal.Day.Original || this is Normal.Week.Original || this is Normal.Month.Original

    /**
     * 對應不同的主題有不同的副圖，副圖順序為初始順序
     */
    fun getSubChartTypes(): List<SubChartType> {
        // The when is exhaustive over the sealed hierarchy with no else branch, so adding a new
        // object stops compilation until it gets a branch here. Object branches match by equality,
        // while MinuteK matches all four intervals by type.
        return when (this) {
            MainChartType.Normal.Day.UnOriginal -> {
                listOf(
                    SubChartType.Volume.Normal.Day,
                    SubChartType.MajorVolume,
                    SubChartType.RetailVolume,
                    SubChartType.VolumeDiff,
                    SubChartType.RichManVolume,
                    SubChartType.ForeignInvestorsVolume,
                    SubChartType.InvestmentTrustVolume,
                    SubChartType.BrokerVolume,
                    SubChartType.BrokerHedgingVolume,
                    SubChartType.BrokerSelfOwnVolume,
                    SubChartType.InstitutionalInvestorsVolume,
                    SubChartType.Financing,
                    SubChartType.ShortSale,
                    SubChartType.DayTradeVolume,
                    SubChartType.SecurityLendingSoldBalance,
                    SubChartType.EmployeeHoldingRate,
                    SubChartType.MajorHoldingRate,
                    SubChartType.RetailHoldingRate,
                    SubChartType.MysteryBroker,
                    SubChartType.Kd.Normal.Day,
                    SubChartType.Macd.Normal.Day,
                    SubChartType.Rsi.Normal.Day,
                    SubChartType.Bias.Day
                )
            }

            MainChartType.Normal.Week.UnOriginal -> {
                listOf(
                    SubChartType.Volume.Normal.Week,
                    SubChartType.Kd.Normal.Week,
                    SubChartType.Macd.Normal.Week,
                    SubChartType.Rsi.Normal.Week,
                    SubChartType.Bias.Week
                )
            }

            MainChartType.Normal.Month.UnOriginal -> {
                listOf(
                    SubChartType.Volume.Normal.Month,
                    SubChartType.Kd.Normal.Month,
                    SubChartType.Macd.Normal.Month,
                    SubChartType.Rsi.Normal.Month,
                    SubChartType.Bias.Month
                )
            }

            is MainChartType.MinuteK -> {
                listOf(
                    SubChartType.Volume.MinuteK,
                    SubChartType.Kd.MinuteK,
                    SubChartType.Macd.MinuteK,
                    SubChartType.Rsi.MinuteK
                )
            }

            // Compared with the unadjusted day list, this list swaps Volume, Kd, Macd and Bias for
            // their OriginalDay variants. Rsi still uses Normal.Day, and the chip and holding
            // entries stay in the same order.
            MainChartType.Normal.Day.Original -> {
                listOf(
                    SubChartType.Volume.Normal.OriginalDay,
                    SubChartType.MajorVolume,
                    SubChartType.RetailVolume,
                    SubChartType.VolumeDiff,
                    SubChartType.RichManVolume,
                    SubChartType.ForeignInvestorsVolume,
                    SubChartType.InvestmentTrustVolume,
                    SubChartType.BrokerVolume,
                    SubChartType.BrokerHedgingVolume,
                    SubChartType.BrokerSelfOwnVolume,
                    SubChartType.InstitutionalInvestorsVolume,
                    SubChartType.Financing,
                    SubChartType.ShortSale,
                    SubChartType.DayTradeVolume,
                    SubChartType.SecurityLendingSoldBalance,
                    SubChartType.EmployeeHoldingRate,
                    SubChartType.MajorHoldingRate,
                    SubChartType.RetailHoldingRate,
                    SubChartType.MysteryBroker,
                    SubChartType.Kd.Normal.OriginalDay,
                    SubChartType.Macd.Normal.OriginalDay,
                    SubChartType.Rsi.Normal.Day,
                    SubChartType.Bias.OriginalDay
                )
            }

            // Volume and Rsi reuse the unadjusted week entries. Only Kd, Macd and Bias switch to
            // OriginalWeek variants, and the month list follows the same pattern.
            MainChartType.Normal.Week.Original -> {
                listOf(
                    SubChartType.Volume.Normal.Week,
                    SubChartType.Kd.Normal.OriginalWeek,
                    SubChartType.Macd.Normal.OriginalWeek,
                    SubChartType.Rsi.Normal.Week,
                    SubChartType.Bias.OriginalWeek
                )
            }

            MainChartType.Normal.Month.Original -> {
                listOf(
                    SubChartType.Volume.Normal.Month,
                    SubChartType.Kd.Normal.OriginalMonth,
                    SubChartType.Macd.Normal.OriginalMonth,
                    SubChartType.Rsi.Normal.Month,
                    SubChartType.Bias.OriginalMonth
                )
            }

            // Split and Unknown both return an empty list, so callers must handle having no
            // sub-charts.
            MainChartType.Split -> {
                emptyList()
            }

            MainChartType.Unknown -> {
                emptyList()
            }
        }
    }

    companion object {
        fun getByTag(tag: String): MainChartType {
            // Builds the candidate list on each call and returns the first object whose tag equals
            // the argument. Unknown is not in the list, so any unmatched tag, including "", falls
            // through to it. For example, "minuteK2" returns Third, while "hour" returns Unknown.
            return listOf(
                Split,
                MainChartType.Normal.Day.UnOriginal,
                MainChartType.Normal.Week.UnOriginal,
                MainChartType.Normal.Month.UnOriginal,
                MainChartType.Normal.Day.Original,
                MainChartType.Normal.Week.Original,
                MainChartType.Normal.Month.Original,

                MainChartType.MinuteK.First,
                MainChartType.MinuteK.Second,
                MainChartType.MinuteK.Third,
                MainChartType.MinuteK.Fourth
            ).firstOrNull { it.tag == tag } ?: Unknown
        }
    }

    /**
     * The MinuteK branch calls MinuteK's map-taking overload with the stored interval map, so the
     * label follows the user's setting. Split and Normal return their fixed names.
     */
    fun getChartName(sharedPreferences: ChipKSharedPreferences): String = when (this) {
        is Unknown -> ""
        is MinuteK -> getChartName(sharedPreferences.minuteKIntervalMap)
        is Split -> chartName
        is Normal -> chartName
    }

    fun logEvent() {
        // Unknown has a blank event name and is therefore never logged; every other object has a
        // non-blank name here.
        if (eventName.isNotBlank()) FlurryModule.logChooseKMainChartType(eventName)
    }
}
