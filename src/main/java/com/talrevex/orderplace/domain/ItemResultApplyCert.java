/*
 * Adds id, pwd, token, device_type and csr strings to the base fields.
 */
package com.talrevex.orderplace.domain;

public class ItemResultApplyCert extends ItemResultBase{


    public String id;
    public String pwd;
    public String token;
    public String device_type;
    public String csr;
}
