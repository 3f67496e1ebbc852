/*
 * Declares the class-level annotation that describes an information type: its market, type name,
 * version, how it is dealt with, recovered and cached, plus field lists, a revise time range with
 * its unit, a flow group and referenced classes. Only marketType, typeName, version and recover
 * lack defaults and must be given. The nested enums supply the allowed values and map integer
 * codes back to constants.
 */
package com.privovio.additionalinformation

import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

@Retention(AnnotationRetention.BINARY)
@Target(
    AnnotationTarget.CLASS
)
annotation class Information(
    val provider: ProviderType = ProviderType.REAL_TIME,
    val marketType: MarketType,
    val typeName: String,
    val requestType: String = "",
    val responseType: String = "",
    val version: Int,
    val dealWith: DealWith = DealWith.ALL,
    val recover: Recover,
    val cacheStrategy: Strategy = Strategy.NON,
    val ignoreFields: Array<String> = [],
    val keyNamePath: Array<String> = [],
    val reviseTimeRange: Long = DEFAULT_TIME_RANGE,
    val timeUnit: TimeUnit = TimeUnit.MINUTES,
    val flowGroup: MarketType.FlowGroup =  MarketType.FlowGroup.UNKNOWN,
    val referenceTypes: Array<KClass<*>> = [],
){
    companion object {
        private const val DEFAULT_BUFFER_TIME_RANGE = 250L
        /**
         * Default for reviseTimeRange, read together with timeUnit, which defaults to minutes.
         */
        private const val DEFAULT_TIME_RANGE = 0L
    }

    enum class ProviderType(val value: String){
        REAL_TIME(value = "IRealtimeProvider"), LATEST_REALTIME(
            value = "ILatestRealtimeDataProvider"
        ),
        REALTIME_FILTER(value = "IRealtimeProviderFilter");
    }

    /**
     * 市場別
     */
    enum class MarketType(val type: Int) {
        /**
         * Codes are not contiguous: 1 and 10 to 20 have no constant, and the warrant types use 21
         * and 31.
         */
        UNKNOWN(0),
        TSE(2),
        OTC(3),
        TMX(4),
        OPT(5),
        EMERGING(6),
        TMXNIGHT(7),
        OPTNIGHT(8),
        UNUSESCOPE(9),
        TSEWARRANT(21),
        OTCWARRENT(31);

        companion object {
            @JvmStatic
            fun getType(value: Int): MarketType {
                return values().find { it.type == value } ?: UNKNOWN
            }
        }

        enum class FlowGroup(val type: Int) {
            UNKNOWN(-1),
            ONE(1),
            TWO(2),
            THREE(3),
            FOUR(4),
            FIVE(5),
            SIX(6),
            SEVEN(7),
            EIGHT(8),
            NINE(9),
            TEN(10),
            ELEVEN(11),
            TWELVE(12),
            THIRTEEN(13);

            companion object {
                /**
                 * Unlike getType this returns null on no match, e.g. 0 or 14; getGroup(-1) returns
                 * UNKNOWN, not null.
                 */
                fun getGroup(value: Int): FlowGroup? {
                    return values().find { it.type == value }
                }
            }
        }
    }

    enum class DealWith{
        NON, ALL, TARGET, MULTIPLE
    }

    enum class Recover{
        NON, ALL, TARGET, SIGNAL, HISTORY, MULTIPLE
    }

    enum class Strategy{
        NON, ONE_DAY, ONE_WEEK, ONE_MONTH
    }
}
