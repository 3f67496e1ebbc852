// Part of the stand-in for the app maker's backend (see StandInBackend): the chat rooms (CMTalk).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The chat rooms of chatrooms.json: the lobby's room groups, a room's access, information and messages, joining and
 * leaving, and messages sent, which are kept and handed to the room's members by the long poll. A VIP room takes a
 * paid plan, which the stand-in grants no one.
 */
final class ChatRoutes {

    /** The app's CMTalk answer codes (Enumeration.ResponseCode). */
    private static final int NORMAL = 1, NO_CHAT_ROOM = 2, NO_PRODUCT_AUTH = 4;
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
    }

    private final StandInBackend backend;
    private final Map<Integer, Room> rooms = new LinkedHashMap<>();
    private final AtomicLong nextMessageId = new AtomicLong(1);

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
                    add(room, message.get("MemberPK").getAsLong(), StandInBackend.string(message, "NickName", ""),
                            StandInBackend.string(message, "Message", ""), message.get("CreateTime").getAsLong());
                }
                rooms.put(room.id, room);
            }
        } catch (IOException e) {
            backend.log.println("[stand-in backend] no chat rooms: " + e);
        }
    }

    StandInBackend.Reply route(StandInBackend.Request r) {
        if (r.path.endsWith("/polling.ashx") && r.action.equals("getroomnewmsginfo")) return poll(r);
        if (!r.path.endsWith("/chatroom.ashx")) return null;
        if (r.action.equals("getallstickers")) {
            JsonObject out = answer(NORMAL);
            out.addProperty("ResponseMsg", "");
            out.add("Stickers", new JsonArray());
            return StandInBackend.Reply.json(200, out);
        }
        if (r.action.equals("gettargetroominfo")) {
            Room room = rooms.get(roomId(r));
            if (room == null) return StandInBackend.Reply.json(200, answer(NO_CHAT_ROOM));
            JsonObject info = new JsonObject();
            info.addProperty("RoomId", room.id);
            info.addProperty("Title", StandInBackend.string(room.info, "Title", ""));
            info.addProperty("SubTitle", StandInBackend.string(room.info, "SubTitle", ""));
            info.addProperty("Description", StandInBackend.string(room.info, "Description", ""));
            info.addProperty("Creator", StandInBackend.string(room.info, "Creator", ""));
            info.addProperty("ImageName", StandInBackend.string(room.info, "ImageName", ""));
            info.addProperty("MemberCount", room.members.size());
            info.addProperty("IsPublic", true);
            info.addProperty("IsVerify", false);
            JsonObject out = answer(NORMAL);
            out.add("Room", info);
            return StandInBackend.Reply.json(200, out);
        }
        // The popular rooms are searched with no member named.
        if (r.action.equals("searchpopularrooms")) {
            JsonArray list = new JsonArray();
            for (Room room : rooms.values()) {
                JsonObject row = simpleRoom(room, 0);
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
        if (r.action.equals("getroomallinonev2")) return lobby(me);
        Room room = rooms.get(roomId(r));
        if (room == null) return StandInBackend.Reply.json(200, answer(NO_CHAT_ROOM));
        switch (r.action) {
            case "checkroomauth": {
                JsonObject out = answer(room.vip ? NO_PRODUCT_AUTH : NORMAL);
                out.addProperty("HasAuth", !room.vip);
                out.addProperty("IsJoin", !room.vip && room.members.contains(me));
                return StandInBackend.Reply.json(200, out);
            }
            case "joinroom":
                if (room.vip) return StandInBackend.Reply.json(200, answer(NO_PRODUCT_AUTH));
                room.members.add(me);
                return StandInBackend.Reply.json(200, answer(NORMAL));
            case "leaveroom":
            case "canceljoinroom":
                room.members.remove(me);
                return StandInBackend.Reply.json(200, answer(NORMAL));
            case "getroombeginningmessagesv2":
                return beginning(room, me);
            case "getoldmessage": {
                long first = Long.parseLong(r.params.getOrDefault("firstmessageid", "0"));
                JsonArray list = new JsonArray();
                synchronized (room) {
                    for (JsonObject message : room.messages) {
                        if (message.get("MessageId").getAsLong() < first) list.add(forReader(message, me, room));
                    }
                }
                JsonObject out = answer(NORMAL);
                out.add("ReadMessages", list);
                return StandInBackend.Reply.json(200, out);
            }
            case "getjoinedmemberlist": {
                JsonArray list = new JsonArray();
                for (long id : room.members) {
                    StandInBackend.Member m = backend.memberById(id);
                    JsonObject row = new JsonObject();
                    row.addProperty("MemberPk", id);
                    row.addProperty("Nickname", m == null ? "" : m.nickName);
                    row.addProperty("MemberImage", "");
                    list.add(row);
                }
                JsonObject out = answer(NORMAL);
                out.add("Members", list);
                return StandInBackend.Reply.json(200, out);
            }
            case "postmessage": {
                if (room.vip || !room.members.contains(me)) return StandInBackend.Reply.json(200, answer(NO_PRODUCT_AUTH));
                String text = r.params.getOrDefault("message", "");
                if (text.trim().isEmpty()) return StandInBackend.Reply.json(200, answer(7));
                add(room, me, member.nickName, text, System.currentTimeMillis() / 1000);
                return StandInBackend.Reply.json(200, answer(NORMAL));
            }
            default:
                return null;
        }
    }

    /** The lobby's groups: VIP rooms, rooms the member made, joined (and, of the official ones, all). */
    private StandInBackend.Reply lobby(long me) {
        JsonArray vip = new JsonArray(), mine = new JsonArray(), joined = new JsonArray();
        for (Room room : rooms.values()) {
            if (room.vip) vip.add(simpleRoom(room, me));
            else if (room.info.has("CreatorId") && room.info.get("CreatorId").getAsLong() == me) mine.add(simpleRoom(room, me));
            else if (room.members.contains(me)) joined.add(simpleRoom(room, me));
        }
        JsonObject out = answer(NORMAL);
        out.add("VipRooms", vip);
        out.add("MyRooms", mine);
        out.add("JoinRooms", joined);
        out.add("VerifyingRooms", new JsonArray());
        out.add("LiveRooms", new JsonArray());
        out.add("BotRooms", new JsonArray());
        return StandInBackend.Reply.json(200, out);
    }

    private JsonObject simpleRoom(Room room, long me) {
        JsonObject row = new JsonObject();
        row.addProperty("RoomId", room.id);
        row.addProperty("RoomType", room.info.has("RoomType") ? room.info.get("RoomType").getAsInt() : 3);
        row.addProperty("Title", StandInBackend.string(room.info, "Title", ""));
        row.addProperty("ImageName", StandInBackend.string(room.info, "ImageName", ""));
        row.addProperty("UnReadCount", 0);
        synchronized (room) {
            JsonObject last = room.messages.isEmpty() ? null : room.messages.get(room.messages.size() - 1);
            row.addProperty("NickName", last == null ? "" : last.get("NickName").getAsString());
            row.addProperty("LastMessageType", last == null ? 0 : 1);
            row.addProperty("LastMessage", last == null ? "" : last.get("Message").getAsString());
            row.addProperty("LastMessageTime", last == null ? 0 : last.get("CreateTime").getAsLong());
        }
        row.addProperty("HasAuth", !room.vip);
        // A VIP room shows as unpaid (RoomStatus NoPay): the stand-in grants no paid plan.
        row.addProperty("RoomStatus", room.vip ? 4 : 1);
        row.addProperty("MemberCount", room.members.size());
        row.addProperty("OnlineMemberCount", online(room));
        return row;
    }

    private StandInBackend.Reply beginning(Room room, long me) {
        JsonArray last = new JsonArray();
        synchronized (room) {
            for (JsonObject message : room.messages.subList(Math.max(0, room.messages.size() - 30), room.messages.size())) {
                last.add(forReader(message, me, room));
            }
        }
        JsonObject out = answer(NORMAL);
        out.addProperty("IsJoin", room.members.contains(me));
        out.addProperty("IsVerify", false);
        out.addProperty("VerifyStatus", 0);
        out.addProperty("MemberCount", room.members.size());
        out.addProperty("Creator", StandInBackend.string(room.info, "Creator", ""));
        out.addProperty("Position", room.info.has("CreatorId") && room.info.get("CreatorId").getAsLong() == me ? SELF : OTHER);
        out.addProperty("StatusCode", status(room));
        out.addProperty("LiveUrl", "");
        out.addProperty("RoomType", room.info.has("RoomType") ? room.info.get("RoomType").getAsInt() : 3);
        out.add("AdditionalMessages", new JsonArray());
        out.add("LastMessages", last);
        return StandInBackend.Reply.json(200, out);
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
        if (room == null) {
            JsonObject info = new JsonObject();
            info.addProperty("NotificationType", 0);
            info.add("LikeNotification", new JsonArray());
            info.addProperty("ResponseCode", NO_CHAT_ROOM);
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
                    if (message.get("MessageId").getAsLong() > since) unread.add(forReader(message, me, room));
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

    private void add(Room room, long memberId, String nickName, String text, long time) {
        JsonObject message = new JsonObject();
        message.addProperty("MessageId", nextMessageId.getAndIncrement());
        message.addProperty("MemberPK", memberId);
        message.addProperty("NickName", nickName);
        message.addProperty("Message", text);
        message.addProperty("CreateTime", time);
        synchronized (room) {
            room.messages.add(message);
            room.notifyAll();
        }
    }

    /** A message as one reader sees it: their own as Self, the room maker's as Manager. */
    private static JsonObject forReader(JsonObject stored, long reader, Room room) {
        JsonObject m = stored.deepCopy();
        long author = stored.get("MemberPK").getAsLong();
        boolean maker = room.info.has("CreatorId") && room.info.get("CreatorId").getAsLong() == author;
        m.addProperty("MemberImage", "");
        m.addProperty("MessageType", 1);
        m.addProperty("SpeakerType", author == reader ? SELF : maker ? MANAGER : OTHER);
        m.addProperty("ImageName", "");
        m.addProperty("ThumbnialName", "");
        m.addProperty("ThumbnialWidth", 0);
        m.addProperty("ThumbnialHeight", 0);
        m.addProperty("ShareRoomId", 0);
        m.addProperty("ShareRoomName", "");
        m.addProperty("IsPrivate", false);
        m.addProperty("TargetMemberPK", 0);
        m.addProperty("TargetNickName", "");
        m.addProperty("IsLiked", false);
        m.addProperty("LikeCount", 0);
        m.addProperty("BrokerageId", "");
        m.addProperty("CommKey", "");
        m.addProperty("Url", "");
        return m;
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
