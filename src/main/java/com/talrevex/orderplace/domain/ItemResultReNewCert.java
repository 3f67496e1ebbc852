/*
 * Adds id, token, csr, cert_id, sign_time, validator_sign and device_type strings to the base
 * fields.
 */
package com.talrevex.orderplace.domain;

public class ItemResultReNewCert extends ItemResultBase {

    public String id;
    public String token;
    public String csr;
    public String cert_id;
    public String sign_time;
    public String validator_sign;
    public String device_type;


}
