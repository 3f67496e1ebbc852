/*
 * Adds token, sip, bhno and cseq, plus ttype and ctype that both default to A.
 */
package com.talrevex.orderplace.domain;

public class ItemResultUnredeemed extends ItemResultBase{



    public String token;
    public String sip;
    public String bhno;
    public String cseq;
    public String ttype = "A";
    public String ctype = "A";


}
