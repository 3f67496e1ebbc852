/*
 * Tests that each analysis tab of the stock page, and the fund and price alert pages it leads to,
 * fill from the local server's answers. Most tests go through openStockPage, which answers the
 * member's auth, trial and quote first, then the given keys, then any remaining data table as
 * empty; so each test's keys only need to cover the tables its tab asks for. A test then finds its
 * tab's fragment with find and reads a list's rows with rows. It waits on ScreenServer.waitUntil
 * until the data shows, and uses onScreen to check where views lie. The fund page test and the
 * parsing test stand apart: the first starts its own server and activity, the second only parses a
 * table.
 */
package com.privovio.chipk.screen.stockbargainingchip

import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.github.mikephil.charting.charts.CombinedChart
import com.privovio.chipk.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.privovio.chipk.screen.OnScreen
import com.privovio.chipk.screen.ScreenServer
import com.privovio.chipk.screen.fund.FundActivity
import com.privovio.chipk.screen.brokeragechart2.BrokerageChart2Activity
import com.privovio.chipk.screen.brokeragechart2.data.BrokerageChart2Data
import com.privovio.chipk.screen.stockbargainingchip.pricemonitor.PriceMonitorActivity
import com.privovio.chipk.screen.stockbargainingchip.pricemonitor.pricemonitors.PriceMonitorsFragment
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.chipanalysis.ChipAnalysisFragment
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.distribution.ChipDistributionFragment
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.financialreport.FinancialReportFragment
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.fundheld.FundHeldFragment
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.legaltarget.LegalTargetFragment
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.mainforce.MainForceFragment
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.revenue.RevenueFragment
import com.privovio.mobilebackend.mobileService.model.legaltarget.LegalTarget
import com.privovio.mobilebackend.mobileService.model.legaltarget.LegalTargets
import com.privovio.mobilebackend.model.DtnoResponse
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.YearMonth
import java.time.format.DateTimeFormatter

