package com.privovio.chipk.screen.chatroomlist;

import com.privovio.mobilebackend.cmtalk.variable.Enumeration;

import java.io.Serializable;

/**
 * One row of the chat room lists: a room (joined, applying, live, popular or shared) or a header,
 * with the fields the list shows for it. Fields a kind of row does not have keep their defaults.
 */
public class LayoutChatRoom implements Serializable {

    /**
     * What a row shows. Live has the value of Enumeration.RoomType.Live, since room screens pass
     * either kind's value under "roomType" and ChatRoomInfoActivity reads it back with fromInt.
     */
    public enum ShowType {
        Header(0), Normal(1), Applying(2), Popular(3), Live(4), Shared(5);

        private final int value;

        ShowType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /** Unknown values show as a normal room. */
        public static ShowType fromInt(int value) {
            for (ShowType type : values()) {
                if (type.value == value) return type;
            }
            return Normal;
        }
    }

    public ShowType type = ShowType.Normal;
    public Enumeration.RequestRoomType requestType;
    public int RoomId;
    public String Title = "";
    public String SubTitle = "";
    public String Image = "";
    public String HeaderContent = "";
    public long LastTalkTime;
    public Enumeration.MessageType LastMessageType;
    public String LastMessage = "";
    public String TalkerNickName = "";
    public boolean HasAuth;
    public int UnreadCount;
    public Enumeration.RoomStatus RoomStatusEnum;
    public boolean IsLive;
    public int MemberCount;
    public int OnlineMemberCount;
    public Enumeration.PopularLevel RoomPopularLevel;
    public int ViewCount;
    public String ThumbnailUrl = "";
}
