// Stand-in for the app maker's backend (a server that can't be had here).
// Written from the app's own Retrofit interfaces and response models (backend2, mobilebackend, module.repository,
// loginlibrary), not from the maker's server. It keeps members, tokens, devices, push tokens and watchlists in memory
// for as long as it runs, and reads market data, news and its settings from JSON files a user can edit
// (stubs/backend/data, or the folder named by -Dbackend.data); it makes up no prices. Paid plans are never granted.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A small HTTP server on 127.0.0.1 that answers the endpoints the app's start path and main screens call: server
 * config and status, sign-in (member or guest) with its tokens, member profile and plan, devices and push tokens,
 * watchlists (custom groups) with their stocks, quotes of those stocks, the stock name list and the news list.
 */
public final class StandInBackend implements AutoCloseable {

    /** The app's all-stock list (GetDtnoData DtNo); its columns are 代號 and 名稱. */
    static final long DTNO_ALL_STOCK_LIST = 12946480L;
    /** The community's stock tags (GetDtnoData DtNo): the same stocks, under 股票代號 and 股票名稱. */
    static final long DTNO_STOCK_TAGS = 4210983L;
    /** How long a quote long-poll waits for the quote file to change when the client is up to date. */
    private static final long LONG_POLL_MILLIS = 15_000L;

    private final HttpServer server;
    /** The port the app reaches, in front of the server (which listens on a port of its own). */
    private final RequestFront front;
    private final Path dataDir;
    final PrintStream log;

    private final Map<String, Member> membersByGuid = new ConcurrentHashMap<>();
    private final Map<String, Member> membersByAccessToken = new ConcurrentHashMap<>();
    private final Map<String, Member> membersByRefreshToken = new ConcurrentHashMap<>();
    private final Map<String, Member> guestsByFirebaseUid = new ConcurrentHashMap<>();
    private final AtomicInteger nextGuestId = new AtomicInteger(900001);
    private final AtomicInteger nextMemberId = new AtomicInteger(200001);
    /** Watchlist numbers: the server numbers each group (the watchlist forum reads them as numbers). */
    private static final AtomicInteger NEXT_DOC_NO = new AtomicInteger(1);
    /** The market screens' requests (stock and index pages, picks, reports, trial quotas). */
    private final MarketRoutes market = new MarketRoutes(this);
    /** What members send and read back: account, community, chat, media and rewards. */
    private final MemberRoutes memberRoutes;
    /** The forum (set as MemberRoutes makes it): the news lists count the likes and replies members gave there. */
    ForumRoutes forum;
    /** The broker's order gateway (broker sign-in, certificates, orders, reports, holdings). */
    private final BrokerRoutes broker = new BrokerRoutes(this);
    /** The quote socket (realtime pick signals), on a port of its own. */
    private final QuoteSocket socket = new QuoteSocket(this, market);

    /** One signed-in person as the server keeps them. */
    static final class Member {
        int memberId;
        String guid;
        String account = "";
        String passwordMd5 = "";
        String nickName = "";
        String email = "";
        String cellphone = "";
        boolean guest;
        /** Whether the member has saved ChipK pick conditions (picks.json's); members.json's HasPickConditions. */
        boolean hasPickConditions = true;
        /** The official picks page (1 多方, 2 空方, 3 排行) the member last browsed; 0 for none. */
        int lastPickPage;
        long registerTime = System.currentTimeMillis() / 1000;
        String accessToken = "";
        final List<String> devices = new ArrayList<>();
        String pushToken = "";
        /** The address of the member's own picture (ChangeUserImage), "" while they have none. */
        String imagePath = "";
        /** The member's forum notifications, newest first, as the notify list shows them. */
        final List<JsonObject> notifies = new ArrayList<>();
        /** The member's push switches by push type (PushTargetType); a type never set is on. */
        final Map<String, Boolean> pushSwitches = new ConcurrentHashMap<>();
        /** Watchlists in the order the member set; each one {DocNo, DocName, Order, ItemList}. */
        final List<JsonObject> groups = new ArrayList<>();
    }

