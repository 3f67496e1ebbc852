// Part of the stand-in for the app maker's backend (see StandInBackend): the odd-lot (零股) quotes, in the
// columns the app's quote-socket channels name. Written from the app's own channel classes (module.repository
// .websocket2's Sporadic* types, their parsers and the recover settings of WebSocketManager_Impl) and the
// AdditionInformationRevisit requests it makes before subscribing (GetAll, GetTarget, GetMultiple, GetOtherQuery);
// also the board lot's commodities (StockCommodity), whose rows are those of the odd lot's.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.file.NoSuchFileException;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The odd-lot quotes of oddlot.json ({"TradeDate": "20261214", "2330": {"Book": {"Time", "Buy": [[price, shares]
 * ...], "Sell": [...]}, "Deals": [["09:00:20", price, shares, best bid, best ask], ...]}}), with the stock's name
 * and reference price from quotes.json. Worked out here, as the exchange's feed does: each deal's serial number
 * (its place in the file), its side (內盤 at or under the best bid, 外盤 at or over the best ask, else neutral),
 * its change from the reference price, and the day's running open, high, low, volume by side and average price;
 * the volume at each price, the minute bars and the minute's average price; the limits, ten percent either side
 * of the reference price, as the quotes have them. The day so far comes over HTTP; deals added to the file later
 * and a changed order book come over the quote socket (QuoteSocket).
 */
final class OddLotRoutes {

    static final String COMMODITY = "SporadicStockCommodity";
    /** The board lot's commodities, whose limits the watchlist's quotes take: the same stocks and prices. */
    static final String BOARD_LOT_COMMODITY = "StockCommodity";
    static final String CALCULATION = "SporadicStockCalculation";
    static final String ENTRUST = "SporadicStockEntrust";
    static final String TICK = "SporadicStockTick";
    static final String PRICE_STATISTICS = "PriceStatistics<SporadicStockTick>";
    static final String MINUTE_BARS = "CandlestickChartTick<SporadicStockCommodity,SporadicStockTick>";
    static final String MINUTE_AVERAGE = "TickAveragePrice<SporadicStockTick>";

    /** The side flags of the app's deals (SporadicStockCalculation.TRANSACTION_TYPE_*). */
    private static final int INNER = 0;
    private static final int OUTER = 1;
    private static final int NEUTRAL = 2;

    private static final String[] LEVELS = {"第一", "第二", "第三", "第四", "第五"};

    private final StandInBackend backend;
    /** Each stock's order book as last seen, with the serial number the feed gave it: key to {book, serial}. */
    private final Map<String, Object[]> books = new ConcurrentHashMap<>();

    OddLotRoutes(StandInBackend backend) {
        this.backend = backend;
    }

    /** One deal with the day's running figures up to it. */
    private static final class Deal {
        int serial;
        String key;
        long millis;
        double price;
        long volume;
        double bid;
        double ask;
        int side;
        double ref;
        double open;
        double high;
        double low;
        long total;
        long inner;
        long outer;
        long neutral;
        double amount;
    }

