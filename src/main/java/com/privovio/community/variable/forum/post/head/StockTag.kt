/*
 * Describes a stock tag with a key, a name and a bull/bear signal, and builds tag lists from an
 * Article. The three values are parceled as strings in a fixed order, with the signal stored by
 * its enum name. getType separately maps an integer signal back to a constant.
 */
package com.privovio.community.variable.forum.post.head

import android.os.Parcel
import android.os.Parcelable
import com.privovio.backend2.ocean.service.api.variable.Article

/**
 * 股名tag
 * @param stockKey 股票碼 ex:2886
 * @param stockName 股名 ex:兆豐金
 * @param bullBear 多空訊號
 */
data class StockTag(val stockKey: String, val stockName: String, val bullBear: BullBear = BullBear.NONE) : Parcelable {

    /**
     * Reads key, name and signal name in the order writeToParcel writes them. valueOf throws if
     * the stored signal name matches no BullBear constant.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        BullBear.valueOf(parcel.readString()!!)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(stockKey)
        parcel.writeString(stockName)
        parcel.writeString(bullBear.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * 取得股票圖
     */
    val stockImageUrl: String get() = "https://www.stock-images.example//follow/cmstatic/t/images/stock/dayline/$stockKey.png"

    //多空訊號
    enum class BullBear {
        //多
        BULL {
            override val value: Int
                get() = 1
        },
        //空
        BEAR {
            override val value: Int
                get() = -1
        },
        //無訊號
        NONE {
            override val value: Int
                get() = 0
        };

        //訊號值
        abstract val value: Int

        companion object{
            /**
             * get flag by [value]
             */
            fun getType(value: Int): BullBear {
                // Any value other than 1 or -1 falls back to NONE. For example, getType(5) gives
                // NONE.
                return when (value) {
                    1 -> BULL
                    0 -> NONE
                    -1 -> BEAR
                    else -> NONE
                }
            }
        }
    }

    /**
     * StockTag Builder [Builder]
     * for building StockTag list from [Article]
     */
    class Builder{
        fun build(article: Article?): List<StockTag>? {
            // A null Article or null stockTags gives null, while an empty source list gives an
            // empty list. Callers can therefore tell missing data apart from having no tags.
            val stockTagsOriginal = article?.stockTags?: return null
            if(stockTagsOriginal.isEmpty()){
                return emptyList<StockTag>()
            }else{
                // Because map is inline, a return inside the lambda leaves build itself. So one
                // entry with a null key or name makes the whole result null instead of dropping
                // just that entry. Every tag built here keeps bullBear at NONE.
                return stockTagsOriginal.map {
                    StockTag(
                        stockKey = it?.commKey?: return null,
                        stockName = it.commName?: return null
                    )
                }
            }
        }
    }

    /**
     * Rebuilds a StockTag through the Parcel constructor, which PostHeader calls once per tag.
     */
    companion object CREATOR : Parcelable.Creator<StockTag> {
        override fun createFromParcel(parcel: Parcel): StockTag {
            return StockTag(parcel)
        }

        override fun newArray(size: Int): Array<StockTag?> {
            return arrayOfNulls(size)
        }
    }
}
