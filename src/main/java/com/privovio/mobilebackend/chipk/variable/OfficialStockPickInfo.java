/*
 * Bundles a replaceSymbol string, a description and the list of picked stocks.
 */
package com.privovio.mobilebackend.chipk.variable;

import java.util.ArrayList;

public class OfficialStockPickInfo {
    public String replaceSymbol;
    public String description;
    public ArrayList<OfficialStockPick> stockInfo;
}
