/*
 * Maps the integer sort codes to comparators over UserPickStock. Every comparator first checks for
 * information items and, if either side is one, places information items after stocks. Descending
 * comparators swap their operands instead of using Collections.reverseOrder. Reversing would also
 * flip the information-item result, so swapping keeps information rows last in both directions.
 * The VOLUME codes map to comparators named INFO_*, which compare volume. NONE and unknown codes
 * return null.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.userpick;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Comparator;

class SortCondition {
    /**
     * Not part of Strategy, and getComparator returns null for it, so callers must accept a null
     * comparator.
     */
    static final int NONE = -1;
    static final int STOCK_ID_INCREASE = 0;
    static final int STOCK_ID_DECREASE = 1;
    static final int VOLUME_INCREASE = 2;
    static final int VOLUME_DECREASE = 3;
    static final int PRICE_INCREASE = 4;
    static final int PRICE_DECREASE = 5;
    static final int PRICE_CHANGED_PERCENTAGE_INCREASE = 6;
    static final int PRICE_CHANGED_PERCENTAGE_DECREASE = 7;
    private static final Comparator<UserPickStock> STOCK_ID_INCREASE_COMPARATOR
            = (st1, st2) -> {
        // Example: comparing a stock with an information item returns -1, so the stock comes
        // first.
        if (checkIsInformationItem(st1, st2)) return getInformationItemReturnValue(st1, st2);
        return st1.getStockId().compareTo(st2.getStockId());
    };
    private static final Comparator<UserPickStock> STOCK_ID_DECREASE_COMPARATOR
            = (st1, st2) -> {
        if (checkIsInformationItem(st1, st2)) return getInformationItemReturnValue(st1, st2);
        return st2.getStockId().compareTo(st1.getStockId());
    };
    private static final Comparator<UserPickStock> INFO_INCREASE_COMPARATOR
            = (st1, st2) -> {
        if (checkIsInformationItem(st1, st2)) return getInformationItemReturnValue(st1, st2);
        // Volume is a long; its absolute value is widened to double for the comparison, so -300
        // and 300 tie.
        return Double.compare(Math.abs(st1.getVolume()), Math.abs(st2.getVolume()));
    };
    private static final Comparator<UserPickStock> INFO_DECREASE_COMPARATOR
            = (st1, st2) -> {
        if (checkIsInformationItem(st1, st2)) return getInformationItemReturnValue(st1, st2);
        double v1 = Math.abs(st1.getVolume());
        // Operands are swapped for descending order; see the class note on why reverseOrder is not
        // used.
        return Double.compare(Math.abs(st2.getVolume()), v1);
    };
    private static final Comparator<UserPickStock> PRICE_INCREASE_COMPARATOR
            = (st1, st2) -> {
        if (checkIsInformationItem(st1, st2)) return getInformationItemReturnValue(st1, st2);
        // Prices start as NaN, and Double.compare places NaN last when ascending.
        return Double.compare(st1.getNowPrice(), st2.getNowPrice());
    };
    private static final Comparator<UserPickStock> PRICE_DECREASE_COMPARATOR
            = (st1, st2) -> {
        if (checkIsInformationItem(st1, st2)) return getInformationItemReturnValue(st1, st2);
        double n1 = st1.getNowPrice();
        // Because operands are swapped, a NaN price sorts before every number here: compare(5.0,
        // NaN) is -1, so the NaN stock moves up.
        return Double.compare(st2.getNowPrice(), n1);
    };
    private static final Comparator<UserPickStock> PRICE_CHANGED_PERCENTAGE_INCREASE_COMPARATOR
            = (t1, t2) -> {
        if (checkIsInformationItem(t1, t2)) return getInformationItemReturnValue(t1, t2);
        // Compared with its sign, unlike the magnitude ordering used for mystery brokers: -2 sorts
        // before 1.
        return Double.compare(t1.getQuoteChanged(), t2.getQuoteChanged());
    };
    private static final Comparator<UserPickStock> PRICE_CHANGED_PERCENTAGE_DECREASE_COMPARATOR
            = (t1, t2) -> {
        if (checkIsInformationItem(t1, t2)) return getInformationItemReturnValue(t1, t2);
        double p1 = t1.getQuoteChanged();
        return Double.compare(t2.getQuoteChanged(), p1);
    };

    static Comparator<UserPickStock> getComparator(int sortCondition) {
        switch (sortCondition) {
            case NONE:
                return null;
            case STOCK_ID_INCREASE:
                return STOCK_ID_INCREASE_COMPARATOR;
            case STOCK_ID_DECREASE:
                return STOCK_ID_DECREASE_COMPARATOR;
            case VOLUME_INCREASE:
                return INFO_INCREASE_COMPARATOR;
            case VOLUME_DECREASE:
                return INFO_DECREASE_COMPARATOR;
            case PRICE_INCREASE:
                return PRICE_INCREASE_COMPARATOR;
            case PRICE_DECREASE:
                return PRICE_DECREASE_COMPARATOR;
            case PRICE_CHANGED_PERCENTAGE_INCREASE:
                return PRICE_CHANGED_PERCENTAGE_INCREASE_COMPARATOR;
            case PRICE_CHANGED_PERCENTAGE_DECREASE:
                return PRICE_CHANGED_PERCENTAGE_DECREASE_COMPARATOR;
            default:
                return null;
        }
    }

    /**
     * Two information items tie at 0, so a stable sort keeps their relative order. Otherwise the
     * side that is the information item is treated as larger: (info, stock) gives 1 and (stock,
     * info) gives -1.
     */
    private static int getInformationItemReturnValue(UserPickStock t1, UserPickStock t2) {
        if (t1.isInformationItem() && t2.isInformationItem()) {
            return 0;
        }
        return t1.isInformationItem() ? 1 : -1;
    }

    private static boolean checkIsInformationItem(UserPickStock t1, UserPickStock t2) {
        // True when at least one side is an information item; the plain field comparison runs only
        // when this is false.
        return t1.isInformationItem() || t2.isInformationItem();
    }

    @IntDef({STOCK_ID_INCREASE, STOCK_ID_DECREASE
            , VOLUME_INCREASE, VOLUME_DECREASE
            , PRICE_INCREASE, PRICE_DECREASE
            , PRICE_CHANGED_PERCENTAGE_INCREASE, PRICE_CHANGED_PERCENTAGE_DECREASE})
    @Retention(RetentionPolicy.SOURCE)
    @interface Strategy {
    }

    private SortCondition() {
    }
}
