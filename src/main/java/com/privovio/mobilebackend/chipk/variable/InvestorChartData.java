/*
 * Holds one time slot of large and small order quantities, read by Gson under the SerializedName
 * keys, plus an isInit flag telling whether the slot holds data. Getters and setters expose each
 * field and clone copies them all. fillMissingData walks a list and fills each run of
 * uninitialized slots from the slot before it, stepping time forward.
 */
package com.privovio.mobilebackend.chipk.variable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InvestorChartData implements Cloneable {
    /**
     * Starts false and carries no SerializedName; fillMissingData reads it to find gaps and sets
     * it on each slot it fills.
     */
    private boolean isInit = false;

    public boolean isInit() {
        return isInit;
    }

    public void setInit(boolean init) {
        isInit = init;
    }

    @SerializedName("LargeQty")
    private int largeQty;
    @SerializedName("LargeTotalQty")
    private int largeTotalQty;
    @SerializedName("Time")
    private long time;
    @SerializedName("SmallTotalQty")
    private int smallTotalQty;
    @SerializedName("SmallQty")
    private int smallQty;
    @SerializedName("LargeBuyQty")
    private int largeBuyQty;
    @SerializedName("LargeSellQty")
    private int largeSellQty;
    @SerializedName("SmallBuyQty")
    private int smallBuyQty;
    @SerializedName("SmallSellQty")
    private int smallSellQty;

    public void setLargeQty(int largeQty) {
        this.largeQty = largeQty;
    }

    public int getLargeQty() {
        return largeQty;
    }

    public void setLargeTotalQty(int largeTotalQty) {
        this.largeTotalQty = largeTotalQty;
    }

    public int getLargeTotalQty() {
        return largeTotalQty;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    public void setSmallTotalQty(int smallTotalQty) {
        this.smallTotalQty = smallTotalQty;
    }

    public int getSmallTotalQty() {
        return smallTotalQty;
    }

    public void setSmallQty(int smallQty) {
        this.smallQty = smallQty;
    }

    public int getSmallQty() {
        return smallQty;
    }

    public int getLargeBuyQty() {
        return largeBuyQty;
    }

    public int getLargeSellQty() {
        return largeSellQty;
    }

    public int getSmallBuyQty() {
        return smallBuyQty;
    }

    public int getSmallSellQty() {
        return smallSellQty;
    }

    public void setLargeBuyQty(int largeBuyQty) {
        this.largeBuyQty = largeBuyQty;
    }

    public void setLargeSellQty(int largeSellQty) {
        this.largeSellQty = largeSellQty;
    }

    public void setSmallBuyQty(int smallBuyQty) {
        this.smallBuyQty = smallBuyQty;
    }

    public void setSmallSellQty(int smallSellQty) {
        this.smallSellQty = smallSellQty;
    }

    @Override
    public String toString() {
        return "InvestorChartData{" +
                "largeQty = '" + largeQty + '\'' +
                ",largeTotalQty = '" + largeTotalQty + '\'' +
                ",time = '" + time + '\'' +
                ",smallTotalQty = '" + smallTotalQty + '\'' +
                ",smallQty = '" + smallQty + '\'' +
                "}";
    }

    /**
     * Object.clone copies each field, and all of them are primitives, so the copy shares nothing
     * with the original.
     */
    @Override
    public InvestorChartData clone() throws CloneNotSupportedException {
        return (InvestorChartData) super.clone();
    }

    /**
     * Edits entries in place; a null list or one with fewer than two entries is returned
     * untouched, and entries must be non-null. Entry 0 seeds the fill whatever its own isInit
     * value.
     */
    public static void fillMissingData(List<InvestorChartData> list) {
        if (list == null || list.size() <= 1) {
            return;
        }

        InvestorChartData preInvestorChartData = list.get(0);
        // First index of the open gap, or -1 when no gap is open.
        int beginPos = -1;
        for (int i = 1; i < list.size(); i++) {
            InvestorChartData currentInvestorChartData = list.get(i);
            if (currentInvestorChartData.isInit() == false) {
                // A gap is only filled when an initialized entry follows it, so uninitialized
                // entries after the last initialized one stay as they are.
                if (beginPos == -1) {
                    beginPos = i;
                }
            } else {
                if (beginPos != -1) {
                    // 從 B [beginPos] 到 A[i] 間值以 B 值往前填充
                    while (beginPos < i) {
                        // Each filled slot takes largeTotalQty, smallTotalQty and time plus 60
                        // from its predecessor, zeroes largeQty and smallQty, keeps its buy and
                        // sell counts, then becomes the predecessor. Example: entry 0 has time
                        // 1000 and largeTotalQty 50, entries 1 and 2 are uninitialized, entry 3 is
                        // initialized; at i=3 entries 1 and 2 get largeTotalQty 50 and times 1060
                        // and 1120.
                        InvestorChartData fillInvestorChartData = list.get(beginPos);
                        fillInvestorChartData.setInit(true);
                        fillInvestorChartData.setLargeTotalQty(preInvestorChartData.getLargeTotalQty());
                        fillInvestorChartData.setLargeQty(0);
                        fillInvestorChartData.setSmallTotalQty(preInvestorChartData.getSmallTotalQty());
                        fillInvestorChartData.setSmallQty(0);
                        fillInvestorChartData.setTime(preInvestorChartData.getTime() + 60);

                        preInvestorChartData = fillInvestorChartData;

                        beginPos++;
                    }
                    beginPos = -1;
                }
                // Each initialized entry seeds the next gap, whether or not one was just filled.
                preInvestorChartData = currentInvestorChartData;
            }
        }
    }
}