    /** The requests the app's odd-lot channels make before they subscribe; null for any other. */
    StandInBackend.Reply route(StandInBackend.Request r) throws IOException {
        String[] parts = r.path.substring(r.path.indexOf("/additioninformationrevisit/api/")).split("/");
        if (parts.length < 5) return null;
        String call = parts[3];
        String type = decode(parts[4]);
        String responseType = parts.length > 5 ? decode(parts[5]) : "";
        List<String> columns = Arrays.asList(r.params.getOrDefault("columns", "").split(","));
        String json = r.json != null && r.json.has("Json") ? r.json.get("Json").getAsString() : "";
        List<List<String>> rows;
        if (call.equals("getall") && (type.equalsIgnoreCase(COMMODITY) || type.equalsIgnoreCase(BOARD_LOT_COMMODITY))) {
            backend.member(r);
            rows = commodityRows(columns);
        } else if (call.equals("gettarget") && (type.equalsIgnoreCase(CALCULATION) || type.equalsIgnoreCase(ENTRUST))) {
            backend.member(r);
            rows = new ArrayList<>();
            for (JsonElement key : JsonParser.parseString(json).getAsJsonArray()) {
                rows.addAll(type.equalsIgnoreCase(ENTRUST) ? bookRows(key.getAsString(), columns)
                        : last(calculationRows(key.getAsString(), columns)));
            }
        } else if (call.equals("getmultiple") && type.equalsIgnoreCase(PRICE_STATISTICS)) {
            backend.member(r);
            rows = priceStatisticRows(json, columns);
        } else if (call.equals("getmultiple") && type.equalsIgnoreCase(MINUTE_BARS)) {
            backend.member(r);
            JsonObject value = JsonParser.parseString(json).getAsJsonObject();
            rows = minuteRows(value.get("Commodity").getAsString(), value.get("MinuteInterval").getAsInt(), columns);
        } else if (call.equals("getmultiple") && type.equalsIgnoreCase(MINUTE_AVERAGE)) {
            backend.member(r);
            rows = minuteRows(json, 1, columns);
        } else if (call.equals("getotherquery") && responseType.equalsIgnoreCase("IEnumerable<" + TICK + ">")) {
            backend.member(r);
            JsonObject value = JsonParser.parseString(json).getAsJsonObject();
            rows = tickRows(value.get("CommKey").getAsString(), value.get("StartSeqNo").getAsLong(),
                    value.get("RequiredQuantity").getAsInt(), columns);
        } else {
            return null;
        }
        JsonArray out = new JsonArray();
        for (List<String> row : rows) {
            JsonArray cells = new JsonArray();
            for (String cell : row) cells.add(cell);
            out.add(cells);
        }
        return StandInBackend.Reply.json(200, out);
    }

    /** Whether the quote socket serves this channel: the deals and the order book. */
    static boolean servesOnSocket(String dataType) {
        return dataType.equals(CALCULATION) || dataType.equals(ENTRUST);
    }

    /** A socket channel's rows for one stock so far: each deal, or the order book as it now stands. */
    List<List<String>> socketRows(String dataType, String key, List<String> columns) throws IOException {
        return dataType.equals(ENTRUST) ? bookRows(key, columns) : calculationRows(key, columns);
    }

    // ---------------------------------------------------------------- the day's deals

    private JsonObject file() throws IOException {
        try {
            return backend.readObject("oddlot.json");
        } catch (NoSuchFileException e) {
            return new JsonObject();
        }
    }

    private JsonObject stockOf(JsonObject file, String key) {
        return file.has(key) && file.get(key).isJsonObject() ? file.getAsJsonObject(key) : new JsonObject();
    }

    private long millis(JsonObject file, String time) {
        LocalDate day = LocalDate.parse(file.get("TradeDate").getAsString(), DateTimeFormatter.BASIC_ISO_DATE);
        return day.atTime(LocalTime.parse(time)).atZone(MarketRoutes.MARKET_ZONE).toInstant().toEpochMilli();
    }

    /** A stock's deals in file order, with their running figures; none for a stock that quotes.json lacks. */
    private List<Deal> deals(String key) throws IOException {
        List<Deal> deals = new ArrayList<>();
        JsonObject quote = backend.quotes().get(key);
        JsonObject file = file();
        JsonObject stock = stockOf(file, key);
        if (quote == null || !stock.has("Deals")) return deals;
        Deal before = null;
        for (JsonElement e : stock.getAsJsonArray("Deals")) {
            JsonArray cells = e.getAsJsonArray();
            Deal deal = new Deal();
            deal.serial = deals.size() + 1;
            deal.key = key;
            deal.millis = millis(file, cells.get(0).getAsString());
            deal.price = cells.get(1).getAsDouble();
            deal.volume = cells.get(2).getAsLong();
            deal.bid = cells.get(3).getAsDouble();
            deal.ask = cells.get(4).getAsDouble();
            deal.side = deal.bid > 0 && deal.price <= deal.bid ? INNER : deal.ask > 0 && deal.price >= deal.ask ? OUTER : NEUTRAL;
            deal.ref = StandInBackend.number(quote, "RefPrice");
            deal.open = before == null ? deal.price : before.open;
            deal.high = before == null ? deal.price : Math.max(before.high, deal.price);
            deal.low = before == null ? deal.price : Math.min(before.low, deal.price);
            deal.total = (before == null ? 0 : before.total) + deal.volume;
            deal.inner = (before == null ? 0 : before.inner) + (deal.side == INNER ? deal.volume : 0);
            deal.outer = (before == null ? 0 : before.outer) + (deal.side == OUTER ? deal.volume : 0);
            deal.neutral = (before == null ? 0 : before.neutral) + (deal.side == NEUTRAL ? deal.volume : 0);
            deal.amount = (before == null ? 0 : before.amount) + deal.price * deal.volume;
            deals.add(deal);
            before = deal;
        }
        return deals;
    }

