/*
 * Carries id, token and device_type strings on top of the base payload fields.
 */
package com.talrevex.orderplace.domain;

public class ItemResultGetCertState extends ItemResultBase {


    public String id;
    public String token;
    public String device_type;


}
