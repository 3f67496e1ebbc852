/*
 * Device_uid and checksum strings shared by every payload class extending this one.
 */
package com.talrevex.orderplace.domain;

public class ItemResultBase {
    public String device_uid;
    public String checksum;
}
