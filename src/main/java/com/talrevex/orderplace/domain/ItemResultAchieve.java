/*
 * Achieve query payload that AchieveWebFragment fills field by field, then serializes and
 * encrypts.
 */
package com.talrevex.orderplace.domain;


public class ItemResultAchieve extends ItemResultBase{

    public String token;
    public String sip;
    public String bhno;
    public String cseq;
    public String ttype = "A";
    public String ctype = "A";
    public String bdate;
    public String edate;


}
