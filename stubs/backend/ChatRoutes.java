// Part of the stand-in for the app maker's backend (see StandInBackend): the chat rooms (CMTalk).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

/**
 * The chat rooms of chatrooms.json and those members make: the lobby's room groups, a room's access, information,
 * picture and messages, joining (a room that asks for approval keeps the request until its maker approves or refuses
 * it) and leaving, and messages sent, public or private, which are kept and handed to the room's members by the long
 * poll. A room's maker edits it, takes members out, deletes messages and disbands it; reports on members are kept. A
 * VIP room takes a paid plan, which the stand-in grants no one. The sticker folders of stickers.json are served with
 * their pictures (data/stickers), and a sticker sent is kept as its picture's address; a picture sent is kept with its
 * thumbnail and served. A live room's viewers are those in it now.
 */
final class ChatRoutes {

    /** The app's CMTalk answer codes (Enumeration.ResponseCode). */
    private static final int NORMAL = 1, NO_CHAT_ROOM = 2, GET_AUTH_ERR = 3, NO_PRODUCT_AUTH = 4, DISBANDED = 6,
            PARAMETER_ERR = 7, REJECT_FOR_VERIFY = 9, REJECT_FOR_BLACK_LIST = 10;
    /** Join requests (Enumeration.ApplyStatus). */
    private static final int NOT_APPLY = 0, VERIFYING = 1, VERIFY_PASS = 2, VERIFY_FAIL = 3;
    /** Where the shared rooms come from (Enumeration.RequestRoomType). */
    private static final int CREATE_BY_ME = 2, JOINED = 3, OFFICIAL = 4;
    /** Speaker kinds (Enumeration.SpeakerType). */
    private static final int OTHER = 1, MANAGER = 2, SELF = 3;
    private static final long POLL_MILLIS = 15_000L;

    /** One room with its members and messages, oldest first. */
    private static final class Room {
        JsonObject info;
        int id;
        boolean vip;
        final Set<Long> members = ConcurrentHashMap.newKeySet();
        final List<JsonObject> messages = new ArrayList<>();
        final Map<Long, Long> lastSeen = new ConcurrentHashMap<>();
        /** Members waiting for the maker's approval, with the time they asked. */
        final Map<Long, Long> applicants = new ConcurrentHashMap<>();
        final Set<Long> refused = ConcurrentHashMap.newKeySet();
        /** Members the maker took out; they may not come back. */
        final Set<Long> blocked = ConcurrentHashMap.newKeySet();
        /** The picture its maker sent, else the placeholder is served. */
        byte[] picture;
    }

    private final StandInBackend backend;
    private final Map<Integer, Room> rooms = new ConcurrentSkipListMap<>();
    private final Set<Integer> disbanded = ConcurrentHashMap.newKeySet();
    /** Reports on members (檢舉): room, reporter, member, reasons (bits), time. */
    private final List<JsonObject> reports = Collections.synchronizedList(new ArrayList<>());
    private final AtomicLong nextMessageId = new AtomicLong(1);
    private final AtomicInteger nextRoomId = new AtomicInteger(1);
    /** The sticker folders: each its icon's and its stickers' picture files (in data/stickers). */
    private JsonArray stickers = new JsonArray();
    private final Set<String> stickerFiles = new HashSet<>();
    /** The pictures members sent, each with its thumbnail (its name and an "s"), by name. */
    private final Map<String, byte[]> pictures = new ConcurrentHashMap<>();
    private final AtomicLong nextPicture = new AtomicLong(1);

