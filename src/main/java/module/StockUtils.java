/*
 * Formats stock prices, price changes and index values for display, and works out tick steps, up
 * and down colors, and icon resources. Zero and NaN prices print "-" in formatPrice and
 * formatPriceChanged. Comparisons go through isPriceEqual with a 0.0001 tolerance, so tiny
 * rounding differences in doubles do not flip a result. The formatter is chosen from a price's
 * magnitude, and the colored forms combine formatPrice with getRelativePriceColor inside a
 * SpannableStringBuilder. The float overloads only widen their arguments and delegate.
 */
package module;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;

import com.privovio.chipk.R;

import java.text.DecimalFormat;

import module.chipk.ColorCollection;

public class StockUtils {

    private StockUtils() {
    }

    public static String formatPrice(double price) {
        // Zero is treated as no price, so it prints "-" just as NaN does.
        if (price == 0 || Double.isNaN(price))
            return "-";

        return getDecimalFormat(price).format(price);
    }

    public static String formatPrice(float price) {
        if (price == 0 || Float.isNaN(price))
            return "-";

        return formatPrice((double) price);
    }

    public static DecimalFormat getDecimalFormat(double price) {

        // Magnitude picks one of three shared FormatterKt formatters: one at 1000 or more, one
        // from 100 up to 1000, and one for anything smaller, negatives included. Example: 999.5
        // takes the middle one and 1000 takes the first.
        if (price >= 1000) {

            return FormatterKt.getINTEGER_FORMATTER();

        } else if (price >= 100) {

            return FormatterKt.getDECIMAL_FORMATTER_TENTHS();

        } else {
            return FormatterKt.getDECIMAL_FORMATTER_HUNDREDTHS();
        }
    }

    public static String formatPriceChanged(double pricePlaceObject, double valueToFormat) {
        if (pricePlaceObject == 0 || Double.isNaN(pricePlaceObject) || Double.isNaN(valueToFormat))
            return "-";

        // The formatter comes from the reference price, not from the value being printed. A change
        // of 0.5 on a price of 150 is therefore printed with the same formatter as 150.
        return getDecimalFormat(pricePlaceObject).format(valueToFormat);
    }

    public static double getNextTickPrice(double currentPrice) {

        if (Double.isNaN(currentPrice)) {
            return currentPrice;
        }

        double addAmount;

        // The bands use a strict <, so a price exactly on a boundary steps up by the tick of the
        // band above it: 10 moves to 10.05 and 100 moves to 100.5.
        if (currentPrice < 10) {
            addAmount = .01;
        } else if (currentPrice < 50) {
            addAmount = .05;
        } else if (currentPrice < 100) {
            addAmount = .1;
        } else if (currentPrice < 500) {
            addAmount = .5;
        } else if (currentPrice < 1000) {
            addAmount = 1;
        } else {
            addAmount = 5;
        }

        return currentPrice + addAmount;
    }

    public static double getPreviousTickPrice(double currentPrice) {

        if (Double.isNaN(currentPrice)) {
            return currentPrice;
        }

        double addAmount;

        // The bands use <= here, mirroring getNextTickPrice, so a boundary price steps down by the
        // smaller tick. For example, 10 goes to 9.99 and 100 goes to 99.9, and getNextTickPrice on
        // those results adds back exactly that step.
        if (currentPrice <= 10) {
            addAmount = .01;
        } else if (currentPrice <= 50) {
            addAmount = .05;
        } else if (currentPrice <= 100) {
            addAmount = .1;
        } else if (currentPrice <= 500) {
            addAmount = .5;
        } else if (currentPrice <= 1000) {
            addAmount = 1;
        } else {
            addAmount = 5;
        }

        return currentPrice - addAmount;
    }

    /**
     * Returns the tick size itself, not a price, using the same <= bands as getPreviousTickPrice.
     * For 50 it gives 0.05, and for 50.5 it gives 0.1.
     */
    public static double getPreviousTick(double tickTypePrice) {

        if (Double.isNaN(tickTypePrice)) {
            return tickTypePrice;
        }

        double addAmount;

        if (tickTypePrice <= 10) {
            addAmount = .01;
        } else if (tickTypePrice <= 50) {
            addAmount = .05;
        } else if (tickTypePrice <= 100) {
            addAmount = .1;
        } else if (tickTypePrice <= 500) {
            addAmount = .5;
        } else if (tickTypePrice <= 1000) {
            addAmount = 1;
        } else {
            addAmount = 5;
        }

        return addAmount;
    }

    public static boolean isPriceEqual(double price1, double price2, double precision) {
        // A NaN on either side makes the prices unequal, even when both are NaN, and the
        // difference must be strictly below precision.
        return !Double.isNaN(price1) && !Double.isNaN(price2) && Math.abs(price1 - price2) < precision;
    }

