/*
 * Names the chart time ranges, each with a tag string identical to its constant name.
 */
package module.charts

enum class TimeRange(val tag:String) {
    UNDEFINED("UNDEFINED"),
    DAY("DAY"),
    WEEK("WEEK"),
    MONTH("MONTH"),
    QUARTER("QUARTER"),
    YEAR("YEAR"),
    ONE_MINUTE("ONE_MINUTE"),
    FIVE_MINUTES("FIVE_MINUTES"),
    FIFTEEN_MINUTES("FIFTEEN_MINUTES"),
    THIRTY_MINUTES("THIRTY_MINUTES"),
    SIXTY_MINUTES("SIXTY_MINUTES")
}