    /** A deal's cell of a column the deal channels (SporadicStockCalculation, SporadicStockTick) name. */
    private static String cell(Deal deal, String column) {
        switch (column) {
            case "標的": return deal.key;
            case "傳輸序號": return String.valueOf(deal.serial);
            case "交易時間": return String.valueOf(deal.millis);
            case "即時成交價": return MarketRoutes.plain(deal.price);
            case "即時成交量": return String.valueOf(deal.volume);
            case "成交委買價": return MarketRoutes.plain(deal.bid);
            case "成交委賣價": return MarketRoutes.plain(deal.ask);
            case "內外盤旗標": return String.valueOf(deal.side);
            case "漲跌": return MarketRoutes.plain(StandInBackend.round2(deal.price - deal.ref));
            case "漲跌幅": return deal.ref == 0 ? "0" : MarketRoutes.plain(StandInBackend.round2((deal.price - deal.ref) / deal.ref * 100));
            case "開盤價": return MarketRoutes.plain(deal.open);
            case "最高價": return MarketRoutes.plain(deal.high);
            case "最低價": return MarketRoutes.plain(deal.low);
            case "累計成交量": return String.valueOf(deal.total);
            case "內盤總量": return String.valueOf(deal.inner);
            case "外盤總量": return String.valueOf(deal.outer);
            case "中立總量": return String.valueOf(deal.neutral);
            case "均價": return MarketRoutes.plain(StandInBackend.round2(deal.amount / deal.total));
            default: return "";
        }
    }

    private List<List<String>> calculationRows(String key, List<String> columns) throws IOException {
        List<List<String>> rows = new ArrayList<>();
        for (Deal deal : deals(key)) {
            List<String> row = new ArrayList<>();
            for (String column : columns) row.add(cell(deal, column));
            rows.add(row);
        }
        return rows;
    }

    private static List<List<String>> last(List<List<String>> rows) {
        return rows.isEmpty() ? rows : rows.subList(rows.size() - 1, rows.size());
    }

    /** The deals before StartSeqNo, newest first, as many as asked for (the deal list pages back from its last). */
    private List<List<String>> tickRows(String key, long before, int count, List<String> columns) throws IOException {
        List<Deal> deals = deals(key);
        List<List<String>> rows = new ArrayList<>();
        for (int i = deals.size() - 1; i >= 0 && rows.size() < count; i--) {
            if (deals.get(i).serial >= before) continue;
            List<String> row = new ArrayList<>();
            for (String column : columns) row.add(cell(deals.get(i), column));
            rows.add(row);
        }
        return rows;
    }

    /** The volume traded at each price by side, with the serial of the price's last deal, highest price first. */
    private List<List<String>> priceStatisticRows(String key, List<String> columns) throws IOException {
        Map<Double, Deal> byPrice = new LinkedHashMap<>();
        for (Deal deal : deals(key)) {
            Deal sum = byPrice.computeIfAbsent(deal.price, p -> new Deal());
            sum.key = key;
            sum.price = deal.price;
            sum.serial = deal.serial;
            sum.inner += deal.side == INNER ? deal.volume : 0;
            sum.outer += deal.side == OUTER ? deal.volume : 0;
            sum.neutral += deal.side == NEUTRAL ? deal.volume : 0;
        }
        List<Deal> prices = new ArrayList<>(byPrice.values());
        prices.sort((a, b) -> Double.compare(b.price, a.price));
        List<List<String>> rows = new ArrayList<>();
        for (Deal price : prices) {
            List<String> row = new ArrayList<>();
            for (String column : columns) row.add(cell(price, column));
            rows.add(row);
        }
        return rows;
    }

