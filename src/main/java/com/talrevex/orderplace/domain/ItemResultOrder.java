/*
 * Order payload over the base fields. ord_type and ord_cond default to 0, price_type to a single
 * space, ord_bs to B, web_id to 125 and is_first_sell to N, and the rest start null.
 */
package com.talrevex.orderplace.domain;

public class ItemResultOrder extends ItemResultBase{

    public String token;
    public String ord_price;
    public String ord_type = "0";
    public String ord_cond = "0";
    public String ip;
    public String broker_id;
    public String account;
    public String stock_id;
    public String ord_qty;
    public String market_id;
    public String price_type = " ";
    public String ord_bs = "B";
    public String id;
    public String web_id  = "125";
    public String sign_time;
    public String sign;
    public String cert_hex_sn;
    public String is_first_sell = "N";



}
