/*
 * Holds a symbol, its exchange and a list of match strings.
 */
package com.talrevex.graphview;

import java.util.List;

public class ItemPriceMatch {

    public String symbol;

    public String exchange;

    public List<String> match;

}
