/*
 * Holds one stock's real-time quote for display: price fields, a five-level bid/ask book, a
 * per-minute price chart and an investor chart of 272 slots each, grouped price-volume rows and
 * tick deals. The constructor pre-fills both charts with empty slots. getUpdatedInstantData builds
 * a new instance from a StockInstantData snapshot by copying this one, overwriting the quote
 * fields, rebuilding both charts from the snapshot's time-stamped points and regrouping the
 * price-volume data. deepCopy duplicates the chart entries but shares the grouped lists and the
 * deal object.
 */
package com.privovio.chipk.screen.stockbargainingchip.variable;

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.GroupPriceStatus;
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.deal.Deal;
import com.privovio.mobilebackend.chipk.variable.GroupedPriceVolumeData;
import com.privovio.mobilebackend.chipk.variable.InvestorChartData;
import com.privovio.mobilebackend.chipk.variable.RealTimeChartData;
import com.privovio.mobilebackend.generalTools.Tools;
import com.privovio.mobilebackend.mobileService.model.ChartData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import module.chipk.ColorCollection;

public class LayoutRealTimeStockData {

    /**
     * This is the slot count for both charts. By the index formula in getUpdatedInstantData, slot
     * i is i minutes after 9:00, so the last slot, 271, is 13:31.
     */
    private static final int REAL_TIME_CHART_TICK_COUNT = 272;

    public int PackageDataType;

    public String StockId;

    public int StatusCode;

    public boolean IsMarketClosed;

    public double refPrice;

    public double closePrice;

    public double priceChange;

    public double quoteChange;

    public double openPrice;

    public double ceilingPrice;

    public double prevClose;

    public double lowestPrice;

    public long tickQty;

    public long totalQty;

    public double averagePrice;

    /**
     * Holds REAL_TIME_CHART_TICK_COUNT entries once built by the constructor or
     * getUpdatedInstantData; slots not set from data keep isInit false.
     */
    public ArrayList<RealTimeChartData> chartData;

    public ArrayList<InvestorChartData> investorChartData;

    public ArrayList<GroupedPriceVolumeData> groupedPriceVolumeData;

    public List<GroupPriceStatus> groupPriceStatus;

    /**
     * 成交明細資訊
     */

    public Deal tickDeal;

    //----------------五檔報價資料----------------

    public double buyPr1;

    public double sellPr1;

    public double buyPr2;

    public double sellPr2;

    public double buyPr3;

    public double sellPr3;

    public double buyPr4;

    public double sellPr4;

    public double buyPr5;

    public double sellPr5;

    public long buyQty1;

    public long buyQty2;

    public long buyQty3;

    public long buyQty4;

    public long buyQty5;

    public long sellQty1;

    public long sellQty2;

    public long sellQty3;

    public long sellQty4;

    public long sellQty5;

    public double limitUp;

    public double limitDown;

    public long bidQty;

    public long askQty;

    public long MarketTime;




    //----------------------------------------

    public LayoutRealTimeStockData(String stockId) {
        this.StockId = stockId;

        chartData = new ArrayList<>();

        investorChartData = new ArrayList<>();

        // The placeholders must exist because getUpdatedInstantData fills slots with
        // ArrayList.set, which cannot grow the list.
        for (int i = 0; i < REAL_TIME_CHART_TICK_COUNT; i++) {
            RealTimeChartData item = new RealTimeChartData();
            item.isInit = false;
            chartData.add(item);

            InvestorChartData investorChartData = new InvestorChartData();
            this.investorChartData.add(investorChartData);
        }
    }

    /**
     * Returns the rise color for a positive quoteChange and the fall color for a negative one. It
     * returns -1 when quoteChange is zero or NaN, because both comparisons fail then.
     */
    public int getQuoteChangeColor() {
        int color = -1;
        if (quoteChange > 0) {
            color = module.chipk.ColorCollection.PRICE_GO_UP;
        } else if (quoteChange < 0) {
            color = module.chipk.ColorCollection.PRICE_GO_DOWN;
        }

        return color;
    }

