/*
 * Adds id, token and device_type strings on top of the base device_uid and checksum.
 */
package com.talrevex.orderplace.domain;

public class ItemResultInstallComplete extends ItemResultBase{
    public String id;
    public String token;
    public String device_type;



}
