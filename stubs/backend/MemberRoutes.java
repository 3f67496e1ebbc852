// Part of the stand-in for the app maker's backend (see StandInBackend): what members send and read back.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers account (cellphone codes, registration by cellphone or email, forgotten passwords, a guest turned
 * member, the member's picture), media and VIP
 * (video and live lists from media.json, paid ones unbought: the stand-in sells nothing, and their checkout page
 * takes no payment) and reward requests (the daily check-in, once a day per member, its prizes and bonus,
 * referrals, from rewards.json, and the check-in reminder switch); hands the forum to ForumRoutes and the chat rooms to ChatRoutes. Null for a
 * request none of them serves.
 */
final class MemberRoutes {

    /** How long a texted code holds and how soon another may be asked for, in seconds. */
    private static final int CODE_SECONDS = 300, RESEND_SECONDS = 60;
    private static final Pattern MEDIA_PATH = Pattern.compile(".*/media/api/(?:app/\\d+/(media|live|media/paid|live/paid|member/bought)|media/(\\d+)(/url)?)");
    private static final Pattern AVATAR_PATH = Pattern.compile(".*/mobileservice/images/avatar/(\\d+-\\d+)");
    private static final Pattern ACTIVITY_PATH = Pattern.compile(".*/activityservice/memberloginreward/(?:mobile/\\d+/activity|prize/(\\d+)|mobile/loginstatus|mobile/loginreward|mobile/prize/history)");

    private final StandInBackend backend;
    private final ForumRoutes forum;
    private final ChatRoutes chat;
    private final SecureRandom random = new SecureRandom();
    /** Texted codes by cellphone (phoneKey): the code and when it ends, in milliseconds. */
    private final Map<String, long[]> codes = new ConcurrentHashMap<>();
    /** Cellphones whose code was checked, which may then register. */
    private final Set<String> verified = ConcurrentHashMap.newKeySet();
    /** Each member's check-in days, and the prizes they got (newest last). */
    private final Map<Integer, List<LocalDate>> checkIns = new ConcurrentHashMap<>();
    private final Map<Integer, List<JsonObject>> prizesWon = new ConcurrentHashMap<>();
    /** Each member's points from checking in. */
    private final Map<Integer, Integer> bonuses = new ConcurrentHashMap<>();
    /** Referral rewards received: "event:member" to the referrer's member id. */
    private final Map<String, Integer> referrals = new ConcurrentHashMap<>();
    /** Members' pictures as they sent them, by their name in the address ("member-number"): type and bytes. */
    private final Map<String, Object[]> pictures = new ConcurrentHashMap<>();
    /** Each member's notification settings of the branch (PushSettingId to IsNeedPush); one never set is off. */
    private final Map<Integer, Map<Integer, Boolean>> branchSettings = new ConcurrentHashMap<>();

    MemberRoutes(StandInBackend backend) {
        this.backend = backend;
        this.forum = new ForumRoutes(backend);
        this.chat = new ChatRoutes(backend);
    }