    /**
     * Float forms for the prices that the picks lists keep as Float; Kotlin does not widen them.
     */
    public static boolean isPriceEqual(float price1, float price2) {
        return isPriceEqual((double) price1, (double) price2);
    }

    public static CharSequence getFormatPriceWithColor(float currentPrice, float referencePrice) {
        return getFormatPriceWithColor((double) currentPrice, (double) referencePrice);
    }

    public static int getPriceChangedSignDrawableResource(float value) {
        return getPriceChangedSignDrawableResource((double) value);
    }

    public static boolean isPriceEqual(double price1, double price2) {
        // Default tolerance used by every two-argument comparison in this class, including the
        // float form.
        return isPriceEqual(price1, price2, 0.0001D);
    }

    public static int getRelativePriceColor(double mainPrice, double subPrice) {
        // Returns -1, which as an ARGB int is opaque white, when the prices match or the main
        // price is zero. Otherwise the direction of the main price against the sub price picks the
        // up or down color.
        if (isPriceEqual(mainPrice, subPrice) || isPriceEqual(mainPrice, 0)) {
            return -1;
        } else if (mainPrice > subPrice) {
            return ColorCollection.PRICE_GO_UP;
        } else {
            return ColorCollection.PRICE_GO_DOWN;
        }
    }

    public static int getRelativePriceColor(double value) {
        // Applies the same zero rule to a signed change value; NaN also gives -1.
        if (isPriceEqual(value, 0) || Double.isNaN(value)) {
            return -1;
        } else if (value > 0) {
            return ColorCollection.PRICE_GO_UP;
        } else {
            return ColorCollection.PRICE_GO_DOWN;
        }
    }

    public static CharSequence getFormatPriceWithColor(double currentPrice, double referencePrice) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String currentPriceString = formatPrice(currentPrice);
        spannableStringBuilder.append(currentPriceString);
        int relativePriceColor = getRelativePriceColor(currentPrice, referencePrice);
        // One span covers the whole text, so a -1 color from matching prices draws all of it
        // white.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(relativePriceColor), 0, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }


    public static CharSequence getFormatPriceWithColor(double currentPrice, double openedPrice, double limitUp, double limitDown) {
        //價格顯示
        if (currentPrice == 0 || Double.isNaN(currentPrice)) return getFormatPriceWithColor(currentPrice, openedPrice);

        CharSequence format;
        // At either limit price the text is drawn white on a background in the direction color,
        // instead of the plain colored text used for other prices.
        if (isPriceEqual(currentPrice, limitUp) || isPriceEqual(currentPrice, limitDown)) {
            //漲停跟跌停
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            String currentPriceString = formatPrice(currentPrice);
            spannableStringBuilder.append(currentPriceString);
            int relativePriceColor = getRelativePriceColor(currentPrice, openedPrice);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.WHITE), 0, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new BackgroundColorSpan(relativePriceColor), 0, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            format = spannableStringBuilder;
        } else {
            format = getFormatPriceWithColor(currentPrice, openedPrice);
        }

        return format;
    }

    public static int getPriceChangedSignDrawableResource(double value) {
        // Returns 0, which is never a valid resource id, for NaN or for a change within tolerance
        // of zero.
        if (Double.isNaN(value) || isPriceEqual(value, 0)) {
            return 0;
        } else if (value > 0) {
            return R.drawable.up;
        } else {
            return R.drawable.down;
        }
    }

    public static int getCustomGroupPriceChangedSignDrawableResource(double value) {
        // Same rule as getPriceChangedSignDrawableResource, with a different pair of icons.
        if (Double.isNaN(value) || isPriceEqual(value, 0)) {
            return 0;
        } else if (value > 0) {
            return R.drawable.icon_mystock_up;
        } else {
            return R.drawable.icon_mystock_down;
        }
    }

    public static CharSequence formatQuoteChanged(double changePercent) {
        // Only NaN prints "-" here; a zero change is still formatted.
        if (Double.isNaN(changePercent)) {
            return "-";
        }

        return FormatterKt.getDECIMAL_FORMATTER_HUNDREDTHS_PERCENTAGE().format(changePercent);
    }

    public static CharSequence formatIndexPrice(String symbol, double price) {
        // TextUtils.isEmpty also returns true for null, so a null symbol prints "-" as well.
        if (TextUtils.isEmpty(symbol) || Double.isNaN(price)) {
            return "-";
        }

        return getIndexFormatter(symbol).format(price);
    }

    private static DecimalFormat getIndexFormatter(String symbol) {
        if (symbol == null) {
            return FormatterKt.getDECIMAL_FORMATTER_HUNDREDTHS();
        }

        switch (symbol) {
            // These two symbols get the formatter from the INTEGER_FORMATTER getter; every other
            // symbol gets the HUNDREDTHS one.
            case "TXF1":
            case "TXF1PM":
                return FormatterKt.getINTEGER_FORMATTER();
            default:
                return FormatterKt.getDECIMAL_FORMATTER_HUNDREDTHS();
        }
    }
}
