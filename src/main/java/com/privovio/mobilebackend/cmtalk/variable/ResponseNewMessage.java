/*
 * Poll response with unread MessageInfo items, a stop-polling flag, an online member count, status
 * and room codes as plain ints, a message text, a ResponseLikeNotification and a notification
 * type.
 */
package com.privovio.mobilebackend.cmtalk.variable;

import com.privovio.mobilebackend.generalTools.ResponseBase;

import java.util.ArrayList;

public class ResponseNewMessage extends ResponseBase {
    public int statusCode;
    public boolean isStopPolling;
    public ArrayList<MessageInfo> unReadMessages;
    public int onlineMemberCount;
    public int roomResponseCode;
    public String responseMsg;
    public ResponseLikeNotification likeNotification;
    public int notificationType;
}
