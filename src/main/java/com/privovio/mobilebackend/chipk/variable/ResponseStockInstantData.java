/*
 * Instant quote reply for one stock: prices and limits, buy and sell prices and quantities
 * numbered one to five, totals and flags, a tick deal, and lists of investor, chart and grouped
 * price-volume data.
 */
package com.privovio.mobilebackend.chipk.variable;

import com.privovio.mobilebackend.chipk.variable.deal.DealInfo;
import com.privovio.mobilebackend.generalTools.ResponseBase;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResponseStockInstantData extends ResponseBase {

    public int statusCode;
    /**
     * Gson reads this field from the JSON key AveragePrice; unannotated fields take their names
     * from the field naming policy of the Gson instance in use.
     */
    @SerializedName("AveragePrice")
    public double averagePrice;
    public double lowestPrice;
    public double openPrice;
    public double buyPr1;
    public long buyQty1;
    public double limitUp;
    public double sellPr2;
    public long sellQty3;
    public double buyPr5;
    public double sellPr4;
    public long buyQty4;
    public double limitDown;
    public long marketTime;
    public double sellPr3;
    public DealInfo tickDeal;
    public long sellQty1;
    public double buyPr4;
    public double quoteChange;
    public double ceilingPrice;
    public double buyPr3;
    public long totalQty;
    public double closePrice;
    public long bidQty;
    public double sellPr5;
    public double sellPr1;
    public long sellQty2;
    public long buyQty3;
    public double prevClose;

    public long buyQty5;
    public long askQty;
    public long tickQty;
    public int packageDataType;
    public long buyQty2;
    public boolean isMarketClosed;
    public double priceChange;
    public double buyPr2;
    public long sellQty4;
    public double refPrice;
    public long sellQty5;
    /**
     * Lists stay null when their key is absent from the JSON, since Gson leaves missing fields at
     * their default.
     */
    public ArrayList<InvestorChartData> investorChartData;
    public ArrayList<RealTimeChartData> chartData;
    @SerializedName("GroupedPriceVolumeData")
    public ArrayList<GroupedPriceVolumeData> groupedPriceVolumeData;
}
