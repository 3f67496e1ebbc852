package com.privovio.mobilebackend.cmtalk.variable.getVerifyList;

import com.privovio.mobilebackend.generalTools.ResponseBase;

import java.util.ArrayList;

/**
 * The Class ResponseVerifyList.
 */
public class ResponseVerifyList extends ResponseBase {
    /** The waiting verify members. */
    public ArrayList<WaitingVerifyMember> waitingVerifyMembers;

}
