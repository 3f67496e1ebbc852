/*
 * Turns an integer sort strategy into a comparator for stock picks. Each decreasing order is the
 * reverse of its increasing comparator. INFO_DECREASE has no case of its own, so it and any
 * unknown value fall to the default, which orders by absolute info from high to low.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official;

import androidx.annotation.IntDef;

import com.privovio.mobilebackend.chipk.variable.OfficialPickStock;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collections;
import java.util.Comparator;

class SortCondition {
    /**
     * Source retention means the IntDef is only checked by lint at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({STOCK_ID_INCREASE, STOCK_ID_DECREASE, INFO_INCREASE, INFO_DECREASE,
            PRICE_INCREASE, PRICE_DECREASE, PRICE_CHANGED_PERCENTAGE_INCREASE,
            PRICE_CHANGED_PERCENTAGE_DECREASE})
    @interface Strategy {

    }

    static final int STOCK_ID_INCREASE = 0;
    static final int STOCK_ID_DECREASE = 1;
    static final int INFO_INCREASE = 2;
    static final int INFO_DECREASE = 3;
    static final int PRICE_INCREASE = 4;
    static final int PRICE_DECREASE = 5;
    static final int PRICE_CHANGED_PERCENTAGE_INCREASE = 6;
    static final int PRICE_CHANGED_PERCENTAGE_DECREASE = 7;

    /**
     * Example: strategy 3 (INFO_DECREASE) reaches the default, so picks with info -5 and 2 sort
     * with -5 first because 5 is larger than 2.
     */
    static Comparator<OfficialPickStock> getComparator(@Strategy int strategy) {
        final Comparator<OfficialPickStock> comparator;
        switch (strategy) {
            case STOCK_ID_INCREASE:
                comparator = STOCK_ID_INCREASE_COMPARATOR;
                break;
            case STOCK_ID_DECREASE:
                comparator = Collections.reverseOrder(STOCK_ID_INCREASE_COMPARATOR);
                break;
            case INFO_INCREASE:
                comparator = INFO_INCREASE_COMPARATOR;
                break;
            case PRICE_INCREASE:
                comparator = PRICE_INCREASE_COMPARATOR;
                break;
            case PRICE_DECREASE:
                comparator = Collections.reverseOrder(PRICE_INCREASE_COMPARATOR);
                break;
            case PRICE_CHANGED_PERCENTAGE_INCREASE:
                comparator = PRICE_CHANGED_PERCENTAGE_INCREASE_COMPARATOR;
                break;
            case PRICE_CHANGED_PERCENTAGE_DECREASE:
                comparator = Collections.reverseOrder(PRICE_CHANGED_PERCENTAGE_INCREASE_COMPARATOR);
                break;
            default:
                comparator = Collections.reverseOrder(INFO_INCREASE_COMPARATOR);
                break;
        }

        return comparator;
    }

    /**
     * 股號低至高
     */
    private static final Comparator<OfficialPickStock> STOCK_ID_INCREASE_COMPARATOR = new Comparator<OfficialPickStock>() {
        @Override
        public int compare(OfficialPickStock o1, OfficialPickStock o2) {
            // Compares stock IDs as text, so "10" sorts before "9".
            return o1.stockId.compareTo(o2.stockId);
        }
    };

    /**
     * info 絕對值低至高
     */
    private static final Comparator<OfficialPickStock> INFO_INCREASE_COMPARATOR = new Comparator<OfficialPickStock>() {
        @Override
        public int compare(OfficialPickStock o1, OfficialPickStock o2) {
            // Compares absolute values, so -3 and 3 are treated as equal.
            return Double.compare(Math.abs(o1.info), Math.abs(o2.info));
        }
    };

    /**
     * 股價 低至高
     */
    private static final Comparator<OfficialPickStock> PRICE_INCREASE_COMPARATOR = new Comparator<OfficialPickStock>() {
        @Override
        public int compare(OfficialPickStock o1, OfficialPickStock o2) {
            // Double.compare sorts NaN after every number, so NaN prices come last in increasing
            // order and first in decreasing order.
            return Double.compare(o1.price, o2.price);
        }
    };

    /**
     * 漲跌幅 低至高
     */
    private static final Comparator<OfficialPickStock> PRICE_CHANGED_PERCENTAGE_INCREASE_COMPARATOR = new Comparator<OfficialPickStock>() {
        @Override
        public int compare(OfficialPickStock o1, OfficialPickStock o2) {
            // A NaN quote change, which the row shows as "-", sorts last in increasing order and
            // first when reversed.
            return Double.compare(o1.quoteChange, o2.quoteChange);
        }
    };

    /**
     * The private constructor keeps this holder of constants and comparators from being
     * instantiated.
     */
    private SortCondition() {

    }
}
