/*
 * Holds certSN, signature and plainText strings, with type defaulting to mobile.
 */
package com.talrevex.orderplace.domain;

public class ItemSinopacCAItem {


    public String certSN;
    public String signature;
    public String plainText;
    public String type = "mobile";

}
