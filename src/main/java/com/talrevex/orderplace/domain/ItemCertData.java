/*
 * Plain holder of four public string fields with no behavior of its own.
 */
package com.talrevex.orderplace.domain;

public class ItemCertData {
    public String cert;
    public String ketset;
    public String csr;
    public String account;
}
