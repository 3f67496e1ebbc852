package com.privovio.chipk.screen.dawnreport

import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.screen.ScreenServer
import com.privovio.chipk.screen.dawnreport.adapter.DawnReportIndustryAdapter
import com.privovio.chipk.screen.dawnreport.adapter.DawnReportStockIndexAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The morning report: last night's indices are sorted into their regions under their short
 * names, Taiwan's index and futures rows stand apart from its industries, and the strongest and
 * weakest industries are ranked with bars measured against the biggest move.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "+w360dp-h640dp-xhdpi")
class DawnReportActivityTest {

    /** Where [view] shows in the window; fails unless it is shown with a size. */
    private fun shownAt(view: View): Rect {
        val rect = Rect()
        assertTrue(view.isShown && view.getGlobalVisibleRect(rect) && !rect.isEmpty)
        return rect
    }

    private fun table(vararg rows: List<String>) =
        """{"Title":["股票代號","股票名稱","收盤價","漲跌","漲幅(%)","日期"],"Data":[""" +
            rows.joinToString(",") { row -> row.joinToString(",", "[", "]") { "\"$it\"" } } + "]}"

    @Test
    fun theReportSortsAndRanksWhatTheServerSent() {
        ScreenServer(
            "DtNo=13316494" to table(
                listOf("#DJI", "Dow", "38000", "120", "0.32", "20240105"),
                listOf("#N225", "Nikkei", "33000", "-300", "-0.9", "20240105"),
                listOf("#GDAXI", "DAX", "16600", "10", "0.06", "20240105")
            ),
            "DtNo=14471428" to table(
                listOf("TWA00", "加權", "17500", "80", "0.46", "20240105"),
                listOf("M1100", "水泥", "40", "1", "3.0", "20240105"),
                listOf("M1300", "塑膠", "90", "-5", "-6.0", "20240105"),
                listOf("M1400", "紡織", "60", "0", "0", "20240105")
            ),
            "DtNo=14472026" to """{"Title":["代號","名稱","收盤價","漲跌","漲幅(%)","日期"],"Data":[]}"""
        ).pointApp().use {
            val activity = Robolectric.buildActivity(
                DawnReportActivity::class.java, DawnReportActivity.createIntent(RuntimeEnvironment.getApplication())
            ).setup().get()
            fun indices(id: Int) =
                (activity.findViewById<RecyclerView>(id).adapter as DawnReportStockIndexAdapter).currentList
            fun industries(id: Int) =
                (activity.findViewById<RecyclerView>(id).adapter as DawnReportIndustryAdapter).currentList
            ScreenServer.waitUntil {
                indices(R.id.news_usa_index_recyclerView).isNotEmpty() &&
                    industries(R.id.strong_stocks_recyclerView).isNotEmpty()
            }

            assertEquals(listOf("道瓊指數"), indices(R.id.news_usa_index_recyclerView).map { it.stockName })
            assertEquals(listOf("日經225"), indices(R.id.news_asia_index_recyclerView).map { it.stockName })
            assertEquals(listOf("德國DAX"), indices(R.id.news_european_index_recyclerView).map { it.stockName })
            assertEquals(listOf("加權指數" to 17500.0), indices(R.id.news_taiwan_index_recyclerView).map { it.stockName to it.closePrice })

            // Five rows a side: the real mover first, fillers after; the flat industry is left out.
            val strong = industries(R.id.strong_stocks_recyclerView)
            val weak = industries(R.id.weak_stocks_recyclerView)
            assertEquals(5, strong.size)
            assertEquals(listOf("M1100" to 0.5f), strong.take(1).map { it.industry.commKey to it.barHeightPercentage })
            assertEquals(listOf("M1300" to 1.0f), weak.take(1).map { it.industry.commKey to it.barHeightPercentage })
            assertTrue(strong.drop(1).all { it.priceQuote.isNaN() })

            // On screen: the USA index's row reads its name, price and change apart, and the lists
            // follow one another down the page, each row below the one before.
            val usa = activity.findViewById<RecyclerView>(R.id.news_usa_index_recyclerView).getChildAt(0)
            val usaTexts = listOf(R.id.name_textView, R.id.price_textView, R.id.price_changed_percentage_textView)
                .map { usa.findViewById<TextView>(it) }
            assertEquals("道瓊指數", usaTexts[0].text.toString())
            val usaRects = usaTexts.map { shownAt(it) }
            assertTrue(usaRects.toString(), usaRects.zipWithNext().all { (left, right) -> left.right <= right.left })
            val strongRows = activity.findViewById<RecyclerView>(R.id.strong_stocks_recyclerView)
            assertEquals(5, strongRows.childCount)
            val tops = listOf(R.id.news_usa_index_recyclerView, R.id.news_european_index_recyclerView,
                R.id.news_asia_index_recyclerView, R.id.news_taiwan_index_recyclerView).map { shownAt(activity.findViewById(it)).top } +
                (0 until 5).map { strongRows.getChildAt(it).let { row -> IntArray(2).also { row.getLocationInWindow(it) }[1] } }
            assertEquals(tops.sorted().distinct(), tops)
            // A row without data draws no bar.
            val bars = (0 until 2).map { strongRows.getChildAt(it).findViewById<View>(R.id.performance_bar_view).height }
            assertTrue(bars.toString(), bars[0] > 0 && bars[1] == 0)
        }
    }
}