    /**
     * The bars of each interval since 09:00 with deals: its index, last deal's serial and time, closing price and
     * volume; or the day's average price at the end of each minute.
     */
    private List<List<String>> minuteRows(String key, int interval, List<String> columns) throws IOException {
        Map<Long, Deal> bars = new LinkedHashMap<>();
        Map<Long, Long> volumes = new LinkedHashMap<>();
        for (Deal deal : deals(key)) {
            java.time.ZonedDateTime time = java.time.Instant.ofEpochMilli(deal.millis).atZone(MarketRoutes.MARKET_ZONE);
            long index = ((time.getHour() - 9) * 60L + time.getMinute()) / Math.max(1, interval);
            bars.put(index, deal);
            volumes.merge(index, deal.volume, Long::sum);
        }
        List<List<String>> rows = new ArrayList<>();
        for (Map.Entry<Long, Deal> bar : bars.entrySet()) {
            List<String> row = new ArrayList<>();
            for (String column : columns) {
                switch (column) {
                    case "索引": row.add(String.valueOf(bar.getKey())); break;
                    case "時間": row.add(String.valueOf(bar.getValue().millis)); break;
                    case "收盤價": row.add(MarketRoutes.plain(bar.getValue().price)); break;
                    case "區間成交總量": row.add(String.valueOf(volumes.get(bar.getKey()))); break;
                    default: row.add(cell(bar.getValue(), column));
                }
            }
            rows.add(row);
        }
        return rows;
    }

    // ---------------------------------------------------------------- order book and commodities

    /** A stock's order book, numbered anew each time the file's book changes; none without one. */
    private List<List<String>> bookRows(String key, List<String> columns) throws IOException {
        JsonObject file = file();
        JsonObject stock = stockOf(file, key);
        List<List<String>> rows = new ArrayList<>();
        if (!stock.has("Book")) return rows;
        JsonObject book = stock.getAsJsonObject("Book");
        Object[] seen = books.compute(key, (k, old) -> old == null ? new Object[] {book, 1L}
                : old[0].equals(book) ? old : new Object[] {book, (Long) old[1] + 1});
        List<String> row = new ArrayList<>();
        for (String column : columns) {
            String cell = "";
            if (column.equals("標的")) cell = key;
            if (column.equals("傳輸序號")) cell = String.valueOf(seen[1]);
            if (column.equals("揭示時間")) cell = String.valueOf(millis(file, book.get("Time").getAsString()));
            for (int level = 0; level < LEVELS.length; level++) {
                double[] buy = MarketRoutes.level(book, "Buy", level + 1);
                double[] sell = MarketRoutes.level(book, "Sell", level + 1);
                if (column.equals(LEVELS[level] + "買進價")) cell = MarketRoutes.plain(buy[0]);
                if (column.equals(LEVELS[level] + "買進量")) cell = MarketRoutes.plain(buy[1]);
                if (column.equals(LEVELS[level] + "賣出價")) cell = MarketRoutes.plain(sell[0]);
                if (column.equals(LEVELS[level] + "賣出量")) cell = MarketRoutes.plain(sell[1]);
            }
            row.add(cell);
        }
        rows.add(row);
        return rows;
    }

    /** Every stock of quotes.json: its reference price, name and limits (the odd lot's and the board lot's alike). */
    private List<List<String>> commodityRows(List<String> columns) throws IOException {
        List<List<String>> rows = new ArrayList<>();
        for (JsonObject quote : backend.quotes().values()) {
            if (StandInBackend.string(quote, "Kind", "stock").equals("index")) continue;
            JsonObject tick = StandInBackend.tick(quote, 0);
            List<String> row = new ArrayList<>();
            for (String column : columns) {
                switch (column) {
                    case "標的": row.add(tick.get("Commkey").getAsString()); break;
                    case "商品名稱": row.add(StandInBackend.string(quote, "Name", "")); break;
                    case "參考價": row.add(MarketRoutes.plain(tick.get("RefPrice").getAsDouble())); break;
                    case "漲停價": row.add(MarketRoutes.plain(tick.get("LimitUp").getAsDouble())); break;
                    case "跌停價": row.add(MarketRoutes.plain(tick.get("LimitDown").getAsDouble())); break;
                    default: row.add("");
                }
            }
            rows.add(row);
        }
        return rows;
    }

    private static String decode(String segment) {
        try {
            return URLDecoder.decode(segment, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return segment;
        }
    }
}
