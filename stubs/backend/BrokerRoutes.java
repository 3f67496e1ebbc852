// Stand-in for the broker's order gateway (a server that can't be had here: it routes orders to the exchange).
// Written from the app's own requests and models (capitalweb's CapitalService and
// its bodies, the certificate library's CapitalCert and RequestMobileGateway), not from the broker's server. Its
// customers, their accounts and holdings and the broker's quotas are a JSON file a user can edit (brokers.json);
// prices are the stand-in backend's quotes (quotes.json). It keeps tokens, certificates and orders in memory while it
// runs; an order deals at once, in full, at the quote's price when its price reaches it, else it rests.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

/**
 * The broker gateway's endpoints: the password key exchange and sign-in, the mobile certificate gateway, orders and
 * their changes, the delegate and deal reports, holdings (Balance), quotas and settlement (SRVGWPortal).
 */
final class BrokerRoutes {

    /** The Taiwan exchanges' broker fee and securities transaction tax on a sale. */
    private static final double FEE_RATE = 0.001425;
    private static final double TAX_RATE = 0.003;
    /** sha256WithRSAEncryption and commonName, as DER object identifiers. */
    private static final byte[] SHA256_RSA = {0x2A, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xF7, 0x0D, 0x01, 0x01, 0x0B};
    private static final byte[] COMMON_NAME = {0x55, 0x04, 0x03};

    private final StandInBackend backend;
    /** The pair whose public half the app encrypts passwords with; the key name tells the sign-in which pair. */
    private final KeyPair passwordKeys;
    private final String keyName = "KEY" + Long.toHexString(System.nanoTime()).toUpperCase(Locale.ROOT);
    /** The broker's certificate authority, which signs the certificates it issues. */
    private final KeyPair authorityKeys;
    private final SecureRandom random = new SecureRandom();
    /** Customer ID by each token handed out at sign-in. */
    private final Map<String, String> customerByToken = new ConcurrentHashMap<>();
    private final Map<String, Issued> certificates = new ConcurrentHashMap<>();
    /** Each account's orders of the day and holdings, by account number; made from brokers.json at first use. */
    private final Map<String, Book> books = new ConcurrentHashMap<>();
    private final AtomicInteger nextOrder = new AtomicInteger(1);

    /** A certificate issued to a customer: its serial in upper-case hex, as the certificate library names it. */
    private static final class Issued {
        final String subject;
        final String serial;
        final PublicKey key;
        final byte[] der;

        Issued(String subject, String serial, PublicKey key, byte[] der) {
            this.subject = subject;
            this.serial = serial;
            this.key = key;
            this.der = der;
        }
    }

    /** One account's orders and holdings (each holding {StockId, Kind, Shares, AveragePrice, Loan}). */
    private static final class Book {
        final List<Order> orders = new ArrayList<>();
        final List<JsonObject> holdings = new ArrayList<>();
    }

    /** One order as the delegate report lists it; quantities in shares. */
    private static final class Order {
        String bookId, firstKey, lastKey, stockId, stockName, bs, plate, orderType, condition, priceType, priceMark, time;
        double price, originalPrice, dealPrice;
        int quantity, originalQuantity, dealt, cancelled;

        int remaining() {
            return quantity - dealt - cancelled;
        }
    }