    StandInBackend.Reply route(StandInBackend.Request r) throws IOException {
        String p = r.path;
        Matcher m;
        if (p.endsWith("/cellphone.ashx")) return cellphone(r);
        if (p.endsWith("/register.ashx")) return emailAccount(r);
        if (p.endsWith("/member.ashx") && r.action.equals("changeuserimage")) return changePicture(r);
        if ((m = AVATAR_PATH.matcher(p)).matches()) {
            Object[] picture = pictures.get(m.group(1));
            if (picture == null) return StandInBackend.Reply.json(404, StandInBackend.error(404, "圖片不存在"));
            return StandInBackend.Reply.file((String) picture[0], (byte[]) picture[1]);
        }
        if (p.endsWith("/notification/usersetting/branch")) return branchSetting(r);
        if (p.contains("/profile/api/")) return profile(r);
        if ((m = MEDIA_PATH.matcher(p)).matches()) return media(r, m);
        if (p.endsWith("/cmtalk.ashx") && r.action.equals("gettargetmedialist")) return freeVideos(r);
        if (p.endsWith("/media.ashx") && r.action.equals("getmedialisttype")) return mediaListType(r);
        if (p.endsWith("/media.ashx") && r.action.equals("getmediapurchaseurl")) return purchaseUrl(r);
        if (p.endsWith("/shoppingcar.ashx") && r.action.equals("checkout")) return purchasePage(r);
        if (p.endsWith("/iapcheck.ashx") && r.action.equals("isreadypurchaseproduct")) {
            JsonObject out = new JsonObject();
            // The stand-in sells nothing: no product is ready to buy.
            out.addProperty("IsReadyPurchase", false);
            out.addProperty("IsSuccess", true);
            out.addProperty("ResponseCode", 1);
            out.addProperty("ResponseMsg", "");
            return StandInBackend.Reply.json(200, out);
        }
        if (p.endsWith("/logincheck.ashx") && r.action.equals("loginreward")) {
            StandInBackend.Member member = backend.member(r);
            JsonObject out = new JsonObject();
            out.addProperty("IsSuccess", checkIn(member));
            out.addProperty("CumulativeDays", streakDay(member));
            return StandInBackend.Reply.json(200, out);
        }
        if (p.endsWith("/logincheck.ashx") && r.action.equals("getmemberbonus")) {
            JsonObject out = new JsonObject();
            out.addProperty("Bonus", bonuses.getOrDefault(backend.member(r).memberId, 0));
            return StandInBackend.Reply.json(200, out);
        }
        if ((m = ACTIVITY_PATH.matcher(p)).matches()) return loginReward(r, m);
        if (p.endsWith("/activityservice/referral/referralcount")) {
            StandInBackend.Member member = backend.member(r);
            String event = r.json.get("EventId").getAsString() + ":";
            int times = 0;
            for (Map.Entry<String, Integer> e : referrals.entrySet()) {
                if (e.getKey().startsWith(event) && e.getValue() == member.memberId) times++;
            }
            JsonObject out = new JsonObject();
            out.addProperty("referralCount", times);
            return StandInBackend.Reply.json(200, out);
        }
        if (p.endsWith("/activityservice/referral/request")) return receiveReferral(r);
        StandInBackend.Reply reply = forum.route(r);
        return reply != null ? reply : chat.route(r);
    }

    // ---------------------------------------------------------------- account

    private StandInBackend.Reply cellphone(StandInBackend.Request r) {
        String phone = r.params.getOrDefault("countrycode", "") + r.params.getOrDefault("cellphone", "");
        String key = StandInBackend.phoneKey(phone);
        JsonObject out = new JsonObject();
        switch (r.action) {
            case "getverifycode":
                if (key.length() < 8) return failed(9001, "手機號碼格式錯誤");
                if (backend.findByAccount(phone, true) != null) return failed(3, "此手機號碼已註冊");
                sendCode(key, phone);
                out.addProperty("VerifyCodeDuration", CODE_SECONDS);
                out.addProperty("VerifyCodeResendInterval", RESEND_SECONDS);
                return StandInBackend.Reply.json(200, out);
            case "checkverifycode":
                if (!codeMatches(key, r.params.getOrDefault("verifycode", ""))) return failed(2, "驗證碼錯誤");
                verified.add(key);
                out.addProperty("IsSuccess", true);
                return StandInBackend.Reply.json(200, out);
            case "register":
                if (backend.findByAccount(phone, true) != null) return failed(3, "此手機號碼已註冊");
                if (!verified.remove(key)) return failed(2, "手機號碼尚未驗證");
                StandInBackend.Member member = backend.register(null, "0" + key, r.params.getOrDefault("hashedpassword", ""));
                backend.log.println("[stand-in backend] registered member " + member.memberId + " with cellphone 0" + key);
                out.addProperty("IsSuccess", true);
                return StandInBackend.Reply.json(200, out);
            case "forgotpassword": {
                StandInBackend.Member owner = backend.findByAccount(phone, true);
                if (owner == null) return failed(4, "此手機號碼尚未註冊");
                sendNewPassword(owner, "SMS", phone);
                out.addProperty("IsSuccess", true);
                return StandInBackend.Reply.json(200, out);
            }
            default:
                return null;
        }
    }

