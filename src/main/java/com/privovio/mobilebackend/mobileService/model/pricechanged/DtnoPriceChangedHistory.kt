/*
 * Holds one stock's row from a JSON payload that Gson reads, keyed by Chinese labels, as an id, a
 * name and thirty recent price-change values numbered 1 to 30. Every property has a default, so
 * Kotlin also generates a no-argument constructor. Gson can then build the object and overwrite
 * only the keys present in the input. Any key missing from a row keeps its default: an empty
 * string for the two text fields, NaN for each of the price fields.
 */
package com.privovio.mobilebackend.mobileService.model.pricechanged

import com.google.gson.annotations.SerializedName

data class DtnoPriceChangedHistory(
    /**
     *股票代號
     */
    @SerializedName("股票代號")
    val stockId: String = "",
    /**
     * 股票名稱
     */
    @SerializedName("股票名稱")
    val stockName: String = "",
    /**
     * 近1日漲跌
     */
    @SerializedName("近1日漲跌")
    val priceChangedRecent1: Double = Double.NaN,
    /**
     * 近2日漲跌
     */
    @SerializedName("近2日漲跌")
    val priceChangedRecent2: Double = Double.NaN,
    /**
     * 近3日漲跌
     */
    @SerializedName("近3日漲跌")
    val priceChangedRecent3: Double = Double.NaN,
    /**
     * 近4日漲跌
     */
    @SerializedName("近4日漲跌")
    val priceChangedRecent4: Double = Double.NaN,
    /**
     * 近5日漲跌
     */
    @SerializedName("近5日漲跌")
    val priceChangedRecent5: Double = Double.NaN,
    /**
     * 近6日漲跌
     */
    @SerializedName("近6日漲跌")
    val priceChangedRecent6: Double = Double.NaN,
    /**
     * 近7日漲跌
     */
    @SerializedName("近7日漲跌")
    val priceChangedRecent7: Double = Double.NaN,
    /**
     * 近8日漲跌
     */
    @SerializedName("近8日漲跌")
    val priceChangedRecent8: Double = Double.NaN,
    /**
     * 近9日漲跌
     */
    @SerializedName("近9日漲跌")
    val priceChangedRecent9: Double = Double.NaN,
    /**
     * 近10日漲跌
     */
    @SerializedName("近10日漲跌")
    val priceChangedRecent10: Double = Double.NaN,
    /**
     * 近11日漲跌
     */
    @SerializedName("近11日漲跌")
    val priceChangedRecent11: Double = Double.NaN,
    /**
     * 近12日漲跌
     */
    @SerializedName("近12日漲跌")
    val priceChangedRecent12: Double = Double.NaN,
    /**
     * 近13日漲跌
     */
    @SerializedName("近13日漲跌")
    val priceChangedRecent13: Double = Double.NaN,
    /**
     * 近14日漲跌
     */
    @SerializedName("近14日漲跌")
    val priceChangedRecent14: Double = Double.NaN,
    /**
     * 近15日漲跌
     */
    @SerializedName("近15日漲跌")
    val priceChangedRecent15: Double = Double.NaN,
    /**
     * 近16日漲跌
     */
    @SerializedName("近16日漲跌")
    val priceChangedRecent16: Double = Double.NaN,
    /**
     * 近17日漲跌
     */
    @SerializedName("近17日漲跌")
    val priceChangedRecent17: Double = Double.NaN,
    /**
     * 近18日漲跌
     */
    @SerializedName("近18日漲跌")
    val priceChangedRecent18: Double = Double.NaN,
    /**
     * 近19日漲跌
     */
    @SerializedName("近19日漲跌")
    val priceChangedRecent19: Double = Double.NaN,
    /**
     * 近20日漲跌
     */
    @SerializedName("近20日漲跌")
    val priceChangedRecent20: Double = Double.NaN,
    /**
     * 近21日漲跌
     */
    @SerializedName("近21日漲跌")
    val priceChangedRecent21: Double = Double.NaN,
    /**
     * 近22日漲跌
     */
    @SerializedName("近22日漲跌")
    val priceChangedRecent22: Double = Double.NaN,
    /**
     * 近23日漲跌
     */
    @SerializedName("近23日漲跌")
    val priceChangedRecent23: Double = Double.NaN,
    /**
     * 近24日漲跌
     */
    @SerializedName("近24日漲跌")
    val priceChangedRecent24: Double = Double.NaN,
    /**
     * 近25日漲跌
     */
    @SerializedName("近25日漲跌")
    val priceChangedRecent25: Double = Double.NaN,
    /**
     * 近26日漲跌
     */
    @SerializedName("近26日漲跌")
    val priceChangedRecent26: Double = Double.NaN,
    /**
     * 近27日漲跌
     */
    @SerializedName("近27日漲跌")
    val priceChangedRecent27: Double = Double.NaN,
    /**
     * 近28日漲跌
     */
    @SerializedName("近28日漲跌")
    val priceChangedRecent28: Double = Double.NaN,
    /**
     * 近29日漲跌
     */
    @SerializedName("近29日漲跌")
    val priceChangedRecent29: Double = Double.NaN,
    /**
     * 近30日漲跌
     */
    @SerializedName("近30日漲跌")
    val priceChangedRecent30: Double = Double.NaN
)