    BrokerRoutes(StandInBackend backend) {
        this.backend = backend;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            passwordKeys = generator.generateKeyPair();
            authorityKeys = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    StandInBackend.Reply route(StandInBackend.Request r) throws IOException {
        String p = r.path;
        JsonObject b = r.json == null ? new JsonObject() : r.json;
        if (p.endsWith("/gateway/getrsapublickey.ashx")) return publicKey();
        if (p.endsWith("/gateway/login.ashx")) return login(b);
        if (p.endsWith("/gateway/mobilegateway.ashx")) return StandInBackend.Reply.text(certificate(b));
        String customer = customerByToken.get(str(b, "Token"));
        boolean gateway = p.endsWith("/gateway/order.ashx") || p.endsWith("/gateway/alterorder.ashx")
                || p.endsWith("/gateway/reply.ashx") || p.endsWith("/gateway/balance.ashx") || p.endsWith("/gateway/srvgwportal.ashx");
        if (!gateway) return null;
        String named = b.has("IDNO") ? str(b, "IDNO") : str(b, "LoginID");
        if (customer == null || !customer.equals(named)) return answer("129", "Token過期，請重新登入", null);
        if (p.endsWith("/gateway/srvgwportal.ashx") && str(b, "Program").endsWith("/GetSKQuota")) return quota(str(b, "STOCK"));
        String acno = b.has("Acno") ? str(b, "Acno") : b.has("ACNO") ? str(b, "ACNO") : str(b, "P2");
        Book book = book(customer, acno);
        if (book == null) return answer("001", "無此帳號", null);
        synchronized (book) {
            if (p.endsWith("/gateway/order.ashx")) return order(customer, book, b);
            if (p.endsWith("/gateway/alterorder.ashx")) return alter(customer, book, b);
            if (p.endsWith("/gateway/srvgwportal.ashx") && !str(b, "Program").endsWith("/GetT3DueAmt")) return answer("100", "未知的查詢", null);
            if (p.endsWith("/gateway/reply.ashx")) return answer("000", "", new JsonPrimitive(report(book, b)));
            if (p.endsWith("/gateway/balance.ashx")) return answer("000", "", balance(book, str(b, "P3")));
            return answer("000", "", settlement(book));
        }
    }

    // ---------------------------------------------------------------- key exchange and sign-in

    private StandInBackend.Reply publicKey() {
        String body = Base64.getMimeEncoder(64, new byte[]{'\n'}).encodeToString(passwordKeys.getPublic().getEncoded());
        JsonObject datas = new JsonObject();
        datas.addProperty("KeyName", keyName);
        datas.addProperty("PublicKey_PEM", "-----BEGIN PUBLIC KEY-----\n" + body + "\n-----END PUBLIC KEY-----");
        return answer("000", "", datas);
    }

    /** The password the app encrypted with the key of [name]; null when it was not this gateway's key. */
    private String password(String encrypted, String name) {
        if (!keyName.equals(name)) return null;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, passwordKeys.getPrivate());
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(encrypted)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    private StandInBackend.Reply login(JsonObject b) throws IOException {
        String id = str(b, "LoginID").toUpperCase(Locale.ROOT);
        String password = password(str(b, "Password"), str(b, "KeyName"));
        if (password == null) return answer("136", "密碼驗證錯誤", null);
        JsonObject customer = customer(id);
        if (customer == null || !password.equals(str(customer, "Password"))) return answer("135", "密碼或使用者資料錯誤", null);
        String token = UUID.randomUUID().toString().replace("-", "");
        customerByToken.put(token, id);
        JsonArray accounts = new JsonArray();
        for (JsonElement e : customer.getAsJsonArray("Accounts")) {
            JsonObject account = e.getAsJsonObject();
            JsonObject out = new JsonObject();
            for (String key : new String[]{"Unit", "UnitName", "BrokerID", "Acno", "Market"}) out.addProperty(key, str(account, key));
            out.addProperty("CustName", str(customer, "Name"));
            accounts.add(out);
        }
        JsonObject datas = new JsonObject();
        datas.addProperty("Token", token);
        datas.addProperty("ExpiredTime", LocalDateTime.now(MarketRoutes.MARKET_ZONE).plusHours(12)
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        datas.addProperty("ErrTimes", "0");
        datas.add("Account", accounts);
        return answer("000", "", datas);
    }

    private JsonObject customer(String id) throws IOException {
        for (JsonElement e : backend.readObject("brokers.json").getAsJsonArray("Customers")) {
            if (str(e.getAsJsonObject(), "ID").equalsIgnoreCase(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private Book book(String id, String acno) throws IOException {
        Book known = books.get(acno);
        if (known != null) return known;
        for (JsonElement e : customer(id).getAsJsonArray("Accounts")) {
            JsonObject account = e.getAsJsonObject();
            if (!str(account, "Acno").equals(acno)) continue;
            Book book = new Book();
            for (JsonElement h : account.getAsJsonArray("Holdings")) book.holdings.add(h.getAsJsonObject().deepCopy());
            Book raced = books.putIfAbsent(acno, book);
            return raced == null ? book : raced;
        }
        return null;
    }

    // ---------------------------------------------------------------- certificates

    /**
     * The mobile certificate gateway's "code|data|..." replies. Only a customer signed in here is served: QUERY
     * answers 66521 with the subject to apply for while the customer holds no certificate of the serial asked,
     * APPLY and RENEW issue one for a certificate request that the customer's own key signed for that subject.
     */
    private String certificate(JsonObject b) {
        String id = str(b, "PID");
        if (!customerByToken.containsValue(id)) return "1|尚未登入";
        Issued issued = certificates.get(id);
        switch (str(b, "STATUS")) {
            case "QUERY":
                if (issued == null || !issued.serial.equals(str(b, "SERIAL"))) return "66521|" + id;
                // code, subject, certificate, status (0 valid), issuer, serial, key use, activated (1)
                return String.join("|", "0", id, Base64.getEncoder().encodeToString(issued.der), "0",
                        "Broker gateway stand-in CA", issued.serial, "SIGN", "1");
            case "APPLY":
            case "RENEW":
                try {
                    byte[] csr = Base64.getMimeDecoder().decode(URLDecoder.decode(str(b, "CSR"), "UTF-8"));
                    Issued made = issue(id, csr);
                    certificates.put(id, made);
                    return "0|" + Base64.getEncoder().encodeToString(made.der);
                } catch (Exception e) {
                    return "2|憑證請求檔案錯誤";
                }
            default:
                return "2|未知的請求";
        }
    }

    /** Checks the PKCS#10 request (signed by its own key, for CN=[id]) and signs a year's certificate of its key. */
    private Issued issue(String id, byte[] csr) throws GeneralSecurityException {
        int[] outer = tlv(csr, 0);
        int[] info = tlv(csr, outer[0]);
        int[] algorithm = tlv(csr, info[2]);
        int[] signature = tlv(csr, algorithm[2]);
        int[] version = tlv(csr, info[0]);
        int[] subject = tlv(csr, version[2]);
        int[] keyInfo = tlv(csr, subject[2]);
        byte[] subjectDer = Arrays.copyOfRange(csr, version[2], subject[2]);
        byte[] keyDer = Arrays.copyOfRange(csr, subject[2], keyInfo[2]);
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyDer));
        Signature verifier = Signature.getInstance("SHA256withRSA");
        verifier.initVerify(key);
        verifier.update(csr, outer[0], info[2] - outer[0]);
        if (!verifier.verify(Arrays.copyOfRange(csr, signature[0] + 1, signature[2]))) {
            throw new GeneralSecurityException("the request is not signed by its key");
        }
        if (!new X500Principal(subjectDer).getName().equals("CN=" + id)) {
            throw new GeneralSecurityException("the request names another subject");
        }
        BigInteger serial = new BigInteger(63, random);
        DateTimeFormatter utc = DateTimeFormatter.ofPattern("yyMMddHHmmss'Z'");
        LocalDateTime now = LocalDateTime.now(ZoneOffset.UTC);
        byte[] algorithmId = der(0x30, der(0x06, SHA256_RSA), new byte[]{0x05, 0x00});
        byte[] tbs = der(0x30, der(0xA0, der(0x02, new byte[]{2})), der(0x02, serial.toByteArray()), algorithmId,
                der(0x30, der(0x31, der(0x30, der(0x06, COMMON_NAME), der(0x0C, "Broker gateway stand-in CA".getBytes(StandardCharsets.UTF_8))))),
                der(0x30, der(0x17, now.format(utc).getBytes(StandardCharsets.US_ASCII)),
                        der(0x17, now.plusYears(1).format(utc).getBytes(StandardCharsets.US_ASCII))),
                subjectDer, keyDer);
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(authorityKeys.getPrivate());
        signer.update(tbs);
        byte[] signed = signer.sign();
        byte[] bits = new byte[signed.length + 1];
        System.arraycopy(signed, 0, bits, 1, signed.length);
        return new Issued(id, serial.toString(16).toUpperCase(Locale.ROOT), key, der(0x30, tbs, algorithmId, der(0x03, bits)));
    }

    /** Whether the request's signature is the customer's certificate's, over text naming this account and stock. */
    private boolean signedBy(String id, JsonObject b) {
        Issued issued = certificates.get(id);
        String raw = str(b, "RawData");
        if (issued == null || !issued.serial.equals(str(b, "CertID")) || !issued.subject.equals(str(b, "CN"))
                || !raw.startsWith(id + str(b, "BrokerID") + str(b, "Acno") + str(b, "StockId"))) return false;
        try {
            Signature verifier = Signature.getInstance("SHA256withRSA");
            verifier.initVerify(issued.key);
            verifier.update(raw.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.getMimeDecoder().decode(str(b, "Sign")));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }

    // ---------------------------------------------------------------- orders

    private StandInBackend.Reply order(String id, Book book, JsonObject b) throws IOException {
        if (!signedBy(id, b)) return answer("160", "憑證簽章錯誤", null);
        JsonObject quote = backend.quotes().get(str(b, "StockId"));
        if (quote == null || StandInBackend.string(quote, "Kind", "stock").equals("index")) return answer("150", "查無此商品", null);
        Order order = new Order();
        order.stockId = str(b, "StockId");
        order.stockName = StandInBackend.string(quote, "Name", "");
        order.bs = str(b, "BS");
        order.plate = str(b, "TradeType");
        order.orderType = str(b, "OrderType");
        order.condition = str(b, "Condition");
        order.priceType = str(b, "PriceType");
        order.priceMark = str(b, "PriceMark");
        order.quantity = order.originalQuantity = parseInt(str(b, "Qty"));
        order.price = order.originalPrice = price(quote, order.priceType, order.priceMark, str(b, "Price"));
        if (order.quantity <= 0 || order.price <= 0) return answer("150", "委託數量或價格錯誤", null);
        if (closes(order) && order.quantity > closable(book, order.stockId, kind(order))) return answer("150", "庫存不足", null);
        order.bookId = String.format(Locale.ROOT, "W%04d", nextOrder.getAndIncrement());
        order.firstKey = order.lastKey = str(b, "OrderKey");
        order.time = LocalDateTime.now(MarketRoutes.MARKET_ZONE).format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
        book.orders.add(order);
        match(book, order, quote);
        JsonObject datas = new JsonObject();
        datas.addProperty("KeyNo", order.firstKey);
        datas.addProperty("OrderNo", order.bookId);
        return answer("000", "", datas);
    }

    /** D cancels what remains, C cuts the quantity by Qty, P sets a new price (which may then deal). */
    private StandInBackend.Reply alter(String id, Book book, JsonObject b) throws IOException {
        if (!signedBy(id, b)) return answer("160", "憑證簽章錯誤", null);
        Order order = null;
        for (Order o : book.orders) {
            if (o.bookId.equals(str(b, "OrderNo")) && o.firstKey.equals(str(b, "Orseq"))) order = o;
        }
        if (order == null || order.remaining() <= 0) return answer("151", "此委託已無可改或刪之數量", null);
        JsonObject quote = backend.quotes().get(order.stockId);
        switch (str(b, "OrderType")) {
            case "D":
                order.cancelled += order.remaining();
                break;
            case "C":
                int cut = parseInt(str(b, "Qty"));
                if (cut <= 0 || cut > order.remaining()) return answer("151", "減量數量錯誤", null);
                order.cancelled += cut;
                break;
            case "P":
                double price = parseDouble(str(b, "Price"));
                if (price <= 0) return answer("151", "改價價格錯誤", null);
                order.price = price;
                match(book, order, quote);
                break;
            default:
                return answer("151", "未知的改單類別", null);
        }
        order.lastKey = str(b, "OrderKey");
        JsonObject datas = new JsonObject();
        datas.addProperty("KeyNo", order.lastKey);
        datas.addProperty("OrderNo", order.bookId);
        return answer("000", "", datas);
    }

    /** A price mark's price: the daily limits are ten percent either side of the reference, as the quotes give them. */
    private static double price(JsonObject quote, String priceType, String mark, String given) {
        JsonObject tick = StandInBackend.tick(quote, 0);
        double up = tick.get("LimitUp").getAsDouble(), down = tick.get("LimitDown").getAsDouble();
        if (priceType.equals("1")) return StandInBackend.number(quote, "DealPrice");
        switch (mark) {
            case "0": return StandInBackend.number(quote, "RefPrice");
            case "1": return up;
            case "2": return down;
            case "h": return up - step(up);
            case "C": return up - 2 * step(up);
            case "l": return down + step(down);
            case "c": return down + 2 * step(down);
            default: return parseDouble(given);
        }
    }

    /** The exchange's price step at [price]. */
    private static double step(double price) {
        return price < 10 ? 0.01 : price < 50 ? 0.05 : price < 100 ? 0.1 : price < 500 ? 0.5 : price < 1000 ? 1 : 5;
    }

    /** Deals what remains at the quote's price when a buy's price reaches it or a sell's comes down to it. */
    private void match(Book book, Order order, JsonObject quote) {
        double market = StandInBackend.number(quote, "DealPrice");
        boolean reaches = order.bs.equals("B") ? order.price >= market : order.price <= market;
        if (!reaches) {
            // IOC and FOK orders that can't deal now are cancelled at once.
            if (!order.condition.equals("0")) order.cancelled += order.remaining();
            return;
        }
        int shares = order.remaining();
        order.dealt += shares;
        order.dealPrice = market;
        int kind = kind(order);
        int sign = closes(order) ? -1 : 1;
        for (JsonObject h : book.holdings) {
            if (!str(h, "StockId").equals(order.stockId) || h.get("Kind").getAsInt() != kind) continue;
            double held = StandInBackend.number(h, "Shares");
            double now = held + sign * shares;
            if (sign > 0) h.addProperty("AveragePrice", StandInBackend.round2((held * StandInBackend.number(h, "AveragePrice") + shares * market) / now));
            h.addProperty("Shares", now);
            // A margin purchase borrows its loan; a sale pays back its share of the holding's loan.
            double loan = StandInBackend.number(h, "Loan");
            if (kind == 3) h.addProperty("Loan", sign > 0 ? loan + loan(shares * market) : Math.round(loan * now / held));
            if (now <= 0) book.holdings.remove(h);
            return;
        }
        JsonObject h = new JsonObject();
        h.addProperty("StockId", order.stockId);
        h.addProperty("Kind", kind);
        h.addProperty("Shares", shares);
        h.addProperty("AveragePrice", market);
        if (kind == 3) h.addProperty("Loan", loan(shares * market));
        book.holdings.add(h);
    }

    /** A margin purchase's loan: sixty percent of the amount, in whole thousands. */
    private static double loan(double amount) {
        return Math.floor(amount * 0.6 / 1000) * 1000;
    }

    /** The holding kind an order trades: 0 cash, 3 margin (融資), 4 short (融券). */
    private static int kind(Order order) {
        return order.orderType.equals("2") ? 3 : order.orderType.equals("3") ? 4 : 0;
    }

    /** Whether the order closes a holding: a sale of cash or margin shares, a purchase that covers a short. */
    private static boolean closes(Order order) {
        return order.bs.equals(kind(order) == 4 ? "B" : "S");
    }

    /** The shares of a kind held that no open closing order already takes. */
    private static int closable(Book book, String stockId, int kind) {
        int shares = 0;
        for (JsonObject h : book.holdings) {
            if (str(h, "StockId").equals(stockId) && h.get("Kind").getAsInt() == kind) shares += (int) StandInBackend.number(h, "Shares");
        }
        for (Order o : book.orders) {
            if (o.stockId.equals(stockId) && kind(o) == kind && closes(o)) shares -= o.remaining();
        }
        return shares;
    }

    // ---------------------------------------------------------------- reports

    /** ReplyType O: one line an order in DelegateReport's 35 columns; D: one line a deal in SuccessReport's 36. */
    private String report(Book book, JsonObject b) {
        StringBuilder out = new StringBuilder();
        boolean deals = str(b, "ReplyType").equals("D");
        for (Order o : book.orders) {
            if (deals && o.dealt == 0) continue;
            String day = o.time.substring(0, 8), time = o.time.substring(8);
            String plate = o.plate.equals("2") ? "C" : o.plate.equals("3") ? "B" : "A";
            String kind = o.orderType.equals("2") ? "3" : o.orderType.equals("3") ? "4" : o.orderType.equals("4") ? "8" : "0";
            String condition = o.condition.equals("1") ? "3" : o.condition.equals("2") ? "4" : "0";
            List<String> c = new ArrayList<>(Arrays.asList("TS", "STO", "TSEA", str(b, "BrokerId"), "", str(b, "Acno"), "", o.bookId));
            if (deals) {
                double amount = o.dealt * o.dealPrice;
                c.addAll(Arrays.asList(o.bookId + "01", day, time, day, o.stockId, o.stockName, "", "", "", "", "", "", "", "",
                        o.bs, plate, kind, condition, plain(o.dealPrice), String.valueOf(o.dealt), "N", "", "APP",
                        o.priceType.equals("1") ? "1" : "2", day, "", plain(fee(amount)), plain(o.bs.equals("S") ? tax(amount) : 0)));
            } else {
                String state = o.remaining() > 0 ? (o.dealt > 0 ? "5" : "7")
                        : o.cancelled == 0 ? "2" : o.dealt > 0 ? "4" : "3";
                c.addAll(Arrays.asList(o.lastKey, o.firstKey, state, day, time, day, day, o.stockId, o.stockName, o.bs, plate,
                        kind, condition, o.priceType, plain(o.price), plain(o.originalPrice), String.valueOf(o.quantity - o.cancelled),
                        String.valueOf(o.originalQuantity), String.valueOf(o.dealt), String.valueOf(o.remaining()), "N", "N", "",
                        "APP", o.plate.equals("2") ? "1" : "1000", o.priceMark, ""));
            }
            out.append(String.join(",", c)).append('\n');
        }
        return out.toString();
    }

    /** Balance: a row a holding ([stockId] alone when given), priced at the quote, then the total row (9999). */
    private JsonArray balance(Book book, String stockId) throws IOException {
        Map<String, JsonObject> quotes = backend.quotes();
        JsonArray rows = new JsonArray();
        double[] total = new double[4];
        for (JsonObject h : book.holdings) {
            String id = str(h, "StockId");
            JsonObject quote = quotes.get(id);
            if (quote == null || (!stockId.isEmpty() && !stockId.equals(id))) continue;
            int kind = h.get("Kind").getAsInt();
            double shares = StandInBackend.number(h, "Shares"), average = StandInBackend.number(h, "AveragePrice");
            double price = StandInBackend.number(quote, "DealPrice"), loan = StandInBackend.number(h, "Loan");
            double cost = Math.round(shares * average + fee(shares * average));
            double value = shares * price;
            double charge = fee(value), tax = tax(value);
            // A short sale gains as the price falls.
            double profit = kind == 4 ? Math.round(cost - value - charge) : Math.round(value - cost - charge - tax);
            JsonObject row = new JsonObject();
            row.addProperty("SEQNO", rows.size() + 1);
            row.addProperty("STOCK_ID", id);
            row.addProperty("STOCK_NAME", StandInBackend.string(quote, "Name", ""));
            row.addProperty("KIND", kind);
            row.addProperty("TRADE_KIND", kind == 3 ? "融資" : kind == 4 ? "融券" : "現股");
            row.addProperty("CURRENCY", "臺幣");
            row.addProperty("DETAIL", "N");
            row.addProperty("STOCK_NOS", shares);
            row.addProperty("AVG_PRICE", average);
            row.addProperty("BEP", StandInBackend.round2((cost + charge + tax) / shares));
            row.addProperty("COST", cost);
            row.addProperty("MARKET_PRICE", price);
            row.addProperty("MARKET_PRICE_CHG", StandInBackend.round2(price - StandInBackend.number(quote, "RefPrice")));
            row.addProperty("MARKET_VALUE", value);
            row.addProperty("PRE_CHARGE", charge);
            row.addProperty("PRE_TAX", tax);
            row.addProperty("PROFIT", profit);
            row.addProperty("RATIO", StandInBackend.round2(profit / cost * 100));
            row.addProperty("LOAN_MORT", loan);
            row.addProperty("NET_VALUE", value - loan);
            rows.add(row);
            total[0] += cost;
            total[1] += value;
            total[2] += profit;
            total[3] += loan;
        }
        JsonObject sum = new JsonObject();
        sum.addProperty("TRADE_KIND", "9999");
        sum.addProperty("CURRENCY", "臺幣");
        sum.addProperty("COST", total[0]);
        sum.addProperty("MARKET_VALUE", total[1]);
        sum.addProperty("PROFIT", total[2]);
        sum.addProperty("RATIO", total[0] == 0 ? 0 : StandInBackend.round2(total[2] / total[0] * 100));
        sum.addProperty("LOAN_MORT", total[3]);
        sum.addProperty("NET_VALUE", total[1] - total[3]);
        rows.add(sum);
        return rows;
    }

    /** GetSKQuota: the broker's margin (Credit) and short (Lend) lots of brokers.json, less what today's orders hold. */
    private StandInBackend.Reply quota(String stockId) throws IOException {
        JsonArray rows = new JsonArray();
        for (JsonElement e : backend.readObject("brokers.json").getAsJsonArray("Quotas")) {
            JsonObject quota = e.getAsJsonObject();
            if (!str(quota, "StockId").equals(stockId)) continue;
            double credit = StandInBackend.number(quota, "Credit"), lend = StandInBackend.number(quota, "Lend");
            for (Book book : books.values()) {
                synchronized (book) {
                    for (Order o : book.orders) {
                        if (!o.stockId.equals(stockId)) continue;
                        int lots = (o.quantity - o.cancelled) / 1000;
                        if (o.orderType.equals("2")) credit -= lots;
                        if (o.orderType.equals("3")) lend -= lots;
                    }
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("COMPANY_NO", stockId);
            row.addProperty("CREDIT_QUOTA", plain(Math.max(0, credit)));
            row.addProperty("LEND_QUOTA", plain(Math.max(0, lend)));
            row.addProperty("CREDIT_STOP_FLAG", credit > 0 ? "N" : "Y");
            row.addProperty("LEND_STOP_FLAG", lend > 0 ? "N" : "Y");
            row.addProperty("CONTRA", str(quota, "Contra"));
            rows.add(row);
        }
        return answer("000", "", rows);
    }

    /**
     * GetT3DueAmt: what the account pays (-) or gets on the trade days T, T-1 and T-2, each settled two trade days
     * later; only today's deals are known here. A margin buy pays its own part, a short sale its ninety percent
     * deposit. Dates in the ROC calendar (yyyMMdd), as the app reads them.
     */
    private JsonArray settlement(Book book) {
        LocalDate today = LocalDate.now(MarketRoutes.MARKET_ZONE);
        double due = 0;
        for (Order o : book.orders) {
            double amount = o.dealt * o.dealPrice;
            if (amount == 0) continue;
            if (o.orderType.equals("3")) due -= Math.ceil(amount * 0.9 / 100) * 100 + fee(amount) + tax(amount);
            else if (o.bs.equals("S")) due += amount - fee(amount) - tax(amount);
            else due -= amount - (o.orderType.equals("2") ? loan(amount) : 0) + fee(amount);
        }
        JsonObject row = new JsonObject();
        LocalDate day = tradeDay(today, 0);
        String[] prefixes = {"T_", "T1_", "T2_"};
        for (int i = 0; i < 3; i++) {
            row.addProperty(prefixes[i] + "TX_YMD", roc(day));
            row.addProperty(prefixes[i] + "CLOSE_YMD", roc(tradeDay(day, 2)));
            row.addProperty(prefixes[i] + "DUEAMT", plain(i == 0 ? Math.round(due) : 0));
            day = tradeDay(day, -1);
        }
        row.addProperty("CURRENCY", "臺幣");
        JsonArray rows = new JsonArray();
        rows.add(row);
        return rows;
    }

    /** The weekday [days] trade days from [day] (0: the day itself, or the Friday before a weekend). */
    private static LocalDate tradeDay(LocalDate day, int days) {
        int step = days < 0 ? -1 : 1;
        while (day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY) day = day.minusDays(1);
        for (int left = Math.abs(days); left > 0; ) {
            day = day.plusDays(step);
            if (day.getDayOfWeek() != DayOfWeek.SATURDAY && day.getDayOfWeek() != DayOfWeek.SUNDAY) left--;
        }
        return day;
    }

    private static String roc(LocalDate day) {
        return (day.getYear() - 1911) + day.format(DateTimeFormatter.ofPattern("MMdd"));
    }

    private static double fee(double amount) {
        return amount == 0 ? 0 : Math.max(20, Math.floor(amount * FEE_RATE));
    }

    private static double tax(double amount) {
        return Math.floor(amount * TAX_RATE);
    }

    // ---------------------------------------------------------------- helpers

    private static StandInBackend.Reply answer(String code, String message, JsonElement datas) {
        JsonObject out = new JsonObject();
        out.addProperty("Code", code);
        out.addProperty("Message", message);
        if (datas != null) out.add("datas", datas);
        return StandInBackend.Reply.json(200, out);
    }

    private static String str(JsonObject o, String key) {
        return StandInBackend.string(o, key, "");
    }

    private static String plain(double value) {
        return MarketRoutes.plain(value);
    }

    private static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double parseDouble(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A DER value: [tag], its length and the parts joined. */
    private static byte[] der(int tag, byte[]... parts) {
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        for (byte[] part : parts) content.write(part, 0, part.length);
        int length = content.size();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        if (length < 0x80) {
            out.write(length);
        } else {
            int bytes = length > 0xffff ? 3 : length > 0xff ? 2 : 1;
            out.write(0x80 | bytes);
            for (int shift = (bytes - 1) * 8; shift >= 0; shift -= 8) out.write(length >> shift);
        }
        out.write(content.toByteArray(), 0, length);
        return out.toByteArray();
    }

    /** The DER value at [at]: where its content starts, its length, and where the value ends. */
    private static int[] tlv(byte[] der, int at) {
        int length = der[at + 1] & 0xff, header = 2;
        if (length > 0x7f) {
            int bytes = length & 0x7f;
            length = 0;
            for (int i = 0; i < bytes; i++) length = (length << 8) | (der[at + 2 + i] & 0xff);
            header += bytes;
        }
        return new int[]{at + header, length, at + header + length};
    }
}
