/*
 * Defines a sealed set of built-in stock detail tabs, where each tab knows which screen to build
 * and how to round-trip through an Android Parcel. Callers pick a tab and call
 * createStockStateChangedListener to get the fragment that shows it. The tab value itself can also
 * be stored in Parcel-based state. The object tabs carry no fields, so each writes one marker int
 * taken from the shared NOT_NULL constant, and its own Creator maps that int back to the same
 * singleton. Forum, a data class, instead writes its from string and is rebuilt as a new instance
 * holding that string.
 */
package com.privovio.chipk.screen.stockbargainingchip.tab

import android.os.Parcel
import android.os.Parcelable

import com.privovio.chipk.R
import com.privovio.chipk.screen.forum.v3.list.Forum3Fragment
import com.privovio.chipk.screen.news.list.NewsDisplayFrom
import com.privovio.chipk.screen.news.list.NewsListFragment
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.basicinformation.BasicInformationFragment
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.calendar.CompanyCalendarFragment
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.chipanalysis.ChipAnalysisFragment
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.distribution.ChipDistributionFragment
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.dividend.DividendFragment
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.financialreport.FinancialReportFragment
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.fundheld.FundHeldFragment
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.root.RootKChartFragment
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.legalperson.LegalPersonFragment
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.legaltarget.LegalTargetFragment
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.mainforce.MainForceFragment
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.profit.ProfitFragment
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.RealtimeFragment
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.deal.DealFragment
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.revenue.RevenueFragment
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.securitieslending.SecuritiesLendingFragment
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.trader.TraderFragment
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.winrate.WinRateAnalysisFragment

/**
 * 聯券詳情 Tab
 * 內建
 */
sealed class BuildInTab: ContentTab {

    /**
     * 籌碼分析
     */
    object ChipAnalysis: BuildInTab() {

        /**
         * The result is typed only as StockStateChangedListener, so callers see the fragment
         * through that interface. Here it comes from ChipAnalysisFragment's newInstance factory
         * rather than a constructor call.
         */
        override fun createStockStateChangedListener(): StockStateChangedListener {
            return ChipAnalysisFragment.newInstance()
        }

        /**
         * Returns 0 because nothing written here is a file descriptor. Every tab in this class
         * returns the same value.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes exactly one int, NOT_NULL (1), and no object state, because the singleton's
         * identity is restored by the Creator. The flags argument is ignored. The matching
         * createFromParcel reads exactly one int, so the two must change together, or later reads
         * from a shared parcel will be misaligned.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(NOT_NULL)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ChipAnalysis> = Creator()

        /**
         * Creator
         */
        class Creator : Parcelable.Creator<ChipAnalysis> {
            // Reads the marker and returns the existing ChipAnalysis singleton when it is nonzero,
            // so a round trip keeps identity and == or when checks on the tab still match. For
            // example, written 1 is read as 1 and gives ChipAnalysis, while a parcel holding 0 at
            // that position gives null.
            override fun createFromParcel(parcel: Parcel): ChipAnalysis? {
                return parcel.let {
                    val notNull: Int = it.readInt()
                    if (notNull != 0) {
                        ChipAnalysis
                    } else null
                }
            }

            // Returns an array of the requested size filled with nulls, for the framework to fill
            // when it reads arrays of this tab.
            override fun newArray(size: Int): Array<ChipAnalysis?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 法人目標價
     */
    object LegalTarget: BuildInTab() {

