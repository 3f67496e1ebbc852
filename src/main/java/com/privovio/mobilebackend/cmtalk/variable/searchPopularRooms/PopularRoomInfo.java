package com.privovio.mobilebackend.cmtalk.variable.searchPopularRooms;

import com.privovio.mobilebackend.cmtalk.variable.Enumeration;

/**
 * PopularRooms & SearchRooms (共用)
 */
public class PopularRoomInfo {
    /** The room id. 聊天室PK */
    public int roomId;

    /** The title. 聊天室名稱 */
    public String title;

    /** The sub title. 聊天室說明 */
    public String subTitle;

    /** The image name. 聊天室圖示圖片的名稱 */
    public String imageName;

    /** The member count. 成員數量 */
    public int memberCount;

    /** The online member count. 在線成員數 */
    public int onlineMemberCount;

    /** The room popular level. 房間的熱門程度 */
    public Enumeration.PopularLevel roomPopularLevel;
}