/**
 * The stock page's analysis tabs, each opened on the page for 2330 from the trial check and filled
 * from what the local server (the API and the data service) answers: the daily chip report and the
 * chip distribution's directors, revenue and the financial report's balance sheet, cash flow
 * and ratio tabs, fund holdings, the brokers' target prices with the way to a broker's
 * branch chart, and the price alerts that the page's alert button opens, under their
 * columns.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "+w360dp-h640dp-xhdpi")
class StockDetailTabsTest {

    /** A data table as the data services answer it: column titles and rows of text. */
    private fun table(title: List<String>, vararg rows: List<String>): String = JSONObject()
        .put("Title", JSONArray(title))
        .put("Data", JSONArray(rows.map { JSONArray(it) }))
        .toString()

    /** The fragment of [type] anywhere under this manager, once its view is made. */
    private fun <T : Fragment> FragmentManager.find(type: Class<T>): T? = fragments.firstNotNullOfOrNull {
        // Depth first: a fragment of the type whose view is not made yet is passed over, but its
        // child fragments are still searched, so a tab nested inside a pager's fragment is found
        // once it has a view.
        if (type.isInstance(it) && it.view != null) type.cast(it) else it.childFragmentManager.find(type)
    }

    /** The rows a list shows, each as the texts of the given views. */
    private fun RecyclerView?.rows(vararg ids: Int): List<List<String>> =
        if (this == null) emptyList()
        else (0 until childCount).map { row -> ids.map { getChildAt(row).findViewById<TextView>(it).text.toString() } }

    /**
     * The keys are fundId fragments of the request paths: fundId 9 gives the trade dates, 173 the
     * summary figures, 2 the brokerages' buys and sells and 168 an empty broker list.
     */
    @Test
    fun theChipReportListsTheNetBuyingBrokeragesOfTheLatestTradeDate() = openStockPage(
        SubPageTab.ChipAnalysis,
        "fundId=9&" to table(listOf("日期"), listOf("20261127"), listOf("20261130")),
        "fundId=173&" to table(
            listOf("籌碼集中", "籌碼集中度", "成交量", "占股本比重", "區間周轉率", "主力動向"),
            listOf("3", "12.5", "30512", "0.12", "1.5", "1")
        ),
        "fundId=2&" to table(
            listOf("分點代號", "分點名稱", "買張", "買金額", "賣張", "賣金額"),
            listOf("9200", "凱基台北", "500", "297750", "100", "59550"),
            listOf("1020", "合庫", "50", "29775", "300", "178650"),
            listOf("8440", "摩根大通", "900", "535950", "200", "119100")
        ),
        "fundId=168&" to table(listOf("券商代號", "名稱"))
    ) { page, server ->
        val tab = { page.supportFragmentManager.find(ChipAnalysisFragment::class.java)?.view }
        // Rows are re-read on every call, because the list fills only after its requests come
        // back.
        val rows = {
            tab()?.findViewById<RecyclerView>(R.id.content_recyclerView)
                .rows(R.id.brokerage_name_textView, R.id.bought_sold_diff_textView)
        }
        // Net lots are the lots bought less the lots sold: 9200 gives 500 - 100 = 400, 8440 gives
        // 900 - 200 = 700, and 1020 gives 50 - 300 = -250, which is left out, so two rows are
        // expected.
        ScreenServer.waitUntil { rows().size == 2 }

        // Only the net buyers, the largest first, each with its net lots.
        assertEquals(listOf(listOf("摩根大通", "700"), listOf("凱基台北", "400")), rows())
        // The volume comes from the 成交量 column of the fundId 173 table.
        assertEquals("30512", tab()!!.findViewById<TextView>(R.id.ca_volume).text.toString())
        // Scrolled down to the list, each row reads its brokerage and net lots side by side, the
        // second row below the first.
        val list = tab()!!.findViewById<RecyclerView>(R.id.content_recyclerView)
        // Passing true for immediate asks the list's parents to scroll it into view at once, so
        // the positions onScreen reads below are where the user would see them.
        list.requestRectangleOnScreen(Rect(0, 0, list.width, list.height), true)
        // Settling lets the scroll and the layout finish before positions are read.
        ScreenServer.settle(200)
        // For each of the first two rows, the on-screen rectangles of its name and its net lots.
        val cells = (0 until 2).map { row ->
            listOf(R.id.brokerage_name_textView, R.id.bought_sold_diff_textView).map { onScreen(list.getChildAt(row).findViewById(it)) }
        }
        // The name ends where the net begins or before it in every row, and the first row's name
        // lies wholly above the second's.
        assertTrue(cells.toString(), cells.all { (name, net) -> name.right <= net.left } && cells[0][0].bottom <= cells[1][0].top)
        // The brokerages' table is asked for the latest trade date the data service gave.
        assertTrue(server.paths.any { it.contains("fundId=2&") && it.contains("params=2330_20261130_") })
    }

    /**
     * The data service answers the newest month first, 202611 to 202609; the chart must reverse
     * them.
     */
    @Test
    fun theRevenueTabChartsTheMonthlyRevenueOldestMonthFirst() = openStockPage(
        SubPageTab.Revenue,
        "DtNo=6074549" to table(
            listOf("年月", "營收YoY(%)", "營收MoM(%)", "累計營收YoY(%)", "月合併營收(億)", "單月營收(千)", "月收盤價"),
            listOf("202611", "30.5", "9.5", "35.2", "2300.25", "230025000", "595.5"),
            listOf("202610", "28.1", "5.0", "36.0", "2100", "210000000", "580"),
            listOf("202609", "25.3", "-3.2", "37.1", "2000.5", "200050000", "570")
        )
    ) { page, _ ->
        val chart = {
            page.supportFragmentManager.find(RevenueFragment::class.java)?.view
                ?.findViewById<CombinedChart>(R.id.revenue_combinedChart)
        }
        // Passing false makes the label lookup case sensitive.
        val bars = { chart()?.data?.barData?.getDataSetByLabel("MonthlyConsolidatedRevenueBar", false) }
        // One bar for each month row of the table.
        ScreenServer.waitUntil { bars()?.entryCount == 3 }

        // The bars take the 月合併營收(億) column, not 單月營收(千): 202609's 2000.5, then 202610's 2100,
        // then 202611's 2300.25.
        assertEquals(listOf(2000.5f, 2100f, 2300.25f), (0 until 3).map { bars()!!.getEntryForIndex(it).y })
        // The chart is shown, not left hidden once data arrives.
        assertEquals(View.VISIBLE, chart()!!.visibility)
    }

    /**
     * The table gives net lots of 5, 2 and 0 for three dates, so the lot axis spans 0 to 5 before
     * padding.
     */
    @Test
    fun theMainForceTabsLotAxisLabelsATickBelowOneLotAsItsDecimal() = openStockPage(
        SubPageTab.MainForce,
        "DtNo=6031230" to table(
            listOf("日期", "主力買賣超", "收盤價"),
            listOf("20261130", "5", "595.5"),
            listOf("20261127", "2", "590"),
            listOf("20261126", "0", "585")
        )
    ) { page, _ ->
        val chart = {
            page.supportFragmentManager.find(MainForceFragment::class.java)?.view
                ?.findViewById<CombinedChart>(R.id.main_force_combinedChart)
        }
        // Waits for one bar for each dated row.
        ScreenServer.waitUntil { chart()?.data?.barData?.getDataSetByLabel("MainForceBoughtSold", false)?.entryCount == 3 }

        // Lots 0 to 5 give six ticks from -0.5 to 5.5; the lowest shows the unit, each other its value.
        val axis = chart()!!.axisLeft
        // The padded span -0.5 to 5.5 is 6 lots, split into five steps of 1.2, so the ticks fall
        // at 0.7, 1.9, 3.1, 4.3 and 5.5. The 0.7 tick, below one lot, must read as its decimal,
        // not rounded to 0 or 1.
        assertEquals(listOf("(張)", "0.7", "1.9", "3.1", "4.3", "5.5"), (0 until axis.mEntryCount).map { axis.getFormattedLabel(it) })
    }

    /**
     * The three tables feed the balance sheet, cash flow and ratio tabs; each has the latest
     * quarter, 202603, first.
     */
    @Test
    fun theFinancialReportsBalanceCashFlowAndRatioTabsShowTheirTablesLatestQuarter() = openStockPage(
        SubPageTab.FinancialReport,
        "DtNo=10829253" to table(listOf("年季", "資產總額", "每股淨值(元)"), listOf("202603", "5958406937", "149.5"), listOf("202602", "5376587337", "134.77")),
        "DtNo=10840761" to table(listOf("年季", "營業活動現金流量"), listOf("202603", "303123915"), listOf("202602", "228084531")),
        "DtNo=10841261" to table(listOf("年季", "營業毛利率", "期末股價淨值比"), listOf("202603", "50.41", "3.88"), listOf("202602", "39.1", "3.24"))
    ) { page, _ ->
        val tab = { page.supportFragmentManager.find(FinancialReportFragment::class.java)?.view }
        // Grouping commas are dropped, so the values compare as plain digits.
        val rows = {
            tab()?.findViewById<RecyclerView>(R.id.financial_report_recyclerView)
                .rows(R.id.item_name_textView, R.id.item_value2_textView).map { row -> row.map { it.replace(",", "") } }
        }
        // The tab strip lives inside the fragment's view, so the view is awaited first.
        ScreenServer.waitUntil { tab() != null }
        // The report's own tab strip, inside the page's financial report tab.
        val tabs = tab()!!.findViewById<TabLayout>(R.id.financial_report_tabLayout)
        // Each tab lists its table's items with the latest quarter's value (thousands shown in millions).
        val expected = listOf(
            listOf(listOf("資產總額", "5958407"), listOf("每股淨值(元)", "149.5")),
            listOf(listOf("營業活動現金流量", "303124")),
            listOf(listOf("營業毛利率", "50.41%"), listOf("期末股價淨值比", "3.88"))
        )
        // The strip's tab 0 is not checked; tabs 1, 2 and 3 are paired with the three tables in
        // order. As an example, 5958406937 thousands shown in millions is 5958406.937, which
        // rounds to 5958407.
        expected.forEachIndexed { i, items ->
            tabs.getTabAt(i + 1)!!.select()
            // A wait that gives up has its failure dropped, so the assertion below reports the
            // rows actually shown instead of a timeout.
            runCatching { ScreenServer.waitUntil { rows() == items } }
            // Margins such as 營業毛利率 show with a percent sign; ratios such as 期末股價淨值比 show bare.
            assertEquals(items, rows())
        }
    }

    /**
     * DtNo 5874435 gives the holdings by investor type for one date; DtNo 6823904 gives each
     * director's holding for a month.
     */
    @Test
    fun theChipDistributionsDirectorTabListsTheDirectorsHoldings() = openStockPage(
        SubPageTab.ChipDistribution,
        "DtNo=5874435" to table(
            listOf("日期", "股本轉換總張數", "ETF已發行受益權單位總數(千)", "董監持股張數", "董監持股比例(%)", "外資持股(張)",
                "外資持股比率(%)", "投信持股(張)", "投信持股比率(%)", "自營商持股(張)", "自營商持股比率(%)", "融資餘額", "融資占比",
                "融券餘額", "融券占比", "其他張數", "其他占比", "減資日", "增資除權日"),
            listOf("20261211", "25932000", "", "1728115", "6.66", "16451578", "63.44", "803579", "3.1", "238816", "0.92",
                "246422", "0.95", "10099", "0.04", "6709912", "25.88", "", "")
        ),
        "DtNo=6823904" to table(
            listOf("年月", "身分別", "姓名", "持股張數", "持股比例(%)"),
            listOf("202611", "董事長", "王大明", "881232", "3.4"),
            listOf("202611", "董事", "林志成", "184038", "0.71")
        )
    ) { page, _ ->
        val tab = { page.supportFragmentManager.find(ChipDistributionFragment::class.java)?.view }
        // The director rows, below the list's note.
        val rows = {
            val list = tab()?.findViewById<RecyclerView>(R.id.distribution_item_recyclerView)
            (0 until (list?.childCount ?: 0)).map { list!!.getChildAt(it) }.filter { it.findViewById<View>(R.id.name_textView) != null }
                .map { row -> listOf(R.id.identity_textView, R.id.name_textView, R.id.holding_share_textView).map { row.findViewById<TextView>(it).text.toString() } }
        }
        // Elvis binds tighter than the comparison here, so this reads as (count, or 0 when there
        // is no strip) > 1, and it waits for a second tab to exist.
        ScreenServer.waitUntil { tab()?.findViewById<TabLayout>(R.id.distribution_tabLayout)?.tabCount ?: 0 > 1 }
        // Tab 1 is the directors' tab.
        tab()!!.findViewById<TabLayout>(R.id.distribution_tabLayout).getTabAt(1)!!.select()
        // The failure of a timed-out wait is dropped so the assertion shows what the list holds.
        runCatching { ScreenServer.waitUntil { rows().size == 2 } }
        // Each director or supervisor with the lots held.
        assertEquals(listOf(listOf("董事長", "王大明", "881,232"), listOf("董事", "林志成", "184,038")), rows())
    }

    /**
     * Holdings are compared between the latest month and the month before it.
     */
    @Test
    fun theFundHoldingsTabListsTheLatestMonthsFundsByHoldingShare() {
        // Months are written as yyyyMM, the form of the table's 年月 column.
        val month = DateTimeFormatter.ofPattern("yyyyMM")
        // The months are taken from today's clock, so the table's rows count as this month and
        // last month whenever the test runs.
        val thisMonth = YearMonth.now().format(month)
        // The earlier month gives F001 a holding to compare against.
        val lastMonth = YearMonth.now().minusMonths(1).format(month)
        // DtNo 9034942 gives each fund's holdings by month; DtNo 9035018 maps fund ids to names.
        openStockPage(
            SubPageTab.FundHeld,
            "DtNo=9034942" to table(
                listOf("年月", "基金代號:期底", "持股張數", "持有比例"),
                listOf(thisMonth, "F001", "1200", "0.5"),
                listOf(lastMonth, "F001", "1000", "0.45"),
                listOf(thisMonth, "F002", "300", "1.2")
            ),
            "DtNo=9035018" to table(
                listOf("代號", "名稱", "今年以來績效(%)"),
                listOf("F001", "元大台灣50", "25.3"),
                listOf("F002", "國泰永續", "12.1")
            )
        ) { page, _ ->
            val rows = {
                page.supportFragmentManager.find(FundHeldFragment::class.java)?.view
                    ?.findViewById<RecyclerView>(R.id.content_recyclerView)
                    .rows(R.id.fund_name_textView, R.id.holding_changed_textView)
            }
            // Only this month's rows are listed, one for F001 and one for F002; last month's row
            // is not a row of its own.
            ScreenServer.waitUntil { rows().size == 2 }

            // The larger holding first; a fund held last month shows its change, a new one is marked.
            val newOnChart = page.getString(R.string.new_on_chart)
            // Ordered by 持有比例: F002's 1.2 before F001's 0.5. F001 changed by 1200 - 1000 = +200,
            // while F002 had no row last month.
            assertEquals(listOf(listOf("國泰永續", newOnChart), listOf("元大台灣50", "+200")), rows())
        }
    }

    /**
     * This page is opened straight from its intent, with no trial check, so the test starts its
     * own server: the fund's held-stock table and an empty answer for every other data table.
     */
    @Test
    fun theFundPagesHeldStocksTabListsTheLatestMonthsStocksInColumnsUnderTheFundsSize() = ScreenServer(
        "DtNo=9073171" to table(
            listOf("年月", "標的代號:期底", "標的名稱:期底", "投資比率(%):期底", "基金規模(百萬):期底", "持有張數"),
            listOf("202611", "2454", "聯發科", "10.23", "62098.54", "16207"),
            listOf("202610", "2454", "聯發科", "10.31", "65905.1", "7022")
        ),
        "action=getdtnodata" to table(listOf("日期"))
    ).pointApp().use {
        // Opens fund F0003, with 2330 as the stock id passed to the page.
        val page = start(FundActivity.createIntent(RuntimeEnvironment.getApplication(), "F0003", "2330"))
        // Passing false jumps to page 1, the held stocks tab, without the scroll animation.
        page.findViewById<ViewPager2>(R.id.fund_content_viewPager2).setCurrentItem(1, false)
        // The list is looked up again on each read, since the tab's view appears only after the
        // jump.
        val list = { page.findViewById<RecyclerView>(R.id.stock_list_recyclerView) }
        // Name, lots held, change in lots and investing ratio, in their on-screen order from left
        // to right.
        val ids = intArrayOf(R.id.stock_name_textView, R.id.held_thousand_share_textView, R.id.held_changed_textView, R.id.investing_percentage_textView)
        // Only the latest month, 202611, gives a row.
        ScreenServer.waitUntil { list()?.childCount == 1 }

        // The row's cells stand side by side, the list under the fund's size.
        assertEquals(listOf(listOf("聯發科", "16,207", "+9,185", "10.23")), list().rows(*ids))
        // Rectangles of the single row's four cells.
        val cells = ids.map { onScreen(list().getChildAt(0).findViewById(it)) }
        // Each cell ends before the next begins, and all four share one top, so they stand on one
        // line.
        assertTrue(cells.zipWithNext().all { (a, b) -> a.right <= b.left && a.top == b.top })
        // The fund's size shows wholly above the list.
        assertTrue(onScreen(page.findViewById(R.id.total_asset_textView)).bottom <= onScreen(list()).top)
    }

    /**
     * fundId 182 maps each target's broker code to a branch id, such as C8440 to 8440.
     */
    @Test
    fun theLegalTargetTabListsTheBrokersTargetsAndARowOpensThatBrokersBranchChart() = openStockPage(
        SubPageTab.LegalTarget,
        "DtNo=8459549" to table(
            listOf("日期", "券商代號:期底", "券商名稱:期底", "投資評等:期底", "目標價:期底", "收盤價:期底"),
            listOf("20261123", "C8440", "摩根大通證券", "買進", "664.36", "569"),
            listOf("20261103", "C9200", "凱基證券", "中立", "602.58", "565")
        ),
        // November's day candles, the latest first, as the data service orders them.
        "DtNo=10519905" to table(
            listOf("日期", "開盤價", "最高價", "最低價", "收盤價", "漲跌", "漲幅(%)", "成交量"),
            *(30 downTo 1).map { listOf("202611%02d".format(it), "570", "575", "565", "570", "0", "0", "1000") }.toTypedArray()
        ),
        "fundId=182&" to table(listOf("個股機構績效代號", "券商代號"), listOf("C9200", "9200"), listOf("C8440", "8440"))
    ) { page, _ ->
        val tab = { page.supportFragmentManager.find(LegalTargetFragment::class.java)?.view }
        // The list is re-read each time, since the tab makes its view only after its data loads.
        val list = { tab()?.findViewById<RecyclerView>(R.id.legal_target_recyclerView) }
        // One row for each target in DtNo 8459549.
        ScreenServer.waitUntil { list()?.childCount == 2 }

        // The latest target first, each row with its date and broker (its "證券" dropped).
        assertEquals(
            listOf(listOf("2026\n11/23", "摩根大通"), listOf("2026\n11/03", "凱基")),
            list().rows(R.id.date_textView, R.id.broker_name_textView)
        )
        // With the summary and chart scrolled away, both rows show on screen, one under the other.
        tab()!!.findViewById<AppBarLayout>(R.id.legal_person_appBarLayout).setExpanded(false, false)
        // Collapsing with false for the animation moves the bar at once; settling lets the list
        // lay out in the room it gains.
        ScreenServer.settle(200)
        // Rectangles of the broker name in each of the two rows.
        val names = (0 until 2).map { onScreen(list()!!.getChildAt(it).findViewById(R.id.broker_name_textView)) }
        // The first row's name lies wholly above the second's.
        assertTrue(names.toString(), names[0].bottom <= names[1].top)

        // A broker's name opens its branch chart for this stock, under the branch id the map gives.
        list()!!.getChildAt(0).findViewById<View>(R.id.broker_name_textView).performClick()
        // The click may start the activity only after more work, so the test waits for it instead
        // of reading it at once.
        ScreenServer.waitUntil { shadowOf(page).peekNextStartedActivity() != null }
        // Taking the intent removes it from the shadow's queue.
        val intent = shadowOf(page).nextStartedActivity
        // The intent names the branch chart activity.
        assertEquals(BrokerageChart2Activity::class.java.name, intent.component!!.className)
        // The chart's arguments travel as one parcelable extra under BrokerageChart2Data.TAG.
        val data = intent.getParcelableExtra<BrokerageChart2Data>(BrokerageChart2Data.TAG)!!
        // The stock is the page's 2330, the branch id comes from the fundId 182 map (C8440 to
        // 8440), and the name has its 證券 dropped.
        assertEquals(listOf("2330", "8440", "摩根大通"), listOf(data.stockId, data.brokerId, data.brokerName))
    }

    /**
     * A target the data service gives without its close price, dated the first day of the stock's
     * day candles, still lists with the others.
     */
    @Test
    fun theLegalTargetTabListsATargetWithoutAClosePriceOnTheFirstCandlesDay() {
        // Background work runs on threads of its own here, so work that never ends holds up no
        // later test's.
        RxJavaPlugins.setComputationSchedulerHandler { Schedulers.newThread() }
        // The finally restores the default handler even when the test fails.
        try {
            // No fundId 182 map is answered here, so only the listed targets are checked.
            openStockPage(
                SubPageTab.LegalTarget,
                "DtNo=8459549" to table(
                    listOf("日期", "券商代號:期底", "券商名稱:期底", "投資評等:期底", "目標價:期底", "收盤價:期底"),
                    listOf("20261123", "C8440", "摩根大通證券", "買進", "664.36", "569"),
                    listOf("20261101", "C9200", "凱基證券", "中立", "602.58", "")
                ),
                "DtNo=10519905" to table(
                    listOf("日期", "開盤價", "最高價", "最低價", "收盤價", "漲跌", "漲幅(%)", "成交量"),
                    *(30 downTo 1).map { listOf("202611%02d".format(it), "570", "575", "565", "570", "0", "0", "1000") }.toTypedArray()
                )
            ) { page, _ ->
                val list = {
                    page.supportFragmentManager.find(LegalTargetFragment::class.java)?.view
                        ?.findViewById<RecyclerView>(R.id.legal_target_recyclerView)
                }
                // The 20261101 target has an empty close price, and 20261101 is the last, oldest
                // row of the candles, which run 30 down to 1.
                runCatching { ScreenServer.waitUntil(5_000) { list()?.childCount == 2 } }
                // Both targets list, the latest first, the one without a close price included.
                assertEquals(
                    listOf(listOf("2026\n11/23", "摩根大通"), listOf("2026\n11/01", "凱基")),
                    list().rows(R.id.date_textView, R.id.broker_name_textView)
                )
            }
        } finally {
            // A null handler puts back the default computation scheduler for later tests.
            RxJavaPlugins.setComputationSchedulerHandler(null)
        }
    }

    /**
     * Checks the parsing alone, without a page or a server.
     */
    @Test
    fun legalTargetRowsAreReadByTheirColumnTitles() {
        // The columns carry the :期底 suffix, as the data service names them.
        val table = DtnoResponse(listOf("日期", "券商代號:期底", "券商名稱:期底", "投資評等:期底", "目標價:期底", "收盤價:期底"), listOf(listOf("20261123", "C8440", "摩根大通證券", "買進", "664.36", "569")))

        // Fields are matched by the titles above, and the texts 664.36 and 569 become the numbers
        // 664.36 and 569.0.
        assertEquals(listOf(LegalTarget("20261123", "C8440", "摩根大通證券", "買進", 664.36, 569.0)), LegalTargets.parse(table).legalTargets)
    }

    /**
     * Alerts come from the userCondition/Monitor answer; null opens the page on its default tab.
     */
    @Test
    fun theAlertButtonOpensThePriceAlertsWithTheMembersConditions() = openStockPage(
        null,
        "userCondition/Monitor" to
            """[{"conditionId":7,"commKey":"2330","strategyId":1,"condition":{"TargetPrice":600.0},"isNeedPush":true}]"""
    ) { page, _ ->
        // The button opens the alerts for the stock shown, once its quote is in.
        ScreenServer.waitUntil {
            // The price is looked for inside the quote's pager, where the header's quote is shown.
            page.findViewById<View>(R.id.stock_detail_viewPager2)
                .findViewById<TextView>(R.id.price_textView)?.text?.toString() == "595.5"
        }
        // Clicking records the alerts page's intent instead of opening it.
        page.findViewById<View>(R.id.price_monitor_imageButton).performClick()
        // The recorded intent is started as the system would, so the alerts page runs with the
        // server still answering.
        val alerts = start(shadowOf(page).nextStartedActivity) as PriceMonitorActivity
        // Page 1 of the alerts pager holds the member's alerts.
        alerts.findViewById<ViewPager2>(R.id.price_monitor_viewPager2).currentItem = 1

        // Each row reads as its stock id and its condition text.
        val rows = {
            alerts.supportFragmentManager.find(PriceMonitorsFragment::class.java)?.view
                ?.findViewById<RecyclerView>(R.id.monitor_recyclerView)
                .rows(R.id.stock_id_textView, R.id.condition_textView)
        }
        // Waits until the alert answer has come back and filled the list.
        ScreenServer.waitUntil { rows().isNotEmpty() }
        // Strategy 1 with a TargetPrice of 600.0 reads as 股價≥600.0.
        assertEquals(listOf(listOf("2330", "股價≥600.0")), rows())
        // The alert reads under the list's columns: its stock, its condition and its switch.
        val list = alerts.supportFragmentManager.find(PriceMonitorsFragment::class.java)!!.requireView()
        // Only the first row is checked against the list's column headers.
        val row = list.findViewById<RecyclerView>(R.id.monitor_recyclerView).getChildAt(0)
        OnScreen.assertUnder(list.findViewById(R.id.stock_constraintLayout), row.findViewById(R.id.stock_id_textView))
        OnScreen.assertUnder(list.findViewById(R.id.condition_textView), row.findViewById(R.id.condition_textView))
        OnScreen.assertUnder(list.findViewById(R.id.monitor_status_constraintLayout), row.findViewById(R.id.change_monitor_switch))
    }
}
