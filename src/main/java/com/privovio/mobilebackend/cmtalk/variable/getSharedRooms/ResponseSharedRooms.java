/*
 * Response body that carries a list of shared rooms along with the base success flag and code.
 */
package com.privovio.mobilebackend.cmtalk.variable.getSharedRooms;

import com.privovio.mobilebackend.generalTools.ResponseBase;

import java.util.ArrayList;

/**
 * The Class ResponseSharedRooms.
 */
public class ResponseSharedRooms extends ResponseBase {
    public ArrayList<SharedRoomInfo> sharedRoomInfoList;
}
