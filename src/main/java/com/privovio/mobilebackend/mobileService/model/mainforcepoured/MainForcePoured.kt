package com.privovio.mobilebackend.mobileService.model.mainforcepoured

import com.google.gson.annotations.SerializedName

/**
 * 主力傾洩
 *
 * @property stockId 股票代號
 * @property stockName 股票名子
 * @property closingPrice 收盤價
 * @property quoteChange 漲幅
 * @property biasRatio60Days 乖離率(60日)
 * @property totalVolume 成交量
 * @property boughtSoldOver 買賣超
 * @property boughtOverHighestNDays 主力買超創N日新高
 * @property mainGetNDays 主力連續N日收貨
 * @property boughtVolume 買量
 * @property soldVolume 賣量
 * @property priceEarningsRatio 本益比
 * @property priceBookRatio 股價淨值比
 * @property capitalStock 股本(億)
 * @property twenty 20
 * @property explosiveVolume 爆量
 * @property fiveDistricts 5區
 * @property twentyDistricts 20區
 * @property geographical 地緣
 */
data class MainForcePoured(
    @SerializedName("股票代號")
    val stockId: String = "",
    @SerializedName("股票名稱")
    val stockName: String = "",
    @SerializedName("收盤價")
    val closingPrice: Float = Float.NaN,
    @SerializedName("漲幅(%)")
    val quoteChange: Float = Float.NaN,
    @SerializedName("乖離率(60日)")
    val biasRatio60Days: Float = Float.NaN,
    @SerializedName("成交量")
    val totalVolume: Long = 0,
    @SerializedName("買賣超")
    val boughtSoldOver: Int = 0,
    @SerializedName("主力買超創N日新高")
    val boughtOverHighestNDays: Int = 0,
    @SerializedName("主力連續N日收貨")
    val mainGetNDays: Int = 0,
    @SerializedName("買")
    val boughtVolume: Int = 0,
    @SerializedName("賣")
    val soldVolume: Int = 0,
    @SerializedName("本益比")
    val priceEarningsRatio: Float = Float.NaN,
    @SerializedName("股價淨值比")
    val priceBookRatio: Float = Float.NaN,
    @SerializedName("股本(億)")
    val capitalStock: Float = Float.NaN,
    @SerializedName("20")
    val twenty: Float = Float.NaN,
    @SerializedName("爆量")
    val explosiveVolume: Float = Float.NaN,
    @SerializedName("5區")
    val fiveDistricts: Float = Float.NaN,
    @SerializedName("20區")
    val twentyDistricts: Float = Float.NaN,
    @SerializedName("地緣")
    val geographical: Float = Float.NaN
)
