package com.privovio.chipk.screen.stockbargainingchip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.preference.PreferenceManager;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.privovio.chipk.AppStart;
import com.privovio.chipk.R;
import com.privovio.chipk.StartApp;
import com.privovio.chipk.deeplink.DeepLinkUtils;
import com.privovio.chipk.screen.indexbargainingchip.IndexBargainingChipActivity;
import com.privovio.chipk.screen.indexbargainingchip.tab.IndexTab;
import com.privovio.chipk.screen.kchart.IndexKChartActivity;
import com.privovio.chipk.screen.kchart.variable.IndexKChart;
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.KChartModuleKt;
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.kmainchart.data.KCandleEntry;
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.costsetting.CostSetting;
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.costsetting.CostSettingSource;
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.maincharttype.MainChartType;
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.maincharttype.MainChartTypeSource;
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.splitpricevolume.KSplitPriceChart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;

import backend.StandInBackend;
import module.chipk.ColorCollection;

/**
 * The market screens as a guest reaches them against the stand-in backend's data files: the watchlist's quotes
 * through the quote socket, as the published values' instantTickSource takes them, and its after-hours mode with each stock's main-force word from the after-hours chip file; the index tab's forex rates
 * with their changes to four decimals;
 * the stock page through
 * the app's trial gate (a guest's daily uses of the stock key, here two): its realtime tab's 大戶 and 散戶 bars and the
 * 大戶 chart's 模式 (each minute's bars, kept for the next opening), its 大戶 page laid out with its own 大戶模式 switch, then
 * the tab switched to the odd lot, showing oddlot.json's deals, book and minute chart and a deal added later over the quote socket, then the
 * quote's time (Taipei's) and change worked out from intraday.json and quotes.json and its legal-person rows, and its K-line tab's
 * 1分 bars, 散戶買賣超 and 日分價量 from the earlier days' minutes and chip tables and 設定's 外資, 投信 and 融資 cost
 * lines; the index page with the index's change
 * and its chip report's rows, and the index K page of an index the index K table lacks and the weighted index's 投信
 * and 漲停家數 sub-charts; and the stock opened again once the day's uses are spent, which ends in the app's
 * own trial dialog in its own words, with the published remote config values that the start command ships.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "+w360dp-h640dp-xhdpi")
public class MarketStartTest {

    private static final String MAIN_PAGE = "com.privovio.chipk.screen.mainpage.MainPageActivity";
    private static final String TRIAL_GATE = "com.privovio.chipk.screen.trial.CheckTrialLimitActivity";
    /** TrialType.Stock's key for guests. */
    private static final String STOCK_TRIAL_KEY = "56f27af8-e06b-455a-81de-cb1ec41b7216";

    @After
    public void stopTheApp() {
        org.koin.core.context.ContextFunctionsKt.stopKoin();
        System.clearProperty("remoteconfig.values");
    }

    @Test
    public void theStockAndIndexPagesShowTheDataFilesUntilTheDaysTrialIsSpent() throws Exception {
        Path data = copyOfData();
        JsonObject trials = read(data, "trials.json").getAsJsonObject();
        trials.getAsJsonObject("DailyUses").addProperty(STOCK_TRIAL_KEY, 2);
        Files.write(data.resolve("trials.json"), trials.toString().getBytes(StandardCharsets.UTF_8));
        // The published remote config values that the start command ships.
        System.setProperty("remoteconfig.values", data.resolve("remoteconfig.json").toString());

        try (StandInBackend backend = StandInBackend.start(0, data, System.err)) {
            AppStart.pointAppAt(backend.baseUrl(), backend.socketUrl());
            // Quotes as the published values take them (instantTickSource WebSocket), not by the debug long polling.
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putBoolean(RuntimeEnvironment.getApplication().getString(R.string.debug_instant_enable), false).commit();
            AppStart start = new AppStart(null, null);
            Activity main = start.launch(MAIN_PAGE, 60_000, 5_000);
            assertEquals(MAIN_PAGE, main.getClass().getName());
            // The watchlist's price of 2330 from quotes.json, through the quote socket's StockCalculation rows.
            List<String> watchlist = AppStart.textsOnScreen(main);
            assertTrue(watchlist.toString(), watchlist.contains(String.valueOf(quote(data, "2330").get("DealPrice").getAsDouble())));

            // The watchlist's after-hours mode: each stock with the main force's one-day move that
            // tables/fund-180.json gives it (code 1 大買 for 2317, 5 大賣 for 2330).
            main.findViewById(R.id.mainPage_activity_button_afterMarket).performClick();
            start.drive(MAIN_PAGE, 20_000, 5_000);
            List<String> afterHours = AppStart.textsOnScreen(main);
            assertTrue(afterHours.toString(), afterHours.contains("鴻海 2317") && afterHours.contains("大買"));
            assertTrue(afterHours.toString(), afterHours.contains("台積電 2330") && afterHours.contains("大賣"));

            // The index tab's forex page, as its link opens it: each rate from quotes.json, as the forex poll takes it.
            main.startActivity(DeepLinkUtils.getTargetIntentFromDeepLink(main, Uri.parse("chipk://open?page=index&subpage=4")));
            start.drive(MAIN_PAGE, 20_000, 5_000);
            List<String> rates = AppStart.textsOnScreen(main);
            String usd = new DecimalFormat("#.####").format(quote(data, "FX#USDTWD").get("DealPrice").getAsDouble());
            assertTrue(rates.toString(), rates.contains("美元/台幣") && rates.contains(usd));
            // A rate's change keeps its four decimals (日圓/台幣 moves by less than a hundredth).
            JsonObject yen = quote(data, "FX#JPYTWD");
            String yenChange = String.format(Locale.US, "%.4f", yen.get("DealPrice").getAsDouble() - yen.get("RefPrice").getAsDouble());
            assertTrue(rates.toString(), !yenChange.equals("0.0000") && rates.contains(yenChange));

            // The stock page's realtime tab switched to the odd lot (零股): the last deal of oddlot.json with its
            // change from the reference price and the day's volume, the odd-lot order book and the minute chart,
            // through the backend's odd-lot lookups; a deal added to the file then comes over its quote socket.
            Activity page = start.open(main, TRIAL_GATE, stockThroughTheGate(SubPageTab.Realtime), 20_000, 20_000);
            // First its 大戶 and 散戶 bars: a bar a minute, and as the 大戶 volume the day's large orders
            // (intraday.json's fourth value of each minute) from the first move of the price on, bought or sold.
            JsonObject intraday = read(data, "intraday.json").getAsJsonObject();
            JsonArray minutes = intraday.getAsJsonArray("2330");
            long largeLots = 0;
            for (int i = 1, moved = 0; i < minutes.size(); i++) {
                if (minutes.get(i).getAsJsonArray().get(1).getAsDouble() != minutes.get(i - 1).getAsJsonArray().get(1).getAsDouble()) moved = 1;
                largeLots += moved * minutes.get(i).getAsJsonArray().get(3).getAsLong();
            }
            assertEquals(minutes.size(), ((BarChart) page.findViewById(R.id.retailInvestor_barChart)).getBarData().getEntryCount());
            assertEquals(String.valueOf(largeLots), shownText(page, R.id.major_investor_bar_volume_textView));
            // Its 模式 button turns the 大戶 chart to each minute's bars, coloured by their sign, at once, and back to
            // the running totals under them; it is left on, a choice that the next opening keeps.
            BarChart majorChart = page.findViewById(R.id.majorInvestor_barChart);
            page.findViewById(R.id.investor_mode_toggleButton).performClick();
            assertMinuteBars(majorChart, minutes.size());
            page.findViewById(R.id.investor_mode_toggleButton).performClick();
            assertEquals(2, majorChart.getBarData().getDataSetCount());
            page.findViewById(R.id.investor_mode_toggleButton).performClick();
            // Its 大戶 page lays its totals, charts and 大戶模式 switch out within the page, the switch on as that choice
            // was left; turned off it redraws the 大戶 chart at once as the running totals of the minutes' bars.
            page.findViewById(R.id.investorButton).performClick();
            start.drive(null, 3_000, 0);
            ToggleButton pageSwitch = page.findViewById(R.id.switch_investor_mode_toggleButton);
            BarChart pageChart = page.findViewById(R.id.majorInvestorInvestorFragment_barChart);
            View investorPage = (View) pageSwitch.getParent();
            for (View shown : Arrays.asList(pageSwitch, pageChart, investorPage.findViewById(R.id.retailInvestorInvestorFragment_barChart))) {
                assertTrue(shown.getBottom() + " > " + investorPage.getHeight(), shown.getHeight() > 0 && shown.getBottom() <= investorPage.getHeight());
            }
            assertTrue(pageSwitch.isChecked());
            List<Float> minuteBars = valuesOf(pageChart.getBarData());
            assertEquals(minutes.size(), minuteBars.size());
            List<Float> runningTotals = new ArrayList<>();
            for (float bar : minuteBars) runningTotals.add((runningTotals.isEmpty() ? 0 : runningTotals.get(runningTotals.size() - 1)) + bar);
            assertEquals(String.valueOf(Math.round(runningTotals.get(runningTotals.size() - 1))),
                    ((TextView) investorPage.findViewById(R.id.majorTotalQtyInvestorFragment_textView)).getText().toString());
            pageSwitch.performClick();
            start.drive(null, 1_000, 0);
            assertEquals(runningTotals, valuesOf(pageChart.getBarData()));
            pageSwitch.performClick();
            ((TabLayout) page.findViewById(R.id.odd_lot_switch_tabLayout)).getTabAt(1).select();
            page.findViewById(R.id.priceButton).performClick();
            start.drive(StockBargainingChipActivity.class.getName(), 20_000, 10_000);
            JsonObject oddLot = read(data, "oddlot.json").getAsJsonObject();
            JsonArray deals = oddLot.getAsJsonObject("2330").getAsJsonArray("Deals");
            JsonArray book = oddLot.getAsJsonObject("2330").getAsJsonObject("Book").getAsJsonArray("Buy");
            double reference = quote(data, "2330").get("RefPrice").getAsDouble();
            double last = deals.get(deals.size() - 1).getAsJsonArray().get(1).getAsDouble();
            long volume = 0;
            List<Float> minuteCloses = new ArrayList<>();
            for (int i = 0; i < deals.size(); i++) {
                JsonArray deal = deals.get(i).getAsJsonArray();
                volume += deal.get(2).getAsLong();
                boolean minuteEnds = i + 1 == deals.size()
                        || !deals.get(i + 1).getAsJsonArray().get(0).getAsString().startsWith(deal.get(0).getAsString().substring(0, 5));
                if (minuteEnds) minuteCloses.add(deal.get(1).getAsFloat());
            }
            assertEquals(String.format(Locale.US, "%.1f", last), shownText(page, R.id.odd_lot_close_price_textView));
            assertEquals(String.format(Locale.US, "%.2f%%", (last - reference) / reference * 100), shownText(page, R.id.odd_lot_price_change_percentage_textView));
            assertEquals(String.valueOf(volume), shownText(page, R.id.odd_lot_total_volume_textView));
            List<String> bookTexts = new ArrayList<>();
            AppStart.collectTexts(page.findViewById(R.id.unexecuted_order_recyclerView), bookTexts);
            assertTrue(bookTexts.toString(), bookTexts.containsAll(Arrays.asList(
                    String.format(Locale.US, "%.1f", book.get(0).getAsJsonArray().get(0).getAsDouble()), book.get(0).getAsJsonArray().get(1).getAsString())));
            LineChart chart = page.findViewById(R.id.line_chart_realtimeLineChart);
            List<Float> drawn = new ArrayList<>();
            ILineDataSet closes = chart.getLineData().getDataSetByIndex(0);
            for (int i = 0; i < closes.getEntryCount(); i++) drawn.add(closes.getEntryForIndex(i).getY());
            assertEquals(minuteCloses, drawn);

            JsonArray added = JsonParser.parseString("[\"13:30:00\", 592.0, 25, 591.0, 592.0]").getAsJsonArray();
            deals.add(added);
            Files.write(data.resolve("oddlot.json"), oddLot.toString().getBytes(StandardCharsets.UTF_8));
            start.drive(StockBargainingChipActivity.class.getName(), 10_000, 5_000);
            assertEquals("592.0", shownText(page, R.id.odd_lot_close_price_textView));
            assertEquals(String.valueOf(volume + 25), shownText(page, R.id.odd_lot_total_volume_textView));
            page.finish();

            // The stock page on its legal-person tab, as a watchlist tap opens it: through the trial gate, which
            // hands on to the page once the backend grants the use (the app is driven 20 s, then the top is read).
            page = start.open(main, TRIAL_GATE, stockThroughTheGate(SubPageTab.LegalPerson), 20_000, 20_000);
            List<String> texts = AppStart.textsOnScreen();
            assertEquals(texts.toString(), StockBargainingChipActivity.class, page.getClass());
            // The quote's time is intraday.json's last minute, the 13:30 close, on its trade day, as a device in
            // Taiwan shows it.
            LocalDate tradeDay = LocalDate.parse(intraday.get("TradeDate").getAsString(), DateTimeFormatter.BASIC_ISO_DATE);
            assertEquals(tradeDay.format(DateTimeFormatter.ofPattern("MM/dd")) + " (" + tradeDay.getDayOfWeek().getDisplayName(TextStyle.NARROW, Locale.TAIWAN)
                    + ") " + minutes.get(minutes.size() - 1).getAsJsonArray().get(0).getAsString(), shownText(page, R.id.date_time_textView));
            JsonObject quote = quote(data, "2330");
            double ref = quote.get("RefPrice").getAsDouble();
            double deal = quote.get("DealPrice").getAsDouble();
            assertTrue(texts.toString(), texts.contains(String.format(Locale.US, "(%.2f%%)", (deal - ref) / ref * 100)));
            JsonArray newest = read(data, "tables/dtno-6031341.json").getAsJsonObject()
                    .getAsJsonObject("Rows").getAsJsonArray("2330").get(0).getAsJsonArray();
            assertTrue(texts.toString(), texts.contains(String.format(Locale.US, "%,d", newest.get(4).getAsInt())));
            // Its 即時 tab opens in the 大戶 minute mode that was left on.
            StartApp.tabNamed(page.getWindow().getDecorView(), "即時").select();
            start.drive(null, 8_000, 0);
            assertMinuteBars(page.findViewById(R.id.majorInvestor_barChart), minutes.size());

            // Its K-line tab: 1分 draws the minutes of the days before the quote's (intraday-history.json) ahead of
            // the quote's day, the 散戶買賣超 sub-chart the other side of the main force's and the mid-size traders' net
            // buying, and 日分價量 the lots dealt at each price over the last month's days of minutes.
            StartApp.tabNamed(page.getWindow().getDecorView(), "K線").select();
            start.drive(null, 8_000, 0);
            MainChartTypeSource chartType = KChartModuleKt.currentKChartScope().get(MainChartTypeSource.class);
            chartType.refreshMainChartType(MainChartType.MinuteK.First.INSTANCE);
            start.drive(null, 8_000, 0);
            long lots = 0;
            int earlierMinutes = 0;
            for (JsonElement day : read(data, "intraday-history.json").getAsJsonArray()) {
                for (JsonElement minute : day.getAsJsonObject().getAsJsonArray("2330")) lots += minute.getAsJsonArray().get(2).getAsLong();
                earlierMinutes += day.getAsJsonObject().getAsJsonArray("2330").size();
            }
            ICandleDataSet candles = ((CombinedChart) page.findViewById(R.id.main_chart)).getCandleData().getDataSetByIndex(0);
            assertEquals(Math.min(earlierMinutes, MainChartType.MinuteK.First.INSTANCE.getDataCount()) + minutes.size(), candles.getEntryCount());
            assertTrue(((KCandleEntry) candles.getEntryForIndex(0)).getDate().getTimeInMillis()
                    < tradeDay.atStartOfDay(ZoneId.of("Asia/Taipei")).toInstant().toEpochMilli());
            chartType.refreshMainChartType(MainChartType.Normal.Day.UnOriginal.INSTANCE);
            start.drive(null, 5_000, 0);
            // 設定's 外資成本, 投信成本 and 融資成本, ticked and confirmed, draw from the day cost table's columns that the
            // stand-in works out from the 法人 and 資券 tables.
            Map<String, Boolean> ticked = new HashMap<>();
            for (CostSetting line : Arrays.asList(CostSetting.Companion.getForeignInvestors(), CostSetting.Companion.getInvestmentTrust(),
                    CostSetting.Companion.getFinancing())) ticked.put(line.getTag(), true);
            CostSettingSource costSetting = KChartModuleKt.currentKChartScope().get(CostSettingSource.class);
            costSetting.refreshCostSetting(Map.of(MainChartType.Normal.Day.UnOriginal.INSTANCE.getTag(), ticked));
            start.drive(null, 5_000, 0);
            for (String line : Arrays.asList("外資成本", "投信成本", "融資成本")) {
                ILineDataSet costs = ((CombinedChart) page.findViewById(R.id.main_chart)).getLineData().getDataSetByLabel(line, false);
                assertTrue(line, costs != null && costs.getEntryCount() > 0);
            }
            page.findViewById(R.id.sub_legend_title_0_textView).performClick();
            start.drive(null, 1_000, 0);
            ListView choices = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            int retail = 0;
            while (!"散戶買賣超".equals(String.valueOf(choices.getAdapter().getItem(retail)))) retail++;
            choices.performItemClick(choices, retail, retail);
            start.drive(null, 8_000, 0);
            int major = read(data, "tables/chipk-158.json").getAsJsonObject().getAsJsonObject("Rows").getAsJsonArray("2330").get(0).getAsJsonArray().get(1).getAsInt();
            int midSize = read(data, "tables/dtno-872092.json").getAsJsonObject().getAsJsonObject("Rows").getAsJsonArray("2330").get(0).getAsJsonArray().get(1).getAsInt();
            assertTrue(valuesOf(((CombinedChart) page.findViewById(R.id.sub_chart_0)).getBarData()).contains((float) -(major + midSize)));
            chartType.refreshMainChartType(MainChartType.Split.INSTANCE);
            start.drive(null, 8_000, 0);
            float dealt = 0;
            for (float bar : valuesOf(((KSplitPriceChart) page.findViewById(R.id.split_price_volume_chart)).getBarData())) dealt += bar;
            assertEquals(lots, (long) dealt);
            page.finish();

            // The index page on its chip report: the weighted index's price and its change from the reference
            // price, over the report's rows from tables/action-indexanalysis.json.
            Intent index = IndexBargainingChipActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), "TWA00", "加權指數",
                    IndexTab.TITLE_CHIP_ANALYSIS);
            page = start.open(main, IndexBargainingChipActivity.class.getName(), index, 30_000, 8_000);
            texts = AppStart.textsOnScreen();
            JsonObject twa = quote(data, "TWA00");
            double indexRef = twa.get("RefPrice").getAsDouble();
            double indexDeal = twa.get("DealPrice").getAsDouble();
            assertTrue(texts.toString(), texts.contains(String.format(Locale.US, "%.2f", indexDeal)));
            assertTrue(texts.toString(), texts.contains(String.format(Locale.US, "%.2f (%.2f%%)", indexDeal - indexRef, (indexDeal - indexRef) / indexRef * 100)));
            JsonArray report = read(data, "tables/action-indexanalysis.json").getAsJsonObject().getAsJsonArray("Rows").get(0).getAsJsonArray();
            int rowOf = texts.indexOf("外資淨未平倉");
            assertTrue(texts.toString(), rowOf >= 0 && texts.get(rowOf + 1).equals(report.get(0).getAsString()));
            page.finish();

            // The index K page: an index that action-getindexkdata.json lacks draws its days from
            // action-internationalkchart.json, and the weighted index's 投信 sub-chart tables/dtno-9164896.json's net buying.
            page = start.open(main, IndexKChartActivity.class.getName(), indexK("TWB28", "食品類指數"), 30_000, 8_000);
            JsonArray food = read(data, "tables/action-internationalkchart.json").getAsJsonObject().getAsJsonObject("Rows")
                    .getAsJsonArray("TWB28").get(0).getAsJsonArray();
            assertEquals(String.format(Locale.US, "%.2f", food.get(4).getAsDouble()), shownText(page, R.id.textView_close));
            page.finish();
            page = start.open(main, IndexKChartActivity.class.getName(), indexK("TWA00", "加權指數"), 30_000, 8_000);
            page.findViewById(R.id.title_subchart_1st_textView).performClick();
            int trustChart = Arrays.asList(IndexKChart.GetAllShowText()).indexOf("投信");
            choices = ShadowAlertDialog.getLatestAlertDialog().getListView();
            choices.performItemClick(choices, trustChart, trustChart);
            start.drive(null, 8_000, 0);
            double trust = read(data, "tables/dtno-9164896.json").getAsJsonObject().getAsJsonObject("Rows").getAsJsonArray("A002")
                    .get(0).getAsJsonArray().get(1).getAsDouble();
            assertTrue(valuesOf(((CombinedChart) page.findViewById(R.id.combinedchart_kchart_1st)).getBarData()).contains((float) trust));
            // Its 漲停家數 sub-chart, asked by TWA00: the market's counts, tables/fund-154.json's TWD00.
            page.findViewById(R.id.title_subchart_2nd_textView).performClick();
            int limitUpChart = Arrays.asList(IndexKChart.GetAllShowText()).indexOf("漲停家數");
            choices = ShadowAlertDialog.getLatestAlertDialog().getListView();
            choices.performItemClick(choices, limitUpChart, limitUpChart);
            start.drive(null, 8_000, 0);
            int limitUp = read(data, "tables/fund-154.json").getAsJsonObject().getAsJsonObject("Rows").getAsJsonArray("TWD00")
                    .get(0).getAsJsonArray().get(1).getAsInt();
            assertTrue(valuesOf(((CombinedChart) page.findViewById(R.id.combinedchart_kchart_2nd)).getBarData()).contains((float) limitUp));
            page.finish();

            // The day's uses are spent: the gate shows the app's registration dialog, in its own words (the published
            // values name no picture for it), instead of the page.
            page = start.open(main, TRIAL_GATE, stockThroughTheGate(SubPageTab.LegalPerson), 20_000, 20_000);
            texts = AppStart.textsOnScreen();
            assertEquals(TRIAL_GATE, page.getClass().getName());
            assertTrue(texts.toString(), texts.contains("親愛的用戶\n查看個股次數已達上限！"));
        }
    }

    private static Intent stockThroughTheGate(SubPageTab tab) {
        return StockBargainingChipActivity.createCheckTrialLimitIntent(RuntimeEnvironment.getApplication(), "2330", "台積電", tab);
    }

    /** The index K page's intent for an index, as the index page's K-line tab opens it. */
    private static Intent indexK(String id, String name) {
        android.content.Context app = RuntimeEnvironment.getApplication();
        return new Intent().putExtra(app.getString(R.string.stockId), id).putExtra(app.getString(R.string.stockName), name);
    }

    /** The 大戶 chart holds one set, a bar a minute, red where the minute's large orders bought more, else green. */
    private static void assertMinuteBars(BarChart chart, int minutes) {
        assertEquals(1, chart.getBarData().getDataSetCount());
        IBarDataSet bars = chart.getBarData().getDataSetByIndex(0);
        assertEquals(minutes, bars.getEntryCount());
        for (int i = 0; i < minutes; i++) {
            assertEquals(bars.getEntryForIndex(i).getY() > 0 ? ColorCollection.INVESTOR_BUY_MORE : ColorCollection.INVESTOR_SELL_LESS,
                    bars.getColor(i));
        }
    }

    /** The values of a chart's bars, of every data set. */
    private static List<Float> valuesOf(BarData bars) {
        List<Float> values = new ArrayList<>();
        for (IBarDataSet set : bars.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) values.add(set.getEntryForIndex(i).getY());
        }
        return values;
    }

    /** The text of a view that shows. */
    private static String shownText(Activity page, int id) {
        TextView view = page.findViewById(id);
        assertTrue(view.isShown());
        return view.getText().toString();
    }

    private static JsonObject quote(Path data, String key) throws IOException {
        for (JsonElement e : read(data, "quotes.json").getAsJsonArray()) {
            if (e.getAsJsonObject().get("Commkey").getAsString().equals(key)) return e.getAsJsonObject();
        }
        throw new AssertionError("quotes.json has no " + key);
    }

    private static JsonElement read(Path data, String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(data.resolve(name)), StandardCharsets.UTF_8));
    }

    /** A copy of the backend's data folder, so the test can give the stock key its own daily uses. */
    private static Path copyOfData() throws IOException {
        Path from = Paths.get("stubs", "backend", "data");
        Path to = Files.createTempDirectory("market-data");
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path target = to.resolve(from.relativize(file).toString());
                if (Files.isDirectory(file)) Files.createDirectories(target);
                else Files.copy(file, target);
            }
        }
        return to;
    }
}
