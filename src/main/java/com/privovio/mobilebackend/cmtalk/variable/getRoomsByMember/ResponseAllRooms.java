package com.privovio.mobilebackend.cmtalk.variable.getRoomsByMember;

import com.privovio.mobilebackend.generalTools.ResponseBase;

import java.util.ArrayList;

/**
 * The Class ResponseAllRooms.
 */
public class ResponseAllRooms extends ResponseBase {
    /** The joined rooms. 已加入的聊天室 */
    public ArrayList<SimpleRoom> joinedRooms;

    /** The applying rooms. */
    public ArrayList<SimpleRoom> applyingRooms;

    /** The my created rooms. */
    public ArrayList<SimpleRoom> myCreatedRooms;

    /** The bot rooms. */
    public ArrayList<SimpleRoom> botRooms;

    /** The vip rooms. */
    public ArrayList<SimpleRoom> vipRooms;

    /**
     * Live rooms use LiveRoomInfo instead of SimpleRoom, so they carry subtitle, thumbnail and
     * view count.
     */
    public ArrayList<LiveRoomInfo> liveRooms;
}
