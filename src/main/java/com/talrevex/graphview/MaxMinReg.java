/*
 * Records extreme prices and their X/Y positions; the start values let the first real price
 * replace them.
 */
package com.talrevex.graphview;

public class MaxMinReg {
    public float maxPriceX;
    public float maxPriceY;
    public float maxPrice = -Float.MAX_VALUE;
    public float minPrice = Float.MAX_VALUE;

    public float minPriceX;
    public float minPriceY;
}
