/*
 * Wraps a token and a nested content item, with validateType defaulting to mobile.
 */
package com.talrevex.orderplace.domain;

public class ItemSinopacCA {


    public String token;
    public ItemSinopacCAItem ca_content;
    public String validateType = "mobile";

}