    /**
     * Register.ashx: a member registered by email (the account they then sign in with, and the password's MD5),
     * and a new password mailed to a member's email when they forgot theirs.
     */
    private StandInBackend.Reply emailAccount(StandInBackend.Request r) {
        JsonObject out = new JsonObject();
        switch (r.action) {
            case "registerbyemail": {
                String email = r.params.getOrDefault("account", "").trim();
                if (backend.findByAccount(email, false) != null) return failed(4, "此信箱已註冊");
                StandInBackend.Member member = backend.register(null, "", r.params.getOrDefault("hashedpassword", ""));
                member.account = email;
                member.email = email;
                backend.log.println("[stand-in backend] registered member " + member.memberId + " with email " + email);
                break;
            }
            case "forgotpassword": {
                String email = r.params.getOrDefault("email", "").trim();
                StandInBackend.Member owner = backend.findByAccount(email, false);
                if (owner == null) return failed(4, "此信箱尚未註冊");
                sendNewPassword(owner, "Mail", email);
                break;
            }
            default:
                return null;
        }
        out.addProperty("ResponseCode", 1);
        out.addProperty("ResponseMsg", "");
        return StandInBackend.Reply.json(200, out);
    }

    /** As the server does: the member gets a new password by SMS or mail (here: the server's log stands for it). */
    private void sendNewPassword(StandInBackend.Member owner, String by, String to) {
        String password = String.format("%08d", random.nextInt(100_000_000));
        owner.passwordMd5 = StandInBackend.md5(password);
        backend.log.println("[stand-in backend] " + by + " to " + to + ": 您的新密碼 " + password);
    }

