/*
 * Response body built on ResponseBase that describes a room: its RoomType, creator, offer text,
 * time left, member count, live URL, verify and join flags and status code, along with the
 * caller's SpeakerType and ApplyStatus and two separate MessageInfo lists.
 */
package com.privovio.mobilebackend.cmtalk.variable;

import com.privovio.mobilebackend.cmtalk.variable.Enumeration.ApplyStatus;
import com.privovio.mobilebackend.cmtalk.variable.Enumeration.RoomType;
import com.privovio.mobilebackend.cmtalk.variable.Enumeration.SpeakerType;
import com.privovio.mobilebackend.generalTools.ResponseBase;

import java.util.ArrayList;

public class ResponseBeginningMessagesV2 extends ResponseBase {
    public RoomType roomType;
    public String creator;
    public String offerDetail;
    public int timeLeft;
    public int memberCount;
    public String liveUrl;
    public boolean isVerify;
    public boolean isJoined;
    public int statusCode;
    public SpeakerType selfPosition;
    public ApplyStatus verifyStatus;
    public ArrayList<MessageInfo> lastMessages;
    public ArrayList<MessageInfo> additionalMessages;
}
