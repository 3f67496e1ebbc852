/*
 * Adds token, sign, plain_text and cert_id strings to the base payload fields.
 */
package com.talrevex.orderplace.domain;

public class ItemResultCAvalidator extends ItemResultBase{



    public String token;
    public String sign;
    public String plain_text;
    public String cert_id;
}