    /**
     * Copies the scalar fields and every chart entry through deepCopy or clone. The grouped
     * price-volume list, the group status list and tickDeal are shared by reference with this
     * instance.
     */
    public LayoutRealTimeStockData deepCopy() {
        LayoutRealTimeStockData data = new LayoutRealTimeStockData(StockId);
        data.PackageDataType = PackageDataType;
        data.StatusCode = StatusCode;
        data.IsMarketClosed = IsMarketClosed;
        data.refPrice = refPrice;
        data.closePrice = closePrice;
        data.priceChange = priceChange;
        data.quoteChange = quoteChange;
        data.openPrice = openPrice;
        data.ceilingPrice = ceilingPrice;
        data.prevClose = prevClose;
        data.lowestPrice = lowestPrice;
        data.tickQty = tickQty;
        data.totalQty = totalQty;
        data.buyPr1 = buyPr1;
        data.sellPr1 = sellPr1;
        data.buyPr2 = buyPr2;
        data.sellPr2 = sellPr2;
        data.buyPr3 = buyPr3;
        data.sellPr3 = sellPr3;
        data.buyPr4 = buyPr4;
        data.sellPr4 = sellPr4;
        data.buyPr5 = buyPr5;
        data.sellPr5 = sellPr5;
        data.buyQty1 = buyQty1;
        data.buyQty2 = buyQty2;
        data.buyQty3 = buyQty3;
        data.buyQty4 = buyQty4;
        data.buyQty5 = buyQty5;
        data.sellQty1 = sellQty1;
        data.sellQty2 = sellQty2;
        data.sellQty3 = sellQty3;
        data.sellQty4 = sellQty4;
        data.sellQty5 = sellQty5;
        data.limitUp = limitUp;
        data.limitDown = limitDown;
        data.MarketTime = MarketTime;
        data.askQty = askQty;
        data.bidQty = bidQty;
        data.averagePrice = averagePrice;
        data.groupedPriceVolumeData = this.groupedPriceVolumeData;
        data.groupPriceStatus = this.groupPriceStatus;
        data.tickDeal = this.tickDeal;

        // Replaces the placeholder list the constructor just made, so the copy has exactly as many
        // entries as this one.
        data.chartData = new ArrayList<>();

        int index = 0;
        for (RealTimeChartData chartData : this.chartData) {

            // index always equals the current size here, so add(index, ...) appends in the
            // original order.
            data.chartData.add(index, chartData.deepCopy());
            index++;
        }

        data.investorChartData = new ArrayList<>();
        // If a clone throws, the exception is printed and the copy keeps only the investor entries
        // cloned so far.
        try {
            for (int position = 0; position < investorChartData.size(); position++) {
                InvestorChartData chartData = this.investorChartData.get(position);

                data.investorChartData.add(chartData.clone());
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * Starts from deepCopy, so PackageDataType, StatusCode and StockId carry over; every other
     * field set below comes from instantData.
     */
    public LayoutRealTimeStockData getUpdatedInstantData(StockInstantData instantData) {
        LayoutRealTimeStockData data = deepCopy();

        data.IsMarketClosed = instantData.isCloseMarket();

        data.MarketTime = instantData.getMarketTime();

        data.refPrice = instantData.getRefPrice();

        data.prevClose = instantData.getPrevClose();

        data.closePrice = instantData.getClosePrice();

        data.priceChange = instantData.getPriceChange();

        data.quoteChange = instantData.getQuoteChange();

        data.openPrice = instantData.getOpenPrice();

        data.ceilingPrice = instantData.getCeilingPrice();

        data.lowestPrice = instantData.getLowestPrice();

        data.tickQty = instantData.getTickQty();

        data.totalQty = instantData.getTotalQty();

        data.averagePrice = instantData.getAveragePrice();

        // Both charts are rebuilt from scratch, so points from the previous state are dropped and
        // only the snapshot's points appear.
        data.chartData = new ArrayList<>();

        data.investorChartData = new ArrayList<>();

        for (int i = 0; i < REAL_TIME_CHART_TICK_COUNT; i++) {
            RealTimeChartData item = new RealTimeChartData();
            item.isInit = false;
            data.chartData.add(item);

            InvestorChartData investorChartData = new InvestorChartData();
            data.investorChartData.add(investorChartData);
        }

        for (ChartData chartData : instantData.getChartData()) {


            RealTimeChartData realTimeChartData = new RealTimeChartData();

            realTimeChartData.closePrice = chartData.getClosePrice();

            realTimeChartData.averagePrice = chartData.getAveragePrice();

            realTimeChartData.time = chartData.getTime();

            realTimeChartData.volume = chartData.getVolume();

            realTimeChartData.isInit = true;

            // Point times are in seconds, hence the multiplication by 1000 to get milliseconds.
            Calendar calendar = Tools.getCalenderWithMillis(realTimeChartData.time * 1000L);

            // The slot is the number of minutes since 9:00, e.g. 10:30 gives (10 - 9) * 60 + 30 =
            // 90. A later point with the same minute overwrites the earlier one.
            int index = (calendar.get(Calendar.HOUR_OF_DAY) - 9) * 60 + calendar.get(Calendar.MINUTE);

            // Times past the last slot are put into slot 271; times before 9:00 are put into
            // slot 0.
            if (index < 0) {
                index = 0;
            }
            if (index > data.chartData.size() - 1) {
                index = data.chartData.size() - 1;
            }

            data.chartData.set(index, realTimeChartData);
        }

        // Each investor point is copied field by field into a fresh object flagged as initialised.
        for (InvestorChartData chartData : instantData.getInvestorChartData()) {

            InvestorChartData realTimeChartData = new InvestorChartData();

            realTimeChartData.setLargeQty(chartData.getLargeQty());

            realTimeChartData.setLargeTotalQty(chartData.getLargeTotalQty());

            realTimeChartData.setLargeBuyQty(chartData.getLargeBuyQty());

            realTimeChartData.setLargeSellQty(chartData.getLargeSellQty());

            realTimeChartData.setTime(chartData.getTime());

            realTimeChartData.setSmallTotalQty(chartData.getSmallTotalQty());

            realTimeChartData.setSmallBuyQty(chartData.getSmallBuyQty());

            realTimeChartData.setSmallSellQty(chartData.getSmallSellQty());

            realTimeChartData.setSmallQty(chartData.getSmallQty());

            realTimeChartData.setInit(true);
            Calendar calendar = Tools.getCalenderWithMillis(realTimeChartData.getTime() * 1000L);

            // Uses the same minute-since-9:00 slotting and clamping as the price chart.
            int index = (calendar.get(Calendar.HOUR_OF_DAY) - 9) * 60 + calendar.get(Calendar.MINUTE);

            if (index < 0) {
                index = 0;
            }
            if (index > data.investorChartData.size() - 1) {
                index = data.investorChartData.size() - 1;
            }

            data.investorChartData.set(index, realTimeChartData);

        }

        // Runs only after every snapshot point has been placed, so it sees the full slot list.
        InvestorChartData.fillMissingData(data.investorChartData);

        // The grouped rows are built again inside getGroupPriceStatus, so the status list and the
        // stored rows come from separate lists built the same way.
        data.groupedPriceVolumeData = getGroupPriceVolumeData(instantData);

        data.groupPriceStatus = getGroupPriceStatus(instantData);

        //----------------五檔報價資料----------------

        data.buyPr1 = instantData.getBuyPr1();

        data.buyQty1 = instantData.getBuyQty1();

        data.sellPr1 = instantData.getSellPr1();

        data.sellQty1 = instantData.getSellQty1();

        data.buyPr2 = instantData.getBuyPr2();

        data.buyQty2 = instantData.getBuyQty2();

        data.sellPr2 = instantData.getSellPr2();

        data.sellQty2 = instantData.getSellQty2();

        data.buyPr3 = instantData.getBuyPr3();

        data.buyQty3 = instantData.getBuyQty3();

        data.sellPr3 = instantData.getSellPr3();

        data.sellQty3 = instantData.getSellQty3();

        data.buyPr4 = instantData.getBuyPr4();

        data.buyQty4 = instantData.getBuyQty4();

        data.sellPr4 = instantData.getSellPr4();

        data.sellQty4 = instantData.getSellQty4();

        data.buyPr5 = instantData.getBuyPr5();

        data.buyQty5 = instantData.getBuyQty5();

        data.sellPr5 = instantData.getSellPr5();

        data.sellQty5 = instantData.getSellQty5();

        data.limitUp = instantData.getLimitUp();

        data.limitDown = instantData.getLimitDown();

        data.bidQty = instantData.getBidQty();

        data.askQty = instantData.getAskQty();

        //----------------------------------------

        // 成交明細資訊
        data.tickDeal = new Deal(instantData);



        return data;
    }

    /**
     * Combines freshly built price-volume rows with the snapshot's average and close prices.
     */
    private List<GroupPriceStatus> getGroupPriceStatus(StockInstantData instantData) {
        ArrayList<GroupedPriceVolumeData> groupPriceVolumeData = getGroupPriceVolumeData(instantData);
        double averagePrice = instantData.getAveragePrice();
        double closePrice = instantData.getClosePrice();

        return GroupPriceStatus.getGroupPriceStatus(groupPriceVolumeData, averagePrice, closePrice);
    }

    /**
     * Copies each snapshot row into a new GroupedPriceVolumeData with its bid and ask quantity,
     * price and total volume, keeping the snapshot's order.
     */
    private ArrayList<GroupedPriceVolumeData> getGroupPriceVolumeData(StockInstantData instantData) {
        ArrayList<GroupedPriceVolumeData> result = new ArrayList<>();

        for (com.privovio.mobilebackend.chipk.variable.GroupedPriceVolumeData groupPriceVolumeData : instantData.getGroupedPriceVolumeData()) {
            result.add(new GroupedPriceVolumeData(groupPriceVolumeData.getBidQty(),
                    groupPriceVolumeData.getAskQty(),
                    groupPriceVolumeData.getPrice(),
                    groupPriceVolumeData.getTotalVolume()));
        }
        return result;
    }
}
