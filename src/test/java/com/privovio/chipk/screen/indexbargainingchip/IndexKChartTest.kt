package com.privovio.chipk.screen.indexbargainingchip

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.CheckedTextView
import android.widget.HorizontalScrollView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import com.github.mikephil.charting.charts.CombinedChart
import com.privovio.chipk.R
import com.privovio.chipk.screen.OnScreen
import com.privovio.chipk.screen.ScreenServer
import com.privovio.chipk.screen.kchart.IndexKChartActivity
import com.privovio.mobilebackend.mobileService.model.kchart.index.investmenttrustvolume.InvestmentTrustVolume
import com.privovio.mobilebackend.mobileService.model.kchart.index.investmenttrustvolume.InvestmentTrustVolumes
import com.privovio.mobilebackend.model.DtnoResponse
import module.SharedPreferencesManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAlertDialog

/**
 * The full-screen index K chart, opened as the index page's K-line tab opens it: the highlighted
 * day's open, high, low and close each stand right after their word; its edit dialog shows the
 * periods and the moving averages apart, the Bollinger bands for the day period only; its KD, MACD
 * and RSI sub charts draw the rates the server works out, each sub chart's legend on screen over it;
 * an index with no rows yet opens on an empty chart.
 */
@RunWith(RobolectricTestRunner::class)
class IndexKChartTest {

