/*
 * Adds token, sip, bhno and cseq to the base fields, with no defaults.
 */
package com.talrevex.orderplace.domain;

public class ItemResultTotal extends ItemResultBase{
    public String token;
    public String sip;
    public String bhno;
    public String cseq;

}
