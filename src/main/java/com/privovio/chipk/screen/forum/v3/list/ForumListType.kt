/*
 * Describes which forum message list to show as a sealed, Parcelable hierarchy of latest and
 * popular lists, each filtered by stocks or by channels, plus parameterless followed-channel,
 * bookmark and empty kinds. The stock and channel data classes write their own parcels: an int
 * count, then each element, with Latest.Stock also appending showInput. The matching Creator must
 * read fields back in exactly that order. Latest.Stock is the only kind whose showInput can be
 * true; every other kind passes false.
 */
package com.privovio.chipk.screen.forum.v3.list

import android.os.Parcel
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 論壇列表種類
 */
sealed class ForumListType(
    open val showInput: Boolean
) : Parcelable {
    /**
     * 最新留言列表
     */
    sealed class Latest(showInput: Boolean) : ForumListType(showInput) {
        /**
         * Overrides showInput as its own property so it takes part in equals, copy and the parcel,
         * unlike the constant false of the other kinds.
         */
        data class Stock(
            val stocks: List<com.privovio.chipk.internal.Stock>,
            override val showInput: Boolean
        ) : Latest(showInput) {

            class Creator : Parcelable.Creator<Stock> {
                override fun newArray(size: Int): Array<Stock?> {
                    return arrayOfNulls(size)
                }

                /**
                 * Mirrors writeToParcel field by field; reading in any other order would shift
                 * every later value. For example, two stocks with showInput true are written as 2,
                 * stock A, stock B, 1.
                 */
                override fun createFromParcel(parcel: Parcel): Stock {
                    val stocks = mutableListOf<com.privovio.chipk.internal.Stock>().apply {
                        repeat(parcel.readInt()) {
                            add(
                                com.privovio.chipk.internal.Stock.CREATOR.createFromParcel(parcel)
                            )
                        }
                    }
                    // Any nonzero int reads back as true, though writeToParcel only writes 1 or 0.
                    return Stock(
                        stocks = stocks,
                        showInput = parcel.readInt() != 0
                    )
                }
            }

            /**
             * Wraps one id and name into one-element lists and delegates to the list constructor,
             * which pairs names with ids by index. For example, ids [a, b] with names [x] give (a,
             * x) and (b, ""), and extra names are ignored.
             */
            constructor(stockId: String, stockName: String, showInput: Boolean) : this(
                stockIds = listOf(stockId),
                stockNames = listOf(stockName),
                showInput = showInput
            )

            // Missing names fall back to an empty string
            constructor(stockIds: List<String>, stockNames: List<String>, showInput: Boolean) : this(
                stocks = stockIds.mapIndexed { index, s ->
                    com.privovio.chipk.internal.Stock(
                        s,
                        stockNames.getOrNull(index) ?: ""
                    )
                },
                showInput = showInput
            )


            /**
             * Returns 0 because no file descriptors are written.
             */
            override fun describeContents(): Int {
                return 0
            }

            /**
             * Ignores flags and writes each Stock with flags 0, relying on Stock's own parcel
             * format between the count and the trailing showInput int.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(stocks.size)
                stocks.forEach {
                    it.writeToParcel(parcel, 0)
                }
                parcel.writeInt(if (showInput) 1 else 0)
            }


            companion object {
                @JvmField
                val CREATOR = Creator()
            }
        }

        /**
         * Channel lists never show the input, so showInput is fixed to false and left out of the
         * parcel.
         */
        data class Channel(val channelIds: List<Long>) : Latest(showInput = false) {

            class Creator : Parcelable.Creator<Channel> {
                override fun newArray(size: Int): Array<Channel?> {
                    return arrayOfNulls(size)
                }

                /**
                 * Reads the count, then that many longs, matching writeToParcel below.
                 */
                override fun createFromParcel(parcel: Parcel): Channel {
                    val channelIds = mutableListOf<Long>().apply {
                        repeat(parcel.readInt()) {
                            add(parcel.readLong())
                        }
                    }
                    return Channel(channelIds)
                }
            }

            /**
             * Wraps a single channel id into a one-element list.
             */
            constructor(channelId: Long) : this(channelIds = listOf(channelId))

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(channelIds.size)
                channelIds.forEach {
                    parcel.writeLong(it)
                }
            }

            companion object {
                @JvmField
                val CREATOR = Creator()
            }
        }

        /**
         * 已追蹤頻道留言列表
         */
        @Parcelize
        object FollowedChannel : Latest(showInput = false)

        @Parcelize
        object Bookmark : Latest(showInput = false)
    }

    /**
     * 熱門留言列表
     */
    sealed class Popular(showInput: Boolean): ForumListType(showInput){
        /**
         * Unlike Latest.Stock, its parcel holds only the count and the stocks, since showInput is
         * always false here.
         */
        data class Stock(val stocks: List<com.privovio.chipk.internal.Stock>) : Popular(showInput = false) {

            class Creator : Parcelable.Creator<Stock> {
                override fun newArray(size: Int): Array<Stock?> {
                    return arrayOfNulls(size)
                }

                override fun createFromParcel(parcel: Parcel): Stock {
                    val stocks = mutableListOf<com.privovio.chipk.internal.Stock>().apply {
                        repeat(parcel.readInt()) {
                            add(
                                com.privovio.chipk.internal.Stock.CREATOR.createFromParcel(parcel)
                            )
                        }
                    }
                    // Needs no trailing showInput read because writeToParcel writes none.
                    return Stock(
                        stocks = stocks
                    )
                }
            }

            constructor(stockId: String, stockName: String) : this(
                stockIds = listOf(stockId),
                stockNames = listOf(stockName)
            )

            // Missing names fall back to an empty string
            constructor(stockIds: List<String>, stockNames: List<String>) : this(
                stocks = stockIds.mapIndexed { index, s ->
                    com.privovio.chipk.internal.Stock(
                        s,
                        stockNames.getOrNull(index) ?: ""
                    )
                }
            )


            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(stocks.size)
                stocks.forEach {
                    it.writeToParcel(parcel, 0)
                }
            }


            companion object {
                @JvmField
                val CREATOR = Creator()
            }
        }

        /**
         * Uses the same parcel layout as Latest.Channel. Only the CREATOR used to read it decides
         * whether a Latest or a Popular channel comes back.
         */
        data class Channel(val channelIds: List<Long>) : Popular(showInput = false) {

            class Creator : Parcelable.Creator<Channel> {
                override fun newArray(size: Int): Array<Channel?> {
                    return arrayOfNulls(size)
                }

                override fun createFromParcel(parcel: Parcel): Channel {
                    val channelIds = mutableListOf<Long>().apply {
                        repeat(parcel.readInt()) {
                            add(parcel.readLong())
                        }
                    }
                    return Channel(channelIds)
                }
            }

            constructor(channelId: Long) : this(channelIds = listOf(channelId))

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(channelIds.size)
                channelIds.forEach {
                    parcel.writeLong(it)
                }
            }

            companion object {
                @JvmField
                val CREATOR = Creator()
            }
        }
    }

    /**
     * Has no stocks or channels, so the stocks extension gives an empty list for it.
     */
    @Parcelize
    object Empty : ForumListType(showInput = false)
}
