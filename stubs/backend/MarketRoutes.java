// Part of the stand-in for the app maker's backend (see StandInBackend): the market screens' requests.
// Written from the app's own Retrofit interfaces, static ChipKService helpers and response models. Answers come
// from the data files (stubs/backend/data); what the app leaves to the server to work out (changes from prices,
// counts of rising and falling stocks, rankings, averages) is worked out here from those files.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.NoSuchFileException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/** Answers the requests of the market screens from the data files; null for a request it does not serve. */
final class MarketRoutes {

    /** The exchange's clock: trade dates, minute times and daily trial quotas follow Taipei time. */
    static final ZoneId MARKET_ZONE = ZoneId.of("Asia/Taipei");

    private final StandInBackend backend;
    /** Trials spent: "guid|key|date" to the uses taken that day. */
    private final Map<String, Integer> trialsUsed = new ConcurrentHashMap<>();
    /** Each member's price alerts by member guid, in the order they were set. */
    private final Map<String, List<JsonObject>> monitors = new ConcurrentHashMap<>();
    /** When each alert's target price was first seen reached: condition id to epoch seconds. */
    private final Map<Long, Long> monitorHits = new ConcurrentHashMap<>();
    private long nextConditionId = 1;
    /** Each member's realtime pick signal settings by member guid: {"bull": {...}, "bear": {...}}. */
    private final Map<String, JsonObject> pickSignals = new ConcurrentHashMap<>();
    /** Each member's index wave monitor switches by member guid: commodity key to whether it is on. */
    private final Map<String, Map<String, Boolean>> waveMonitors = new ConcurrentHashMap<>();
    /** The odd-lot quotes (oddlot.json), over HTTP here and over the quote socket. */
    final OddLotRoutes oddLot;

    MarketRoutes(StandInBackend backend) {
        this.backend = backend;
        this.oddLot = new OddLotRoutes(backend);
    }

    StandInBackend.Reply route(StandInBackend.Request r) throws IOException {
        String p = r.path;
        String a = r.action;
        if (p.endsWith("/authentication/trialservice/getremainingtimes")) return remainingTimes(r);
        if (p.endsWith("/authentication/trialservice/usetrial")) return useTrial(r);
        if (p.endsWith("/api/chipk")) return table("fund-" + r.params.getOrDefault("fundid", "0"), r.params.getOrDefault("params", ""));
        if (p.endsWith("/chipk.ashx") && a.equals("getchipkdata")) {
            // The ChipK fund tables /api/ChipK reads too (fund-N), where no chipk-N file holds the fund.
            String fund = r.params.getOrDefault("fundid", "0");
            return table((tableFile("chipk-" + fund) != null ? "chipk-" : "fund-") + fund, r.params.getOrDefault("params", ""));
        }
        if (p.endsWith("/getdtnodata.ashx") && a.equals("bargainchippage")) return lastPickPage(r);
        if (p.endsWith("/getdtnodata.ashx") && a.equals("getofficialstockpicktitle")) return officialPickTitles(r);
        if (p.endsWith("/getdtnodata.ashx") && a.equals("getofficialstockpick")) return officialPick(r);
        if (p.endsWith("/getdtnodata.ashx") && a.equals("getindexcalculaterate")) return indexCalculateRate(r);
        if (p.endsWith("/getdtnodata.ashx") && a.equals("internationalkchart")) return internationalKChart(r);
        if (p.endsWith("/getdtnodata.ashx") && a.equals("getdata") && "7".equals(r.params.get("type"))) return retailVolume(r);
        if (p.endsWith("/getdtnodata.ashx")) return actionTable(r);
        if (p.endsWith("/tickdataservice/api/getkchartdata")) return minuteKHistory(r);
        if (p.endsWith("/stockpick.ashx") && a.equals("getchipkpickgroups")) return pickGroups(r);
        if (p.endsWith("/stockpick.ashx") && a.equals("getchipkpickdetails")) return pickStocks(r);
        if (p.endsWith("/instanttrading.ashx") && a.equals("getstockinstantdata")) return stockInstantData(r);
        if (p.endsWith("/stocknews.ashx") && a.equals("getstockrssarticleswithfiltertype")) return stockNews(r);
        if (p.endsWith("/mobilecode.ashx") && a.equals("getpopularstocks")) return popularStocks(r);
        if (p.endsWith("/notes/api/notes/bytags")) return notes(r);
        if (p.endsWith("/notification/usercondition/monitor")) return priceMonitors(r);
        if (p.endsWith("/notification/usercondition/monitor/history")) return priceMonitorHistory(r);
        if (p.endsWith("/notification/usercondition/monitor/isneedpush")) return priceMonitorPush(r);
        if (p.endsWith("/notification/usercondition/pickstocksignal")) return pickSignals(r);
        if (p.endsWith("/notification/usercondition/pickstocksignal/isneedpush")) return pickSignals(r);
        if (p.endsWith("/stockmonitorservice/api/wavemonitor/getmembermonitorsetting")) return waveMonitorSettings(r);
        if (p.endsWith("/stockmonitorservice/api/wavemonitor/setactivestatus")) return waveMonitorActive(r);
        if (p.endsWith("/instanttrading.ashx") && a.equals("getdealdetail")) return dealDetail(r);
        if (p.endsWith("/instanttrading.ashx") && a.equals("getcommlist")) return commList(r);
        if (p.endsWith("/instanttrading.ashx") && a.equals("getindextickinfo")) return indexTicks(r);
        if (p.endsWith("/foreignexchangetrading.ashx") && a.equals("getforeignexchangeticks")) return foreignExchangeTicks(r);
        if (p.endsWith("/internationaltrading.ashx") && a.equals("getinternationalticks")) return internationalTicks(r);
        if (p.endsWith("/instanttrading.ashx") && a.equals("getpopularstocklist")) return popularStockList(r);
        if (p.endsWith("/instanttrading.ashx") && a.equals("getquotechangestatistic")) return quoteChangeStatistic(r);
        if (p.endsWith("/instanttrading.ashx") && a.equals("getstocksinindex")) return stocksInIndex(r);
        if (p.matches(".*/stock/chart/tickline/[^/]+\\.png")) return realtimeChartPicture(r);
        StandInBackend.Reply oddLotReply = p.contains("/additioninformationrevisit/api/") ? oddLot.route(r) : null;
        if (oddLotReply != null) return oddLotReply;
        if (p.contains("/additioninformationrevisit/api/getall/")) return socketChannelRows(r);
        return null;
    }

    // ---------------------------------------------------------------- trials

    /** The day's uses of a trial key: trials.json's DailyUses; a key it does not list has none. */
    private int dailyUses(String key) throws IOException {
        JsonObject uses = backend.readObject("trials.json").getAsJsonObject("DailyUses");
        return uses != null && uses.has(key) ? uses.get(key).getAsInt() : 0;
    }

    private String trialSlot(StandInBackend.Request r) {
        return r.params.getOrDefault("guid", "") + "|" + r.params.getOrDefault("key", "") + "|" + LocalDate.now(MARKET_ZONE);
    }

    private StandInBackend.Reply remainingTimes(StandInBackend.Request r) throws IOException {
        int left = Math.max(0, dailyUses(r.params.getOrDefault("key", "")) - trialsUsed.getOrDefault(trialSlot(r), 0));
        JsonObject out = new JsonObject();
        out.addProperty("remainingTimes", left);
        return StandInBackend.Reply.json(200, out);
    }

    /** Spends one of the day's uses; hasTrialAuth tells whether there was one to spend. */
    private StandInBackend.Reply useTrial(StandInBackend.Request r) throws IOException {
        int uses = dailyUses(r.params.getOrDefault("key", ""));
        String slot = trialSlot(r);
        boolean granted;
        synchronized (trialsUsed) {
            int used = trialsUsed.getOrDefault(slot, 0);
            granted = used < uses;
            if (granted) trialsUsed.put(slot, used + 1);
        }
        JsonObject out = new JsonObject();
        out.addProperty("hasTrialAuth", granted);
        return StandInBackend.Reply.json(200, out);
    }

    // ---------------------------------------------------------------- report tables

    /**
     * A DtNo report from tables/dtno-N.json: the rows of the stock the ParamStr's AssignID names, or of the stocks
     * AssignSPID lists, else all of them.
     */
    StandInBackend.Reply dtno(StandInBackend.Request r) throws IOException {
        backend.member(r);
        String name = "dtno-" + r.params.getOrDefault("dtno", "0");
        String paramStr = r.params.getOrDefault("paramstr", "");
        String assignId = paramOf(paramStr, "AssignID");
        String spid = r.params.getOrDefault("assignspid", "");
        // A cost table's file holds 主力成本 alone; its 布林軌道 is worked out (costTable).
        JsonObject file = COST_SOURCES.containsKey(r.params.getOrDefault("dtno", "0")) ? null : tableFile(name);
        if (file == null) file = indicatorTable(r.params.getOrDefault("dtno", "0"));
        if (file == null) return notInTheData(name);
        JsonArray rows;
        if (assignId != null) {
            rows = rowsFor(file.get("Rows"), assignId);
        } else if (!spid.isEmpty() && !spid.equals("0")) {
            rows = new JsonArray();
            JsonElement all = file.get("Rows");
            for (String id : spid.split(";")) {
                if (all.isJsonObject()) {
                    rows.addAll(rowsFor(all, id));
                } else {
                    for (JsonElement row : all.getAsJsonArray()) {
                        if (row.getAsJsonArray().get(0).getAsString().equals(id)) rows.add(row);
                    }
                }
            }
        } else {
            rows = rowsFor(file.get("Rows"), "");
        }
        JsonObject table = tableOf(file.getAsJsonArray("Title"), rows);
        // DTRange: the rows of the newest periods (dates of the first column), as many as asked for (the files keep
        // the newest first); DTOrder=2 asks for them oldest first.
        String range = paramOf(paramStr, "DTRange");
        JsonArray data = table.getAsJsonArray("Data");
        int count = range != null && range.matches("\\d+") ? rowsOfPeriods(data, Integer.parseInt(range)) : data.size();
        boolean ascending = "2".equals(paramOf(paramStr, "DTOrder"));
        JsonArray kept = new JsonArray();
        for (int i = 0; i < count; i++) kept.add(data.get(ascending ? count - 1 - i : i));
        table.add("Data", kept);
        return StandInBackend.Reply.json(200, table);
    }

    /** How many of the rows, newest first, belong to the newest periods: a period's rows share their first cell. */
    private static int rowsOfPeriods(JsonArray data, int periods) {
        int seen = 0;
        String last = null;
        for (int i = 0; i < data.size(); i++) {
            String period = data.get(i).getAsJsonArray().get(0).getAsString();
            if (!period.equals(last) && ++seen > periods) return i;
            last = period;
        }
        return data.size();
    }

    /** "AssignID=2330;DTMode=0;" names 2330 for AssignID; null when the string has no such key. */
    static String paramOf(String paramStr, String key) {
        for (String part : paramStr.split(";")) {
            int eq = part.indexOf('=');
            if (eq > 0 && part.substring(0, eq).trim().equalsIgnoreCase(key)) return part.substring(eq + 1).trim();
        }
        return null;
    }

