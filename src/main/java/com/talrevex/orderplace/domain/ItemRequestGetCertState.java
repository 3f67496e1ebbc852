/*
 * Adds a cert_status string to the inherited result, message and response_data fields.
 */
package com.talrevex.orderplace.domain;

public class ItemRequestGetCertState extends ItemRequestBase {
    public String cert_status;
}
