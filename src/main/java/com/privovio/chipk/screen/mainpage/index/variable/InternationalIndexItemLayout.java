/*
 * Wraps one NationalIndex quote and turns its raw fields into display values for an international
 * index row. It picks a flag drawable from the country, formats price and change strings with
 * Const.DEFAULT_LOCALE, and chooses a colour and an arrow icon from the sign of priceChange. Every
 * getter reads the shared fRawData at call time, so a row shows whatever that object holds when it
 * is drawn. Missing values (null, NaN, and for prices also zero) are shown as "-". getIsChange is
 * the only method that writes back to the data.
 */
package com.privovio.chipk.screen.mainpage.index.variable;

import com.privovio.chipk.R;
import com.privovio.mobilebackend.chipk.variable.NationalIndex;

import java.text.DecimalFormat;

import module.chipk.ColorCollection;

import variable.Const;

/**
 * 國際指數 顯示資料格式
 */
public class InternationalIndexItemLayout {

    /**
     * Held by reference, not copied, so clearing isChanged in getIsChange is seen by every other
     * holder of the same NationalIndex.
     */
    private final NationalIndex fRawData;

    public InternationalIndexItemLayout(NationalIndex data) {
        super();
        fRawData = data;
    }

    public int getCountyImageId() {
        int resourceId;

        // A null country makes the enum switch throw NullPointerException; any other value without
        // its own case gets the question-mark drawable.
        switch (fRawData.country) {
            // 台灣
            case Taiwan:
                resourceId = R.drawable.taiwan;
                break;

            // 新加坡
            case Singapore:
                resourceId = R.drawable.singapore;
                break;

            // 美國
            case USA:
                resourceId = R.drawable.usa;
                break;

            // 歐洲
            case Europe:
                resourceId = R.drawable.europe;
                break;

            // 澳洲
            case Australia:
                resourceId = R.drawable.australia;
                break;

            // 日本
            case Japan:
                resourceId = R.drawable.japan;
                break;

            // 英國
            case UnitedKingdom:
                resourceId = R.drawable.unitedkingdom;
                break;

            // 加拿大
            case Canada:
                resourceId = R.drawable.canada;
                break;

            // 瑞士
            case Switzerland:
                resourceId = R.drawable.ic_flag_switzerland;
                break;

            // 南韓
            case KoreaSouth:
                resourceId = R.drawable.koreasouth;
                break;

            // 香港
            case HongKong:
                resourceId = R.drawable.hongkong;
                break;

            // 中國
            case China:
                resourceId = R.drawable.china;
                break;

            // 德國
            case Germany:
                resourceId = R.drawable.germany;
                break;

            // 法國
            case France:
                resourceId = R.drawable.france;
                break;

            // 未知國家
            default:
                resourceId = R.drawable.fa_question_circle_g;
                break;
        }
        return resourceId;
    }

    public String getStockName() {
        return fRawData.stockName;
    }

    /**
     * 點數
     */
    public String getPrice() {
        // A zero price counts as no data, so 0 and NaN both give "-"; 17234.5 gives "17234.50" in
        // a locale with a dot decimal separator.
        if (fRawData.price != null) {
            if (fRawData.price != 0 && !fRawData.price.isNaN()) {
                return String.format(Const.DEFAULT_LOCALE, "%.2f", fRawData.price);
            }
        }
        return "-";
    }

    public String getExchangePrice() {
        if (fRawData.price != null) {
            if (fRawData.price != 0 && !fRawData.price.isNaN()) {
                // Keeps at most four decimals and drops trailing zeros: 30.10 gives "30.1", and
                // 0.00012 rounds to "0.0001".
                DecimalFormat decimalFormat = new DecimalFormat("#.####");
                return decimalFormat.format(fRawData.price);
            }
        }
        return "-";
    }

    /**
     * 漲跌
     */
    public String getPriceChange() {
        // Unlike the price, a zero change is valid and prints "0.00"; only null or NaN gives "-".
        if (fRawData.priceChange != null) {
            if (!fRawData.priceChange.isNaN()) {
                return String.format(Const.DEFAULT_LOCALE, "%.2f", fRawData.priceChange);
            }
        }
        return "-";
    }

    public String getExchangePriceChange() {
        if (fRawData.priceChange != null) {
            if (!fRawData.priceChange.isNaN()) {
                // Four decimals for exchange rates, so -0.0123 prints "-0.0123" where
                // getPriceChange would print "-0.01".
                return String.format(Const.DEFAULT_LOCALE, "%.4f", fRawData.priceChange);
            }
        }
        return "-";
    }

    public String getQuoteChange() {
        if (fRawData.quoteChange != null) {
            if (!fRawData.quoteChange.isNaN()) {
                // The %% adds a literal percent sign inside the parentheses: 1.234 gives
                // "(1.23%)". The "-" fallback has no parentheses.
                return String.format(Const.DEFAULT_LOCALE, "(%.2f%%)", fRawData.quoteChange);
            }
        }
        return "-";
    }

    /**
     * 上漲、下跌顯示對應顏色，其他顯示白色
     */
    public int getPriceChangeColor() {
        // The colour follows priceChange, not quoteChange; a zero, null or NaN change all end in
        // white.
        Double priceChange = fRawData.priceChange;
        if (priceChange != null) {
            if (!priceChange.isNaN()) {
                if (priceChange > 0.0) {
                    return ColorCollection.PRICE_GO_UP;
                } else if (priceChange < 0.0) {
                    return ColorCollection.PRICE_GO_DOWN;
                } else {
                    return ColorCollection.PRICE_MAINTAIN_WHITE;
                }
            }
        }
        return ColorCollection.PRICE_MAINTAIN_WHITE;
    }

    /**
     * 是否有上漲 下跌圖示顯示
     */
    public int getQuoteChangeImgResId() {
        // Uses the same sign test as getPriceChangeColor, but returns 0 instead of a drawable id
        // when the change is zero, null or NaN.
        Double priceChange = fRawData.priceChange;
        if (priceChange != null) {
            if (!priceChange.isNaN()) {
                if (priceChange > 0.0) {
                    return R.drawable.fa_arrow_up;// 向上箭頭圖示
                } else if (priceChange < 0.0) {
                    return R.drawable.fa_arrow_down;// 向下箭頭圖示
                }
            }
        }
        return 0;
    }

    /**
     * 判斷價格值有變化
     */
    public boolean getIsChange() {
        // Reads, then clears: the first call after a change returns true and resets the flag, and
        // later calls return false until something sets isChanged again.
        final boolean result = fRawData.isChanged;
        if (fRawData.isChanged) {
            fRawData.isChanged = false;
        }
        return result;
    }
}
