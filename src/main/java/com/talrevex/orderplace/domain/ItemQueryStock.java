/*
 * Wraps a list of stock search results that starts empty rather than null.
 */
package com.talrevex.orderplace.domain;

import com.privovio.mobilebackend.chipk.variable.SearchStockResult;

import java.util.ArrayList;

public class ItemQueryStock {
    public ArrayList<SearchStockResult> stocks  = new ArrayList<>();
}
