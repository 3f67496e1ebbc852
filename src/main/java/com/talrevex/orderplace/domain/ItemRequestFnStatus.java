/*
 * Adds cert and return_message strings to the inherited result, message and response_data.
 */
package com.talrevex.orderplace.domain;

public class ItemRequestFnStatus extends ItemRequestBase{
    public String cert;
    public String return_message;
}
