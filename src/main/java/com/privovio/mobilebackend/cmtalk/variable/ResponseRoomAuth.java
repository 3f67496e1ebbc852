/*
 * Adds two booleans to ResponseBase: whether authorisation is held and whether the room is joined.
 */
package com.privovio.mobilebackend.cmtalk.variable;

import com.privovio.mobilebackend.generalTools.ResponseBase;

public class ResponseRoomAuth extends ResponseBase {
    public boolean hasAuth;
    public boolean isJoin;
}
