package com.privovio.mobilebackend.cmtalk.variable.getRoomsByMember;

import com.privovio.mobilebackend.cmtalk.variable.Enumeration;

import java.util.Comparator;

/**
 * The Class SimpleRoom.
 */
public class SimpleRoom {
    /** The room id. 聊天室 PK. */
    public int roomId;

    /** The title. 聊天室名稱 */
    public String title;

    /** The room type. 聊天室種類  */
    public int roomType;

    /** The room status enum. 聊天室目前的狀態 */
    public Enumeration.RoomStatus roomStatusEnum;

    /** The member count. */
    public int memberCount;

    /** The online member count. */
    public int onlineMemberCount;

    /** The image name. 聊天室頭像圖檔名(不含路徑) */
    public String imageName;

    /** The last message type. 最後一筆訊息種類 */
    public Enumeration.MessageType lastMessageType;

    /** The last talker nick name. 最後一次說話成員暱稱 */
    public String lastTalkerNickName;

    /** The last message time. 最後一次訊息發送時間（UNIX TIME）*/
    public long lastMessageTime;

    /** The last message content. 最後一次訊息內容*/
    public String lastMessageContent;

    /** The un read count. 未讀數*/
    public int unReadCount;

    /**
     * 成員是否為最高管理員(房間創建者).
     */
    public boolean hasAuth;



    /** The comparator. */
    // 比較的方法：根據 SimpleRoom的lastMessageTime 由新到舊排序
    public static  Comparator<SimpleRoom> comparator = new Comparator<SimpleRoom>() {
        // Orders newest lastMessageTime first: a larger time sorts earlier.
        @Override
        public int compare(SimpleRoom o1, SimpleRoom o2) {
            // The long difference is cast to int, so gaps beyond the int range can overflow and
            // flip the sign; equal times return zero.
            return (int) (o2.lastMessageTime - o1.lastMessageTime);
        }
    };

}
