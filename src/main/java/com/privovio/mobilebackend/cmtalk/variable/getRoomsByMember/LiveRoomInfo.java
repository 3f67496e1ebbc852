package com.privovio.mobilebackend.cmtalk.variable.getRoomsByMember;

import com.privovio.mobilebackend.cmtalk.variable.Enumeration;

/**
 * The Class LiveRoomInfo.
 */
public class LiveRoomInfo {
    /** The room id. 聊天室 PK. */
    public int roomId;

    /** The title. 聊天室名稱 */
    public String title;

    /** The sub title. 聊天室簡介 */
    public String subTitle;

    /** The RoomStatus表示聊天室目前的狀態. */
    public Enumeration.RoomStatus roomStatusEnum;

    /** The image name. 聊天室頭像圖檔名(不含路徑) */
    public String imageName;

    /** The thumbnail url. 聊天室頭像Url */
    public String thumbnailUrl;

    /** The view count. */
    public int viewCount;

}
