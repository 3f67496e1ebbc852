/*
 * Maps the integer sort codes to comparators over MysteryBroker. There are four ascending base
 * comparators, and each descending code wraps its base in Collections.reverseOrder. Any code
 * outside the eight constants falls back to broker name, descending. Strategy lets lint restrict
 * callers to these constants, and the private constructor keeps the class static-only.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.mystery;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collections;
import java.util.Comparator;

class SortCondition {
    static final int STOCK_ID_INCREASE = 0;
    static final int STOCK_ID_DECREASE = 1;
    static final int INFO_INCREASE = 2;
    static final int INFO_DECREASE = 3;
    static final int PRICE_INCREASE = 4;
    static final int PRICE_DECREASE = 5;
    static final int OVER_TRADE_INCREASE = 6;
    static final int OVER_TRADE_DECREASE = 7;
    private static final Comparator<MysteryBroker> STOCK_ID_INCREASE_COMPARATOR
            = (mystery, t1) ->
            mystery.getStockId().compareTo(t1.getStockId());
    private static final Comparator<MysteryBroker> INFO_INCREASE_COMPARATOR
            = (mystery, t1) ->
            mystery.getBrokerName().compareTo(t1.getBrokerName());
    private static final Comparator<MysteryBroker> PRICE_INCREASE_COMPARATOR
            = (mystery, t1) ->
            Double.compare(mystery.getPrice(), t1.getPrice());
    private static final Comparator<MysteryBroker> OVER_TRADE_INCREASE_COMPARATOR
            = (mystery, t1) ->
            Double.compare(Math.abs(mystery.getOverTrade()), Math.abs(t1.getOverTrade()));

    static Comparator<MysteryBroker> getComparator(int sortCondition) {
        switch (sortCondition) {
            case STOCK_ID_INCREASE:
                return STOCK_ID_INCREASE_COMPARATOR;
            case STOCK_ID_DECREASE:
                return Collections.reverseOrder(STOCK_ID_INCREASE_COMPARATOR);
            case INFO_INCREASE:
                return INFO_INCREASE_COMPARATOR;
            case INFO_DECREASE:
                return Collections.reverseOrder(INFO_INCREASE_COMPARATOR);
            case PRICE_INCREASE:
                return PRICE_INCREASE_COMPARATOR;
            case PRICE_DECREASE:
                return Collections.reverseOrder(PRICE_INCREASE_COMPARATOR);
            case OVER_TRADE_INCREASE:
                return OVER_TRADE_INCREASE_COMPARATOR;
            case OVER_TRADE_DECREASE:
                return Collections.reverseOrder(OVER_TRADE_INCREASE_COMPARATOR);
            default:
                // Unknown codes sort by broker name, descending.
                return Collections.reverseOrder(INFO_INCREASE_COMPARATOR);
        }
    }

    @IntDef({STOCK_ID_INCREASE, STOCK_ID_DECREASE
            , INFO_INCREASE, INFO_DECREASE
            , PRICE_INCREASE, PRICE_DECREASE
            , OVER_TRADE_INCREASE, OVER_TRADE_DECREASE})
    @Retention(RetentionPolicy.SOURCE)
    @interface Strategy {
    }

    private SortCondition() {
    }
}
