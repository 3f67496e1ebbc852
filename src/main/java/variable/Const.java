/*
 * Holds app-wide constants: request codes, an authentication error code, order side codes, and
 * defaults for number comparison, list sizes, time zone and locale.
 */
package variable;

import java.util.Locale;

public class Const {
    // region[Intent Request Code]

    public static final int PICK_PICTURE_REQUEST_CODE = 8512;
    public static final int REQUEST_WRITE_EXTERNAL_STORAGE = 55688;

    // region[Authentication Error]

    public static final int AUTH_ERROR = 101;

    // endregion

    // region[Order]

    public static class Order {
        public static final int BUY = 1;
        public static final int SELL = 2;
    }

    // endregion

    public static final double ACCEPTABLE_DOUBLE_DEVIATION = 0.0001;
    public static final int PREVIEW_REPLY_COUNT_MAX = 2;
    public static final int DEFAULT_CHART_DATA_COUNT = 120;
    public static final int DEFAULT_TABLE_ROW_COUNT = 60;

    /**
     * A fixed eight-hour offset ID for TimeZone.getTimeZone, with no daylight saving.
     */
    public static final String TIME_ZONE = "GMT+8";
    public static final Locale DEFAULT_LOCALE = Locale.CHINESE;
}
