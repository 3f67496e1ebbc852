/*
 * Base class whose date string is inherited by the rate and index record types.
 */
package com.privovio.mobilebackend.chipk.variable;

public class BaseDateData {
    public String date;
}