    /**
     * The member's new picture (the multipart form's image part): kept, served at an address of its own (a new one
     * each time, so no picture kept by the app stands for it), which the member's profile then names.
     */
    private StandInBackend.Reply changePicture(StandInBackend.Request r) throws IOException {
        StandInBackend.Member member = backend.member(r);
        byte[] picture = r.files.get("image");
        JsonObject out = new JsonObject();
        if (picture != null) {
            String name = member.memberId + "-" + (pictures.size() + 1);
            String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(picture));
            pictures.put(name, new Object[]{type == null ? "image/png" : type, picture});
            member.imagePath = backend.baseUrlOf(r) + "MobileService/Images/Avatar/" + name;
            out.addProperty("ImagePath", member.imagePath);
        }
        out.addProperty("IsSuccess", out.has("ImagePath"));
        return StandInBackend.Reply.json(200, out);
    }

    /** The profile server's cellphone binding: a code texted, checked, and the signed-in guest turned member. */
    private StandInBackend.Reply profile(StandInBackend.Request r) {
        if (r.json == null) return null;
        String phone = StandInBackend.string(r.json, "Cellphone", "");
        String key = StandInBackend.phoneKey(phone);
        String code = StandInBackend.string(r.json, "Code", "");
        switch (r.path.substring(r.path.indexOf("/profile/api/") + 13)) {
            case "cellphone/exists": {
                JsonObject out = new JsonObject();
                out.addProperty("Result", backend.findByAccount(phone, true) != null);
                return StandInBackend.Reply.json(200, out);
            }
            case "cellphone/verification":
                backend.member(r);
                if (key.length() < 8) return failed(9001, "手機號碼格式錯誤");
                if (backend.findByAccount(phone, true) != null) return failed(3, "此手機號碼已被使用");
                sendCode(key, phone);
                return StandInBackend.Reply.noContent();
            case "cellphone/checkcode":
                backend.member(r);
                // The profile server tells a wrong code by 3 (BindCellphoneRepository), Cellphone.ashx by 2.
                return codeMatches(key, code) ? StandInBackend.Reply.noContent() : failed(3, "驗證碼錯誤");
            case "guest/convert/cellphone": {
                StandInBackend.Member guest = backend.member(r);
                if (!guest.guest) return failed(1, "已是會員");
                if (!codeMatches(key, code)) return failed(2, "驗證碼錯誤");
                if (backend.findByAccount(phone, true) != null) return failed(3, "此手機號碼已被使用");
                codes.remove(key);
                backend.register(guest, "0" + key, StandInBackend.md5(StandInBackend.string(r.json, "NewPassword", "")));
                backend.log.println("[stand-in backend] guest " + guest.memberId + " is now the member of cellphone 0" + key);
                return StandInBackend.Reply.noContent();
            }
            default:
                return null;
        }
    }

    /** Makes a six-digit code and texts it: here the server's log stands for the SMS reaching the phone. */
    private void sendCode(String key, String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(key, new long[]{Long.parseLong(code), System.currentTimeMillis() + CODE_SECONDS * 1000L});
        backend.log.println("[stand-in backend] SMS to " + phone + ": 您的驗證碼 " + code);
    }

    private boolean codeMatches(String key, String code) {
        long[] sent = codes.get(key);
        return sent != null && System.currentTimeMillis() < sent[1] && code.trim().equals(String.format("%06d", sent[0]));
    }

    private static StandInBackend.Reply failed(int code, String message) {
        return StandInBackend.Reply.json(400, StandInBackend.error(code, message));
    }

    // ---------------------------------------------------------------- media and VIP

    /**
     * media.json's lists: free videos and lives by charge type, paid videos and lives (none bought: the
     * stand-in sells nothing, so nothing is unlocked and the bought list is empty), and one media's details.
     */
    private StandInBackend.Reply media(StandInBackend.Request r, Matcher m) throws IOException {
        backend.member(r);
        JsonObject media = backend.readObject("media.json");
        if (m.group(2) != null) {
            long id = Long.parseLong(m.group(2));
            for (String list : new String[]{"Videos", "Lives", "PaidVideos", "PaidLives"}) {
                for (JsonElement e : ForumRoutes.array(media, list)) {
                    JsonObject item = e.getAsJsonObject();
                    if (item.get("id").getAsLong() != id) continue;
                    boolean paid = list.startsWith("Paid");
                    if (m.group(3) != null) {
                        if (paid) return StandInBackend.Reply.json(403, StandInBackend.error(403, "尚未購買"));
                        JsonObject out = new JsonObject();
                        out.addProperty("url", StandInBackend.string(item, "url", ""));
                        return StandInBackend.Reply.json(200, out);
                    }
                    JsonObject out = item.deepCopy();
                    out.remove("url");
                    out.addProperty("hasAuth", !paid);
                    return StandInBackend.Reply.json(200, out);
                }
            }
            return StandInBackend.Reply.json(404, StandInBackend.error(404, "影音不存在"));
        }
        String list;
        switch (m.group(1)) {
            case "media": list = "Videos"; break;
            case "live": list = "Lives"; break;
            case "media/paid": list = "PaidVideos"; break;
            case "live/paid": list = "PaidLives"; break;
            default: return StandInBackend.Reply.json(200, new JsonArray());
        }
        int skip = Integer.parseInt(r.params.getOrDefault("skip", "0"));
        int take = Integer.parseInt(r.params.getOrDefault("take", "20"));
        JsonArray out = new JsonArray();
        JsonArray items = ForumRoutes.array(media, list);
        for (int i = skip; i < items.size() && out.size() < take; i++) {
            JsonObject item = items.get(i).getAsJsonObject().deepCopy();
            item.remove("url");
            item.addProperty("hasAuth", !list.startsWith("Paid"));
            out.add(item);
        }
        return StandInBackend.Reply.json(200, out);
    }

    /** Where a paid media is bought: the stand-in's checkout page for it, in the shape of the app's own checkout address. */
    private StandInBackend.Reply purchaseUrl(StandInBackend.Request r) {
        backend.member(r);
        JsonObject out = new JsonObject();
        out.addProperty("Url", backend.baseUrlOf(r) + "datasite/shoppingcar.ashx?action=checkout&mediaId=" + r.params.getOrDefault("mediaid", ""));
        return StandInBackend.Reply.json(200, out);
    }

    /** The checkout page of a paid media of media.json: its title and price, and no way to pay (the stand-in sells nothing). */
    private StandInBackend.Reply purchasePage(StandInBackend.Request r) throws IOException {
        JsonObject media = backend.readObject("media.json");
        for (String list : new String[]{"PaidVideos", "PaidLives"}) {
            for (JsonElement e : ForumRoutes.array(media, list)) {
                JsonObject item = e.getAsJsonObject();
                if (!item.get("id").getAsString().equals(r.params.getOrDefault("mediaid", ""))) continue;
                return StandInBackend.Reply.html("<html><meta charset=\"utf-8\"><body><h3>" + StandInBackend.string(item, "title", "")
                        + "</h3><p>NT$" + item.get("price").getAsInt() + "（原價 NT$" + item.get("originalPrice").getAsInt()
                        + "）</p><p>此伺服器不販售影音，本片仍未購買。</p></body></html>");
            }
        }
        return StandInBackend.Reply.json(404, StandInBackend.error(404, "影音不存在"));
    }

    /** The free videos of the talk service (media.json's Videos, newest first), skipCount on, fetchSize of them. */
    private StandInBackend.Reply freeVideos(StandInBackend.Request r) throws IOException {
        backend.member(r);
        JsonArray videos = ForumRoutes.array(backend.readObject("media.json"), "Videos");
        int skip = Integer.parseInt(r.params.getOrDefault("skipcount", "0"));
        int size = Integer.parseInt(r.params.getOrDefault("fetchsize", "20"));
        JsonArray list = new JsonArray();
        for (int i = skip; i < videos.size() && list.size() < size; i++) {
            JsonObject v = videos.get(i).getAsJsonObject();
            JsonObject out = new JsonObject();
            out.addProperty("MediaId", v.get("id").getAsInt());
            out.addProperty("Title", StandInBackend.string(v, "title", ""));
            out.addProperty("Subtitle", StandInBackend.string(v, "subtitle", ""));
            out.addProperty("CreateTime", (long) StandInBackend.number(v, "startTime"));
            out.addProperty("Url", StandInBackend.string(v, "url", ""));
            out.addProperty("ThumbnailUrl", StandInBackend.string(v, "previewImageUrl", ""));
            out.addProperty("ViewCount", (int) StandInBackend.number(v, "viewCount"));
            out.addProperty("Duration", StandInBackend.string(v, "duration", ""));
            list.add(out);
        }
        JsonObject body = new JsonObject();
        body.add("Media", list);
        return StandInBackend.Reply.json(200, body);
    }

    /** What is new in media (Enumeration.MediaStatus flags): a live room on air, a video newer than the last seen. */
    private StandInBackend.Reply mediaListType(StandInBackend.Request r) throws IOException {
        int status = 0;
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement e : backend.readArray("liverooms.json")) {
            JsonObject room = e.getAsJsonObject();
            if (room.get("StartTime").getAsLong() < now && now < room.get("EndTime").getAsLong()) status |= 1;
        }
        long last = Long.parseLong(r.params.getOrDefault("lastmediaid", "0"));
        for (JsonElement e : ForumRoutes.array(backend.readObject("media.json"), "Videos")) {
            if (e.getAsJsonObject().get("id").getAsLong() > last) status |= 2;
        }
        JsonObject out = new JsonObject();
        out.addProperty("MediaStatus", status);
        out.addProperty("ResponseCode", 1);
        return StandInBackend.Reply.json(200, out);
    }

    // ---------------------------------------------------------------- rewards

    private List<LocalDate> days(StandInBackend.Member member) {
        return checkIns.computeIfAbsent(member.memberId, k -> new ArrayList<>());
    }

    /**
     * Checks the member in for today (false when they already were): the day of their streak (consecutive days,
     * 1 to 7 and round again) earns that day's points of rewards.json's CheckInPoints, and the campaign's prize of
     * that day (Prizes) goes to their prize history.
     */
    private boolean checkIn(StandInBackend.Member member) throws IOException {
        List<LocalDate> days = days(member);
        synchronized (days) {
            LocalDate today = LocalDate.now();
            if (days.contains(today)) return false;
            days.add(today);
            int day = streakDay(member);
            JsonObject rewards = backend.readObject("rewards.json");
            JsonArray points = ForumRoutes.array(rewards, "CheckInPoints");
            if (points.size() >= day) bonuses.merge(member.memberId, points.get(day - 1).getAsInt(), Integer::sum);
            for (JsonElement e : ForumRoutes.array(rewards, "Prizes")) {
                JsonObject prize = e.getAsJsonObject();
                if (prize.get("day").getAsInt() != day) continue;
                List<JsonObject> won = prizesWon.computeIfAbsent(member.memberId, k -> new ArrayList<>());
                JsonObject record = new JsonObject();
                record.addProperty("sn", won.size() + 1);
                record.addProperty("prizeId", prize.get("id").getAsInt());
                record.addProperty("createTime", System.currentTimeMillis() / 1000);
                for (String field : new String[]{"name", "icon", "type", "itemId", "itemValue", "itemData"}) {
                    if (prize.has(field)) record.add(field, prize.get(field));
                }
                won.add(record);
            }
            return true;
        }
    }

    /** The member's streak day, 1 to 7: consecutive check-in days up to today (or yesterday), round by seven. */
    private int streakDay(StandInBackend.Member member) {
        List<LocalDate> days = days(member);
        synchronized (days) {
            LocalDate day = days.contains(LocalDate.now()) ? LocalDate.now() : LocalDate.now().minusDays(1);
            int streak = 0;
            while (days.contains(day)) {
                streak++;
                day = day.minusDays(1);
            }
            return streak == 0 ? 0 : (streak - 1) % 7 + 1;
        }
    }

    private StandInBackend.Reply loginReward(StandInBackend.Request r, Matcher m) throws IOException {
        JsonObject rewards = backend.readObject("rewards.json");
        JsonObject out = new JsonObject();
        if (r.path.endsWith("/activity")) {
            if (rewards.has("Activity")) out.add("activity", rewards.get("Activity"));
            if (rewards.has("ExtraInfo")) out.add("extraInfo", rewards.get("ExtraInfo"));
            return StandInBackend.Reply.json(200, out);
        }
        if (m.group(1) != null) {
            out.add("prizeList", ForumRoutes.array(rewards, "Prizes"));
            return StandInBackend.Reply.json(200, out);
        }
        StandInBackend.Member member = backend.member(r);
        if (r.path.endsWith("/history")) {
            List<JsonObject> won = prizesWon.getOrDefault(member.memberId, new ArrayList<>());
            int fetch = r.json == null ? 20 : r.json.get("FetchCount").getAsInt();
            int before = r.json == null ? 0 : r.json.get("RecordSn").getAsInt();
            JsonArray history = new JsonArray();
            for (int i = won.size() - 1; i >= 0 && history.size() < fetch; i--) {
                if (before <= 0 || won.get(i).get("sn").getAsInt() < before) history.add(won.get(i));
            }
            out.add("history", history);
            return StandInBackend.Reply.json(200, out);
        }
        if (r.path.endsWith("/loginreward")) out.addProperty("isSuccess", checkIn(member));
        out.addProperty("isLoginToday", days(member).contains(LocalDate.now()));
        out.addProperty("loginDays", streakDay(member));
        return StandInBackend.Reply.json(200, out);
    }

    /** The check-in page's reminder (and the branch's other settings): PUT keeps one for the member, GET reads them back. */
    private StandInBackend.Reply branchSetting(StandInBackend.Request r) {
        StandInBackend.Member member = backend.member(r);
        Map<Integer, Boolean> settings = branchSettings.computeIfAbsent(member.memberId, k -> new ConcurrentHashMap<>());
        if (r.method.equals("PUT")) {
            settings.put(r.json.get("PushSettingId").getAsInt(), r.json.get("IsNeedPush").getAsBoolean());
            return StandInBackend.Reply.noContent();
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<Integer, Boolean> setting : settings.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("pushSettingId", setting.getKey());
            item.addProperty("isNeedPush", setting.getValue());
            out.add(item);
        }
        return StandInBackend.Reply.json(200, out);
    }

    /** A new member takes the reward of the referral event that brought them: once, for an event of rewards.json. */
    private StandInBackend.Reply receiveReferral(StandInBackend.Request r) throws IOException {
        StandInBackend.Member member = backend.member(r);
        int event = r.json.get("EventId").getAsInt();
        boolean known = false;
        for (JsonElement e : ForumRoutes.array(backend.readObject("rewards.json"), "ReferralEvents")) known |= e.getAsInt() == event;
        if (!known) return failed(10001, "活動不存在");
        if (referrals.putIfAbsent(event + ":" + member.memberId, r.json.get("ReferrerId").getAsInt()) != null) {
            return failed(10002, "已領取過獎勵");
        }
        return StandInBackend.Reply.noContent();
    }
}
