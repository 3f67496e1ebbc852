package com.privovio.mobilebackend.cmtalk.variable.searchPopularRooms;

import com.privovio.mobilebackend.generalTools.ResponseBase;

import java.util.ArrayList;

/**
 * The Class ResponseSearchRooms.
 */
public class ResponseSearchRooms extends ResponseBase{

    /** The search result. */
    public ArrayList<PopularRoomInfo> searchResult;
}
