/*
 * Result, message and response_data strings inherited by the request-named data classes.
 */
package com.talrevex.orderplace.domain;

public class ItemRequestBase {
    public String result;
    public String message;
    public String response_data;
}