    ChatRoutes(StandInBackend backend) {
        this.backend = backend;
        try {
            for (JsonElement e : backend.readArray("chatrooms.json")) {
                JsonObject info = e.getAsJsonObject();
                Room room = new Room();
                room.info = info;
                room.id = info.get("RoomId").getAsInt();
                room.vip = info.has("Vip") && info.get("Vip").getAsBoolean();
                for (JsonElement m : ForumRoutes.array(info, "Members")) room.members.add(m.getAsLong());
                for (JsonElement m : ForumRoutes.array(info, "Messages")) {
                    JsonObject message = m.getAsJsonObject();
                    JsonObject kept = message(message.get("MemberPK").getAsLong(), StandInBackend.string(message, "NickName", ""),
                            StandInBackend.string(message, "Message", ""));
                    kept.addProperty("CreateTime", message.get("CreateTime").getAsLong());
                    post(room, kept);
                }
                rooms.put(room.id, room);
                nextRoomId.set(Math.max(nextRoomId.get(), room.id + 1));
            }
        } catch (IOException e) {
            backend.log.println("[stand-in backend] no chat rooms: " + e);
        }
        try {
            stickers = backend.readArray("stickers.json");
            for (JsonElement e : stickers) {
                stickerFiles.add(e.getAsJsonObject().get("FolderIcon").getAsString());
                for (JsonElement name : ForumRoutes.array(e.getAsJsonObject(), "StickerUrls")) stickerFiles.add(name.getAsString());
            }
        } catch (IOException e) {
            backend.log.println("[stand-in backend] no stickers: " + e);
        }
    }

