/*
 * Names and PKs of the member who clicked like and of the target member; it does not extend
 * ResponseBase and is nested in ResponseNewMessage.
 */
package com.privovio.mobilebackend.cmtalk.variable;

public class ResponseLikeNotification {
    public String clickLikeMemberNickName;
    public int clickLikeMemberPK;
    public String targetMemberNickName;
    public int targetMemberPK;
}
