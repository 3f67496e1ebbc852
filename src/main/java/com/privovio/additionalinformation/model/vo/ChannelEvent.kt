/*
 * Defines the events that pass through a WebSocket data channel, as one sealed hierarchy so a
 * `when` over ChannelEvent can cover every case. Subscription events report whether a subscribe or
 * unsubscribe succeeded and keep the socket and request fields. Message events carry real-time
 * rows keyed by provider id, parsed market signs, history rows and typed output. Error pairs a
 * class with an optional throwable. A successful subscribe is the only event that carries the
 * ProviderId that later keys raw rows and unsubscribes.
 */
package com.privovio.additionalinformation.model.vo

import kotlin.reflect.KClass
import okhttp3.WebSocket

/**
 * The id the server gives a subscription's provider: the first field of each real-time row and
 * the key of an unsubscribe.
 */
typealias ProviderId = Long

sealed class ChannelEvent {
    sealed class Subscription : ChannelEvent() {

        /**
         * The fields are open and each subclass overrides them as constructor properties, so the
         * data-class equals, hashCode and copy of Success and Failed include every request field;
         * only Success adds a providerId.
         */
        sealed class Subscribe(
            open val webSocket: WebSocket,
            open val dataType: String,
            open val providerType: String,
            open val columnNames: List<String>,
            open val keyNamePath: List<String>,
            open val value: String,
        ) : Subscription() {
            data class Success(
                override val webSocket: WebSocket,
                override val dataType: String,
                override val providerType: String,
                override val columnNames: List<String>,
                override val keyNamePath: List<String>,
                override val value: String,
                val providerId: ProviderId
            ) : Subscribe(webSocket, dataType, providerType, columnNames, keyNamePath, value)

            data class Failed(
                override val webSocket: WebSocket,
                override val dataType: String,
                override val providerType: String,
                override val columnNames: List<String>,
                override val keyNamePath: List<String>,
                override val value: String
            ) : Subscribe(webSocket, dataType, providerType, columnNames, keyNamePath, value)
        }

        /**
         * Both outcomes carry the same socket and provider id, so the caller can tell which
         * subscription the result is for.
         */
        sealed class Unsubscribe(
            open val webSocket: WebSocket,
            open val providerId: ProviderId
        ) : Subscription() {
            data class Success(
                override val webSocket: WebSocket,
                override val providerId: ProviderId
            ) : Unsubscribe(webSocket, providerId)

            data class Failed(
                override val webSocket: WebSocket,
                override val providerId: ProviderId
            ) : Unsubscribe(webSocket, providerId)
        }
    }

    sealed class Message : ChannelEvent() {

        companion object {
            /**
             * Index of the provider id within a real-time row.
             */
            internal const val PROVIDER_ID_POSITION = 0
        }

        sealed class RealTime : Message() {

            /**
             * Each inner list is one row of string fields.
             */
            data class RawData(
                val providerId: ProviderId,
                val dataCollection: List<List<String>>
            ) : RealTime()

            data class CleanSign(
                val marketType: MarketType,
                val flowGroup: MarketType.FlowGroup? = null
            ) : RealTime() {

                companion object {
                    /**
                     * Index of the market type code within a row that is parsed into a sign.
                     */
                    internal const val MARKET_TYPE_POSITION = 0
                }

                // A sign without a flow group matches any flow group of the same market type
                override fun equals(other: Any?): Boolean {
                    // Equality holds in both directions: a sign with a null flowGroup equals a
                    // grouped sign of the same market type, whichever side it is on.
                    if (other is CleanSign && marketType == other.marketType) {
                        // For example, (TSE, null) equals (TSE, ONE), (TSE, ONE) does not equal
                        // (TSE, TWO), and (TSE, null) does not equal (OTC, null).
                        if (flowGroup == null || other.flowGroup == null || flowGroup == other.flowGroup) return true
                    }
                    return false
                }

                override fun hashCode(): Int {
                    // The hash depends only on marketType, since equals lets a null flowGroup match
                    // any group; a null-group sign and a grouped sign that are equal hash the same.
                    return marketType.hashCode()
                }

                enum class MarketType(val type: Int) {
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
                            for (type in MarketType.values()) {
                                if (type.type == value) return type
                            }
                            return UNKNOWN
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
                             * Index of the flow group code within the same row.
                             */
                            internal const val FLOW_GROUP_POSITION = 1

                            @JvmStatic
                            fun getGroup(value: Int): FlowGroup? {
                                for (group in values()) {
                                    if (group.type == value) return group
                                }
                                return null
                            }
                        }
                    }
                }
            }

            /**
             * dealResult maps a class to a Boolean result. Equality of CleanData goes through
             * CleanSign.equals, so a sign without a group compares equal to a grouped one here
             * too.
             */
            data class CleanData(
                val cleanSign: CleanSign,
                val dealResult: Map<KClass<*>, Boolean>
            ) : RealTime()

        }

        sealed class History : Message() {

            /**
             * RealTime and Addition hold the same fields, so only the subtype tells them apart in
             * a `when`.
             */
            data class RealTime(
                val kClass: KClass<*>,
                val dataCollection: List<List<String>>
            ) : History()

            data class Addition(
                val kClass: KClass<*>,
                val dataCollection: List<List<String>>
            ) : History()
        }


        /**
         * Open, so subclasses can give their own ordering. The constants set the sign convention
         * for compareTo.
         */
        open class Base : Message(), Comparable<Base> {

            companion object {
                internal const val NEW_DATA = 1
                internal const val OLD_DATA = -1
                internal const val THE_SAME = 0
            }

            /**
             * Without an override, compareTo gives OLD_DATA (-1) for every argument, including the
             * object itself.
             */
            override fun compareTo(other: Base): Int {
                return OLD_DATA
            }
        }

        /**
         * @param kClass 指定哪一個 [Base] 繼承類別
         * @param collection 將拿來處理的資料放置於此
         * @property [Output.DEFAULT] 它是一個空的實體，kClass 為 [Base]，collection 為空列表
         */
        data class Output(
            val kClass: KClass<*>,
            val collection: List<Base>
        ) : Message() {
            companion object {
                /**
                 * Because Output is a data class, any Output built from Base::class and an empty
                 * list equals DEFAULT.
                 */
                internal val DEFAULT = Output(Base::class, emptyList())
            }
        }
    }

    /**
     * throwable is nullable, so an error can be reported for a class with no exception attached.
     */
    data class Error(
        val kClass: KClass<*>,
        val throwable: Throwable?
    ) : ChannelEvent()
}
