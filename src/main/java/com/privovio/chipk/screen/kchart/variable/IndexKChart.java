/*
 * Lists the indicator charts that can be shown under an index K-chart. Each constant carries a
 * numeric id, which is the value saved to preferences, and a string returned by getFireBaseEvent.
 * GetShowText maps each constant to its Chinese display label, and GetAllShowText collects those
 * labels in declaration order. SaveUserFavoriteIndexChart writes the chosen ids through
 * SharedPreferencesManager. GetUserFavoriteIndexChart reads them back and turns each one into a
 * constant through FromInt, or returns a default set of four when nothing is stored.
 */
package com.privovio.chipk.screen.kchart.variable;

import module.SharedPreferencesManager;

public enum IndexKChart {
    Volume(1, "volumn"),
    ForeignInvestmentBoughtSold(2, "foreignCapital"),
    ForeignInvestNetOpen(3, "foreignFutures"),
    /**
     * Ids 18–22 are declared between ids 3 and 4, so declaration order and numeric order differ.
     * Saved favorites hold the id rather than the ordinal, so renumbering a constant changes what
     * already-stored favorites load as.
     */
    Entrust(18, "securities"),  //投信
    BrokerDealer(19,    "dealer"),  //自營商
    BrokerDealerAvoidDangerous(20,  "dealer_hedge"),   //自營商避險
    BrokerDealerSelfTrade(21,   "dealer_own"),  //自營商自行交易
    ThreeLegalPerson(22,    "majorLegal"),  //三大法人
    PCRatio(4,  "pcRatio"),
    MainBoughtSold(5,   "largeTrader"),
    TradingDifference(6,    "differBuySell"),
    GovernmentOwnedStocks(7,    "nation"),  //官股
    MarginTradeFinancing(8, "securitiesLending"),   //融資
    MarginTradeLoan(9,  "securitiesBorrowing"),    //融券
    MarginTrade(10, "dayTrading"),  //當沖
    MarginTradeLendingSell(11,  "borrowBalance"),   //借券賣餘額
    CreditMaintenanceRatio(12,  "lendRatio"),  //融資戶維持率
    ChangeCountLimitUpCount(13,  "limitUp"),    //漲停家數
    ChangeCountLimitDownCount(14,    "limitDown"),   //跌停家數
    KD(15,  "KD"),
    MACD(16,    "MACD"),
    RSI(17, "RSI");

    /**
     * Ids must stay unique, because FromInt returns the first declared constant with a matching id
     * and any later duplicate could never be loaded.
     */
    private int value;

    private String fireBaseEvent;

    private IndexKChart(int value, String fireBaseEvent) {
        this.value = value;
        this.fireBaseEvent = fireBaseEvent;
    }

    public int getValue() {
        return this.value;
    }
    public String getFireBaseEvent() { return fireBaseEvent; }

    /**
     * Scans values() one by one and returns null when no constant has the id. For example, a
     * stored 23 loads as null.
     */
    private static IndexKChart FromInt(int value) {
        for (IndexKChart i : IndexKChart.values()) {
            if (i.getValue() == value) {
                return i;
            }
        }
        return null;
    }

    /**
     * Every constant currently has a case, so s is left as the empty string only for a constant
     * added without one here.
     */
    public String GetShowText() {
        String s = "";

        switch (this) {
            case Volume :
                s = "成交量";
                break;
            case ForeignInvestmentBoughtSold :
                s = "外資買賣超";
                break;
            case ForeignInvestNetOpen :
                s = "外資期貨未平倉";
                break;
            case Entrust :
                s = "投信";
                break;
            case BrokerDealer :
                s = "自營商";
                break;
            case BrokerDealerAvoidDangerous :
                s = "自營商(避險)";
                break;
            case BrokerDealerSelfTrade :
                s = "自營商(自有)";
                break;
            case ThreeLegalPerson :
                s = "三大法人";
                break;
            case PCRatio :
                s = "PC RATIO";
                break;
            case MainBoughtSold :
                s = "主力買賣超";
                break;
            case TradingDifference :
                s = "買賣家數差";
                break;
            case GovernmentOwnedStocks :
                s = "官股";
                break;
            case MarginTradeFinancing :
                s = "融資";
                break;
            case MarginTradeLoan :
                s = "融券";
                break;
            case MarginTrade :
                s = "當沖";
                break;
            case MarginTradeLendingSell :
                s = "借券賣出餘額";
                break;
            case CreditMaintenanceRatio :
                s = "融資維持率";
                break;
            case ChangeCountLimitUpCount :
                s = "漲停家數";
                break;
            case ChangeCountLimitDownCount :
                s = "跌停家數";
                break;
            case KD :
                s = "KD";
                break;
            case MACD :
                s = "MACD";
                break;
            case RSI :
                s = "RSI";
                break;
        }

        return s;
    }

    /**
     * The labels follow declaration order, not id order, so index i matches values()[i]. For
     * example, index 3 is 投信 (Entrust, id 18), not PCRatio (id 4).
     */
    public static String[] GetAllShowText() {
        IndexKChart[] all = IndexKChart.values();
        String[] res = new String[all.length];
        for (int i = 0; i < all.length; ++i) {
            res[i] = all[i].GetShowText();
        }
        return res;
    }

    /**
     * Stores ids in the same order as the input array. A null element throws a
     * NullPointerException at getValue.
     */
    public static void SaveUserFavoriteIndexChart(IndexKChart[] indexKCharts) {
        int[] inputData = new int[indexKCharts.length];
        SharedPreferencesManager pref = SharedPreferencesManager.getInstance();

        for (int i = 0; i < indexKCharts.length; ++i) {
            inputData[i] = indexKCharts[i].getValue();
        }

        pref.setUserFavoriteIndexKCharts(inputData);
    }

    public static IndexKChart[] GetUserFavoriteIndexChart() {
        SharedPreferencesManager pref = SharedPreferencesManager.getInstance();
        int[] data = pref.getUserFavoriteIndexKCharts();
        // Null means nothing has been saved yet. A stored empty array is not null, so it yields an
        // empty result instead of this default.
        if (data == null) {
            return new IndexKChart[] {Volume, ForeignInvestmentBoughtSold, ForeignInvestNetOpen, PCRatio};
        }

        // The result keeps the stored order, and any id FromInt cannot match leaves a null entry,
        // so callers can receive null elements.
        IndexKChart[] result = new IndexKChart[data.length];
        for (int i = 0; i < data.length; ++i) {
            IndexKChart ikc = IndexKChart.FromInt(data[i]);
            result[i] = ikc;
        }

        return result;
    }
}
