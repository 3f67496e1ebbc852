package com.privovio.mobilebackend.cmtalk.variable.getSharedRooms;

import com.privovio.mobilebackend.cmtalk.variable.Enumeration;

/**
 * The Class SharedRoomInfo.
 */
public class SharedRoomInfo {
    /** The room id. */
    public int roomId;

    /** The title. */
    public String title;

    /** The image name. */
    public String imageName;

    /** The type. */
    public Enumeration.RequestRoomType type;
}
