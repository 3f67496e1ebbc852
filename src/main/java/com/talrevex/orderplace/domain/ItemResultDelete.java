/*
 * Payload of order identifiers, account, market and signature strings over the base fields. Only
 * web_id has a default, fixed to 125, and every other field starts null.
 */
package com.talrevex.orderplace.domain;

public class ItemResultDelete extends ItemResultBase{


    public String ord_no;
    public String ord_seq;
    public String ord_type;
    public String ord_cond;
    public String ip;
    public String broker_id;
    public String account;
    public String stock_id;
    public String market_id;
    public String is_preorder;
    public String ord_bs;
    public String id;
    public String web_id  = "125";
    public String token;
    public String sign_time;
    public String sign;
    public String cert_hex_sn;

}
