/*
 * Holds shared date, time and number formatters with fixed patterns. Each one is built on first
 * access and then reused. The date and time formatters take Const.DEFAULT_LOCALE.
 */
package module

import java.text.DecimalFormat
import java.text.SimpleDateFormat

import variable.Const

val DATE_FORMATTER_SLASH by lazy {
    SimpleDateFormat("yyyy/MM/dd", Const.DEFAULT_LOCALE)
}
val MONTH_FORMATTER_SLASH by lazy {
    SimpleDateFormat("yyyy/MM", Const.DEFAULT_LOCALE)
}
val MONTH_DATE_FORMATTER_SLASH by lazy {
    SimpleDateFormat("MM/dd", Const.DEFAULT_LOCALE)
}

val TIME_FORMATTER_COLON by lazy {
    SimpleDateFormat("HH:mm:ss", Const.DEFAULT_LOCALE)
}

val TIME_FORMATTER_HOURS_MINUTES by lazy {
    SimpleDateFormat("HH:mm", Const.DEFAULT_LOCALE)
}

/**
 * 0表示整数部没有数字是显示0
 */
val INTEGER_FORMATTER by lazy { DecimalFormat("0") }
val INTEGER_FORMATTER_THOUSAND_GROUPING by lazy { DecimalFormat("#,##0") }

val DECIMAL_FORMATTER_TENTHS by lazy { DecimalFormat("0.0") }
/**
 * The quoted '%' is only a literal suffix, so the value is not multiplied by 100: 12.34 becomes
 * "12.3%".
 */
val DECIMAL_FORMATTER_TENTHS_PERCENTAGE by lazy { DecimalFormat("0.0'%'") }
val DECIMAL_FORMATTER_HUNDREDTHS by lazy { DecimalFormat("0.00") }
val DECIMAL_FORMATTER_THOUSANDTHS by lazy { DecimalFormat("0.000") }
val DECIMAL_FORMATTER_HUNDRED_THOUSANDTHS by lazy { DecimalFormat("0.00000") }
val DECIMAL_FORMATTER_MILLIONTHS by lazy { DecimalFormat("0.000000") }
/**
 * Separate positive and negative subpatterns: 1.5 gives "+1.50", -1.5 gives "-1.50", and zero
 * takes the positive form "+0.00".
 */
val DECIMAL_SIGNED_FORMATTER_HUNDREDTHS by lazy { DecimalFormat("+0.00;-0.00") }
val DECIMAL_FORMATTER_HUNDREDTHS_PERCENTAGE by lazy { DecimalFormat("0.00'%'") }

val INTEGER_SIGNED_FORMATTER by lazy { DecimalFormat("+0;-0") }
/**
 * Grouping plus an explicit sign, so 1234 gives "+1,234".
 */
val INTEGER_SIGNED_THOUSAND_GROUPING_FORMATTER by lazy { DecimalFormat("+#,##0;-#,##0") }
