/*
 * Adds user_id, token, action, broker_id and account strings to the base payload fields.
 */
package com.talrevex.orderplace.domain;

public class ItemResultQuery extends ItemResultBase {


    public String user_id;
    public String token;
    public String action;
    public String broker_id;
    public String account;


}
