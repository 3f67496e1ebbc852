package com.privovio.mobilebackend.cmtalk.variable.getVerifyList;

/**
 * The Class WaitingVerifyMember.
 */
public class WaitingVerifyMember {
    /** The member pk. */
    public int memberPk;

    /** The nick name. */
    public String nickName;

    /** The head image. */
    public String headImage;

    /** The verify time. */
    public long verifyTime;
}
