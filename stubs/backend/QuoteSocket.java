// Part of the stand-in for the app maker's backend (see StandInBackend): its quote socket, a WebSocket server on
// 127.0.0.1 over the served Java-WebSocket package. Written from the app's own socket client (additionalinformation's
// WebSocketProviderImpl, Action, WebSocketSubscribeResponse and WebSocketEventExtension, and the channels of
// module.repository.websocket2), not from the maker's server: the app sends {"action":"Subscribe","dataType",
// "ProviderType","ColumnNames","KeyNamePath","Value"} and {"Action":"Unsubscribe","ProviderId"}; the server answers
// "SubscribeChooseColumnsResult,{...}" and "UnsubscribeChooseColumnsResult,{...}", and sends each new row of a
// subscription as "providerId,column,column,..." in the columns asked for.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The quote socket: subscriptions to the realtime pick signals (ChipsKStockPicking, whose rows of the day the app
 * first reads over HTTP, GetAll), to each stock's latest deal (StockCalculation, the quotes of the watchlist when
 * the remote config's instantTickSource is WebSocket; its rows so far come over HTTP too, GetAll, beside the stocks'
 * limits, StockCommodity) and to the market's clean signals (ILiquidationSignal: none is sent, as no market is
 * cleared while it runs). A signal added to the data file later is sent to each subscriber, and every stock's deal
 * again, numbered anew, when quotes.json changes. The odd-lot channels
 * of a stock (OddLotRoutes: its deals, SporadicStockCalculation, and its order book, SporadicStockEntrust) send each
 * deal added to oddlot.json later, and the book again when it changes. Other channels are answered as not subscribed.
 */
final class QuoteSocket extends WebSocketServer {

    private static final String CLEAN_SIGNALS = "ILiquidationSignal";

