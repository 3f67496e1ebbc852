/*
 * Adds a single stock_id string to the inherited device_uid and checksum.
 */
package com.talrevex.orderplace.domain;

public class ItemResultMargin extends ItemResultBase{

    public String stock_id;
}
