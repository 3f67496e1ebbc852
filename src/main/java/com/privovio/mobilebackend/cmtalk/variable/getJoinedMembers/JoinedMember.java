package com.privovio.mobilebackend.cmtalk.variable.getJoinedMembers;

/**
 * The Class JoinedMember.
 */
public class JoinedMember {
    /** The member pk. 會員的 PK */
    public int memberPk;
    /** The head image. 頭像 */
    public String headImage;
    /** The nick name. 暱稱 */
    public String nickName;
}
