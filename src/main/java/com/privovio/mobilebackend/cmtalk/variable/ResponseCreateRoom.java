/*
 * ResponseBase subclass that returns only the int id of a created room.
 */
package com.privovio.mobilebackend.cmtalk.variable;

import com.privovio.mobilebackend.generalTools.ResponseBase;

public class ResponseCreateRoom extends ResponseBase {
    public int roomId;
}
