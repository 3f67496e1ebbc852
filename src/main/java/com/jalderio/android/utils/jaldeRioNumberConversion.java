package com.jalderio.android.utils;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class jaldeRioNumberConversion {

    private static boolean debugLogEnabled = UtilsLogger.debugLogEnabled;

    private static String getDetailTypeString(long count) {
        String result = "";

        // Truncates and does not round, so 1999 gives "1K" and 1999999 gives "1M". Negative counts
        // always fall to the plain branch, so -5000 gives "-5000".
        if (count > 999999) {
            result = String.format("%d", count / (long) 1000000);
            result += "M";
        } else if (count > 999) {
            result = String.format("%d", count / (long) 1000);
            result += "K";
        } else {
            result = String.format("%d", count);
        }

        return result;
    }

    /**
     * convert jaldeRio API number word to display format.
     *
     * @return display format. Example: 1234 to 1K / 4321 to 4K / 4321000 to 4M
     */
    public static String convertString(String count) {
        long lCount = 0;
        String result = "";

        try {
            // An unparsable or null count returns "" when debug logging is off and rethrows
            // NumberFormatException when it is on.
            lCount = Long.parseLong(count);
            result = getDetailTypeString(lCount);
        } catch (Exception e) {
            if (debugLogEnabled == true) {
                throw e;
            }
        }

        return result;
    }

    /**
     * convert jaldeRio API number word to display format.
     *
     * @return display format. Example: 1234 to 1K / 4321 to 4K / 4321000 to 4M
     */
    public static String convertLong(long count) {
        return getDetailTypeString(count);
    }

    /**
     * Groups thousands with the locale's separator, so 1234567 gives "1,234,567" in an English
     * locale. The shared DecimalFormat is not thread-safe.
     */
    private final static NumberFormat decimalFormat = new DecimalFormat(",###");

    public static String convertStringDotType(String count) {
        try {
            return convertLongDotType(Long.parseLong(count));
        } catch (Exception e) {
            if (debugLogEnabled == true) {
                throw e;
            }
        }

        // Reached only when parsing failed with debug logging off.
        return "";
    }

    public static String convertLongDotType(long count) {
        return decimalFormat.format(count);
    }
}
