/*
 * Adds one cert string to the inherited result, message and response_data fields.
 */
package com.talrevex.orderplace.domain;

public class ItemRequestApplyCert extends ItemRequestBase{
    public String cert;
}
