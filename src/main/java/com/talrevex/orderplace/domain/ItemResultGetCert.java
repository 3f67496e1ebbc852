/*
 * Adds id, token and device_type strings to the inherited device_uid and checksum.
 */
package com.talrevex.orderplace.domain;

public class ItemResultGetCert extends ItemResultBase{
    public String id;
    public String token;
    public String device_type;

}
