/*
 * Adds user_id and password to the base fields, with domain defaulting to K.
 */
package com.talrevex.orderplace.domain;

public class ItemResultLogin extends ItemResultBase{


    public String domain = "K";

    public String user_id;
    public String password;




}