    /**
     * The rows of tables/NAME.json for a request's parameter: Rows is either one list for every request, or an object
     * from parameter to rows, whose keys may hold "*" for any text (a date, a period). A parameter with no rows
     * (a stock the report has nothing for) gets the report's titles and no data, as the real server answers.
     */
    private StandInBackend.Reply table(String name, String param) throws IOException {
        JsonObject file = tableFile(name);
        if (file == null) return notInTheData(name);
        // A market's report (漲跌家數 by TWD00) is asked by the index K page under that market's index (TWA00): SameAs names it.
        if (file.has("SameAs") && file.getAsJsonObject("SameAs").has(param)) param = file.getAsJsonObject("SameAs").get(param).getAsString();
        return StandInBackend.Reply.json(200, tableOf(file.getAsJsonArray("Title"), rowsFor(file.get("Rows"), param)));
    }

    private JsonObject tableFile(String name) throws IOException {
        try {
            return backend.readObject("tables/" + name + ".json");
        } catch (NoSuchFileException e) {
            return null;
        }
    }

    static JsonArray rowsFor(JsonElement rows, String param) {
        if (rows == null || rows.isJsonNull()) return new JsonArray();
        if (rows.isJsonArray()) return rows.getAsJsonArray();
        JsonObject byParam = rows.getAsJsonObject();
        if (byParam.has(param)) return byParam.getAsJsonArray(param);
        for (Map.Entry<String, JsonElement> e : byParam.entrySet()) {
            String pattern = ("\\Q" + e.getKey() + "\\E").replace("*", "\\E.*\\Q");
            if (e.getKey().contains("*") && param.matches(pattern)) return e.getValue().getAsJsonArray();
        }
        return new JsonArray();
    }

    /** A report the data files do not hold: answered 404 (and logged), as any request the stand-in does not serve. */
    private static StandInBackend.Reply notInTheData(String name) {
        return StandInBackend.Reply.json(404, StandInBackend.error(404, "no tables/" + name + ".json in the data files"));
    }

    /**
     * The table as the app reads it (every cell a string), with the cells the file leaves null worked out: in rows
     * that name a stock or index (股票代號, 代號, 個股代號), its price, change, volume and the day before's close
     * (昨日收盤價) from quotes.json or indices.json; in a series of days, 漲跌 and 漲幅(%) from 收盤價 and the row of
     * the trading day before.
     */
    JsonObject tableOf(JsonArray title, JsonArray rows) throws IOException {
        List<String> names = new ArrayList<>();
        for (JsonElement t : title) names.add(t.getAsString());
        int id = names.indexOf("股票代號");
        if (id < 0) id = names.indexOf("代號");
        if (id < 0) id = names.indexOf("個股代號");
        int date = names.indexOf("日期");
        int close = names.indexOf("收盤價");
        List<JsonArray> ordered = new ArrayList<>();
        for (JsonElement row : rows) ordered.add(row.getAsJsonArray().deepCopy());
        Map<String, JsonObject> prices = id >= 0 ? livePrices() : null;
        List<JsonArray> byDate = new ArrayList<>(ordered);
        if (date >= 0) byDate.sort(Comparator.comparing((JsonArray row) -> row.get(date).getAsString()));
        for (int i = 0; i < byDate.size(); i++) {
            JsonArray row = byDate.get(i);
            JsonArray before = i > 0 ? byDate.get(i - 1) : null;
            JsonObject live = prices == null ? null : prices.get(row.get(id).getAsString());
            for (int c = 0; c < names.size() && c < row.size(); c++) {
                if (!row.get(c).isJsonNull()) continue;
                String name = names.get(c);
                String computed = "";
                if (live != null) {
                    double ref = StandInBackend.number(live, "RefPrice");
                    double deal = StandInBackend.number(live, "DealPrice");
                    if (name.equals("收盤價")) computed = plain(deal);
                    if (name.equals("成交量")) computed = plain(StandInBackend.number(live, "TotalVolume"));
                    if (name.equals("漲跌") || name.equals("漲跌價")) computed = plain(StandInBackend.round2(deal - ref));
                    if (name.equals("昨日收盤價")) computed = plain(ref);
                    if (name.startsWith("漲幅") || name.equals("漲跌幅")) {
                        computed = ref == 0 ? "" : plain(StandInBackend.round2((deal - ref) / ref * 100));
                    }
                } else if (close >= 0 && before != null && !before.get(close).isJsonNull()) {
                    double now = row.get(close).getAsDouble();
                    double then = before.get(close).getAsDouble();
                    if (name.equals("漲跌")) computed = plain(StandInBackend.round2(now - then));
                    if (name.startsWith("漲幅") && then != 0) computed = plain(StandInBackend.round2((now - then) / then * 100));
                }
                row.set(c, new JsonPrimitive(computed));
            }
        }
        rankNetTrades(names, ordered);
        JsonArray data = new JsonArray();
        for (JsonArray row : ordered) {
            JsonArray cells = new JsonArray();
            for (int c = 0; c < names.size(); c++) {
                JsonElement cell = c < row.size() ? row.get(c) : JsonNull.INSTANCE;
                cells.add(cell.isJsonNull() ? "" : cell.getAsString());
            }
            data.add(cells);
        }
        JsonObject out = new JsonObject();
        out.add("Title", title);
        out.add("Data", data);
        return out;
    }

    /**
     * A 排名 the file leaves null, in a table of 買張 and 賣張: net buyers ranked 1, 2, ... by the lots bought over
     * sold, net sellers -1, -2, ... by the lots sold over bought, and 0 for even.
     */
    private static void rankNetTrades(List<String> names, List<JsonArray> rows) {
        int rank = names.indexOf("排名");
        int bought = names.indexOf("買張");
        int sold = names.indexOf("賣張");
        if (rank < 0 || bought < 0 || sold < 0) return;
        List<JsonArray> byNet = new ArrayList<>(rows);
        byNet.sort(Comparator.comparingLong((JsonArray row) -> row.get(sold).getAsLong() - row.get(bought).getAsLong()));
        int buyers = 0;
        for (JsonArray row : byNet) {
            long net = row.get(bought).getAsLong() - row.get(sold).getAsLong();
            if (net > 0 && row.get(rank).getAsString().isEmpty()) row.set(rank, new JsonPrimitive(String.valueOf(++buyers)));
        }
        int sellers = 0;
        for (int i = byNet.size() - 1; i >= 0; i--) {
            JsonArray row = byNet.get(i);
            long net = row.get(bought).getAsLong() - row.get(sold).getAsLong();
            if (net <= 0 && row.get(rank).getAsString().isEmpty()) row.set(rank, new JsonPrimitive(net == 0 ? "0" : String.valueOf(-++sellers)));
        }
    }

    /** The prices of the day: quotes.json's stocks, indices and products, by Commkey. */
    private Map<String, JsonObject> livePrices() throws IOException {
        return backend.quotes();
    }

