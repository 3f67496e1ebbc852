/*
 * Adds user id, old and new password, and token strings to the base fields.
 */
package com.talrevex.orderplace.domain;

public class ItemResultChangePW extends ItemResultBase{



    public String user_id;
    public String old_password;
    public String new_password;
    public String token;
}