    private final StandInBackend backend;
    private final MarketRoutes market;
    private final AtomicLong nextProviderId = new AtomicLong(1);
    /** Each connection's subscriptions by provider id. */
    private final Map<WebSocket, Map<Long, Subscription>> subscriptions = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);
    private final ScheduledExecutorService pusher = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stand-in quote socket");
        t.setDaemon(true);
        return t;
    });

    /** One subscription: its channel, the columns asked for, and how many of the day's rows it has had. */
    private static final class Subscription {
        final String dataType;
        final List<String> columns;
        int rowsSent;
        /**
         * The stock an odd-lot channel is subscribed for (the request's Value), and the last row it was sent (for
         * StockCalculation, the version of quotes.json it was last sent).
         */
        String stock = "";
        String lastRow = "";

        Subscription(String dataType, List<String> columns) {
            this.dataType = dataType;
            this.columns = columns;
        }
    }

    QuoteSocket(StandInBackend backend, MarketRoutes market) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        this.backend = backend;
        this.market = market;
        setDaemon(true);
        setReuseAddr(true);
    }

    /** Starts listening, and sends new signal rows every second. */
    void open() throws IOException {
        start();
        try {
            started.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        pusher.scheduleWithFixedDelay(this::sendNewRows, 1, 1, TimeUnit.SECONDS);
    }

    void shut() {
        pusher.shutdownNow();
        try {
            stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        subscriptions.put(conn, new ConcurrentHashMap<>());
        backend.log.println("[stand-in backend] socket opened " + handshake.getResourceDescriptor());
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        subscriptions.remove(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        backend.log.println("[stand-in backend] socket error " + ex);
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        backend.log.println("[stand-in backend] socket <- " + message);
        JsonObject request = JsonParser.parseString(message).getAsJsonObject();
        Map<Long, Subscription> mine = subscriptions.computeIfAbsent(conn, c -> new ConcurrentHashMap<>());
        if ("Subscribe".equals(StandInBackend.string(request, "action", ""))) {
            String dataType = StandInBackend.string(request, "dataType", "");
            List<String> columns = new ArrayList<>();
            for (JsonElement column : request.getAsJsonArray("ColumnNames")) columns.add(column.getAsString());
            boolean served = dataType.equals(MarketRoutes.PICK_SIGNALS) || dataType.equals(MarketRoutes.STOCK_CALCULATION)
                    || dataType.equals(CLEAN_SIGNALS) || OddLotRoutes.servesOnSocket(dataType);
            JsonObject answer = new JsonObject();
            answer.add("ColumnNames", request.getAsJsonArray("ColumnNames"));
            answer.addProperty("DataType", dataType);
            answer.add("KeyNamePath", request.has("KeyNamePath") ? request.get("KeyNamePath") : new JsonArray());
            answer.addProperty("ProviderType", StandInBackend.string(request, "ProviderType", ""));
            answer.addProperty("Value", StandInBackend.string(request, "Value", ""));
            answer.addProperty("IsSuccess", served);
            if (served) {
                long providerId = nextProviderId.getAndIncrement();
                Subscription subscription = new Subscription(dataType, columns);
                subscription.stock = StandInBackend.string(request, "Value", "");
                // The rows so far reach the app over HTTP (GetAll, or GetTarget for the odd lot) once it is
                // subscribed; only newer ones come here.
                List<List<String>> rows = rows(subscription);
                subscription.rowsSent = rows.size();
                subscription.lastRow = dataType.equals(MarketRoutes.STOCK_CALCULATION) ? String.valueOf(backend.quoteVersion())
                        : rows.isEmpty() ? "" : String.join(",", rows.get(rows.size() - 1));
                mine.put(providerId, subscription);
                answer.addProperty("ProviderId", providerId);
            }
            send(conn, "SubscribeChooseColumnsResult," + answer);
        } else if ("Unsubscribe".equals(StandInBackend.string(request, "Action", ""))) {
            long providerId = request.get("ProviderId").getAsLong();
            JsonObject answer = new JsonObject();
            answer.addProperty("IsSuccess", mine.remove(providerId) != null);
            answer.addProperty("ProviderId", providerId);
            send(conn, "UnsubscribeChooseColumnsResult," + answer);
        }
    }

    /** The day's rows of a subscription's channel, in its columns. */
    private List<List<String>> rows(Subscription subscription) {
        try {
            if (OddLotRoutes.servesOnSocket(subscription.dataType)) {
                return market.oddLot.socketRows(subscription.dataType, subscription.stock, subscription.columns);
            }
            List<List<String>> rows = market.socketRows(subscription.dataType, subscription.columns);
            return rows == null ? new ArrayList<>() : rows;
        } catch (IOException | RuntimeException e) {
            backend.log.println("[stand-in backend] socket: no signal rows: " + e);
            return new ArrayList<>();
        }
    }

    /** Sends each subscription the rows added to its channel's data since it last had them. */
    private void sendNewRows() {
        for (Map.Entry<WebSocket, Map<Long, Subscription>> connection : subscriptions.entrySet()) {
            for (Map.Entry<Long, Subscription> entry : connection.getValue().entrySet()) {
                Subscription subscription = entry.getValue();
                if (subscription.dataType.equals(MarketRoutes.STOCK_CALCULATION)) {
                    // Each stock's latest deal, a row a stock: all sent again, numbered anew, when quotes.json changes.
                    String version = String.valueOf(backend.quoteVersion());
                    if (!version.equals(subscription.lastRow)) {
                        for (List<String> row : rows(subscription)) send(connection.getKey(), entry.getKey() + "," + String.join(",", row));
                    }
                    subscription.lastRow = version;
                    continue;
                }
                List<List<String>> rows = rows(subscription);
                if (subscription.dataType.equals(OddLotRoutes.ENTRUST)) {
                    // The order book is one row that changes: sent again when it differs from the last sent.
                    String book = rows.isEmpty() ? "" : String.join(",", rows.get(0));
                    if (!book.isEmpty() && !book.equals(subscription.lastRow)) send(connection.getKey(), entry.getKey() + "," + book);
                    subscription.lastRow = book;
                    continue;
                }
                for (int i = subscription.rowsSent; i < rows.size(); i++) {
                    send(connection.getKey(), entry.getKey() + "," + String.join(",", rows.get(i)));
                }
                subscription.rowsSent = Math.max(subscription.rowsSent, rows.size());
            }
        }
    }

    private void send(WebSocket conn, String text) {
        backend.log.println("[stand-in backend] socket -> " + text);
        if (conn.isOpen()) conn.send(text);
    }

    /** The address the app's socket setting takes, e.g. ws://127.0.0.1:41235/ */
    String url() {
        return "ws://127.0.0.1:" + getPort() + "/";
    }
}