        /**
         * Unlike most tabs here, this calls the LegalTargetFragment constructor directly, so each
         * call returns a brand-new fragment.
         */
        override fun createStockStateChangedListener(): StockStateChangedListener {
            return LegalTargetFragment()
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Uses the same one-int marker as every object tab. It must stay paired with the single
         * readInt in the Creator below.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(NOT_NULL)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<LegalTarget> = Creator()

        /**
         * Creator
         */
        class Creator : Parcelable.Creator<LegalTarget> {
            // Returns the LegalTarget singleton for a nonzero marker and null for 0.
            override fun createFromParcel(parcel: Parcel): LegalTarget? {
                return parcel.let {
                    val notNull: Int = it.readInt()
                    if (notNull != 0) {
                        LegalTarget
                    } else null
                }
            }

            override fun newArray(size: Int): Array<LegalTarget?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 籌碼分佈
     */
    object ChipDistribution: BuildInTab() {

        /**
         * The object has no fields, so nothing per stock is kept on the tab itself; any such state
         * lives in the fragment returned here.
         */
        override fun createStockStateChangedListener(): StockStateChangedListener {
            return ChipDistributionFragment.newInstance()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(NOT_NULL)
        }

        /**
         * Each object declares its own nested Creator class, so this one can only produce
         * ChipDistribution, never another tab.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ChipDistribution> = Creator()

        /**
         * Creator
         */
        class Creator : Parcelable.Creator<ChipDistribution> {
            // The test is != 0 rather than == NOT_NULL, so any nonzero value, not only 1, restores
            // the singleton. For example, a stored 5 still gives ChipDistribution.
            override fun createFromParcel(parcel: Parcel): ChipDistribution? {
                return parcel.let {
                    val notNull: Int = it.readInt()
                    if (notNull != 0) {
                        ChipDistribution
                    } else null
                }
            }

            override fun newArray(size: Int): Array<ChipDistribution?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 主力
     */
    object MainForce: BuildInTab() {

        /**
         * Obtains the screen from MainForceFragment's newInstance factory.
         */
        override fun createStockStateChangedListener(): StockStateChangedListener {
            return MainForceFragment.newInstance()
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Flags such as PARCELABLE_WRITE_RETURN_VALUE do not change what is written; the output is
         * always the single marker.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(NOT_NULL)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<MainForce> = Creator()

        /**
         * Creator
         */
        class Creator : Parcelable.Creator<MainForce> {
            // The int is consumed even when null is returned, so the parcel position advances by
            // one int in both outcomes.
            override fun createFromParcel(parcel: Parcel): MainForce? {
                return parcel.let {
                    val notNull: Int = it.readInt()
                    if (notNull != 0) {
                        MainForce
                    } else null
                }
            }

            override fun newArray(size: Int): Array<MainForce?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 法人
     */
    object LegalPerson: BuildInTab() {

        /**
         * Obtains the screen from LegalPersonFragment's newInstance factory.
         */
        override fun createStockStateChangedListener(): StockStateChangedListener {
            return LegalPersonFragment.newInstance()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(NOT_NULL)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<LegalPerson> = Creator()

        /**
         * Creator
         */
        class Creator : Parcelable.Creator<LegalPerson> {
            // Returns LegalPerson for a nonzero marker and null otherwise.
            override fun createFromParcel(parcel: Parcel): LegalPerson? {
                return parcel.let {
                    val notNull: Int = it.readInt()
                    if (notNull != 0) {
                        LegalPerson
                    } else null
                }
            }

            override fun newArray(size: Int): Array<LegalPerson?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 券商分點
     */
    object Trader: BuildInTab() {

        /**
         * Obtains the screen from TraderFragment's newInstance factory.
         */
        override fun createStockStateChangedListener(): StockStateChangedListener {
            return TraderFragment.newInstance()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(NOT_NULL)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Trader> = Creator()

        /**
         * Creator
         */
        class Creator : Parcelable.Creator<Trader> {
            // Returns Trader for a nonzero marker and null otherwise.
            override fun createFromParcel(parcel: Parcel): Trader? {
                return parcel.let {
                    val notNull: Int = it.readInt()
                    if (notNull != 0) {
                        Trader
                    } else null
                }
            }

            override fun newArray(size: Int): Array<Trader?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 券商分點勝率分析
     */
    object WinRateAnalysis: BuildInTab() {

        /**
         * Obtains the screen from WinRateAnalysisFragment's newInstance factory. The tab is a
         * separate object from Trader, so the two compare unequal even though their labels are
         * related.
         */
        override fun createStockStateChangedListener(): StockStateChangedListener {
            return WinRateAnalysisFragment.newInstance()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(NOT_NULL)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<WinRateAnalysis> = Creator()

        /**
         * Creator
         */
        class Creator : Parcelable.Creator<WinRateAnalysis> {
            // Returns WinRateAnalysis for a nonzero marker and null otherwise.
            override fun createFromParcel(parcel: Parcel): WinRateAnalysis? {
                return parcel.let {
                    val notNull: Int = it.readInt()
                    if (notNull != 0) {
                        WinRateAnalysis
                    } else null
                }
            }

            override fun newArray(size: Int): Array<WinRateAnalysis?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 借券
     */
    object SecuritiesLending: BuildInTab() {

        /**
         * Obtains the screen from SecuritiesLendingFragment's newInstance factory.
         */
        override fun createStockStateChangedListener(): StockStateChangedListener {
            return SecuritiesLendingFragment.newInstance()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(NOT_NULL)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<SecuritiesLending> = Creator()

        /**
         * Creator
         */
        class Creator : Parcelable.Creator<SecuritiesLending> {
            // Returns SecuritiesLending for a nonzero marker and null otherwise.
            override fun createFromParcel(parcel: Parcel): SecuritiesLending? {
                return parcel.let {
                    val notNull: Int = it.readInt()
                    if (notNull != 0) {
                        SecuritiesLending
                    } else null
                }
            }

            override fun newArray(size: Int): Array<SecuritiesLending?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 營收
     */
    object Revenue: BuildInTab() {

        /**
         * Obtains the screen from RevenueFragment's newInstance factory.
         */
        override fun createStockStateChangedListener(): StockStateChangedListener {
            return RevenueFragment.newInstance()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(NOT_NULL)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Revenue> = Creator()

        /**
         * Creator
         */
        class Creator : Parcelable.Creator<Revenue> {
            // Returns Revenue for a nonzero marker and null otherwise.
            override fun createFromParcel(parcel: Parcel): Revenue? {
                return parcel.let {
                    val notNull: Int = it.readInt()
                    if (notNull != 0) {
                        Revenue
                    } else null
                }
            }

            override fun newArray(size: Int): Array<Revenue?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 獲利
     */
    object Profit: BuildInTab() {

        /**
         * Obtains the screen from ProfitFragment's newInstance factory.
         */
        override fun createStockStateChangedListener(): StockStateChangedListener {
            return ProfitFragment.newInstance()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(NOT_NULL)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Profit> = Creator()

        /**
         * Creator
         */
        class Creator : Parcelable.Creator<Profit> {
            // Returns Profit for a nonzero marker and null otherwise.
            override fun createFromParcel(parcel: Parcel): Profit? {
                return parcel.let {
                    val notNull: Int = it.readInt()
                    if (notNull != 0) {
                        Profit
                    } else null
                }
            }

            override fun newArray(size: Int): Array<Profit?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 股利
     */
    object Dividend: BuildInTab() {

        /**
         * Obtains the screen from DividendFragment's newInstance factory.
         */
        override fun createStockStateChangedListener(): StockStateChangedListener {
            return DividendFragment.newInstance()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(NOT_NULL)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Dividend> = Creator()

        /**
         * Creator
         */
        class Creator : Parcelable.Creator<Dividend> {
            // Returns Dividend for a nonzero marker and null otherwise.
            override fun createFromParcel(parcel: Parcel): Dividend? {
                return parcel.let {
                    val notNull: Int = it.readInt()
                    if (notNull != 0) {
                        Dividend
                    } else null
                }
            }

            override fun newArray(size: Int): Array<Dividend?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 基本資料
     */
    object BasicInformation: BuildInTab() {

        /**
         * Obtains the screen from BasicInformationFragment's newInstance factory.
         */
        override fun createStockStateChangedListener(): StockStateChangedListener {
            return BasicInformationFragment.newInstance()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(NOT_NULL)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<BasicInformation> = Creator()

        /**
         * Creator
         */
        class Creator : Parcelable.Creator<BasicInformation> {
            // Returns BasicInformation for a nonzero marker and null otherwise.
            override fun createFromParcel(parcel: Parcel): BasicInformation? {
                return parcel.let {
                    val notNull: Int = it.readInt()
                    if (notNull != 0) {
                        BasicInformation
                    } else null
                }
            }

            override fun newArray(size: Int): Array<BasicInformation?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 公司行事曆
     */
    object CompanyCalendar: BuildInTab() {

        /**
         * Obtains the screen from CompanyCalendarFragment's newInstance factory.
         */
        override fun createStockStateChangedListener(): StockStateChangedListener {
            return CompanyCalendarFragment.newInstance()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(NOT_NULL)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<CompanyCalendar> = Creator()

        /**
         * Creator
         */
        class Creator : Parcelable.Creator<CompanyCalendar> {
            // Returns CompanyCalendar for a nonzero marker and null otherwise.
            override fun createFromParcel(parcel: Parcel): CompanyCalendar? {
                return parcel.let {
                    val notNull: Int = it.readInt()
                    if (notNull != 0) {
                        CompanyCalendar
                    } else null
                }
            }

            override fun newArray(size: Int): Array<CompanyCalendar?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 基金持股
     */
    object FundHeld: BuildInTab() {

        /**
         * Obtains the screen from FundHeldFragment's newInstance factory.
         */
        override fun createStockStateChangedListener(): StockStateChangedListener {
            return FundHeldFragment.newInstance()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(NOT_NULL)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<FundHeld> = Creator()

        /**
         * Creator
         */
        class Creator : Parcelable.Creator<FundHeld> {
            // Returns FundHeld for a nonzero marker and null otherwise.
            override fun createFromParcel(parcel: Parcel): FundHeld? {
                return parcel.let {
                    val notNull: Int = it.readInt()
                    if (notNull != 0) {
                        FundHeld
                    } else null
                }
            }

            override fun newArray(size: Int): Array<FundHeld?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 新聞
     */
    object News: BuildInTab() {

        /**
         * This is the only object tab that passes an argument to its factory. The from value is
         * fixed at NewsDisplayFrom.NewsList, since the object has no field that could vary it.
         */
        override fun createStockStateChangedListener(): StockStateChangedListener {
            return NewsListFragment.newInstance(
                from = NewsDisplayFrom.NewsList
            )
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(NOT_NULL)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<News> = Creator()

        /**
         * Creator
         */
        class Creator : Parcelable.Creator<News> {
            // Returns News for a nonzero marker and null otherwise. The from argument is not
            // stored, because it is fixed in createStockStateChangedListener.
            override fun createFromParcel(parcel: Parcel): News? {
                return parcel.let {
                    val notNull: Int = it.readInt()
                    if (notNull != 0) {
                        News
                    } else null
                }
            }

            override fun newArray(size: Int): Array<News?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 即時
     */
    object Realtime: BuildInTab() {

        /**
         * Calls the RealtimeFragment constructor directly, as LegalTarget does, so each call
         * yields a new fragment.
         */
        override fun createStockStateChangedListener(): StockStateChangedListener {
            return RealtimeFragment()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(NOT_NULL)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Realtime> = Creator()

        /**
         * Creator
         */
        class Creator : Parcelable.Creator<Realtime> {
            // Returns Realtime for a nonzero marker and null otherwise.
            override fun createFromParcel(parcel: Parcel): Realtime? {
                return parcel.let {
                    val notNull: Int = it.readInt()
                    if (notNull != 0) {
                        Realtime
                    } else null
                }
            }

            override fun newArray(size: Int): Array<Realtime?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * K線圖
     */
    object KLine: BuildInTab() {

        /**
         * Obtains the screen from RootKChartFragment's newInstance factory.
         */
        override fun createStockStateChangedListener(): StockStateChangedListener {
            return RootKChartFragment.newInstance()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(NOT_NULL)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<KLine> = Creator()

        /**
         * Creator
         */
        class Creator : Parcelable.Creator<KLine> {
            // Returns KLine for a nonzero marker and null otherwise.
            override fun createFromParcel(parcel: Parcel): KLine? {
                return parcel.let {
                    val notNull: Int = it.readInt()
                    if (notNull != 0) {
                        KLine
                    } else null
                }
            }

            override fun newArray(size: Int): Array<KLine?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 成交明細
     */
    object DealDetail: BuildInTab() {

        /**
         * Obtains the screen from DealFragment's newInstance factory.
         */
        override fun createStockStateChangedListener(): StockStateChangedListener {
            return DealFragment.newInstance()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(NOT_NULL)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<DealDetail> = Creator()

        /**
         * Creator
         */
        class Creator : Parcelable.Creator<DealDetail> {
            // Returns DealDetail for a nonzero marker and null otherwise.
            override fun createFromParcel(parcel: Parcel): DealDetail? {
                return parcel.let {
                    val notNull: Int = it.readInt()
                    if (notNull != 0) {
                        DealDetail
                    } else null
                }
            }

            override fun newArray(size: Int): Array<DealDetail?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 財務報表
     */
    object FinancialReport: BuildInTab() {

        /**
         * Obtains the screen from FinancialReportFragment's newInstance factory.
         */
        override fun createStockStateChangedListener(): StockStateChangedListener {
            return FinancialReportFragment.newInstance()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(NOT_NULL)
        }

        /**
         * This is the same static CREATOR field as in the other object tabs; Android's Parcelable
         * lookup needs it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<FinancialReport> = Creator()

        /**
         * Creator
         */
        class Creator: Parcelable.Creator<FinancialReport> {
            // Returns FinancialReport for a nonzero marker and null otherwise.
            override fun createFromParcel(parcel: Parcel): FinancialReport? {
                return parcel.let {
                    val notNull: Int = it.readInt()
                    if (notNull != 0) {
                        FinancialReport
                    } else null
                }
            }

            override fun newArray(size: Int): Array<FinancialReport?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 社團文章頁
     */
    data class Forum(val from: String): BuildInTab() {

        /**
         * Builds a Forum3Fragment from this tab's from value. It then sets
         * R.layout.layout_no_article_stock through setEmptyListLayoutResource inside apply, so the
         * caller receives the fragment with that layout already set.
         */
        override fun createStockStateChangedListener(): StockStateChangedListener {
            return Forum3Fragment.newInstance(from).apply {
                setEmptyListLayoutResource(R.layout.layout_no_article_stock)
            }
        }

        /**
         * Returns 0 because the only thing written is a string.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes only the from string and no marker int, so a Forum parcel holds different content
         * from an object tab's parcel. Each can be read only by its own creator.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(from)
        }

        /**
         * Creator
         */
        companion object CREATOR: Parcelable.Creator<Forum> {
            /**
             * Builds a new Forum on every read, so identity is not kept. Equality still holds
             * through the data class equals on from: Forum("x") read back equals Forum("x"). The
             * !! throws NullPointerException if a null string sits at that position. Naming the
             * companion CREATOR gives the class the static CREATOR field that Android's Parcelable
             * lookup needs.
             */
            override fun createFromParcel(parcel: Parcel): Forum? {
                return parcel.let {
                    Forum(parcel.readString()!!)
                }
            }

            /**
             * Returns an array of the requested size filled with nulls, for the framework to fill
             * when it reads arrays of Forum.
             */
            override fun newArray(size: Int): Array<Forum?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Holds the marker that every object tab writes. It is private to BuildInTab, yet the nested
     * objects can use it because they are declared inside the class.
     */
    companion object {

        /**
         * 當寫入為0時代表沒有內容
         */
        private const val NOT_NULL = 1
    }
}