    @Test
    fun theDaysPricesStandAfterTheirWordsAndTheSubChartsDrawTheServersRates() {
        ScreenServer(
            // An index with no rows: every answer for it is empty.
            "CommKey=TWB28" to """{"Title":["日期","開盤價","最高價","最低價","收盤價"],"Data":[]}""",
            "action=GetIndexKData" to """{"Title":["日期","開盤價","最高價","最低價","收盤價","成交量(億)","成交張數",
                "成交金額(千)","漲跌","漲幅(%)"],"Data":[["20261211","23034.64","23082.44","22904.65","23021.35","3318",
                "3318000","331800000","-177.33","-0.76"],["20261210","23175.15","23334.23","23160.73","23198.68","3673",
                "3673000","367300000","20.5","0.09"]]}""",
            "action=GetIndexCalculateRate" to """{"Title":["日期","K(9)","D(9)","DIF","MACD","DIF-MACD","RSI(5)","RSI(10)"],
                "Data":[["20261211","25.84","42.34","428.15","550.78","-122.63","0.28","25.01"],
                ["20261210","33.36","50.6","485.98","581.44","-95.46","0.3","46.33"]]}"""
        ).also { SharedPreferencesManager.getInstance().setDataServiceUrl(it.url) }.pointApp().use {
            // Signed in: the K data request carries the stored token.
            SharedPreferencesManager.getInstance().setAuthToken("Bearer member-token")
            val app = RuntimeEnvironment.getApplication()
            val intent = Intent(app, IndexKChartActivity::class.java).putExtras(bundleOf(
                app.getString(R.string.stockId) to "TWA00", app.getString(R.string.stockName) to "加權指數"))
            val page = Robolectric.buildActivity(IndexKChartActivity::class.java, intent).setup().get()
            val text = { id: Int -> page.findViewById<TextView>(id) }
            ScreenServer.waitUntil { text(R.id.textView_close).text.isNotEmpty() }
            // Scrolled sideways to the charts' right end, the highlight line, drawn at the main chart's own x, moves
            // with the charts.
            val sideways = page.findViewById<HorizontalScrollView>(R.id.horizontalScrollView_kchart)
            sideways.scrollTo(sideways.getChildAt(0).width, 0)
            val left = { id: Int -> IntArray(2).also { page.findViewById<View>(id).getLocationInWindow(it) }[0] }
            assertTrue(left(R.id.combinedchart_kchart_main) < 0)
            assertEquals(left(R.id.combinedchart_kchart_main), left(R.id.framelayout_line_area))

            val pairs = listOf(
                R.id.textView2 to R.id.textView_opening, R.id.textView7 to R.id.textView_floor,
                R.id.textView11 to R.id.textView_ceiling, R.id.textView13 to R.id.textView_close
            ).map { (word, value) -> text(word) to text(value) }
            assertEquals(listOf("開" to "23034.64", "高" to "23082.44", "低" to "22904.65", "收" to "23021.35"),
                pairs.map { (word, value) -> word.text.toString() to value.text.toString() })
            pairs.forEach { (word, value) ->
                val w = OnScreen.rectOf(word)
                val v = OnScreen.rectOf(value)
                assertTrue("$w $v", w.right <= v.left && v.left - w.right < 20)
            }

            page.findViewById<View>(R.id.imageButton_kChart_edit).performClick()
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            val view = { id: Int -> dialog.findViewById<TextView>(id) }
            ScreenServer.waitUntil { view(R.id.button_timeRange_day).width > 0 }
            val names = listOf(R.id.checkedTextView_1st_ma, R.id.checkedTextView_2nd_ma, R.id.checkedTextView_3th_ma).map(view)
            assertEquals(listOf("5MA", "20MA", "60MA"), names.map { it.text.toString() })
            val periods = listOf(R.id.button_timeRange_day, R.id.button_timeRange_week, R.id.button_timeRange_month).map(view)
            OnScreen.assertApart(*(periods + names + view(R.id.checkedTextView_bollinger_bands)).toTypedArray())
            // The periods on one row, each average's slider on its name's.
            assertEquals(1, periods.map { OnScreen.rectOf(it).top }.distinct().size)
            val slider = OnScreen.rectOf(dialog.findViewById<View>(R.id.seekBar_1st_ma))
            assertEquals(OnScreen.rectOf(names[0]).exactCenterY(), slider.exactCenterY(), 2f)
            // Bollinger bands checked on the day period, then week and back to day: the box shows what confirm saves.
            val bollinger = dialog.findViewById<CheckedTextView>(R.id.checkedTextView_bollinger_bands)
            bollinger.performClick()
            assertTrue(bollinger.isChecked)
            view(R.id.button_timeRange_week).performClick()
            assertFalse(bollinger.isShown)
            view(R.id.button_timeRange_day).performClick()
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            ScreenServer.waitUntil { !dialog.isShowing }
            assertEquals(SharedPreferencesManager.getInstance().indexCheckedList[3], bollinger.isChecked)

            // Another index than TWA00's day chart has the volume, KD, MACD and RSI sub charts; the
            // last three each draw their two days of the server's values.
            val otc = Intent(app, IndexKChartActivity::class.java).putExtras(bundleOf(
                app.getString(R.string.stockId) to "TWC00", app.getString(R.string.stockName) to "櫃買指數"))
            val rates = Robolectric.buildActivity(IndexKChartActivity::class.java, otc).setup().get()
            val lines = { id: Int ->
                rates.findViewById<CombinedChart>(id).data?.lineData?.dataSets.orEmpty().flatMap { set ->
                    (0 until set.entryCount).map { set.getEntryForIndex(it).y }
                }
            }
            val charts = listOf(R.id.combinedchart_kchart_2nd, R.id.combinedchart_kchart_3th, R.id.combinedchart_kchart_4th)
            ScreenServer.waitUntil { charts.all { lines(it).isNotEmpty() } }
            assertTrue(lines(charts[0]).toString(), lines(charts[0]).containsAll(listOf(25.84f, 42.34f)))
            assertTrue(lines(charts[1]).toString(), lines(charts[1]).containsAll(listOf(428.15f, 550.78f)))
            assertTrue(lines(charts[2]).toString(), lines(charts[2]).containsAll(listOf(0.28f, 25.01f)))
            // The charts start scrolled to their right end; each legend still reads on screen, right over its chart,
            // as the page is scrolled down to it.
            val legends = listOf(R.id.textView_1st_legend, R.id.textView_2nd_legend, R.id.textView_3th_legend, R.id.textView_4th_legend)
                .map { rates.findViewById<TextView>(it) }
            ScreenServer.waitUntil { legends.all { it.text.isNotEmpty() } }
            val down = rates.findViewById<View>(R.id.horizontalScrollView_kchart).parent.parent as NestedScrollView
            legends.zip(listOf(R.id.combinedchart_kchart_1st) + charts).forEach { (legend, chart) ->
                down.scrollTo(0, legend.top)
                val over = OnScreen.rectOf(legend)
                val under = OnScreen.rectOf(rates.findViewById(chart))
                assertTrue("${legend.text} $over $under", over.bottom <= under.top && under.top - over.bottom < 8)
            }

            // An index the server has no rows for yet: its page stays up, with no candles and no prices.
            val empty = Intent(app, IndexKChartActivity::class.java).putExtras(bundleOf(
                app.getString(R.string.stockId) to "TWB28", app.getString(R.string.stockName) to "新指數"))
            val none = Robolectric.buildActivity(IndexKChartActivity::class.java, empty).setup().get()
            ScreenServer.waitUntil { none.findViewById<View>(R.id.imageButton_kChart_edit).hasOnClickListeners() }
            assertFalse(none.isFinishing)
            assertEquals(0, none.findViewById<CombinedChart>(R.id.combinedchart_kchart_main).data?.entryCount ?: 0)
            assertEquals("", none.findViewById<TextView>(R.id.textView_close).text.toString())
        }
    }

    /** The investment trust sub chart's rows, read by their column titles, keep their date and amount. */
    @Test
    fun investmentTrustRowsAreReadByTheirColumnTitles() {
        val table = DtnoResponse(listOf("日期", "買賣超金額(億)"), listOf(listOf("20261211", "5.03")))

        assertEquals(listOf(InvestmentTrustVolume("20261211", 5.03)), InvestmentTrustVolumes.parse(table).investmentTrustVolumes)
    }
}
