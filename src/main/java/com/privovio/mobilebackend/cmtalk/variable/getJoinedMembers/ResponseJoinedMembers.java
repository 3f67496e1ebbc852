package com.privovio.mobilebackend.cmtalk.variable.getJoinedMembers;

import com.privovio.mobilebackend.generalTools.ResponseBase;

import java.util.ArrayList;

/**
 * The Class ResponseJoinedMembers.
 */
public class ResponseJoinedMembers extends ResponseBase {
    /** The getJoinedMembers. 取得已經加入該聊天室成員列表 */
    public ArrayList<JoinedMember> joinedMembers;
}