    StandInBackend.Reply route(StandInBackend.Request r) {
        if (r.path.endsWith("/polling.ashx") && r.action.equals("getroomnewmsginfo")) return poll(r);
        if (r.path.contains("/cmtalk/roomimage/")) {
            Room room = rooms.get(Integer.parseInt(r.path.replaceAll(".*/(\\d+)\\.png$", "$1")));
            if (room == null) return null;
            try {
                return StandInBackend.Reply.file("image/png", room.picture != null ? room.picture : backend.readBytes("chatroom.png"));
            } catch (IOException e) {
                return null;
            }
        }
        if (r.path.contains("/cmtalk/sticker/")) {
            String name = r.path.substring(r.path.lastIndexOf('/') + 1);
            if (!stickerFiles.contains(name)) return null;
            try {
                return StandInBackend.Reply.file("image/png", backend.readBytes("stickers/" + name));
            } catch (IOException e) {
                return null;
            }
        }
        if (r.path.contains("/cmtalk/chatimage/")) {
            byte[] picture = pictures.get(r.path.substring(r.path.lastIndexOf('/') + 1));
            if (picture == null) return null;
            String type = null;
            try {
                type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(picture));
            } catch (IOException e) {
                // A byte array does not fail to read; the type stays unknown.
            }
            return StandInBackend.Reply.file(type == null ? "image/jpeg" : type, picture);
        }
        if (!r.path.endsWith("/chatroom.ashx")) return null;
        // A live room's viewers, asked with no member named, by the show's address that the room's LiveUrl gives.
        if (r.action.equals("viewercount")) {
            for (Room room : rooms.values()) {
                // Enumeration.RoomType.Live is 4.
                if (room.info.has("RoomType") && room.info.get("RoomType").getAsInt() == 4
                        && StandInBackend.string(room.info, "LiveUrl", "").equals(r.params.getOrDefault("videourl", ""))) {
                    JsonObject out = answer(NORMAL);
                    out.addProperty("Count", online(room));
                    return StandInBackend.Reply.json(200, out);
                }
            }
            JsonObject out = answer(NO_CHAT_ROOM);
            out.addProperty("Count", 0);
            return StandInBackend.Reply.json(200, out);
        }
        // Each folder with its icon's and its stickers' addresses here, in the file's order.
        if (r.action.equals("getallstickers")) {
            JsonArray folders = new JsonArray();
            for (JsonElement e : stickers) {
                JsonObject folder = new JsonObject();
                folder.addProperty("FolderIcon", sticker(e.getAsJsonObject().get("FolderIcon"), r));
                JsonArray urls = new JsonArray();
                for (JsonElement name : ForumRoutes.array(e.getAsJsonObject(), "StickerUrls")) urls.add(sticker(name, r));
                folder.add("StickerUrls", urls);
                folders.add(folder);
            }
            JsonObject out = answer(NORMAL);
            out.addProperty("ResponseMsg", "");
            out.add("Stickers", folders);
            return StandInBackend.Reply.json(200, out);
        }
        if (r.action.equals("gettargetroominfo")) {
            Room room = rooms.get(roomId(r));
            if (room == null) return StandInBackend.Reply.json(200, answer(disbanded.contains(roomId(r)) ? DISBANDED : NO_CHAT_ROOM));
            JsonObject info = new JsonObject();
            info.addProperty("RoomId", room.id);
            info.addProperty("Title", StandInBackend.string(room.info, "Title", ""));
            info.addProperty("SubTitle", StandInBackend.string(room.info, "SubTitle", ""));
            info.addProperty("Description", StandInBackend.string(room.info, "Description", ""));
            info.addProperty("Creator", StandInBackend.string(room.info, "Creator", ""));
            info.addProperty("ImageName", picture(room, r));
            info.addProperty("MemberCount", room.members.size());
            info.addProperty("IsPublic", !room.info.has("IsPublic") || room.info.get("IsPublic").getAsBoolean());
            info.addProperty("IsVerify", verify(room));
            JsonObject out = answer(NORMAL);
            out.add("Room", info);
            return StandInBackend.Reply.json(200, out);
        }
        // The popular rooms are searched with no member named.
        if (r.action.equals("searchpopularrooms")) {
            JsonArray list = new JsonArray();
            for (Room room : rooms.values()) {
                JsonObject row = simpleRoom(room, r);
                row.addProperty("SubTitle", StandInBackend.string(room.info, "SubTitle", ""));
                // The levels the app knows (Enumeration.PopularLevel): 1 low, 2 medium, 3 high, by the room's members.
                row.addProperty("HotLevel", Math.max(1, Math.min(3, room.members.size())));
                list.add(row);
            }
            JsonObject out = answer(NORMAL);
            out.add("Rooms", list);
            return StandInBackend.Reply.json(200, out);
        }
        StandInBackend.Member member = backend.member(r);
        long me = member.memberId;
        if (r.action.equals("getroomallinonev2")) return lobby(me, r);
        if (r.action.equals("createroom")) return create(r, member);
        if (r.action.equals("getshareroomlist")) {
            JsonArray list = new JsonArray();
            for (Room room : rooms.values()) {
                int from = room.vip ? 0 : owns(room, me) ? CREATE_BY_ME : room.info.has("RoomType")
                        && room.info.get("RoomType").getAsInt() == 1 ? OFFICIAL : room.members.contains(me) ? JOINED : 0;
                if (from == 0) continue;
                JsonObject row = new JsonObject();
                row.addProperty("RoomId", room.id);
                row.addProperty("Title", StandInBackend.string(room.info, "Title", ""));
                row.addProperty("ImageName", picture(room, r));
                row.addProperty("FilterType", from);
                list.add(row);
            }
            JsonObject out = answer(NORMAL);
            out.add("Rooms", list);
            return StandInBackend.Reply.json(200, out);
        }
        Room room = rooms.get(roomId(r));
        if (room == null) return refuse(r, me, disbanded.contains(roomId(r)) ? DISBANDED : NO_CHAT_ROOM);
        if (room.blocked.contains(me) && !r.action.equals("reportperson")) return refuse(r, me, REJECT_FOR_BLACK_LIST);
        switch (r.action) {
            case "checkroomauth": {
                JsonObject out = answer(room.vip ? NO_PRODUCT_AUTH : NORMAL);
                out.addProperty("HasAuth", !room.vip);
                out.addProperty("IsJoin", !room.vip && room.members.contains(me));
                return StandInBackend.Reply.json(200, out);
            }
            case "joinroom":
                if (room.vip) return StandInBackend.Reply.json(200, answer(NO_PRODUCT_AUTH));
                // A room that asks for approval keeps the request for its maker.
                if (verify(room) && !owns(room, me) && !room.members.contains(me)) {
                    room.refused.remove(me);
                    room.applicants.put(me, System.currentTimeMillis() / 1000);
                    return StandInBackend.Reply.json(200, answer(REJECT_FOR_VERIFY));
                }
                room.members.add(me);
                return StandInBackend.Reply.json(200, answer(NORMAL));
            case "leaveroom":
            case "canceljoinroom":
                room.members.remove(me);
                room.applicants.remove(me);
                return StandInBackend.Reply.json(200, answer(NORMAL));
            case "getroombeginningmessagesv2":
                // Opening the room is being in it, as a poll is.
                room.lastSeen.put(me, System.currentTimeMillis());
                return StandInBackend.Reply.json(200, beginning(room, me, NORMAL));
            case "getoldmessage": {
                long first = Long.parseLong(r.params.getOrDefault("firstmessageid", "0"));
                JsonArray list = new JsonArray();
                synchronized (room) {
                    for (JsonObject message : room.messages) {
                        if (message.get("MessageId").getAsLong() < first && visible(message, me)) list.add(forReader(message, me, room));
                    }
                }
                JsonObject out = answer(NORMAL);
                out.add("ReadMessages", list);
                return StandInBackend.Reply.json(200, out);
            }
            case "getjoinedmemberlist": {
                JsonArray list = new JsonArray();
                for (long id : page(new ArrayList<>(room.members), r)) {
                    JsonObject row = new JsonObject();
                    row.addProperty("MemberPk", id);
                    row.addProperty("Nickname", nickName(id));
                    row.addProperty("MemberImage", "");
                    list.add(row);
                }
                JsonObject out = answer(NORMAL);
                out.add("Members", list);
                return StandInBackend.Reply.json(200, out);
            }
            case "postmessage":
            case "postprivatemessage": {
                if (room.vip || !room.members.contains(me)) return StandInBackend.Reply.json(200, answer(NO_PRODUCT_AUTH));
                JsonObject message = message(me, member.nickName, r.params.getOrDefault("message", ""));
                // An invitation (Enumeration.MessageType.Invited) names the room it asks to.
                if (r.params.getOrDefault("messagetype", "1").equals("3")) {
                    Room shared = rooms.get(Integer.parseInt(r.params.getOrDefault("shareroomid", "0")));
                    if (shared == null) return StandInBackend.Reply.json(200, answer(PARAMETER_ERR));
                    message.addProperty("MessageType", 3);
                    message.addProperty("ShareRoomId", shared.id);
                    message.addProperty("ShareRoomName", StandInBackend.string(shared.info, "Title", ""));
                } else if (r.params.getOrDefault("messagetype", "1").equals("4")) {
                    // A sticker (Enumeration.MessageType.Sticker): readers show the picture at ImageName.
                    String url = r.params.getOrDefault("stickerurl", "").trim();
                    if (url.isEmpty()) return StandInBackend.Reply.json(200, answer(PARAMETER_ERR));
                    message.addProperty("MessageType", 4);
                    message.addProperty("ImageName", url);
                } else if (r.params.getOrDefault("messagetype", "1").equals("2")) {
                    // A picture (Enumeration.MessageType.Image): readers show its thumbnail at the thumbnail's size and
                    // open the picture at ImageName.
                    byte[] image = r.files.get("image"), thumbnail = r.files.get("thumbail");
                    BufferedImage small = null;
                    try {
                        small = thumbnail == null ? null : ImageIO.read(new ByteArrayInputStream(thumbnail));
                    } catch (IOException e) {
                        // Not a picture: refused below.
                    }
                    if (image == null || small == null) return StandInBackend.Reply.json(200, answer(PARAMETER_ERR));
                    String name = String.valueOf(nextPicture.getAndIncrement());
                    pictures.put(name, image);
                    pictures.put(name + "s", thumbnail);
                    message.addProperty("MessageType", 2);
                    message.addProperty("ImageName", backend.baseUrlOf(r) + "CMTalk/ChatImage/" + name);
                    message.addProperty("ThumbnialName", backend.baseUrlOf(r) + "CMTalk/ChatImage/" + name + "s");
                    message.addProperty("ThumbnialWidth", small.getWidth());
                    message.addProperty("ThumbnialHeight", small.getHeight());
                } else if (message.get("Message").getAsString().trim().isEmpty()) {
                    return StandInBackend.Reply.json(200, answer(PARAMETER_ERR));
                }
                if (r.action.equals("postprivatemessage")) {
                    long target = Long.parseLong(r.params.getOrDefault("targetmemberpk", "0"));
                    message.addProperty("IsPrivate", true);
                    message.addProperty("TargetMemberPK", target);
                    message.addProperty("TargetNickName", nickName(target));
                }
                post(room, message);
                return StandInBackend.Reply.json(200, answer(NORMAL));
            }
            case "reportperson": {
                JsonObject report = new JsonObject();
                report.addProperty("RoomId", room.id);
                report.addProperty("Reporter", me);
                report.addProperty("MemberPK", Long.parseLong(r.params.getOrDefault("memberpk", "0")));
                report.addProperty("Reasons", Integer.parseInt(r.params.getOrDefault("reportreason", "0")));
                report.addProperty("Time", System.currentTimeMillis() / 1000);
                reports.add(report);
                backend.log.println("[stand-in backend] report kept: " + report);
                return StandInBackend.Reply.json(200, answer(NORMAL));
            }
            default:
                return owns(room, me) ? makers(room, r) : r.action.matches("updateroom|disbandroom|getverifycount"
                        + "|getverifylist|handleverification|blockmember|deletemessages") ? StandInBackend.Reply.json(200, answer(GET_AUTH_ERR)) : null;
        }
    }

    /** The answer to a request on a room that is gone or that the member was taken out of, in its action's shape. */
    private StandInBackend.Reply refuse(StandInBackend.Request r, long me, int code) {
        if (r.action.equals("getroombeginningmessagesv2")) return StandInBackend.Reply.json(200, beginning(null, me, code));
        JsonObject out = answer(code);
        if (r.action.equals("checkroomauth")) {
            out.addProperty("HasAuth", false);
            out.addProperty("IsJoin", false);
        }
        return StandInBackend.Reply.json(200, out);
    }

    /** What only a room's maker may do: edit, disband, approve joins, take members out, delete messages. */
    private StandInBackend.Reply makers(Room room, StandInBackend.Request r) {
        switch (r.action) {
            case "updateroom":
                if (r.params.getOrDefault("title", "").trim().isEmpty()) return StandInBackend.Reply.json(200, answer(PARAMETER_ERR));
                describe(room.info, r);
                return StandInBackend.Reply.json(200, answer(NORMAL));
            case "disbandroom":
                disbanded.add(room.id);
                rooms.remove(room.id);
                return StandInBackend.Reply.json(200, answer(NORMAL));
            case "getverifycount": {
                JsonObject out = answer(NORMAL);
                out.addProperty("UnReadVerifyCount", room.applicants.size());
                return StandInBackend.Reply.json(200, out);
            }
            case "getverifylist": {
                JsonArray list = new JsonArray();
                for (long id : page(new ArrayList<>(room.applicants.keySet()), r)) {
                    Long asked = room.applicants.get(id);
                    JsonObject row = new JsonObject();
                    row.addProperty("MemberPk", id);
                    row.addProperty("Nickname", nickName(id));
                    row.addProperty("MemberImage", "");
                    row.addProperty("VerifyTime", asked == null ? 0 : asked);
                    list.add(row);
                }
                JsonObject out = answer(NORMAL);
                out.add("Members", list);
                return StandInBackend.Reply.json(200, out);
            }
            case "handleverification":
                for (long id : ids(r, "applylist")) {
                    if (room.applicants.remove(id) != null) room.members.add(id);
                }
                for (long id : ids(r, "rejectlist")) {
                    if (room.applicants.remove(id) != null) room.refused.add(id);
                }
                return StandInBackend.Reply.json(200, answer(NORMAL));
            case "blockmember":
                for (long id : ids(r, "blocklist")) {
                    if (owns(room, id)) continue;
                    room.members.remove(id);
                    room.applicants.remove(id);
                    room.blocked.add(id);
                }
                return StandInBackend.Reply.json(200, answer(NORMAL));
            case "deletemessages": {
                Set<Long> gone = new HashSet<>(ids(r, "messageids"));
                synchronized (room) {
                    room.messages.removeIf(m -> gone.contains(m.get("MessageId").getAsLong()));
                    room.notifyAll();
                }
                return StandInBackend.Reply.json(200, answer(NORMAL));
            }
            default:
                return null;
        }
    }

    /** A room made on 建立聊天室: its maker is its first member; the picture sent is kept and served. */
    private StandInBackend.Reply create(StandInBackend.Request r, StandInBackend.Member member) {
        if (r.params.getOrDefault("title", "").trim().isEmpty()) return StandInBackend.Reply.json(200, answer(PARAMETER_ERR));
        Room room = new Room();
        room.id = nextRoomId.getAndIncrement();
        room.info = new JsonObject();
        room.info.addProperty("RoomId", room.id);
        room.info.addProperty("RoomType", 3);
        room.info.addProperty("Creator", member.nickName);
        room.info.addProperty("CreatorId", member.memberId);
        room.info.addProperty("CreateTime", System.currentTimeMillis() / 1000);
        describe(room.info, r);
        room.picture = r.files.get("image");
        room.members.add((long) member.memberId);
        rooms.put(room.id, room);
        JsonObject out = answer(NORMAL);
        out.addProperty("RoomId", room.id);
        return StandInBackend.Reply.json(200, out);
    }

    /** The fields that 建立聊天室 and its edit send. */
    private static void describe(JsonObject info, StandInBackend.Request r) {
        info.addProperty("Title", r.params.getOrDefault("title", "").trim());
        info.addProperty("SubTitle", r.params.getOrDefault("subtitle", ""));
        info.addProperty("Description", r.params.getOrDefault("description", ""));
        info.addProperty("IsPublic", !"false".equalsIgnoreCase(r.params.getOrDefault("ispublic", "true")));
        info.addProperty("IsVerify", "true".equalsIgnoreCase(r.params.getOrDefault("isverify", "false")));
    }

    /** The lobby's groups: VIP rooms, rooms the member made, joined and asked to join (and, of the official ones, all). */
    private StandInBackend.Reply lobby(long me, StandInBackend.Request r) {
        JsonArray vip = new JsonArray(), mine = new JsonArray(), joined = new JsonArray(), asked = new JsonArray();
        for (Room room : rooms.values()) {
            if (room.vip) vip.add(simpleRoom(room, r));
            else if (owns(room, me)) mine.add(simpleRoom(room, r));
            else if (room.members.contains(me)) joined.add(simpleRoom(room, r));
            else if (room.applicants.containsKey(me)) asked.add(simpleRoom(room, r));
        }
        JsonObject out = answer(NORMAL);
        out.add("VipRooms", vip);
        out.add("MyRooms", mine);
        out.add("JoinRooms", joined);
        out.add("VerifyingRooms", asked);
        out.add("LiveRooms", new JsonArray());
        out.add("BotRooms", new JsonArray());
        return StandInBackend.Reply.json(200, out);
    }

    private JsonObject simpleRoom(Room room, StandInBackend.Request r) {
        JsonObject row = new JsonObject();
        row.addProperty("RoomId", room.id);
        row.addProperty("RoomType", room.info.has("RoomType") ? room.info.get("RoomType").getAsInt() : 3);
        row.addProperty("Title", StandInBackend.string(room.info, "Title", ""));
        row.addProperty("ImageName", picture(room, r));
        row.addProperty("UnReadCount", 0);
        synchronized (room) {
            JsonObject last = room.messages.isEmpty() ? null : room.messages.get(room.messages.size() - 1);
            row.addProperty("NickName", last == null ? "" : last.get("NickName").getAsString());
            row.addProperty("LastMessageType", last == null ? 0 : last.get("MessageType").getAsInt());
            row.addProperty("LastMessage", last == null ? "" : last.get("Message").getAsString());
            // A room with no talk yet shows when it was made.
            row.addProperty("LastMessageTime", (last == null ? room.info : last).has("CreateTime")
                    ? (last == null ? room.info : last).get("CreateTime").getAsLong() : 0);
        }
        row.addProperty("HasAuth", !room.vip);
        // A VIP room shows as unpaid (RoomStatus NoPay): the stand-in grants no paid plan.
        row.addProperty("RoomStatus", room.vip ? 4 : 1);
        row.addProperty("MemberCount", room.members.size());
        row.addProperty("OnlineMemberCount", online(room));
        return row;
    }

    /** A room's opening answer; with no room (gone, or the reader taken out of it), its shape with [code]. */
    private JsonObject beginning(Room room, long me, int code) {
        JsonArray last = new JsonArray();
        if (room != null) {
            synchronized (room) {
                List<JsonObject> seen = new ArrayList<>();
                for (JsonObject message : room.messages) if (visible(message, me)) seen.add(message);
                for (JsonObject message : seen.subList(Math.max(0, seen.size() - 30), seen.size())) {
                    last.add(forReader(message, me, room));
                }
            }
        }
        boolean joined = room != null && room.members.contains(me);
        JsonObject out = answer(code);
        out.addProperty("IsJoin", joined);
        out.addProperty("IsVerify", room != null && verify(room));
        out.addProperty("VerifyStatus", room == null ? NOT_APPLY : room.applicants.containsKey(me) ? VERIFYING
                : room.refused.contains(me) ? VERIFY_FAIL : joined && verify(room) ? VERIFY_PASS : NOT_APPLY);
        out.addProperty("MemberCount", room == null ? 0 : room.members.size());
        out.addProperty("Creator", room == null ? "" : StandInBackend.string(room.info, "Creator", ""));
        out.addProperty("Position", room != null && owns(room, me) ? SELF : OTHER);
        out.addProperty("StatusCode", room == null ? 0 : status(room));
        out.addProperty("LiveUrl", room == null ? "" : StandInBackend.string(room.info, "LiveUrl", ""));
        out.addProperty("RoomType", room != null && room.info.has("RoomType") ? room.info.get("RoomType").getAsInt() : 3);
        out.add("AdditionalMessages", new JsonArray());
        out.add("LastMessages", last);
        return out;
    }

    /**
     * The long poll of one room: when the reader already holds the room's newest message (its status code), waits
     * until another arrives or the wait ends; then hands over the messages after it.
     */
    private StandInBackend.Reply poll(StandInBackend.Request r) {
        StandInBackend.Member member = backend.member(r);
        long me = member.memberId;
        Room room = rooms.get(Integer.parseInt(r.params.getOrDefault("roomids", "0").split(",")[0].trim()));
        JsonObject out = new JsonObject();
        out.addProperty("IsStopPolling", false);
        out.addProperty("IsSuccess", true);
        // The poll's own code is 0 when it went through; the room's code stands in RoomInfos.
        out.addProperty("ResponseCode", 0);
        out.addProperty("ResponseMsg", "");
        JsonArray infos = new JsonArray();
        if (room == null || room.blocked.contains(me)) {
            JsonObject info = new JsonObject();
            info.addProperty("NotificationType", 0);
            info.add("LikeNotification", new JsonArray());
            info.addProperty("ResponseCode", room != null ? REJECT_FOR_BLACK_LIST : disbanded.contains(Integer.parseInt(
                    r.params.getOrDefault("roomids", "0").split(",")[0].trim())) ? DISBANDED : NO_CHAT_ROOM);
            info.addProperty("StatusCode", 0);
            info.addProperty("OnlineMemberCount", 0);
            info.add("UnReadMessages", new JsonArray());
            infos.add(info);
        } else {
            room.lastSeen.put(me, System.currentTimeMillis());
            long since = Long.parseLong(r.params.getOrDefault("statuscodes", "0").split(",")[0].trim());
            long until = System.currentTimeMillis() + POLL_MILLIS;
            synchronized (room) {
                while (status(room) <= since && System.currentTimeMillis() < until) {
                    try {
                        room.wait(250);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
                JsonArray unread = new JsonArray();
                for (JsonObject message : room.messages) {
                    if (message.get("MessageId").getAsLong() > since && visible(message, me)) unread.add(forReader(message, me, room));
                }
                JsonObject info = new JsonObject();
                info.addProperty("RoomId", room.id);
                // Bit 1: new messages.
                info.addProperty("NotificationType", unread.size() > 0 ? 1 : 0);
                info.add("LikeNotification", new JsonArray());
                info.addProperty("ResponseCode", NORMAL);
                info.addProperty("StatusCode", status(room));
                info.addProperty("OnlineMemberCount", online(room));
                info.add("UnReadMessages", unread);
                infos.add(info);
            }
        }
        out.add("RoomInfos", infos);
        return StandInBackend.Reply.json(200, out);
    }

    /** A text message from a member, now; an invitation or a private one adds its own fields. */
    private static JsonObject message(long memberId, String nickName, String text) {
        JsonObject message = new JsonObject();
        message.addProperty("MemberPK", memberId);
        message.addProperty("NickName", nickName);
        message.addProperty("MessageType", 1);
        message.addProperty("Message", text);
        message.addProperty("CreateTime", System.currentTimeMillis() / 1000);
        message.addProperty("IsPrivate", false);
        message.addProperty("TargetMemberPK", 0);
        return message;
    }

    private void post(Room room, JsonObject message) {
        synchronized (room) {
            message.addProperty("MessageId", nextMessageId.getAndIncrement());
            room.messages.add(message);
            room.notifyAll();
        }
    }

    /** A private message is seen by its sender and the member it is for alone. */
    private static boolean visible(JsonObject message, long reader) {
        return !message.get("IsPrivate").getAsBoolean() || message.get("MemberPK").getAsLong() == reader
                || message.get("TargetMemberPK").getAsLong() == reader;
    }

    /** A message as one reader sees it: their own as Self, the room maker's as Manager. */
    private static JsonObject forReader(JsonObject stored, long reader, Room room) {
        JsonObject m = new JsonObject();
        long author = stored.get("MemberPK").getAsLong();
        m.addProperty("MemberImage", "");
        m.addProperty("SpeakerType", author == reader ? SELF : owns(room, author) ? MANAGER : OTHER);
        m.addProperty("ImageName", "");
        m.addProperty("ThumbnialName", "");
        m.addProperty("ThumbnialWidth", 0);
        m.addProperty("ThumbnialHeight", 0);
        m.addProperty("ShareRoomId", 0);
        m.addProperty("ShareRoomName", "");
        m.addProperty("TargetNickName", "");
        m.addProperty("IsLiked", false);
        m.addProperty("LikeCount", 0);
        m.addProperty("BrokerageId", "");
        m.addProperty("CommKey", "");
        m.addProperty("Url", "");
        for (Map.Entry<String, JsonElement> e : stored.entrySet()) m.add(e.getKey(), e.getValue());
        return m;
    }

    private static boolean owns(Room room, long memberId) {
        return room.info.has("CreatorId") && room.info.get("CreatorId").getAsLong() == memberId;
    }

    private static boolean verify(Room room) {
        return room.info.has("IsVerify") && room.info.get("IsVerify").getAsBoolean();
    }

    /** The room's picture as the stand-in serves it: the one its maker sent, else a placeholder. */
    private String picture(Room room, StandInBackend.Request r) {
        return backend.baseUrlOf(r) + "CMTalk/RoomImage/" + room.id + ".png";
    }

    /** A sticker picture's address as the stand-in serves it. */
    private String sticker(JsonElement name, StandInBackend.Request r) {
        return backend.baseUrlOf(r) + "CMTalk/Sticker/" + name.getAsString();
    }

    /** A member's name: a signed-up member's, else the one they last wrote under in a room. */
    private String nickName(long memberId) {
        StandInBackend.Member m = backend.memberById(memberId);
        if (m != null) return m.nickName;
        String name = "";
        for (Room room : rooms.values()) {
            synchronized (room) {
                for (JsonObject message : room.messages) {
                    if (message.get("MemberPK").getAsLong() == memberId) name = message.get("NickName").getAsString();
                }
            }
        }
        return name;
    }

    /** One page of a list the app pages by fetchCount and SkipCount. */
    private static List<Long> page(List<Long> all, StandInBackend.Request r) {
        int skip = Math.min(all.size(), Integer.parseInt(r.params.getOrDefault("skipcount", "0").trim()));
        int fetch = Integer.parseInt(r.params.getOrDefault("fetchcount", String.valueOf(all.size())).trim());
        return all.subList(skip, Math.min(all.size(), skip + Math.max(0, fetch)));
    }

    /** A comma list of ids (an empty one sends no value). */
    private static List<Long> ids(StandInBackend.Request r, String key) {
        List<Long> out = new ArrayList<>();
        for (String id : Arrays.asList(r.params.getOrDefault(key, "").split(","))) {
            if (!id.trim().isEmpty()) out.add(Long.parseLong(id.trim()));
        }
        return out;
    }

    /** The room's status code: its newest message id, which a reader holding it polls past. */
    private static int status(Room room) {
        synchronized (room) {
            return room.messages.isEmpty() ? 0 : room.messages.get(room.messages.size() - 1).get("MessageId").getAsInt();
        }
    }

    /** Members who polled the room in the last minute. */
    private static int online(Room room) {
        long since = System.currentTimeMillis() - 60_000L;
        int n = 0;
        for (long seen : room.lastSeen.values()) if (seen >= since) n++;
        return n;
    }

    private static int roomId(StandInBackend.Request r) {
        return Integer.parseInt(r.params.getOrDefault("roomid", "0").trim());
    }

    private static JsonObject answer(int code) {
        JsonObject out = new JsonObject();
        out.addProperty("ResponseCode", code);
        return out;
    }
}