    private StandInBackend(int port, Path dataDir, PrintStream log) throws IOException {
        this.dataDir = dataDir;
        this.log = log;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        front = new RequestFront(port, server.getAddress().getPort());
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-backend");
            t.setDaemon(true);
            return t;
        }));
        loadMembers();
        // Made after the data folder is known: it reads its forum and chat rooms from there.
        memberRoutes = new MemberRoutes(this);
    }

    /**
     * Starts a server on 127.0.0.1 (port 0 picks a free one) over the data folder: -Dbackend.data, else
     * stubs/backend/data under the working folder.
     */
    public static StandInBackend start(int port) throws IOException {
        return start(port, defaultDataDir(), System.err);
    }

    public static StandInBackend start(int port, Path dataDir, PrintStream log) throws IOException {
        StandInBackend backend = new StandInBackend(port, dataDir, log);
        backend.server.start();
        backend.socket.open();
        return backend;
    }

    public static Path defaultDataDir() {
        String given = System.getProperty("backend.data");
        return given != null && !given.isEmpty() ? Paths.get(given) : Paths.get("stubs", "backend", "data");
    }

    /** The root the app's server settings take, e.g. http://127.0.0.1:41234/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + front.port() + "/";
    }

    public int port() {
        return front.port();
    }

    /** The quote socket's address, which the app's socket setting takes, e.g. ws://127.0.0.1:41235/ */
    public String socketUrl() {
        return socket.url();
    }

    private boolean closed;

    /** Stops the server; the port then refuses connections. Closing twice does nothing more. */
    @Override
    public synchronized void close() {
        if (closed) return;
        closed = true;
        try {
            front.close();
        } catch (IOException e) {
            log.println("[stand-in backend] closing its port: " + e);
        }
        server.stop(0);
        socket.shut();
    }

    /** Runs the server by itself until stopped: java -cp ... backend.StandInBackend [port] */
    public static void main(String[] args) throws Exception {
        StandInBackend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in backend on " + backend.baseUrl() + ", quote socket " + backend.socketUrl()
                + " (data " + backend.dataDir.toAbsolutePath() + ")");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath().toLowerCase(Locale.ROOT);
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        JsonObject jsonBody = null;
        Map<String, byte[]> files = new LinkedHashMap<>();
        if (contentType.contains("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        } else if (contentType.contains("multipart/form-data")) {
            parseMultipart(body, contentType, params, files);
        } else if (contentType.contains("json") && body.length > 0) {
            jsonBody = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        String action = params.getOrDefault("action", "").toLowerCase(Locale.ROOT);
        Request request = new Request(exchange, method, path, action, params, jsonBody, files);
        Reply reply;
        try {
            reply = route(request);
        } catch (Unauthorized e) {
            reply = Reply.json(401, error(401, e.getMessage()));
        } catch (RuntimeException e) {
            reply = Reply.json(500, error(500, String.valueOf(e)));
        }
        log.println("[stand-in backend] " + method + " " + exchange.getRequestURI() + " -> " + reply.status);
        byte[] bytes = reply.data != null ? reply.data : reply.body == null ? new byte[0] : reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    private Reply route(Request r) throws IOException {
        String p = r.path;
        if (p.endsWith("/identity/token")) return token(r);
        if (p.endsWith("/identity/token/islatest")) return isTokenLatest(r);
        if (p.endsWith("/identity/token/revocation")) return revoke(r);
        if (p.endsWith("/systemcheck.ashx") && r.action.equals("getconfig")) return config(r);
        if (p.endsWith("/billing.ashx") && r.action.equals("getauth")) return billingAuth(r);
        if (p.endsWith("/logincheck.ashx") && r.action.equals("getauth")) return memberAuth(r);
        if (p.endsWith("/logincheck.ashx") && r.action.equals("changenickname")) return changeNickName(r);
        if (p.endsWith("/member.ashx") && r.action.equals("getmemberprofile")) return memberProfile(r);
        if (p.endsWith("/device.ashx") && r.action.equals("adddeviceidentification")) return addDevice(r);
        if (p.endsWith("/cellphone.ashx") && r.action.equals("getaccountinfo")) return accountInfo(r);
        if (p.endsWith("/accesstoken.ashx") && r.action.equals("getaccesstoken")) return accessToken(r);
        if (p.contains("/notification/api/pushtoken/")) return pushToken(r);
        if (p.contains("/notification/api/statistics/")) return Reply.noContent();
        if (p.endsWith("/getisneedpushlistbypushtype") || p.endsWith("/setisneedpushbypushtype")) return pushSwitches(r);
        if (p.endsWith("/customgroup.ashx") && r.action.equals("searchstock")) return searchStock(r);
        if (p.endsWith("/realtimeaftermarket/api/stock/search")) return searchStock(r);
        if (p.endsWith("/customgroup.ashx")) return customGroup(r);
        if (p.endsWith("/instanttrading.ashx") && r.action.equals("getnewtickinfo")) return newTickInfo(r);
        if (p.endsWith("/instanttrading.ashx") && r.action.equals("isshowkdata")) return isShowKData();
        if (p.endsWith("/getdtnodata.ashx") && r.action.equals("getdtnodata")) return dtnoData(r);
        if (p.endsWith("/stocknews.ashx") && r.action.equals("getdailyheadline")) return dailyHeadline(r);
        if (p.endsWith("/stocknews.ashx") && r.action.equals("addrssarticleclickcount")) return addNewsView(r);
        if (p.endsWith("/media.ashx") && r.action.equals("getcmoneylivelist")) return liveList(r);
        if (p.endsWith("/ocean/api/v1/notify/unread/count")) return unreadNotifyCount(r);
        if (p.endsWith("/ocean/api/v1/notify")) return notifyList(r);
        if (p.matches(".*/ocean/api/v1/notify/\\d+/read")) return readNotify(r);
        Reply more = market.route(r);
        if (more == null) more = memberRoutes.route(r);
        if (more == null) more = broker.route(r);
        if (more != null) return more;
        return Reply.json(404, error(404, "the stand-in backend does not serve " + r.method + " " + r.path
                + (r.action.isEmpty() ? "" : "?action=" + r.action)));
    }

    // ---------------------------------------------------------------- server config

    private Reply config(Request r) throws IOException {
        JsonObject config = readObject("config.json");
        String minimum = string(config, "MinimumVersion", "0");
        String version = r.params.getOrDefault("version", "0");
        JsonObject out = new JsonObject();
        out.addProperty("ServerUrl", baseUrlOf(r));
        out.addProperty("VipServerUrl", baseUrlOf(r));
        out.addProperty("IsSuccess", true);
        out.addProperty("IsUnderReview", config.has("IsUnderReview") && config.get("IsUnderReview").getAsBoolean());
        // 2 tells the app its version is below the minimum the server still serves.
        out.addProperty("ResponseCode", compareVersions(version, minimum) < 0 ? 2 : 1);
        out.addProperty("AppStatus", config.has("AppStatus") ? config.get("AppStatus").getAsInt() : 1);
        out.addProperty("ResponseMsg", "");
        out.addProperty("StatusAnnouncement", string(config, "StatusAnnouncement", ""));
        return Reply.json(200, out);
    }

    private Reply isShowKData() throws IOException {
        JsonObject config = readObject("config.json");
        JsonObject out = new JsonObject();
        out.addProperty("IsShowKData", config.has("MarketClosed") && config.get("MarketClosed").getAsBoolean());
        return Reply.json(200, out);
    }

    // ---------------------------------------------------------------- identity

    private Reply token(Request r) {
        String grant = r.params.getOrDefault("grant_type", "");
        Member member;
        if (grant.equals("refresh_token")) {
            member = membersByRefreshToken.remove(r.params.getOrDefault("refresh_token", ""));
            if (member == null) return Reply.json(400, error(400, "invalid_grant"));
        } else {
            String method = r.params.getOrDefault("login_method", "");
            switch (method) {
                case "email":
                case "cellphone":
                    member = findByAccount(r.params.getOrDefault("account", ""), method.equals("cellphone"));
                    if (member == null || !member.passwordMd5.equalsIgnoreCase(r.params.getOrDefault("hashed_password", ""))) {
                        return Reply.json(400, error(1, "帳號或密碼錯誤"));
                    }
                    break;
                case "firebase_anonymous":
                    member = guestOf(r.params.getOrDefault("firebase_id_token", ""));
                    if (member == null) return Reply.json(400, error(2, "anonymous token not readable"));
                    break;
                default:
                    return Reply.json(400, error(400, "unsupported login_method " + method));
            }
        }
        return Reply.json(200, issueTokens(member, !grant.equals("refresh_token")));
    }

    private JsonObject issueTokens(Member member, boolean withIdToken) {
        membersByAccessToken.remove(member.accessToken);
        member.accessToken = "at." + UUID.randomUUID();
        membersByAccessToken.put(member.accessToken, member);
        String refresh = "rt." + UUID.randomUUID();
        membersByRefreshToken.put(refresh, member);
        JsonObject out = new JsonObject();
        out.addProperty("access_token", member.accessToken);
        out.addProperty("id_token", withIdToken ? idToken(member) : null);
        out.addProperty("refresh_token", refresh);
        out.addProperty("expires_in", "3600");
        out.addProperty("token_type", "Bearer");
        return out;
    }

    /** An unsigned JWT naming the member: sub is the member id, guid the member guid. */
    private String idToken(Member member) {
        JsonObject claims = new JsonObject();
        claims.addProperty("sub", String.valueOf(member.memberId));
        claims.addProperty("guid", member.guid);
        claims.addProperty("iat", System.currentTimeMillis() / 1000);
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        return encoder.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + encoder.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + ".";
    }

    /** The device's anonymous token ("anonymous.<uid>.<time>") names one device user; each gets one guest. */
    private Member guestOf(String firebaseToken) {
        String[] parts = firebaseToken.split("\\.");
        if (parts.length < 2 || parts[1].isEmpty()) return null;
        return guestsByFirebaseUid.computeIfAbsent(parts[1], uid -> {
            Member guest = new Member();
            guest.memberId = nextGuestId.getAndIncrement();
            guest.guid = UUID.randomUUID().toString();
            guest.guest = true;
            guest.nickName = "訪客" + guest.memberId;
            addStartingWatchlists(guest);
            membersByGuid.put(guest.guid, guest);
            return guest;
        });
    }

    private Reply isTokenLatest(Request r) {
        String token = bearer(r);
        Member member = membersByAccessToken.get(token);
        JsonObject out = new JsonObject();
        out.addProperty("isLatest", member != null && member.accessToken.equals(token));
        return Reply.json(200, out);
    }

    private Reply revoke(Request r) {
        membersByRefreshToken.remove(r.params.getOrDefault("token", ""));
        return Reply.noContent();
    }

    private Reply accessToken(Request r) {
        Member member = member(r);
        JsonObject out = new JsonObject();
        out.addProperty("AccessToken", member.accessToken);
        return Reply.json(200, out);
    }

    // ---------------------------------------------------------------- member

    private Reply billingAuth(Request r) {
        member(r);
        JsonObject out = new JsonObject();
        // A stand-in grants no paid plan: every member is on the free one.
        out.addProperty("AuthType", 0);
        out.addProperty("AuthExpTime", "");
        out.addProperty("ResponseCode", 1);
        out.addProperty("ResponseMsg", "");
        return Reply.json(200, out);
    }

    private Reply memberAuth(Request r) {
        member(r);
        JsonObject out = new JsonObject();
        out.addProperty("AuthType", 0);
        out.addProperty("AuthExpTime", "");
        return Reply.json(200, out);
    }

    private Reply changeNickName(Request r) {
        Member member = member(r);
        String nickName = r.params.getOrDefault("nickname", "").trim();
        JsonObject out = new JsonObject();
        if (nickName.isEmpty()) {
            out.addProperty("Error", "暱稱不可空白");
        } else {
            member.nickName = nickName;
            out.addProperty("IsSuccess", true);
        }
        return Reply.json(200, out);
    }

    private Reply memberProfile(Request r) {
        Member member = member(r);
        JsonObject out = new JsonObject();
        out.addProperty("ResponseCode", 1);
        out.addProperty("ChannelId", (long) member.memberId);
        out.addProperty("NickName", member.nickName);
        out.addProperty("Email", member.email);
        out.addProperty("ImagePath", member.imagePath);
        out.addProperty("HasBindedFb", false);
        out.addProperty("IsUseFbImage", false);
        out.addProperty("FBImage", "");
        out.addProperty("ChannelImage", "");
        return Reply.json(200, out);
    }

    private Reply addDevice(Request r) {
        Member member = member(r);
        String id = r.params.getOrDefault("identification", "");
        synchronized (member) {
            if (!id.isEmpty() && !member.devices.contains(id)) member.devices.add(id);
        }
        JsonObject out = new JsonObject();
        out.addProperty("IsSuccess", !id.isEmpty());
        return Reply.json(200, out);
    }

    private Reply accountInfo(Request r) {
        Member member = member(r);
        JsonObject out = new JsonObject();
        out.addProperty("Account", member.account);
        out.addProperty("Cellphone", member.cellphone);
        out.addProperty("ContactEmail", member.email);
        out.addProperty("FbMail", "");
        out.addProperty("FbUrl", "");
        out.addProperty("HasBindingAccount", !member.guest);
        out.addProperty("HasUnverifiedContactEmail", false);
        out.addProperty("RegisterTime", member.registerTime);
        return Reply.json(200, out);
    }

    private Reply pushToken(Request r) {
        String token = r.json != null && r.json.has("Token") ? r.json.get("Token").getAsString() : "";
        if (r.path.endsWith("/member")) {
            Member member = member(r);
            member.pushToken = token;
        }
        return Reply.noContent();
    }

    /**
     * NotificationService's push switches of the member the body's Guid names: Get answers each PushTargetList
     * type with its IsNeedPush, Set keeps the one PushTargetType's IsNeedPush.
     */
    private Reply pushSwitches(Request r) {
        JsonObject body = r.json == null ? new JsonObject() : r.json;
        Member member = membersByGuid.get(string(body, "Guid", ""));
        if (member == null) throw new Unauthorized("no member named");
        JsonObject out = new JsonObject();
        if (r.path.toLowerCase(Locale.ROOT).endsWith("/setisneedpushbypushtype")) {
            member.pushSwitches.put(string(body, "PushTargetType", "0"), body.has("IsNeedPush") && body.get("IsNeedPush").getAsBoolean());
            out.addProperty("IsSuccess", true);
            return Reply.json(200, out);
        }
        JsonArray result = new JsonArray();
        if (body.has("PushTargetList")) {
            for (JsonElement type : body.getAsJsonArray("PushTargetList")) {
                JsonObject entry = new JsonObject();
                entry.addProperty("PushTargetType", type.getAsString());
                entry.addProperty("IsNeedPush", member.pushSwitches.getOrDefault(type.getAsString(), true));
                result.add(entry);
            }
        }
        out.add("Result", result);
        return Reply.json(200, out);
    }

    // ---------------------------------------------------------------- watchlists

    /**
     * The stocks of quotes.json whose id begins with, or whose name holds, the querykey (the watchlist's search) or the
     * keyword (the order page's): [{Key: id, Value: name}].
     */
    private Reply searchStock(Request r) throws IOException {
        String query = r.params.getOrDefault("querykey", r.params.getOrDefault("keyword", "")).trim();
        JsonArray found = new JsonArray();
        for (JsonObject quote : quotes().values()) {
            String id = quote.get("Commkey").getAsString();
            String name = string(quote, "Name", "");
            if (query.isEmpty() || string(quote, "Kind", "stock").equals("index")) continue;
            if (!id.startsWith(query) && !name.contains(query)) continue;
            JsonObject stock = new JsonObject();
            stock.addProperty("Key", id);
            stock.addProperty("Value", name);
            found.add(stock);
        }
        return Reply.json(200, found);
    }

    private Reply customGroup(Request r) {
        Member member = member(r);
        JsonObject out = new JsonObject();
        synchronized (member) {
            switch (r.action) {
                case "getcustomgroupwithorderandlist": {
                    JsonArray groups = new JsonArray();
                    for (JsonObject g : member.groups) groups.add(g.deepCopy());
                    out.add("Group", groups);
                    return Reply.json(200, out);
                }
                case "addcustomgroup": {
                    JsonObject group = newGroup(member, r.params.getOrDefault("docname", ""), new JsonArray());
                    out.addProperty("DocNo", group.get("DocNo").getAsString());
                    out.addProperty("DocName", group.get("DocName").getAsString());
                    return Reply.json(200, out);
                }
                case "deletecustomgroup":
                    out.addProperty("IsSuccess", member.groups.removeIf(g -> docNo(g).equals(r.params.get("docno"))));
                    renumber(member);
                    return Reply.json(200, out);
                case "updatecustomgroupname": {
                    JsonObject group = group(member, r.params.get("docno"));
                    if (group != null) group.addProperty("DocName", r.params.getOrDefault("docname", ""));
                    out.addProperty("IsSuccess", group != null);
                    return Reply.json(200, out);
                }
                case "updatecustomlist": {
                    JsonObject group = group(member, r.params.get("docno"));
                    if (group != null) {
                        if (r.params.containsKey("docname")) group.addProperty("DocName", r.params.get("docname"));
                        JsonArray items = new JsonArray();
                        for (String id : r.params.getOrDefault("list", "").split(";")) {
                            if (!id.trim().isEmpty()) items.add(id.trim());
                        }
                        group.add("ItemList", items);
                    }
                    out.addProperty("IsSuccess", group != null);
                    return Reply.json(200, out);
                }
                case "updatecustomgrouporder": {
                    JsonObject orders = JsonParser.parseString(r.params.getOrDefault("ordermap", "{}")).getAsJsonObject();
                    for (Map.Entry<String, JsonElement> e : orders.entrySet()) {
                        JsonObject group = group(member, e.getKey());
                        if (group != null) group.addProperty("Order", e.getValue().getAsInt());
                    }
                    member.groups.sort(Comparator.comparingInt(g -> g.get("Order").getAsInt()));
                    out.addProperty("IsSuccess", true);
                    return Reply.json(200, out);
                }
                default:
                    return Reply.json(404, error(404, "custom group action " + r.action + " not served"));
            }
        }
    }

    private void addStartingWatchlists(Member member) {
        try {
            for (JsonElement e : readArray("watchlists.json")) {
                JsonObject g = e.getAsJsonObject();
                newGroup(member, string(g, "DocName", ""), g.has("ItemList") ? g.getAsJsonArray("ItemList").deepCopy() : new JsonArray());
            }
        } catch (IOException e) {
            log.println("[stand-in backend] no starting watchlists: " + e);
        }
    }

    private static JsonObject newGroup(Member member, String name, JsonArray items) {
        JsonObject group = new JsonObject();
        group.addProperty("Order", member.groups.size() + 1);
        group.addProperty("DocNo", String.valueOf(NEXT_DOC_NO.getAndIncrement()));
        group.addProperty("DocName", name);
        group.add("ItemList", items);
        member.groups.add(group);
        return group;
    }

    private static void renumber(Member member) {
        for (int i = 0; i < member.groups.size(); i++) member.groups.get(i).addProperty("Order", i + 1);
    }

    private static JsonObject group(Member member, String docNo) {
        for (JsonObject g : member.groups) if (docNo(g).equals(docNo)) return g;
        return null;
    }

    private static String docNo(JsonObject g) {
        return g.get("DocNo").getAsString();
    }

    // ---------------------------------------------------------------- market data

    /**
     * The latest tick of each asked stock, from quotes.json. Each tick's StatusCode is the quote file's version,
     * so a client that already holds that version waits (long poll) until the file changes or the wait ends.
     */
    private Reply newTickInfo(Request r) throws IOException {
        member(r);
        String[] keys = r.params.getOrDefault("commkeys", "").split(",");
        String[] codes = r.params.getOrDefault("statuscodes", "").split(",");
        int version = quoteVersion();
        boolean upToDate = keys.length > 0 && !keys[0].isEmpty();
        for (int i = 0; i < keys.length && upToDate; i++) {
            upToDate = i < codes.length && codes[i].trim().equals(String.valueOf(version));
        }
        long until = System.currentTimeMillis() + LONG_POLL_MILLIS;
        while (upToDate && quoteVersion() == version && System.currentTimeMillis() < until) {
            try {
                Thread.sleep(250);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        version = quoteVersion();
        Map<String, JsonObject> quotes = quotes();
        JsonArray ticks = new JsonArray();
        for (String key : keys) {
            JsonObject quote = quotes.get(key.trim());
            if (quote != null) ticks.add(tick(quote, version));
        }
        JsonObject out = new JsonObject();
        out.addProperty("IsMarketClosed", readObject("config.json").has("MarketClosed")
                && readObject("config.json").get("MarketClosed").getAsBoolean());
        out.add("TickInfoSet", ticks);
        out.addProperty("IsSuccess", true);
        out.addProperty("ResponseCode", 0);
        out.addProperty("ResponseMsg", "");
        return Reply.json(200, out);
    }

    /** One tick: the file's prices, with the change, percentage and daily limits worked out from them. */
    static JsonObject tick(JsonObject quote, int version) {
        double ref = number(quote, "RefPrice");
        double deal = number(quote, "DealPrice");
        JsonObject tick = new JsonObject();
        tick.addProperty("Commkey", quote.get("Commkey").getAsString());
        tick.addProperty("RefPrice", ref);
        tick.addProperty("DealPrice", deal);
        tick.addProperty("OpenPrice", number(quote, "OpenPrice"));
        tick.addProperty("HighestPrice", number(quote, "HighestPrice"));
        tick.addProperty("LowestPrice", number(quote, "LowestPrice"));
        tick.addProperty("TotalVolume", (long) number(quote, "TotalVolume"));
        tick.addProperty("SingleVolume", (long) number(quote, "SingleVolume"));
        tick.addProperty("BuyOrSell", (int) number(quote, "BuyOrSell"));
        tick.addProperty("InvestorStatus", (int) number(quote, "InvestorStatus"));
        tick.addProperty("PackageDataType", 0);
        tick.addProperty("TickTime", quote.has("TickTime") ? quote.get("TickTime").getAsLong() : System.currentTimeMillis() / 1000);
        // To four decimals, as the app shows a rate's change (a stock's has two at most).
        tick.addProperty("PriceChange", Math.round((deal - ref) * 10000.0) / 10000.0);
        tick.addProperty("QuoteChange", ref == 0 ? 0.0 : round2((deal - ref) / ref * 100));
        // The exchange's daily limits: ten percent either side of the reference price.
        tick.addProperty("LimitUp", round2(ref * 1.1));
        tick.addProperty("LimitDown", round2(ref * 0.9));
        tick.addProperty("StatusCode", version);
        return tick;
    }

    private Reply dtnoData(Request r) throws IOException {
        member(r);
        long dtno = Long.parseLong(r.params.getOrDefault("dtno", "0"));
        if (dtno != DTNO_ALL_STOCK_LIST && dtno != DTNO_STOCK_TAGS) return market.dtno(r);
        JsonArray title = new JsonArray();
        title.add(dtno == DTNO_STOCK_TAGS ? "股票代號" : "代號");
        title.add(dtno == DTNO_STOCK_TAGS ? "股票名稱" : "名稱");
        JsonArray data = new JsonArray();
        for (JsonObject quote : quotes().values()) {
            // The quote file also carries the indices and products (Kind index); the list is of stocks.
            if (string(quote, "Kind", "stock").equals("index")) continue;
            JsonArray row = new JsonArray();
            row.add(quote.get("Commkey").getAsString());
            row.add(string(quote, "Name", ""));
            data.add(row);
        }
        JsonObject out = new JsonObject();
        out.add("Title", title);
        out.add("Data", data);
        return Reply.json(200, out);
    }

    int quoteVersion() {
        try {
            return (int) (Files.getLastModifiedTime(dataDir.resolve("quotes.json")).toMillis() / 1000 % 1_000_000_000L);
        } catch (IOException e) {
            return 0;
        }
    }

    Map<String, JsonObject> quotes() throws IOException {
        Map<String, JsonObject> quotes = new LinkedHashMap<>();
        for (JsonElement e : readArray("quotes.json")) {
            JsonObject quote = e.getAsJsonObject();
            quotes.put(quote.get("Commkey").getAsString(), quote);
        }
        return quotes;
    }

    // ---------------------------------------------------------------- news

    private final Map<String, Integer> newsViews = new ConcurrentHashMap<>();

    /** Headlines from news.json, newest first, those older than basearticleid when it is given, fetchsize of them. */
    private Reply dailyHeadline(Request r) throws IOException {
        long base = Long.parseLong(r.params.getOrDefault("basearticleid", "0"));
        int size = Integer.parseInt(r.params.getOrDefault("fetchsize", "20"));
        String type = r.params.getOrDefault("newstype", "");
        List<JsonObject> news = new ArrayList<>();
        for (JsonElement e : readArray("news.json")) {
            JsonObject item = e.getAsJsonObject();
            long id = Long.parseLong(item.get("Id").getAsString());
            if (base > 0 && id >= base) continue;
            if (item.has("NewsType") && !type.isEmpty() && !item.get("NewsType").getAsString().equals(type)) continue;
            news.add(item.deepCopy());
        }
        news.sort(Comparator.comparingLong((JsonObject n) -> Long.parseLong(n.get("Id").getAsString())).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject item : news.subList(0, Math.min(size, news.size()))) {
            int views = newsViews.getOrDefault(item.get("Id").getAsString(), 0);
            item.addProperty("ViewCount", (item.has("ViewCount") ? item.get("ViewCount").getAsInt() : 0) + views);
            item.remove("NewsType");
            forum.newsCounts(item, r);
            list.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("News", list);
        return Reply.json(200, out);
    }

    private Reply addNewsView(Request r) {
        newsViews.merge(r.params.getOrDefault("articleid", ""), 1, Integer::sum);
        return Reply.json(200, new JsonObject());
    }

    // ---------------------------------------------------------------- live rooms and notifications

    /** The live rooms listed in liverooms.json (the app shows those on air). */
    private Reply liveList(Request r) throws IOException {
        member(r);
        JsonObject out = new JsonObject();
        out.add("Rooms", readArray("liverooms.json"));
        out.addProperty("ResponseCode", 1);
        out.addProperty("ResponseMsg", "");
        return Reply.json(200, out);
    }

    private Reply unreadNotifyCount(Request r) {
        Member member = member(r);
        int unread = 0;
        synchronized (member) {
            for (JsonObject n : member.notifies) if (!n.get("isRead").getAsBoolean()) unread++;
        }
        JsonObject out = new JsonObject();
        out.addProperty("count", unread);
        return Reply.json(200, out);
    }

    /** The member's notifications older than baseTime (seconds; 0 for the newest), fetchCount of them. */
    private Reply notifyList(Request r) {
        Member member = member(r);
        long base = Long.parseLong(r.params.getOrDefault("basetime", "0"));
        int count = Integer.parseInt(r.params.getOrDefault("fetchcount", "20"));
        JsonArray list = new JsonArray();
        synchronized (member) {
            for (JsonObject n : member.notifies) {
                if (list.size() >= count) break;
                if (base == 0 || n.get("time").getAsLong() < base) list.add(n.deepCopy());
            }
        }
        JsonObject out = new JsonObject();
        out.add("notifies", list);
        return Reply.json(200, out);
    }

    private Reply readNotify(Request r) {
        Member member = member(r);
        String[] parts = r.path.split("/");
        long id = Long.parseLong(parts[parts.length - 2]);
        synchronized (member) {
            for (JsonObject n : member.notifies) {
                if (n.get("notifyId").getAsLong() == id) n.addProperty("isRead", true);
            }
        }
        return Reply.noContent();
    }

    // ---------------------------------------------------------------- members and requests

    private void loadMembers() throws IOException {
        for (JsonElement e : readArray("members.json")) {
            JsonObject m = e.getAsJsonObject();
            Member member = new Member();
            member.memberId = m.get("MemberId").getAsInt();
            member.account = string(m, "Account", "");
            member.guid = string(m, "Guid", UUID.nameUUIDFromBytes(member.account.getBytes(StandardCharsets.UTF_8)).toString());
            member.passwordMd5 = md5(string(m, "Password", ""));
            member.nickName = string(m, "NickName", member.account);
            member.email = string(m, "Email", "");
            member.cellphone = string(m, "Cellphone", "");
            member.hasPickConditions = !m.has("HasPickConditions") || m.get("HasPickConditions").getAsBoolean();
            member.lastPickPage = (int) number(m, "LastPickPage");
            addStartingWatchlists(member);
            membersByGuid.put(member.guid, member);
        }
    }

    Member findByAccount(String account, boolean cellphone) {
        for (Member m : membersByGuid.values()) {
            if (m.guest || account.isEmpty()) continue;
            if (cellphone ? phoneKey(m.cellphone).equals(phoneKey(account)) : m.account.equalsIgnoreCase(account)) return m;
        }
        return null;
    }

    /** A cellphone number without its form: digits, no Taiwan country code, no leading zero ("+886912…" = "0912…"). */
    static String phoneKey(String phone) {
        String digits = phone.replaceAll("\\D", "");
        if (digits.startsWith("886") && digits.length() > 10) digits = digits.substring(3);
        return digits.replaceFirst("^0+", "");
    }

    Member memberById(long memberId) {
        for (Member m : membersByGuid.values()) if (m.memberId == memberId) return m;
        return null;
    }

    /**
     * Registers a member by cellphone, or turns [guest] into that member (it keeps its id, guid and watchlists);
     * they then sign in with the cellphone and this password.
     */
    Member register(Member guest, String cellphone, String passwordMd5) {
        Member member = guest;
        if (member == null) {
            member = new Member();
            member.memberId = nextMemberId.getAndIncrement();
            member.guid = UUID.randomUUID().toString();
            addStartingWatchlists(member);
        }
        member.guest = false;
        member.cellphone = cellphone;
        member.account = cellphone;
        member.passwordMd5 = passwordMd5.toLowerCase(Locale.ROOT);
        if (member.nickName.isEmpty() || guest != null) member.nickName = "會員" + member.memberId;
        member.registerTime = System.currentTimeMillis() / 1000;
        membersByGuid.put(member.guid, member);
        return member;
    }

    /**
     * The member a request is made for: the one its bearer token was issued to; a request with no token (the
     * app's older helpers send only the guid) names the member by guid.
     */
    Member member(Request r) {
        String token = bearer(r);
        if (!token.isEmpty()) {
            Member member = membersByAccessToken.get(token);
            if (member == null) throw new Unauthorized("access token not valid");
            return member;
        }
        Member member = membersByGuid.get(r.params.getOrDefault("guid", ""));
        if (member == null) throw new Unauthorized("no member named");
        return member;
    }

    static String bearer(Request r) {
        String header = r.exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null) return "";
        header = header.trim();
        return header.regionMatches(true, 0, "Bearer ", 0, 7) ? header.substring(7).trim() : header;
    }

    String baseUrlOf(Request r) {
        String host = r.exchange.getRequestHeaders().getFirst("Host");
        return host == null ? baseUrl() : "http://" + host + "/";
    }

    JsonObject readObject(String name) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataDir.resolve(name), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    byte[] readBytes(String name) throws IOException {
        return Files.readAllBytes(dataDir.resolve(name));
    }

    JsonArray readArray(String name) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataDir.resolve(name), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonArray();
        }
    }

    static JsonObject error(int code, String message) {
        JsonObject detail = new JsonObject();
        detail.addProperty("Code", code);
        detail.addProperty("Message", message);
        JsonObject out = new JsonObject();
        out.add("Error", detail);
        return out;
    }

    static String string(JsonObject o, String key, String fallback) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : fallback;
    }

    static double number(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsDouble() : 0.0;
    }

    static double round2(double value) {
        return Math.round(value * 100.0) / 100.0;
    }

    /** Compares dotted versions number by number ("2.0.1" > "2.0"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int u = i < x.length ? parseIntOrZero(x[i]) : 0;
            int v = i < y.length ? parseIntOrZero(y[i]) : 0;
            if (u != v) return Integer.compare(u, v);
        }
        return 0;
    }

    private static int parseIntOrZero(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(key, "UTF-8").toLowerCase(Locale.ROOT), URLDecoder.decode(value, "UTF-8"));
            } catch (IOException | IllegalArgumentException e) {
                into.put(key.toLowerCase(Locale.ROOT), value);
            }
        }
    }

    /** The text parts of a multipart form (the forum's posts and the chat's messages) and its file parts' bytes. */
    private static void parseMultipart(byte[] body, String contentType, Map<String, String> into, Map<String, byte[]> files) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) return;
        String boundary = "--" + contentType.substring(at + 9).replace("\"", "").split(";")[0].trim();
        // One char a byte, so a file part's bytes come back whole; text parts are read as UTF-8 below.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int blank = part.indexOf("\r\n\r\n");
            if (blank < 0) continue;
            String headers = part.substring(0, blank);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            if (headers.contains("filename=")) {
                // A name sent again (a post's pictures) is kept numbered: image, image2, image3...
                String key = name.group(1).toLowerCase(Locale.ROOT);
                for (int n = 2; files.containsKey(key); n++) key = name.group(1).toLowerCase(Locale.ROOT) + n;
                files.put(key, part.substring(blank + 4).replaceFirst("\r\n$", "").getBytes(StandardCharsets.ISO_8859_1));
                continue;
            }
            String value = part.substring(blank + 4).replaceAll("[\r\n]+$", "");
            into.put(name.group(1).toLowerCase(Locale.ROOT), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    static final class Request {
        final HttpExchange exchange;
        final String method;
        final String path;
        final String action;
        final Map<String, String> params;
        final JsonObject json;
        /** A multipart form's file parts by field name. */
        final Map<String, byte[]> files;

        Request(HttpExchange exchange, String method, String path, String action, Map<String, String> params, JsonObject json,
                Map<String, byte[]> files) {
            this.exchange = exchange;
            this.method = method;
            this.path = path;
            this.action = action;
            this.params = params;
            this.json = json;
            this.files = files;
        }
    }

    static final class Reply {
        final int status;
        final String body;
        final String contentType;
        /** A file's bytes, sent in place of the body. */
        byte[] data;

        private Reply(int status, String body) {
            this(status, body, "application/json; charset=utf-8");
        }

        private Reply(int status, String body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }

        static Reply json(int status, JsonElement body) {
            return new Reply(status, body.toString());
        }

        /** A plain text body (the broker's certificate gateway answers "code|data|..."). */
        static Reply text(String body) {
            return new Reply(200, body);
        }

        /** A web page (a checkout page that the app opens in its web view). */
        static Reply html(String body) {
            return new Reply(200, body, "text/html; charset=utf-8");
        }

        /** A file (a picture: a room's, a member's, a sticker or a stock's K chart). */
        static Reply file(String contentType, byte[] data) {
            Reply reply = new Reply(200, null, contentType);
            reply.data = data;
            return reply;
        }

        static Reply noContent() {
            return new Reply(204, null);
        }
    }

    static final class Unauthorized extends RuntimeException {
        Unauthorized(String message) {
            super(message);
        }
    }
}
