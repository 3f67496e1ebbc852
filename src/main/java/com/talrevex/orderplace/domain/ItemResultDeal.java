/*
 * Deal query payload built by DealWebFragment, where ttype defaults to 8 and ctype to A.
 */
package com.talrevex.orderplace.domain;

public class ItemResultDeal extends ItemResultBase{

    public String token;
    public String sip;
    public String bhno;
    public String cseq;
    public String ttype = "8";
    public String ctype = "A";


}