    /** 1.0 as "1", 1.25 as "1.25": numbers as a report writes them. */
    static String plain(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    // ---------------------------------------------------------------- quotes

    /**
     * A stock's quote (getstockinstantdata): quotes.json's prices with the change, limits and order book, and the
     * minute chart from intraday.json with its running average price and its large and small orders (大戶, 散戶). A stock
     * with no quote is answered as failed.
     */
    private StandInBackend.Reply stockInstantData(StandInBackend.Request r) throws IOException {
        String key = r.params.getOrDefault("commkey", "").split(",")[0].trim();
        JsonObject quote = backend.quotes().get(key);
        JsonObject out = new JsonObject();
        out.addProperty("IsCloseMarket", marketClosed());
        if (quote == null) {
            out.addProperty("IsSuccess", false);
            out.addProperty("ResponseCode", 0);
            return StandInBackend.Reply.json(200, out);
        }
        JsonObject tick = StandInBackend.tick(quote, backend.quoteVersion());
        out.addProperty("IsSuccess", true);
        out.addProperty("ResponseCode", 1);
        out.addProperty("PackageDataType", 1);
        out.addProperty("StatusCode", backend.quoteVersion());
        JsonObject intraday = backend.readObject("intraday.json");
        JsonArray chart = minutesOf(intraday, key);
        out.addProperty("MarketTime", chart.size() == 0 ? tick.get("TickTime").getAsLong()
                : chart.get(chart.size() - 1).getAsJsonObject().get("Time").getAsLong());
        out.addProperty("RefPrice", tick.get("RefPrice").getAsDouble());
        out.addProperty("PrevClose", tick.get("RefPrice").getAsDouble());
        out.addProperty("ClosePrice", tick.get("DealPrice").getAsDouble());
        out.addProperty("PriceChange", tick.get("PriceChange").getAsDouble());
        out.addProperty("QuoteChange", tick.get("QuoteChange").getAsDouble());
        out.addProperty("OpenPrice", tick.get("OpenPrice").getAsDouble());
        out.addProperty("CeilingPrice", tick.get("HighestPrice").getAsDouble());
        out.addProperty("LowestPrice", tick.get("LowestPrice").getAsDouble());
        out.addProperty("TickQty", tick.get("SingleVolume").getAsLong());
        out.addProperty("TotalQty", tick.get("TotalVolume").getAsLong());
        out.addProperty("LimitUp", tick.get("LimitUp").getAsDouble());
        out.addProperty("LimitDown", tick.get("LimitDown").getAsDouble());
        // The best five bids and asks, from the quote's Book: {"Buy": [[price, qty]...], "Sell": [...]}.
        JsonObject book = quote.has("Book") ? quote.getAsJsonObject("Book") : new JsonObject();
        for (int i = 1; i <= 5; i++) {
            double[] buy = level(book, "Buy", i);
            double[] sell = level(book, "Sell", i);
            out.addProperty("BuyPr" + i, buy[0]);
            out.addProperty("BuyQty" + i, (long) buy[1]);
            out.addProperty("SellPr" + i, sell[0]);
            out.addProperty("SellQty" + i, (long) sell[1]);
        }
        // The day's deals at the bid (內盤, BidQty) and at the ask (外盤, AskQty), as the order page's bar and the
        // realtime tab's deal statistic read them: the sums of the price levels' sold and bought volumes.
        JsonArray grouped = groupedPriceVolume(chart);
        long bidQty = 0;
        long askQty = 0;
        for (JsonElement level : grouped) {
            bidQty += level.getAsJsonObject().get("AskQty").getAsLong();
            askQty += level.getAsJsonObject().get("BidQty").getAsLong();
        }
        out.addProperty("BidQty", bidQty);
        out.addProperty("AskQty", askQty);
        out.add("ChartData", chart);
        out.add("GroupedPriceVolumeData", grouped);
        out.add("InvestorChartData", investorChart(chart, intraday.has(key) ? intraday.getAsJsonArray(key) : new JsonArray()));
        out.addProperty("AveragePrice", chart.size() == 0 ? tick.get("DealPrice").getAsDouble()
                : chart.get(chart.size() - 1).getAsJsonObject().get("AveragePrice").getAsDouble());
        return StandInBackend.Reply.json(200, out);
    }

    /**
     * The day's volume at each price (分價量), highest price first, from the minute chart: BidQty what buyers took
     * (外盤), AskQty what sellers gave (內盤). A minute's deals count as bought when its price rose from the minute
     * before, as sold when it fell, and as the minute before when it held (the tick rule); the first minute's as
     * neither.
     */
    private static JsonArray groupedPriceVolume(JsonArray chart) {
        Map<Double, long[]> byPrice = new java.util.TreeMap<>(Comparator.reverseOrder());
        int[] sides = tickSides(chart);
        for (int i = 0; i < chart.size(); i++) {
            double price = chart.get(i).getAsJsonObject().get("ClosePrice").getAsDouble();
            long qty = chart.get(i).getAsJsonObject().get("Volumn").getAsLong();
            long[] sums = byPrice.computeIfAbsent(price, p -> new long[3]);
            sums[0] += qty;
            if (sides[i] > 0) sums[1] += qty;
            if (sides[i] < 0) sums[2] += qty;
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<Double, long[]> level : byPrice.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("Price", level.getKey());
            row.addProperty("TotalVolume", level.getValue()[0]);
            row.addProperty("BidQty", level.getValue()[1]);
            row.addProperty("AskQty", level.getValue()[2]);
            out.add(row);
        }
        return out;
    }

    /** Each minute's side by the tick rule: 1 bought (the price rose, or held after a rise), -1 sold, 0 neither. */
    private static int[] tickSides(JsonArray chart) {
        int[] sides = new int[chart.size()];
        double last = Double.NaN;
        int side = 0;
        for (int i = 0; i < chart.size(); i++) {
            double price = chart.get(i).getAsJsonObject().get("ClosePrice").getAsDouble();
            if (price > last) side = 1;
            if (price < last) side = -1;
            last = price;
            sides[i] = side;
        }
        return sides;
    }

    /**
     * The day's large and small orders (大戶, 散戶) a minute, as the realtime tab's bars read them: each minute of the
     * chart splits into the lots dealt in large orders, its row's fourth value in intraday.json (none where a row has
     * no fourth), and the rest in small ones, each bought or sold by the tick rule of groupedPriceVolume. In lots:
     * LargeBuyQty and LargeSellQty the minute's, LargeQty its net buying, LargeTotalQty the net buying so far in the
     * day; the same for Small; Time the minute's, as ChartData's.
     */
    private static JsonArray investorChart(JsonArray chart, JsonArray rows) {
        int[] sides = tickSides(chart);
        JsonArray out = new JsonArray();
        long largeTotal = 0;
        long smallTotal = 0;
        for (int i = 0; i < chart.size(); i++) {
            JsonObject minute = chart.get(i).getAsJsonObject();
            JsonArray row = rows.get(i).getAsJsonArray();
            long large = row.size() > 3 ? row.get(3).getAsLong() : 0;
            long small = minute.get("Volumn").getAsLong() - large;
            largeTotal += sides[i] * large;
            smallTotal += sides[i] * small;
            JsonObject point = new JsonObject();
            point.addProperty("Time", minute.get("Time").getAsLong());
            point.addProperty("LargeBuyQty", sides[i] > 0 ? large : 0);
            point.addProperty("LargeSellQty", sides[i] < 0 ? large : 0);
            point.addProperty("LargeQty", sides[i] * large);
            point.addProperty("LargeTotalQty", largeTotal);
            point.addProperty("SmallBuyQty", sides[i] > 0 ? small : 0);
            point.addProperty("SmallSellQty", sides[i] < 0 ? small : 0);
            point.addProperty("SmallQty", sides[i] * small);
            point.addProperty("SmallTotalQty", smallTotal);
            out.add(point);
        }
        return out;
    }

    /**
     * A stock's deals of the day (getdealdetail): intraday.json's minutes newest first, each with its running total
     * volume; TimeCode is where the next page of older deals begins, PerReturnCount how many a page holds.
     */
    private StandInBackend.Reply dealDetail(StandInBackend.Request r) throws IOException {
        backend.member(r);
        JsonArray chart = minuteChart(r.params.getOrDefault("commkey", ""));
        int from = Integer.parseInt(r.params.getOrDefault("timecode", "0"));
        int count = Integer.parseInt(r.params.getOrDefault("perreturncount", "50"));
        long total = 0;
        long[] totals = new long[chart.size()];
        for (int i = 0; i < chart.size(); i++) totals[i] = total += chart.get(i).getAsJsonObject().get("Volumn").getAsLong();
        JsonArray deals = new JsonArray();
        int next = from;
        for (int i = chart.size() - 1 - from; i >= 0 && deals.size() < count; i--, next++) {
            JsonObject minute = chart.get(i).getAsJsonObject();
            JsonObject deal = new JsonObject();
            deal.addProperty("TickTime", minute.get("Time").getAsLong());
            deal.addProperty("TradePr", minute.get("ClosePrice").getAsDouble());
            deal.addProperty("TickQty", minute.get("Volumn").getAsLong());
            deal.addProperty("TotalQty", totals[i]);
            deals.add(deal);
        }
        JsonObject out = new JsonObject();
        out.addProperty("TimeCode", next);
        out.add("DealInfoSet", deals);
        out.addProperty("IsSuccess", true);
        out.addProperty("ResponseCode", 1);
        out.addProperty("ResponseMsg", "");
        return StandInBackend.Reply.json(200, out);
    }

    /** The book's nth best level (from 1) on a side as {price, quantity}; {0, 0} where the book has none. */
    static double[] level(JsonObject book, String side, int n) {
        JsonArray levels = book.has(side) ? book.getAsJsonArray(side) : new JsonArray();
        if (levels.size() < n) return new double[] {0, 0};
        JsonArray level = levels.get(n - 1).getAsJsonArray();
        return new double[] {level.get(0).getAsDouble(), level.get(1).getAsDouble()};
    }

    /**
     * The day's minutes of intraday.json for a stock or index ({"TradeDate": "20261214", "2330": [["09:00", price,
     * volume, a stock's lots of it dealt in large orders], ...]}), each with the running volume-weighted average
     * price, its time in epoch seconds.
     */
    JsonArray minuteChart(String key) throws IOException {
        return minutesOf(backend.readObject("intraday.json"), key);
    }

    /** A day's minutes for a stock or index (a day in intraday.json's shape), as minuteChart gives them. */
    private static JsonArray minutesOf(JsonObject intraday, String key) {
        JsonArray out = new JsonArray();
        if (!intraday.has(key)) return out;
        double amount = 0;
        long volume = 0;
        LocalDate day = LocalDate.parse(intraday.get("TradeDate").getAsString(), java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
        for (JsonElement e : intraday.getAsJsonArray(key)) {
            JsonArray minute = e.getAsJsonArray();
            double price = minute.get(1).getAsDouble();
            long qty = minute.get(2).getAsLong();
            amount += price * qty;
            volume += qty;
            JsonObject point = new JsonObject();
            point.addProperty("Time", LocalDateTime.of(day, LocalTime.parse(minute.get(0).getAsString())).atZone(MARKET_ZONE).toEpochSecond());
            point.addProperty("OpenPrice", price);
            point.addProperty("HighestPrice", price);
            point.addProperty("LowestPrice", price);
            point.addProperty("ClosePrice", price);
            point.addProperty("Volumn", qty);
            point.addProperty("AveragePrice", volume == 0 ? price : StandInBackend.round2(amount / volume));
            out.add(point);
        }
        return out;
    }

    boolean marketClosed() throws IOException {
        JsonObject config = backend.readObject("config.json");
        return config.has("MarketClosed") && config.get("MarketClosed").getAsBoolean();
    }

    /**
     * A stock's or index's realtime chart picture, the small minute chart of the watchlist's, the 庫存股 tab's and the
     * 類股表現 rows (asked at the remote config's realtimeChartImageDomain, then KEY.png): its day of intraday.json from
     * 09:00 at the left edge to 13:30 at the right, red above the reference price of quotes.json and green below it,
     * over that price's grey line, on a clear ground. One the file has no minutes of is answered 404.
     */
    private StandInBackend.Reply realtimeChartPicture(StandInBackend.Request r) throws IOException {
        String path = r.exchange.getRequestURI().getPath();
        String key = path.substring(path.lastIndexOf('/') + 1).replaceFirst("(?i)\\.png$", "");
        JsonObject intraday = backend.readObject("intraday.json");
        if (!intraday.has(key)) return StandInBackend.Reply.json(404, StandInBackend.error(404, "no minutes of " + key + " in intraday.json"));
        JsonArray minutes = intraday.getAsJsonArray(key);
        JsonObject quote = backend.quotes().get(key);
        double ref = quote != null ? StandInBackend.number(quote, "RefPrice") : minutes.get(0).getAsJsonArray().get(1).getAsDouble();
        double high = ref, low = ref;
        for (JsonElement minute : minutes) {
            high = Math.max(high, minute.getAsJsonArray().get(1).getAsDouble());
            low = Math.min(low, minute.getAsJsonArray().get(1).getAsDouble());
        }
        // One column a minute of the 270 from 09:00 to 13:30, as the app's timeline over the picture counts them.
        int width = 271, height = 72;
        double scale = (height - 5) / Math.max(high - low, 0.0001);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        int refY = (int) Math.round(2 + (high - ref) * scale);
        g.setColor(new Color(0x9E9E9E));
        for (int x = 0; x < width; x += 6) g.drawLine(x, refY, x + 2, refY);
        g.setStroke(new BasicStroke(1.5f));
        int lastX = -1, lastY = 0;
        for (JsonElement e : minutes) {
            JsonArray minute = e.getAsJsonArray();
            LocalTime time = LocalTime.parse(minute.get(0).getAsString());
            double price = minute.get(1).getAsDouble();
            int x = time.getHour() * 60 + time.getMinute() - 9 * 60;
            int y = (int) Math.round(2 + (high - price) * scale);
            g.setColor(price >= ref ? new Color(0xE53935) : new Color(0x2E7D32));
            g.drawLine(lastX < 0 ? x : lastX, lastX < 0 ? y : lastY, x, y);
            lastX = x;
            lastY = y;
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return StandInBackend.Reply.file("image/png", png.toByteArray());
    }

    // ---------------------------------------------------------------- indices and products

    /** How long a tick request waits for the data to change when the client already has the latest. */
    private static final long LONG_POLL_MILLIS = 15_000L;

    /** A version of the data files a tick answer is made from: it changes whenever one of them is edited. */
    private int dataVersion(String... files) throws IOException {
        int hash = backend.quoteVersion();
        for (String file : files) {
            try {
                hash = hash * 31 + (file.equals("indices.json") ? backend.readArray(file) : backend.readObject(file)).toString().hashCode();
            } catch (NoSuchFileException e) {
                hash = hash * 31;
            }
        }
        return hash & 0x7fffffff;
    }

    /**
     * The long poll of the app's tick requests: when every status code the client sends is the current version, the
     * answer waits until the data change or the poll times out; true when it timed out with nothing new.
     */
    private boolean waitForChange(String statusCodes, String... files) throws IOException {
        int version = dataVersion(files);
        String[] codes = statusCodes.split(",");
        for (String code : codes) {
            if (!code.trim().equals(String.valueOf(version))) return false;
        }
        long until = System.currentTimeMillis() + LONG_POLL_MILLIS;
        while (System.currentTimeMillis() < until) {
            try {
                Thread.sleep(250);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return true;
            }
            if (dataVersion(files) != version) return false;
        }
        return true;
    }

    /**
     * The indices and products by Commkey: indices.json's entries (country, turnover, the stocks an index lists)
     * with their prices from quotes.json, where the quote feed keeps them (marked Kind index).
     */
    private Map<String, JsonObject> indices() throws IOException {
        Map<String, JsonObject> quotes = backend.quotes();
        Map<String, JsonObject> out = new java.util.LinkedHashMap<>();
        for (JsonElement e : backend.readArray("indices.json")) {
            JsonObject index = e.getAsJsonObject().deepCopy();
            JsonObject quote = quotes.get(index.get("Commkey").getAsString());
            if (quote == null) continue;
            for (Map.Entry<String, JsonElement> price : quote.entrySet()) {
                if (!index.has(price.getKey())) index.add(price.getKey(), price.getValue());
            }
            out.put(index.get("Commkey").getAsString(), index);
        }
        return out;
    }

    /** quotes.json's stocks, without the indices and products the quote feed also carries. */
    private List<JsonObject> stockQuotes() throws IOException {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject quote : backend.quotes().values()) {
            if (!StandInBackend.string(quote, "Kind", "stock").equals("index")) out.add(quote);
        }
        return out;
    }

    /** The product lists of the areas asked for (products.json: area id to its products). */
    private StandInBackend.Reply commList(StandInBackend.Request r) throws IOException {
        backend.member(r);
        JsonObject areas = backend.readObject("products.json");
        JsonArray products = new JsonArray();
        for (String id : r.params.getOrDefault("areaids", "").split(",")) {
            if (!areas.has(id.trim())) continue;
            JsonObject product = new JsonObject();
            product.addProperty("AreaId", Integer.parseInt(id.trim()));
            product.add("ProductInfos", areas.get(id.trim()));
            products.add(product);
        }
        JsonObject out = new JsonObject();
        out.add("Products", products);
        out.addProperty("ResponseCode", 1);
        return StandInBackend.Reply.json(200, out);
    }

    /**
     * Index ticks (GetIndexTickInfo): indices.json's prices with the change worked out, the minute chart, and for an
     * index that lists its Stocks the counts of them rising, falling and at their limits, from quotes.json.
     */
    private StandInBackend.Reply indexTicks(StandInBackend.Request r) throws IOException {
        backend.member(r);
        boolean timedOut = waitForChange(r.params.getOrDefault("statuscodes", ""), "indices.json", "intraday.json");
        int version = dataVersion("indices.json", "intraday.json");
        Map<String, JsonObject> indices = indices();
        Map<String, JsonObject> quotes = backend.quotes();
        JsonArray ticks = new JsonArray();
        for (String key : r.params.getOrDefault("commkeys", "").split(",")) {
            JsonObject index = indices.get(key.trim());
            if (index == null) continue;
            double ref = StandInBackend.number(index, "RefPrice");
            double deal = StandInBackend.number(index, "DealPrice");
            JsonObject tick = new JsonObject();
            tick.addProperty("Commkey", key.trim());
            tick.addProperty("StatusCode", version);
            tick.addProperty("OpenPr", StandInBackend.number(index, "OpenPrice"));
            tick.addProperty("SalePr", deal);
            tick.addProperty("HighPr", StandInBackend.number(index, "HighestPrice"));
            tick.addProperty("LowPr", StandInBackend.number(index, "LowestPrice"));
            tick.addProperty("RefPr", ref);
            tick.addProperty("QuoteChange", ref == 0 ? 0.0 : StandInBackend.round2((deal - ref) / ref * 100));
            tick.addProperty("TotalVolume", (long) StandInBackend.number(index, "TotalVolume"));
            tick.addProperty("TotalPrice", (long) StandInBackend.number(index, "TotalPrice"));
            tick.addProperty("PreTotalVolume", (long) StandInBackend.number(index, "PreTotalVolume"));
            int up = 0, down = 0, ceil = 0, floor = 0;
            if (index.has("Stocks")) {
                for (JsonElement id : index.getAsJsonArray("Stocks")) {
                    JsonObject quote = quotes.get(id.getAsString());
                    if (quote == null) continue;
                    JsonObject t = StandInBackend.tick(quote, 0);
                    double change = t.get("PriceChange").getAsDouble();
                    if (change > 0) up++;
                    if (change < 0) down++;
                    if (change > 0 && t.get("DealPrice").getAsDouble() >= t.get("LimitUp").getAsDouble()) ceil++;
                    if (change < 0 && t.get("DealPrice").getAsDouble() <= t.get("LimitDown").getAsDouble()) floor++;
                }
            }
            tick.addProperty("UpQty", up);
            tick.addProperty("CeilQty", ceil);
            tick.addProperty("DownQty", down);
            tick.addProperty("FloorQty", floor);
            tick.add("ChartData", minuteChart(key.trim()));
            ticks.add(tick);
        }
        JsonObject out = new JsonObject();
        out.addProperty("IsSuccess", true);
        out.addProperty("IsTimeout", timedOut);
        out.addProperty("ResponseCode", 1);
        out.addProperty("ResponseMsg", "");
        out.add("TickInfoSet", ticks);
        return StandInBackend.Reply.json(200, out);
    }

    /** Forex ticks: indices.json's entries in the quote feed's tick shape, change and limits worked out. */
    private StandInBackend.Reply foreignExchangeTicks(StandInBackend.Request r) throws IOException {
        backend.member(r);
        boolean timedOut = waitForChange(r.params.getOrDefault("statuscodes", ""), "indices.json");
        int version = dataVersion("indices.json");
        Map<String, JsonObject> indices = indices();
        JsonArray ticks = new JsonArray();
        for (String key : r.params.getOrDefault("commkeys", "").split(",")) {
            JsonObject index = indices.get(key.trim());
            if (index != null) ticks.add(StandInBackend.tick(index, version));
        }
        JsonObject out = new JsonObject();
        out.addProperty("IsMarketClosed", marketClosed());
        out.addProperty("IsSuccess", !timedOut);
        // The app's forex poll takes response code 0 for a good answer.
        out.addProperty("ResponseCode", timedOut ? 100003 : 0);
        out.addProperty("ResponseMsg", "");
        out.add("TickInfoSet", ticks);
        return StandInBackend.Reply.json(200, out);
    }

    /** One international product's quote with its minute chart (getinternationalticks). */
    private StandInBackend.Reply internationalTicks(StandInBackend.Request r) throws IOException {
        backend.member(r);
        boolean timedOut = waitForChange(r.params.getOrDefault("statuscode", ""), "indices.json", "intraday.json");
        String key = r.params.getOrDefault("commkey", "");
        JsonObject index = indices().get(key);
        JsonObject out = new JsonObject();
        out.addProperty("IsSuccess", index != null);
        out.addProperty("IsTimeout", timedOut);
        out.addProperty("StatusCode", dataVersion("indices.json", "intraday.json"));
        if (index == null) return StandInBackend.Reply.json(200, out);
        double ref = StandInBackend.number(index, "RefPrice");
        double deal = StandInBackend.number(index, "DealPrice");
        out.addProperty("RefPrice", ref);
        out.addProperty("PrevClose", ref);
        out.addProperty("OpenPrice", StandInBackend.number(index, "OpenPrice"));
        out.addProperty("ClosePrice", deal);
        out.addProperty("CeilingPrice", StandInBackend.number(index, "HighestPrice"));
        out.addProperty("LowestPrice", StandInBackend.number(index, "LowestPrice"));
        out.addProperty("PriceChange", StandInBackend.round2(deal - ref));
        out.addProperty("QuoteChange", ref == 0 ? 0.0 : StandInBackend.round2((deal - ref) / ref * 100));
        out.addProperty("TotalQty", (long) StandInBackend.number(index, "TotalVolume"));
        JsonArray chart = minuteChart(key);
        out.add("ChartData", chart);
        if (chart.size() > 0) {
            out.addProperty("StartTime", chart.get(0).getAsJsonObject().get("Time").getAsLong());
            out.addProperty("EndTime", chart.get(chart.size() - 1).getAsJsonObject().get("Time").getAsLong());
            out.addProperty("MarketTime", chart.get(chart.size() - 1).getAsJsonObject().get("Time").getAsLong());
        }
        return StandInBackend.Reply.json(200, out);
    }

    /**
     * The leaderboards (getpopularstocklist Type): 1 by volume, 2 rising and 3 falling by percentage, 4 at the limit
     * up and 5 at the limit down, ranked from quotes.json; Count of them.
     */
    private StandInBackend.Reply popularStockList(StandInBackend.Request r) throws IOException {
        backend.member(r);
        boolean timedOut = waitForChange(r.params.getOrDefault("statuscode", ""));
        int type = Integer.parseInt(r.params.getOrDefault("type", "1"));
        int count = Integer.parseInt(r.params.getOrDefault("count", "30"));
        List<JsonObject> ticks = new ArrayList<>();
        for (JsonObject quote : stockQuotes()) {
            JsonObject t = StandInBackend.tick(quote, 0);
            t.addProperty("Name", StandInBackend.string(quote, "Name", ""));
            double change = t.get("QuoteChange").getAsDouble();
            double deal = t.get("DealPrice").getAsDouble();
            boolean keep = type == 1 || (type == 2 && change > 0) || (type == 3 && change < 0)
                    || (type == 4 && change > 0 && deal >= t.get("LimitUp").getAsDouble())
                    || (type == 5 && change < 0 && deal <= t.get("LimitDown").getAsDouble());
            if (keep) ticks.add(t);
        }
        Comparator<JsonObject> order = type == 1 ? Comparator.comparingDouble((JsonObject t) -> -t.get("TotalVolume").getAsDouble())
                : type == 3 || type == 5 ? Comparator.comparingDouble((JsonObject t) -> t.get("QuoteChange").getAsDouble())
                : Comparator.comparingDouble((JsonObject t) -> -t.get("QuoteChange").getAsDouble());
        ticks.sort(order);
        JsonArray stocks = new JsonArray();
        for (JsonObject t : ticks.subList(0, Math.min(count, ticks.size()))) {
            JsonObject stock = new JsonObject();
            stock.addProperty("Commkey", t.get("Commkey").getAsString());
            stock.addProperty("CommName", t.get("Name").getAsString());
            stocks.add(stock);
        }
        JsonObject out = new JsonObject();
        out.addProperty("IsMarketClosed", marketClosed());
        out.add("Stocks", stocks);
        out.addProperty("StatusCode", dataVersion());
        out.addProperty("IsSuccess", true);
        out.addProperty("ResponseCode", timedOut ? 100003 : 1);
        out.addProperty("ResponseMsg", "");
        return StandInBackend.Reply.json(200, out);
    }

    /** How many of quotes.json's stocks changed by each hundredth of a percent (ClusterId x StatisticBase 0.01). */
    private StandInBackend.Reply quoteChangeStatistic(StandInBackend.Request r) throws IOException {
        backend.member(r);
        Map<Long, Integer> clusters = new java.util.TreeMap<>();
        for (JsonObject quote : stockQuotes()) {
            clusters.merge(Math.round(StandInBackend.tick(quote, 0).get("QuoteChange").getAsDouble() * 100), 1, Integer::sum);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<Long, Integer> e : clusters.entrySet()) {
            JsonObject cluster = new JsonObject();
            cluster.addProperty("ClusterId", e.getKey());
            cluster.addProperty("Count", e.getValue());
            list.add(cluster);
        }
        JsonObject out = new JsonObject();
        out.addProperty("IsMarketClosed", marketClosed());
        out.addProperty("StatisticBase", 0.01);
        out.add("QuoteChangeStatisticList", list);
        out.addProperty("StatusCode", dataVersion());
        out.addProperty("IsSuccess", true);
        out.addProperty("ResponseCode", 1);
        out.addProperty("ResponseMsg", "");
        return StandInBackend.Reply.json(200, out);
    }

    /** The stocks an index lists (indices.json Stocks), named from quotes.json. */
    private StandInBackend.Reply stocksInIndex(StandInBackend.Request r) throws IOException {
        backend.member(r);
        JsonObject index = indices().get(r.params.getOrDefault("commkey", ""));
        return namedStocks(index != null && index.has("Stocks") ? index.getAsJsonArray("Stocks") : new JsonArray());
    }

    /** {"Stocks": [{Commkey, CommName}]} for the ids, each named from quotes.json. */
    private StandInBackend.Reply namedStocks(JsonArray ids) throws IOException {
        Map<String, JsonObject> quotes = backend.quotes();
        JsonArray stocks = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject stock = new JsonObject();
            stock.addProperty("Commkey", id.getAsString());
            JsonObject quote = quotes.get(id.getAsString());
            stock.addProperty("CommName", quote == null ? "" : StandInBackend.string(quote, "Name", ""));
            stocks.add(stock);
        }
        JsonObject out = new JsonObject();
        out.add("Stocks", stocks);
        return StandInBackend.Reply.json(200, out);
    }

    // ---------------------------------------------------------------- technical indicators and K history

    /** The week and month RSI tables (DtNo 527060, 527071), from the week and month K tables they are drawn with. */
    private static final Map<String, String> RSI_SOURCES = Map.of("527060", "dtno-3920598", "527071", "dtno-3920599");

    /**
     * A DtNo table that is worked out rather than held in a file: the week or month RSI(5) and RSI(10) of each stock
     * of its K table, newest first, as the day RSI table (dtno-7302922) holds them; null for another DtNo.
     */
    private JsonObject indicatorTable(String dtno) throws IOException {
        if (dtno.equals(SPLIT_PRICE_VOLUME)) return splitPriceVolumeTable();
        if (COST_SOURCES.containsKey(dtno)) return costTable(dtno, COST_SOURCES.get(dtno));
        JsonObject source = RSI_SOURCES.containsKey(dtno) ? tableFile(RSI_SOURCES.get(dtno)) : null;
        if (source == null) return null;
        int close = indexOf(source.getAsJsonArray("Title"), "收盤價");
        JsonObject rows = new JsonObject();
        for (Map.Entry<String, JsonElement> stock : source.getAsJsonObject("Rows").entrySet()) {
            List<JsonArray> bars = oldestFirst(stock.getValue().getAsJsonArray());
            double[] closes = new double[bars.size()];
            for (int i = 0; i < closes.length; i++) closes[i] = bars.get(i).get(close).getAsDouble();
            double[] rsi5 = rsi(closes, 5);
            double[] rsi10 = rsi(closes, 10);
            JsonArray out = new JsonArray();
            for (int i = closes.length - 1; i >= 0; i--) {
                JsonArray row = new JsonArray();
                row.add(bars.get(i).get(0));
                row.add(rsi5[i]);
                row.add(rsi10[i]);
                out.add(row);
            }
            rows.add(stock.getKey(), out);
        }
        JsonObject table = new JsonObject();
        JsonArray title = new JsonArray();
        for (String name : new String[] {"日期", "RSI(5)", "RSI(10)"}) title.add(name);
        table.add("Title", title);
        table.add("Rows", rows);
        return table;
    }

    /** The day, 還原 day and week cost tables (DtNo 7324047, 12582883, 4363423), with the K tables they are drawn on. */
    private static final Map<String, String> COST_SOURCES = Map.of("7324047", "dtno-10519905", "12582883", "dtno-8730148", "4363423", "dtno-7290478");

    /**
     * A cost table (主力成本 from its file) with the K line settings' 布林軌道 added: each bar's Bollinger band, the
     * mean of the last 20 closes of its K table and two standard deviations above and below it; and their 外資, 投信
     * and 融資 cost lines (holdingCosts). The week table names its columns as the app's week column set does (週…,
     * …持股成本, 融資成本(推估)), the day tables as the day set.
     */
    private JsonObject costTable(String dtno, String kName) throws IOException {
        JsonObject costs = tableFile("dtno-" + dtno);
        JsonObject k = tableFile(kName);
        if (costs == null || k == null) return costs;
        int close = indexOf(k.getAsJsonArray("Title"), "收盤價");
        JsonObject legal = tableFile("dtno-6031341");
        JsonObject margin = tableFile("dtno-6031657");
        JsonObject rows = costs.getAsJsonObject("Rows");
        for (Map.Entry<String, JsonElement> stock : rows.entrySet()) {
            JsonElement bars = k.getAsJsonObject("Rows").get(stock.getKey());
            Map<String, double[]> bands = new HashMap<>();
            List<JsonArray> days = bars == null ? new ArrayList<>() : oldestFirst(bars.getAsJsonArray());
            for (int i = 19; i < days.size(); i++) {
                double sum = 0, squares = 0;
                for (int j = i - 19; j <= i; j++) sum += days.get(j).get(close).getAsDouble();
                double mean = sum / 20;
                for (int j = i - 19; j <= i; j++) squares += Math.pow(days.get(j).get(close).getAsDouble() - mean, 2);
                double band = 2 * Math.sqrt(squares / 20);
                bands.put(days.get(i).get(0).getAsString(), new double[] {mean + band, mean, mean - band});
            }
            Map<String, Double[]> holdings = holdingCosts(days, close, List.of(netBuys(legal, stock.getKey(), "外資買賣超"),
                    netBuys(legal, stock.getKey(), "投信買賣超"), netBuys(margin, stock.getKey(), "融資增減")));
            for (JsonElement row : stock.getValue().getAsJsonArray()) {
                double[] band = bands.get(row.getAsJsonArray().get(0).getAsString());
                for (int b = 0; b < 3; b++) row.getAsJsonArray().add(band == null ? null : new JsonPrimitive(StandInBackend.round2(band[b])));
                Double[] cost = holdings.getOrDefault(row.getAsJsonArray().get(0).getAsString(), new Double[3]);
                for (Double c : cost) row.getAsJsonArray().add(c);
            }
        }
        String[] names = dtno.equals("4363423")
                ? new String[] {"週保利加通道–頂部值(20)", "週20MA", "週保利加通道–底部值(20)", "外資持股成本", "投信持股成本", "融資成本(推估)"}
                : new String[] {"保力加通道–頂部(20)", "保力加通道–均線(20)", "保力加通道–底部(20)", "外資成本", "投信成本", "融資成本"};
        for (String name : names) costs.getAsJsonArray("Title").add(name);
        return costs;
    }

    /** A day table's column of a stock by date (the 法人 table's net buys, the 資券 table's 融資增減); none without the table. */
    private static NavigableMap<String, Double> netBuys(JsonObject table, String stock, String column) {
        NavigableMap<String, Double> byDate = new TreeMap<>();
        if (table == null) return byDate;
        int at = indexOf(table.getAsJsonArray("Title"), column);
        for (JsonElement row : rowsFor(table.get("Rows"), stock)) {
            byDate.put(row.getAsJsonArray().get(0).getAsString(), row.getAsJsonArray().get(at).getAsDouble());
        }
        return byDate;
    }

    /**
     * The cost of each of these lots on each K bar's date (oldest first): the running average price of its net buys,
     * each bar's net buy being the sum of the days since the bar before, up to its own, bought at its close. A net
     * sell leaves the average and lowers the lots held; once none are held the cost is null until a net buy starts
     * it again at that bar's close.
     */
    private static Map<String, Double[]> holdingCosts(List<JsonArray> bars, int close, List<NavigableMap<String, Double>> netBuys) {
        Map<String, Double[]> costs = new HashMap<>();
        double[] lots = new double[netBuys.size()];
        double[] average = new double[netBuys.size()];
        String before = "";
        for (JsonArray bar : bars) {
            String date = bar.get(0).getAsString();
            Double[] cost = new Double[netBuys.size()];
            for (int who = 0; who < cost.length; who++) {
                double net = 0;
                for (double day : netBuys.get(who).subMap(before, false, date, true).values()) net += day;
                if (net > 0) average[who] = (average[who] * lots[who] + net * bar.get(close).getAsDouble()) / (lots[who] + net);
                lots[who] = Math.max(0, lots[who] + net);
                cost[who] = lots[who] > 0 ? StandInBackend.round2(average[who]) : null;
            }
            costs.put(date, cost);
            before = date;
        }
        return costs;
    }

    /** The 日分價量 table: the lots dealt at each price on each day. */
    private static final String SPLIT_PRICE_VOLUME = "8786343";

    /**
     * The 日分價量 table: each stock's lots dealt at each price (成交價, 張數) on each day the data hold its minutes
     * (minuteDays), newest day first.
     */
    private JsonObject splitPriceVolumeTable() throws IOException {
        List<JsonObject> days = minuteDays();
        JsonObject rows = new JsonObject();
        for (int i = days.size() - 1; i >= 0; i--) {
            JsonObject day = days.get(i);
            for (Map.Entry<String, JsonElement> stock : day.entrySet()) {
                if (!stock.getValue().isJsonArray()) continue;
                if (!rows.has(stock.getKey())) rows.add(stock.getKey(), new JsonArray());
                for (JsonElement level : groupedPriceVolume(minutesOf(day, stock.getKey()))) {
                    JsonArray row = new JsonArray();
                    row.add(day.get("TradeDate"));
                    row.add(level.getAsJsonObject().get("Price"));
                    row.add(level.getAsJsonObject().get("TotalVolume"));
                    rows.getAsJsonArray(stock.getKey()).add(row);
                }
            }
        }
        JsonObject table = new JsonObject();
        JsonArray title = new JsonArray();
        for (String name : new String[] {"日期", "成交價", "張數"}) title.add(name);
        table.add("Title", title);
        table.add("Rows", rows);
        return table;
    }

    /**
     * The index K page's KD, MACD and RSI (GetIndexCalculateRate, CommKey and TimeRange 1 day, 2 week, 3 month),
     * worked out from the index's K bars (tables/action-getindexkdata.json), newest first: K(9) and D(9), DIF of
     * the 12 and 26 period averages, its 9 period MACD and their difference, RSI(5) and RSI(10).
     */
    private StandInBackend.Reply indexCalculateRate(StandInBackend.Request r) throws IOException {
        backend.member(r);
        JsonObject file = tableFile("action-getindexkdata");
        if (file == null) return notInTheData("action-getindexkdata");
        JsonArray title = file.getAsJsonArray("Title");
        List<JsonArray> bars = oldestFirst(indexKRows(file, r.params.getOrDefault("commkey", ""), r.params.getOrDefault("timerange", "1")));
        int n = bars.size();
        double[] high = new double[n], low = new double[n], close = new double[n];
        for (int i = 0; i < n; i++) {
            high[i] = bars.get(i).get(indexOf(title, "最高價")).getAsDouble();
            low[i] = bars.get(i).get(indexOf(title, "最低價")).getAsDouble();
            close[i] = bars.get(i).get(indexOf(title, "收盤價")).getAsDouble();
        }
        double[] rsi5 = rsi(close, 5);
        double[] rsi10 = rsi(close, 10);
        double k = 50, d = 50, ema12 = 0, ema26 = 0, macd = 0;
        JsonArray data = new JsonArray();
        for (int i = 0; i < n; i++) {
            double highest = high[i], lowest = low[i];
            for (int j = Math.max(0, i - 8); j < i; j++) {
                highest = Math.max(highest, high[j]);
                lowest = Math.min(lowest, low[j]);
            }
            double rsv = highest == lowest ? 50 : (close[i] - lowest) / (highest - lowest) * 100;
            k = k * 2 / 3 + rsv / 3;
            d = d * 2 / 3 + k / 3;
            ema12 = i == 0 ? close[i] : ema12 + (close[i] - ema12) * 2 / 13;
            ema26 = i == 0 ? close[i] : ema26 + (close[i] - ema26) * 2 / 27;
            double dif = ema12 - ema26;
            macd = i == 0 ? dif : macd + (dif - macd) * 2 / 10;
            JsonArray row = new JsonArray();
            row.add(bars.get(i).get(0).getAsString());
            for (double value : new double[] {k, d, dif, macd, dif - macd, rsi5[i], rsi10[i]}) {
                row.add(plain(StandInBackend.round2(value)));
            }
            data.add(row);
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = data.size() - 1; i >= 0; i--) newestFirst.add(data.get(i));
        JsonArray names = new JsonArray();
        for (String name : new String[] {"日期", "K(9)", "D(9)", "DIF", "MACD", "DIF-MACD", "RSI(5)", "RSI(10)"}) names.add(name);
        JsonObject out = new JsonObject();
        out.add("Title", names);
        out.add("Data", newestFirst);
        return StandInBackend.Reply.json(200, out);
    }

    /**
     * An index's K bars of a period (TimeRange 1 day, 2 week, 3 month) in action-getindexkdata.json's columns: its
     * own rows there, else worked out from the index's daily bars in action-internationalkchart.json (a week's or
     * month's bar dated its last trading day), newest first; the changes are left to tableOf.
     */
    private JsonArray indexKRows(JsonObject file, String commKey, String timeRange) throws IOException {
        JsonArray own = rowsFor(file.get("Rows"), commKey + "_" + timeRange);
        JsonObject daily = tableFile("action-internationalkchart");
        if (own.size() > 0 || daily == null) return own;
        Map<String, JsonArray> periods = new java.util.TreeMap<>(Comparator.reverseOrder());
        for (JsonArray day : oldestFirst(rowsFor(daily.get("Rows"), commKey))) {
            LocalDate date = LocalDate.parse(day.get(0).getAsString(), java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
            String period = timeRange.equals("2") ? date.with(java.time.DayOfWeek.MONDAY).toString()
                    : timeRange.equals("3") ? date.withDayOfMonth(1).toString() : date.toString();
            JsonArray bar = periods.get(period);
            long volume = day.get(5).getAsLong();
            if (bar == null) {
                bar = new JsonArray();
                for (int c = 0; c < 5; c++) bar.add(day.get(c));
                for (int c = 0; c < 3; c++) bar.add(0);
                bar.add(JsonNull.INSTANCE);
                bar.add(JsonNull.INSTANCE);
                periods.put(period, bar);
            }
            bar.set(0, day.get(0));
            bar.set(2, new JsonPrimitive(Math.max(bar.get(2).getAsDouble(), day.get(2).getAsDouble())));
            bar.set(3, new JsonPrimitive(Math.min(bar.get(3).getAsDouble(), day.get(3).getAsDouble())));
            bar.set(4, day.get(4));
            bar.set(6, new JsonPrimitive(bar.get(6).getAsLong() + volume));
        }
        JsonArray out = new JsonArray();
        periods.values().forEach(out::add);
        return out;
    }

    /**
     * RSI over n periods, as the day RSI table holds it: the rises' share of the rises and falls of the last n
     * changes (of as many as there are at the start), 50 where nothing moved.
     */
    static double[] rsi(double[] closes, int n) {
        double[] out = new double[closes.length];
        for (int i = 0; i < closes.length; i++) {
            double up = 0, down = 0;
            for (int j = Math.max(1, i - n + 1); j <= i; j++) {
                up += Math.max(0, closes[j] - closes[j - 1]);
                down += Math.max(0, closes[j - 1] - closes[j]);
            }
            out[i] = up + down == 0 ? 50 : StandInBackend.round2(up / (up + down) * 100);
        }
        return out;
    }

    private static int indexOf(JsonArray title, String name) {
        for (int i = 0; i < title.size(); i++) {
            if (title.get(i).getAsString().equals(name)) return i;
        }
        return -1;
    }

    /** A table's rows (newest first in the files) sorted by their date, the first cell, oldest first. */
    private static List<JsonArray> oldestFirst(JsonArray rows) {
        List<JsonArray> out = new ArrayList<>();
        for (JsonElement row : rows) out.add(row.getAsJsonArray());
        out.sort(Comparator.comparing((JsonArray row) -> row.get(0).getAsString()));
        return out;
    }

    /**
     * The daily K bars of a product other than the Taiwan indices (InternationalKChart, ProductKey): sector and
     * concept indices, futures, foreign indices, stocks and goods, from tables/action-internationalkchart.json, each
     * with its change from the day before; today's bar the app takes from the product's quote.
     */
    private StandInBackend.Reply internationalKChart(StandInBackend.Request r) throws IOException {
        backend.member(r);
        JsonObject file = tableFile("action-internationalkchart");
        if (file == null) return notInTheData("action-internationalkchart");
        JsonArray rows = rowsFor(file.get("Rows"), r.params.getOrDefault("productkey", ""));
        JsonObject table = tableOf(file.getAsJsonArray("Title"), rows);
        JsonArray ticks = new JsonArray();
        for (JsonElement e : table.getAsJsonArray("Data")) {
            JsonArray row = e.getAsJsonArray();
            // The series' first day has no day before it in the file, so no change: it is only the others' reference.
            if (row.get(6).getAsString().isEmpty()) continue;
            JsonObject tick = new JsonObject();
            tick.addProperty("Date", row.get(0).getAsString());
            tick.addProperty("OpenPrice", row.get(1).getAsDouble());
            tick.addProperty("CeilingPrice", row.get(2).getAsDouble());
            tick.addProperty("LowestPrice", row.get(3).getAsDouble());
            tick.addProperty("ClosePrice", row.get(4).getAsDouble());
            tick.addProperty("TotalQty", row.get(5).getAsLong());
            tick.addProperty("PriceChange", row.get(6).getAsDouble());
            tick.addProperty("QuoteChange", row.get(7).getAsDouble());
            ticks.add(tick);
        }
        JsonObject out = new JsonObject();
        out.add("TickInfoSet", ticks);
        return StandInBackend.Reply.json(200, out);
    }

    /**
     * A stock's minute K history (TickDataService GetKChartData; a JSON body with key, interval and count): the
     * bars of the trading days before the one its quote serves (intraday-history.json), whose bars the app makes
     * from the quote's own minutes (getstockinstantdata, intraday.json); the last count bars, oldest first.
     */
    private StandInBackend.Reply minuteKHistory(StandInBackend.Request r) throws IOException {
        backend.member(r);
        JsonObject body = r.json == null ? new JsonObject() : r.json;
        String key = StandInBackend.string(body, "key", "");
        int interval = (int) StandInBackend.number(body, "interval");
        int count = body.has("count") ? body.get("count").getAsInt() : 300;
        String quoteDay = backend.readObject("intraday.json").get("TradeDate").getAsString();
        List<JsonObject> bars = new ArrayList<>();
        for (JsonObject day : minuteDays()) {
            if (day.get("TradeDate").getAsString().compareTo(quoteDay) < 0) bars.addAll(minuteBars(minutesOf(day, key), interval));
        }
        JsonArray out = new JsonArray();
        for (JsonObject bar : bars.subList(Math.max(0, bars.size() - count), bars.size())) out.add(bar);
        return StandInBackend.Reply.json(200, out);
    }

    /** Every day of minutes the data hold, oldest first: intraday-history.json's earlier days and intraday.json's. */
    private List<JsonObject> minuteDays() throws IOException {
        List<JsonObject> days = new ArrayList<>();
        try {
            for (JsonElement day : backend.readArray("intraday-history.json")) days.add(day.getAsJsonObject());
        } catch (NoSuchFileException e) {
            // No earlier days in the data: the quote's day alone.
        }
        days.add(backend.readObject("intraday.json"));
        days.sort(Comparator.comparing((JsonObject day) -> day.get("TradeDate").getAsString()));
        return days;
    }

    /**
     * A day's minutes in bars of interval minutes (KT epoch millis, OP, HP, LP, CP, TQ), grouped as the app groups
     * the quote's minutes: from 09:01 on, each bar timed at its last minute rounded up to a multiple of interval.
     */
    private static List<JsonObject> minuteBars(JsonArray minutes, int interval) {
        Map<Integer, List<JsonObject>> groups = new java.util.TreeMap<>();
        for (JsonElement e : minutes) {
            JsonObject minute = e.getAsJsonObject();
            int ofDay = minuteOfDay(minute.get("Time").getAsLong());
            groups.computeIfAbsent(interval <= 1 ? ofDay : (ofDay - 541) / interval, g -> new ArrayList<>()).add(minute);
        }
        List<JsonObject> bars = new ArrayList<>();
        for (List<JsonObject> group : groups.values()) {
            JsonObject last = group.get(group.size() - 1);
            long time = last.get("Time").getAsLong();
            int ofDay = minuteOfDay(time);
            if (interval > 1 && ofDay % interval != 0) time += (interval - ofDay % interval) * 60L;
            double high = Double.NEGATIVE_INFINITY, low = Double.POSITIVE_INFINITY;
            long volume = 0;
            for (JsonObject minute : group) {
                high = Math.max(high, minute.get("HighestPrice").getAsDouble());
                low = Math.min(low, minute.get("LowestPrice").getAsDouble());
                volume += minute.get("Volumn").getAsLong();
            }
            JsonObject bar = new JsonObject();
            bar.addProperty("KT", time * 1000);
            bar.addProperty("OP", group.get(0).get("OpenPrice").getAsDouble());
            bar.addProperty("HP", high);
            bar.addProperty("LP", low);
            bar.addProperty("CP", last.get("ClosePrice").getAsDouble());
            bar.addProperty("TQ", volume);
            bars.add(bar);
        }
        return bars;
    }

    /** The minute of the Taipei day (09:00 is 540) at epoch second [time]. */
    private static int minuteOfDay(long time) {
        return java.time.Instant.ofEpochSecond(time).atZone(MARKET_ZONE).toLocalTime().toSecondOfDay() / 60;
    }

    // ---------------------------------------------------------------- index analysis and picks

    /**
     * The ChipK data actions (GetIndexKData, IndexAnalysis, IndexMain, ...) from tables/action-NAME.json, by what the
     * request names: CommKey and TimeRange ("TWA00_1"), or stockId and type. IndexAnalysis answers its one row.
     */
    private StandInBackend.Reply actionTable(StandInBackend.Request r) throws IOException {
        backend.member(r);
        StringBuilder param = new StringBuilder();
        for (String key : new String[] {"commkey", "timerange", "stockid", "type"}) {
            if (!r.params.containsKey(key)) continue;
            if (param.length() > 0) param.append('_');
            param.append(r.params.get(key));
        }
        JsonObject file = tableFile("action-" + r.action);
        if (file == null) return notInTheData("action-" + r.action);
        JsonArray rows = r.action.equals("getindexkdata")
                ? indexKRows(file, r.params.getOrDefault("commkey", ""), r.params.getOrDefault("timerange", "1"))
                : rowsFor(file.get("Rows"), param.toString());
        JsonObject table = tableOf(file.getAsJsonArray("Title"), rows);
        if (r.action.equals("indexanalysis")) {
            JsonArray data = table.getAsJsonArray("Data");
            table.add("Data", data.size() == 0 ? new JsonArray() : data.get(0));
        }
        if (r.action.equals("getindexkdata")) {
            // The series' first day has no day before it in the file, so no change: it is only the others' reference.
            JsonArray data = table.getAsJsonArray("Data");
            for (int i = data.size() - 1; i >= 0; i--) {
                if (data.get(i).getAsJsonArray().get(8).getAsString().isEmpty()) data.remove(i);
            }
        }
        return StandInBackend.Reply.json(200, table);
    }

    /**
     * A stock's 散戶買賣超 by day (GetData, stockId, type 7), newest first: every lot bought is a lot sold, so the
     * retail traders net sell what the main force (tables/chipk-158.json) and the mid-size traders (中實戶,
     * tables/dtno-872092.json) net buy that day.
     */
    private StandInBackend.Reply retailVolume(StandInBackend.Request r) throws IOException {
        backend.member(r);
        String stock = r.params.getOrDefault("stockid", "");
        JsonObject major = tableFile("chipk-158");
        JsonObject midSize = tableFile("dtno-872092");
        if (major == null || midSize == null) return notInTheData(major == null ? "chipk-158" : "dtno-872092");
        Map<String, Long> midSizeByDate = new java.util.HashMap<>();
        for (JsonElement row : rowsFor(midSize.get("Rows"), stock)) {
            midSizeByDate.put(row.getAsJsonArray().get(0).getAsString(), row.getAsJsonArray().get(1).getAsLong());
        }
        JsonArray rows = new JsonArray();
        for (JsonElement e : rowsFor(major.get("Rows"), stock)) {
            JsonArray row = e.getAsJsonArray();
            Long mid = midSizeByDate.get(row.get(0).getAsString());
            if (mid == null) continue;
            JsonArray retail = new JsonArray();
            retail.add(row.get(0));
            retail.add(-(row.get(indexOf(major.getAsJsonArray("Title"), "主力買賣超")).getAsLong() + mid));
            rows.add(retail);
        }
        JsonArray title = new JsonArray();
        title.add("日期");
        title.add("散戶買賣超");
        return StandInBackend.Reply.json(200, tableOf(title, rows));
    }

    /** picks.json's official lists of a type (1, 2, 3), in order. */
    private JsonArray officialPicks(StandInBackend.Request r) throws IOException {
        JsonObject official = backend.readObject("picks.json").getAsJsonObject("Official");
        String type = r.params.getOrDefault("type", "");
        return official.has(type) ? official.getAsJsonArray(type) : new JsonArray();
    }

    /** The titles of a type's official lists (a bare array of strings). */
    private StandInBackend.Reply officialPickTitles(StandInBackend.Request r) throws IOException {
        backend.member(r);
        JsonArray titles = new JsonArray();
        for (JsonElement pick : officialPicks(r)) titles.add(pick.getAsJsonObject().get("Title"));
        return StandInBackend.Reply.json(200, titles);
    }

    /** One official list (type, index): its description, the unit its numbers are in, and its stocks. */
    private StandInBackend.Reply officialPick(StandInBackend.Request r) throws IOException {
        StandInBackend.Member member = backend.member(r);
        if (r.params.getOrDefault("type", "").matches("[123]")) member.lastPickPage = Integer.parseInt(r.params.get("type"));
        JsonArray picks = officialPicks(r);
        int index = Integer.parseInt(r.params.getOrDefault("index", "0"));
        if (index < 0 || index >= picks.size()) return StandInBackend.Reply.json(200, StandInBackend.error(20001, "no such list"));
        JsonObject pick = picks.get(index).getAsJsonObject().deepCopy();
        pick.remove("Title");
        return StandInBackend.Reply.json(200, pick);
    }

    /**
     * The official picks page the member last browsed (BargainChipPage), as its type: 1 多方, 2 空方, 3 排行; 0 when
     * the member has browsed none. The app opens it in place of 我的 for a member with no pick conditions.
     */
    private StandInBackend.Reply lastPickPage(StandInBackend.Request r) {
        JsonObject out = new JsonObject();
        out.addProperty("PageIndex", backend.member(r).lastPickPage);
        return StandInBackend.Reply.json(200, out);
    }

    /** The ChipK pick conditions by group, as picks.json lists them; none for a member who saved none. */
    private StandInBackend.Reply pickGroups(StandInBackend.Request r) throws IOException {
        JsonArray groups = new JsonArray();
        JsonArray saved = backend.member(r).hasPickConditions ? backend.readObject("picks.json").getAsJsonArray("ChipKPickGroups") : new JsonArray();
        for (JsonElement e : saved) {
            JsonObject group = e.getAsJsonObject().deepCopy();
            group.remove("Stocks");
            groups.add(group);
        }
        JsonObject out = new JsonObject();
        out.add("Groups", groups);
        return StandInBackend.Reply.json(200, out);
    }

    /** The stocks of the ChipK pick group that the app asks for by its page's position (index, from 0), named from quotes.json. */
    private StandInBackend.Reply pickStocks(StandInBackend.Request r) throws IOException {
        backend.member(r);
        JsonArray groups = backend.readObject("picks.json").getAsJsonArray("ChipKPickGroups");
        int index = Integer.parseInt(r.params.getOrDefault("index", "-1"));
        return namedStocks(index >= 0 && index < groups.size() ? groups.get(index).getAsJsonObject().getAsJsonArray("Stocks") : new JsonArray());
    }

    // ---------------------------------------------------------------- news, notes and research reports

    /**
     * A stock's news (getstockrssarticleswithfiltertype) from stocknews.json: the items whose Tags name the stock,
     * newest first, older than baseArticleId when it is given, fetchsize of them, with the forum's likes and replies.
     */
    private StandInBackend.Reply stockNews(StandInBackend.Request r) throws IOException {
        backend.member(r);
        String stock = r.params.getOrDefault("stockid", "");
        long base = Long.parseLong(r.params.getOrDefault("basearticleid", "0"));
        int size = Integer.parseInt(r.params.getOrDefault("fetchsize", "20"));
        List<JsonObject> news = new ArrayList<>();
        for (JsonElement e : backend.readArray("stocknews.json")) {
            JsonObject item = e.getAsJsonObject();
            long id = item.get("Id").getAsLong();
            if (base > 0 && id >= base) continue;
            if (Arrays.asList(StandInBackend.string(item, "Tags", "").split(",")).contains(stock)) news.add(item);
        }
        news.sort(Comparator.comparingLong((JsonObject n) -> n.get("Id").getAsLong()).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject item : news.subList(0, Math.min(size, news.size()))) {
            backend.forum.newsCounts(item, r);
            list.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("News", list);
        return StandInBackend.Reply.json(200, out);
    }

    /**
     * Notes and research reports (notes/api/notes/bytags) from notes.json: those with one of the tags asked for,
     * written in the last fetchDay days, paid ones only when hasPayNotes, newest first, fetchSize of them.
     */
    private StandInBackend.Reply notes(StandInBackend.Request r) throws IOException {
        List<String> tags = Arrays.asList(r.params.getOrDefault("tagids", "").split(","));
        int size = Integer.parseInt(r.params.getOrDefault("fetchsize", "20"));
        long start = Long.parseLong(r.params.getOrDefault("startindex", String.valueOf(Long.MAX_VALUE)));
        long now = System.currentTimeMillis() / 1000;
        long since = now - Long.parseLong(r.params.getOrDefault("fetchday", "3650")) * 86400;
        boolean paid = Boolean.parseBoolean(r.params.getOrDefault("haspaynotes", "true"));
        List<JsonObject> notes = new ArrayList<>();
        for (JsonElement e : backend.readArray("notes.json")) {
            JsonObject note = e.getAsJsonObject();
            boolean tagged = false;
            for (JsonElement tag : note.getAsJsonArray("Tags")) tagged |= tags.contains(tag.getAsString());
            if (!tagged || note.get("NoteId").getAsLong() >= start || note.get("CreateTime").getAsLong() < since) continue;
            if (!paid && note.get("Price").getAsInt() > 0) continue;
            JsonObject copy = note.deepCopy();
            copy.remove("Tags");
            copy.addProperty("CurrentTime", now);
            notes.add(copy);
        }
        notes.sort(Comparator.comparingLong((JsonObject n) -> n.get("CreateTime").getAsLong()).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject note : notes.subList(0, Math.min(size, notes.size()))) list.add(note);
        JsonObject out = new JsonObject();
        out.add("Notes", list);
        return StandInBackend.Reply.json(200, out);
    }

    // ---------------------------------------------------------------- price alerts

    /** The member's alerts: GET lists them, POST adds one, PUT changes one, DELETE removes one. */
    private StandInBackend.Reply priceMonitors(StandInBackend.Request r) {
        StandInBackend.Member member = backend.member(r);
        List<JsonObject> list = monitors.computeIfAbsent(member.guid, g -> new ArrayList<>());
        synchronized (list) {
            switch (r.method) {
                case "GET":
                    JsonArray out = new JsonArray();
                    for (JsonObject condition : list) out.add(condition);
                    return StandInBackend.Reply.json(200, out);
                case "POST": {
                    JsonObject condition = new JsonObject();
                    synchronized (this) {
                        condition.addProperty("conditionId", nextConditionId++);
                    }
                    condition.addProperty("commKey", r.json.get("CommKey").getAsString());
                    condition.addProperty("strategyId", r.json.get("StrategyId").getAsInt());
                    condition.add("condition", r.json.get("Condition"));
                    condition.addProperty("isNeedPush", true);
                    list.add(condition);
                    return StandInBackend.Reply.noContent();
                }
                case "PUT": {
                    JsonObject condition = find(list, r.json.get("ConditionId").getAsLong());
                    if (condition == null) return StandInBackend.Reply.json(404, StandInBackend.error(404, "no such condition"));
                    condition.addProperty("strategyId", r.json.get("StrategyId").getAsInt());
                    condition.add("condition", r.json.get("Condition"));
                    monitorHits.remove(condition.get("conditionId").getAsLong());
                    return StandInBackend.Reply.noContent();
                }
                case "DELETE":
                    list.remove(find(list, r.json.get("ConditionId").getAsLong()));
                    return StandInBackend.Reply.noContent();
                default:
                    return StandInBackend.Reply.json(405, StandInBackend.error(405, r.method));
            }
        }
    }

    private StandInBackend.Reply priceMonitorPush(StandInBackend.Request r) {
        StandInBackend.Member member = backend.member(r);
        List<JsonObject> list = monitors.computeIfAbsent(member.guid, g -> new ArrayList<>());
        synchronized (list) {
            JsonObject condition = find(list, r.json.get("ConditionId").getAsLong());
            if (condition == null) return StandInBackend.Reply.json(404, StandInBackend.error(404, "no such condition"));
            condition.addProperty("isNeedPush", r.json.get("IsNeedPush").getAsBoolean());
        }
        return StandInBackend.Reply.noContent();
    }

    private static JsonObject find(List<JsonObject> list, long conditionId) {
        for (JsonObject condition : list) {
            if (condition.get("conditionId").getAsLong() == conditionId) return condition;
        }
        return null;
    }

    /**
     * The member's alert notices: one for each alert whose target quotes.json's price has reached (strategy 1: at or
     * above it, 2: at or below it), timed when it was first seen reached, newest first.
     */
    private StandInBackend.Reply priceMonitorHistory(StandInBackend.Request r) throws IOException {
        StandInBackend.Member member = backend.member(r);
        Map<String, JsonObject> quotes = backend.quotes();
        List<JsonObject> notices = new ArrayList<>();
        List<JsonObject> list = monitors.computeIfAbsent(member.guid, g -> new ArrayList<>());
        synchronized (list) {
            for (JsonObject condition : list) {
                JsonObject quote = quotes.get(condition.get("commKey").getAsString());
                if (quote == null) continue;
                double deal = StandInBackend.number(quote, "DealPrice");
                double target = condition.getAsJsonObject("condition").get("TargetPrice").getAsDouble();
                int strategy = condition.get("strategyId").getAsInt();
                if (!(strategy == 1 && deal >= target) && !(strategy == 2 && deal <= target)) continue;
                long id = condition.get("conditionId").getAsLong();
                long time = monitorHits.computeIfAbsent(id, k -> System.currentTimeMillis() / 1000);
                String name = StandInBackend.string(quote, "Name", "");
                JsonObject stock = new JsonObject();
                stock.addProperty("commKey", condition.get("commKey").getAsString());
                stock.addProperty("commName", name);
                JsonObject notice = new JsonObject();
                notice.addProperty("sn", id);
                notice.addProperty("createTime", time);
                notice.add("parameter", stock);
                notice.addProperty("body", name + " 成交價 " + plain(deal) + (strategy == 1 ? " 已漲到 " : " 已跌到 ") + plain(target));
                notices.add(notice);
            }
        }
        notices.sort(Comparator.comparingLong((JsonObject n) -> n.get("createTime").getAsLong()).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject notice : notices) out.add(notice);
        return StandInBackend.Reply.json(200, out);
    }

    /**
     * The stocks most talked about in the forum (MobileCode getpopularstocks): forumpopularity.json's article
     * popularity, ranked here, with each stock's ranking of the time before where the file gives it.
     */
    private StandInBackend.Reply popularStocks(StandInBackend.Request r) throws IOException {
        backend.member(r);
        int count = Integer.parseInt(r.params.getOrDefault("fetchcount", "20"));
        Map<String, JsonObject> quotes = backend.quotes();
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : backend.readArray("forumpopularity.json")) items.add(e.getAsJsonObject());
        items.sort(Comparator.comparingLong((JsonObject i) -> -i.get("ArticlePopularity").getAsLong()));
        JsonArray stocks = new JsonArray();
        for (int i = 0; i < items.size() && i < count; i++) {
            JsonObject item = items.get(i);
            String key = item.get("Key").getAsString();
            JsonObject stock = new JsonObject();
            stock.addProperty("Key", key);
            stock.addProperty("Name", quotes.containsKey(key) ? StandInBackend.string(quotes.get(key), "Name", "") : "");
            stock.addProperty("Ranking", String.valueOf(i + 1));
            stock.addProperty("HasLastRanking", String.valueOf(item.has("LastRanking")));
            if (item.has("LastRanking")) stock.addProperty("LastRanking", item.get("LastRanking").getAsString());
            stock.addProperty("ArticlePopularity", item.get("ArticlePopularity").getAsString());
            stocks.add(stock);
        }
        JsonObject out = new JsonObject();
        out.add("Stocks", stocks);
        out.addProperty("UpdatedInSeconds", String.valueOf(System.currentTimeMillis() / 1000));
        return StandInBackend.Reply.json(200, out);
    }

    /**
     * The member's realtime pick signals (PickStockSignal): GET answers the bull and bear settings, PUT sets the
     * in-trade and after-trade signals of one side (BullOrBear true for bull), PUT .../IsNeedPush its push switch.
     * A side never set is answered as none.
     */
    private StandInBackend.Reply pickSignals(StandInBackend.Request r) {
        StandInBackend.Member member = backend.member(r);
        JsonObject settings = pickSignals.computeIfAbsent(member.guid, g -> new JsonObject());
        synchronized (settings) {
            if (r.method.equals("GET")) return StandInBackend.Reply.json(200, settings.deepCopy());
            String side = r.json.get("BullOrBear").getAsBoolean() ? "bull" : "bear";
            JsonObject signal = settings.has(side) ? settings.getAsJsonObject(side) : new JsonObject();
            if (r.path.endsWith("/isneedpush")) {
                signal.addProperty("isNeedPush", r.json.get("IsNeedPush").getAsBoolean());
            } else {
                signal.addProperty("inTradeSignal", r.json.get("InTradeSignal").getAsLong());
                signal.addProperty("afterTradeSignal", r.json.get("AfterTradeSignal").getAsLong());
                if (!signal.has("isNeedPush")) signal.addProperty("isNeedPush", true);
            }
            settings.add(side, signal);
        }
        return StandInBackend.Reply.noContent();
    }

    // ---------------------------------------------------------------- index wave monitor

    /** The member's switch for each commodity asked for (Commkeys); one never set is off. */
    private StandInBackend.Reply waveMonitorSettings(StandInBackend.Request r) {
        Map<String, Boolean> switches = waveMonitors.computeIfAbsent(backend.member(r).guid, g -> new ConcurrentHashMap<>());
        JsonArray settings = new JsonArray();
        for (JsonElement key : r.json.getAsJsonArray("Commkeys")) {
            JsonObject setting = new JsonObject();
            setting.addProperty("Commkey", key.getAsString());
            setting.addProperty("IsActive", switches.getOrDefault(key.getAsString(), false));
            settings.add(setting);
        }
        JsonObject out = new JsonObject();
        out.add("Settings", settings);
        return StandInBackend.Reply.json(200, out);
    }

    /** Turns the member's switch of one commodity (Commkey) on or off (IsActive). */
    private StandInBackend.Reply waveMonitorActive(StandInBackend.Request r) {
        Map<String, Boolean> switches = waveMonitors.computeIfAbsent(backend.member(r).guid, g -> new ConcurrentHashMap<>());
        switches.put(r.json.get("Commkey").getAsString(), r.json.get("IsActive").getAsBoolean());
        JsonObject out = new JsonObject();
        out.addProperty("IsSuccess", true);
        return StandInBackend.Reply.json(200, out);
    }

    // ---------------------------------------------------------------- realtime pick signals (quote socket)

    /** The quote socket's channel of realtime pick signals. */
    static final String PICK_SIGNALS = "ChipsKStockPicking";

    /**
     * The day's realtime pick signals (picks.json RealtimeSignals: the minute, the stock, and the realtime and
     * after-hours conditions it met as the app's bit flags), numbered in file order, in the columns asked for: the
     * stock's price at that minute from intraday.json (its quote when the file has no minutes for it) and its change
     * from the reference price in quotes.json.
     */
    List<List<String>> pickSignalRows(List<String> columns) throws IOException {
        JsonObject picks = backend.readObject("picks.json");
        JsonArray signals = picks.has("RealtimeSignals") ? picks.getAsJsonArray("RealtimeSignals") : new JsonArray();
        JsonObject intraday = backend.readObject("intraday.json");
        LocalDate day = LocalDate.parse(intraday.get("TradeDate").getAsString(), java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
        Map<String, JsonObject> quotes = backend.quotes();
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < signals.size(); i++) {
            JsonObject signal = signals.get(i).getAsJsonObject();
            String key = signal.get("Commkey").getAsString();
            String time = signal.get("Time").getAsString();
            JsonObject quote = quotes.get(key);
            double ref = quote == null ? 0 : StandInBackend.number(quote, "RefPrice");
            double price = quote == null ? 0 : StandInBackend.number(quote, "DealPrice");
            if (intraday.has(key)) {
                for (JsonElement e : intraday.getAsJsonArray(key)) {
                    JsonArray minute = e.getAsJsonArray();
                    if (minute.get(0).getAsString().compareTo(time) <= 0) price = minute.get(1).getAsDouble();
                }
            }
            long millis = LocalDateTime.of(day, LocalTime.parse(time)).atZone(MARKET_ZONE).toInstant().toEpochMilli();
            List<String> row = new ArrayList<>();
            for (String column : columns) {
                switch (column) {
                    case "傳輸序號": row.add(String.valueOf(i + 1)); break;
                    case "時間": row.add(String.valueOf(millis)); break;
                    case "標的": row.add(key); break;
                    case "股價": row.add(plain(price)); break;
                    case "漲跌": row.add(plain(StandInBackend.round2(price - ref))); break;
                    case "漲跌幅": row.add(ref == 0 ? "0" : plain(StandInBackend.round2((price - ref) / ref * 100))); break;
                    case "符合的即時條件": row.add(signal.get("RealtimeCondition").getAsString()); break;
                    case "符合的盤後條件": row.add(signal.get("ChipCondition").getAsString()); break;
                    default: row.add("");
                }
            }
            rows.add(row);
        }
        return rows;
    }

    /** The quote socket's channel of each stock's latest deal, whose rows the watchlist's quotes take. */
    static final String STOCK_CALCULATION = "StockCalculation";

    /**
     * Each quote's latest deal (StockCalculation) in the columns asked for: quotes.json's prices as the quote poll
     * hands them on (StandInBackend.tick), numbered by the quotes' version, so that the rows of a changed file are
     * newer than those the app holds.
     */
    List<List<String>> stockCalculationRows(List<String> columns) throws IOException {
        int version = backend.quoteVersion();
        List<List<String>> rows = new ArrayList<>();
        for (JsonObject quote : backend.quotes().values()) {
            JsonObject tick = StandInBackend.tick(quote, version);
            List<String> row = new ArrayList<>();
            for (String column : columns) {
                switch (column) {
                    case "交易時間": row.add(String.valueOf(tick.get("TickTime").getAsLong() * 1000)); break;
                    case "傳輸序號": row.add(String.valueOf(version)); break;
                    case "內外盤旗標": row.add(tick.get("BuyOrSell").getAsString()); break;
                    case "即時成交價": row.add(plain(tick.get("DealPrice").getAsDouble())); break;
                    case "即時成交量": row.add(tick.get("SingleVolume").getAsString()); break;
                    case "最低價": row.add(plain(tick.get("LowestPrice").getAsDouble())); break;
                    case "最高價": row.add(plain(tick.get("HighestPrice").getAsDouble())); break;
                    case "開盤價": row.add(plain(tick.get("OpenPrice").getAsDouble())); break;
                    case "標的": row.add(tick.get("Commkey").getAsString()); break;
                    case "漲跌": row.add(plain(tick.get("PriceChange").getAsDouble())); break;
                    case "漲跌幅": row.add(plain(tick.get("QuoteChange").getAsDouble())); break;
                    case "累計成交量": row.add(tick.get("TotalVolume").getAsString()); break;
                    default: row.add("");
                }
            }
            rows.add(row);
        }
        return rows;
    }

    /** A quote socket channel's rows so far: the realtime pick signals or each stock's latest deal; null for another. */
    List<List<String>> socketRows(String dataType, List<String> columns) throws IOException {
        if (dataType.equalsIgnoreCase(PICK_SIGNALS)) return pickSignalRows(columns);
        return dataType.equalsIgnoreCase(STOCK_CALCULATION) ? stockCalculationRows(columns) : null;
    }

    /**
     * The rows of a quote socket channel so far (AdditionInformationRevisit GetAll, which the app reads once it is
     * subscribed); a channel with no data files is not served.
     */
    private StandInBackend.Reply socketChannelRows(StandInBackend.Request r) throws IOException {
        backend.member(r);
        List<List<String>> served = socketRows(r.path.substring(r.path.lastIndexOf('/') + 1),
                Arrays.asList(r.params.getOrDefault("columns", "").split(",")));
        if (served == null) return null;
        JsonArray rows = new JsonArray();
        for (List<String> row : served) {
            JsonArray cells = new JsonArray();
            for (String cell : row) cells.add(cell);
            rows.add(cells);
        }
        return StandInBackend.Reply.json(200, rows);
    }
}
