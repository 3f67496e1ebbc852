package module.chipk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.privovio.chipk.R;
import com.privovio.community.utils.TimeFormat;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import module.SharedPreferencesManager;
import variable.ChipKEnum;

/**
 * The app's shared helpers for screens: price colours and arrows, dp and text-size conversions,
 * relative time texts, the start of today, screen metrics, the keep-screen-on setting and the
 * addresses of the terms pages.
 */
public final class CommonMethod {

    /** Pattern of the date shown once a time is a week or more in the past. */
    private static final String DEFAULT_DATE_PATTERN = "yyyy/MM/dd";

    private CommonMethod() {
    }

    /**
     * Colour of a price change: red when it rises, green when it falls, white when flat, null
     * or not a number.
     */
    public static int getQuoteChangeColor(Number quoteChange) {
        if (quoteChange == null) {
            return ColorCollection.PRICE_MAINTAIN_WHITE;
        }
        double value = quoteChange.doubleValue();
        if (value > 0) {
            return ColorCollection.PRICE_GO_UP;
        } else if (value < 0) {
            return ColorCollection.PRICE_GO_DOWN;
        }
        // Zero and NaN both fall through here.
        return ColorCollection.PRICE_MAINTAIN_WHITE;
    }

    /**
     * Arrow image of a price change; 0 (no image) when flat or not a number.
     */
    public static int GetQuoteChangeImgResId(double quoteChange) {
        if (quoteChange > 0) {
            return R.drawable.icon_mystock_up;
        } else if (quoteChange < 0) {
            return R.drawable.icon_mystock_down;
        }
        return 0;
    }

    /**
     * The text with one absolute size over all of it; [size] is in dp when [dip] is true, else in
     * pixels.
     */
    public static SpannableStringBuilder getAbsoluteSizeSpan(CharSequence text, int size, boolean dip) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        builder.setSpan(new AbsoluteSizeSpan(size, dip), 0, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return builder;
    }

    /**
     * Pixels of [dp] on this display, rounded to the nearest whole pixel.
     */
    public static int getPixelFromDp(Resources resources, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics()));
    }

    public static int getPixelFromDp(Context context, float dp) {
        return getPixelFromDp(context.getResources(), dp);
    }

    /**
     * How long ago [timeInMillis] was: "剛剛", "n分鐘前", "n小時前", a weekday within the week,
     * else the date.
     */
    public static String getTimeText(long timeInMillis) {
        return getTimeText(timeInMillis, DEFAULT_DATE_PATTERN);
    }

    /**
     * As [getTimeText], for a time given in [timeUnit] (for example seconds from the server).
     */
    public static String getTimeText(long time, TimeUnit timeUnit) {
        return getTimeText(timeUnit.toMillis(time));
    }

    /**
     * As [getTimeText], with the date of older times written in [datePattern].
     */
    public static String getTimeText(long timeInMillis, String datePattern) {
        return new TimeFormat().getDiffTimeText(System.currentTimeMillis(), timeInMillis, datePattern);
    }

    /**
     * Today at 00:00:00.000 in the device's time zone.
     */
    public static Calendar getTodayStartCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * Today's start in epoch milliseconds.
     */
    public static long getTodayStartUnixTime() {
        return getTodayStartCalendar().getTimeInMillis();
    }

    /**
     * Explains what the index's volume figure counts.
     */
    public static void showVolumeInformationDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("成交量說明")
                .setMessage("大盤成交量為集中市場的成交金額，單位為億元。")
                .setPositiveButton("我知道了", null)
                .show();
    }

    /**
     * Keeps this activity's screen on, or lets it sleep again.
     */
    public static void SetIsScreenAlwaysOn(Activity activity, boolean isAlwaysOn) {
        if (isAlwaysOn) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Applies the member's saved keep-screen-on setting to a newly created activity.
     */
    public static void SetupIsScreenAlwaysOn(Activity activity) {
        SetIsScreenAlwaysOn(activity, SharedPreferencesManager.getInstance().getIsKeepScreenAwake());
    }

    /**
     * The display's size and density.
     */
    public static DisplayMetrics GetScreenMetric(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     * Whether an app with this package name is installed.
     */
    public static boolean CheckAppIsExist(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Address of a terms page (service, privacy, copyright, FAQ) on the app's server.
     */
    public static String GetPrecautionsUrl(ChipKEnum.Precautions precautions) {
        return SharedPreferencesManager.getInstance().getChipKServerTemplate()
                + "MobileService/ashx/Precautions.ashx?type=" + precautions.getValue();
    }
}
