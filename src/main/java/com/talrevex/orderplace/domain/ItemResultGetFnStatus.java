/*
 * Adds device_type, id and token strings to the inherited device_uid and checksum.
 */
package com.talrevex.orderplace.domain;

public class ItemResultGetFnStatus extends ItemResultBase{

    public String device_type;
    public String id;
    public String token;
}
