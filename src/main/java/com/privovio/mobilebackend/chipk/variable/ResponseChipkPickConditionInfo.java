/*
 * Response carrying a list of pick condition groups on top of the ResponseBase fields.
 */
package com.privovio.mobilebackend.chipk.variable;

import com.privovio.mobilebackend.generalTools.ResponseBase;

import java.util.ArrayList;

public class ResponseChipkPickConditionInfo extends ResponseBase {
    public ArrayList<ChipkPickConditionInfo> infos;
}
