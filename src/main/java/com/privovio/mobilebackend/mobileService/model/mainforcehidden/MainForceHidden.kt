package com.privovio.mobilebackend.mobileService.model.mainforcehidden

import com.google.gson.annotations.SerializedName

/**
 * 主力隱藏版
 *
 * @property stockId 股票代號
 * @property stockName 股票名稱
 * @property closingPrice 收盤價
 * @property quoteChange 漲幅(%)
 * @property totalVolume 成交量
 * @property monthlyAverageVolume 月均量
 * @property boughtOverEquityRatio 買超股本比(‰)
 * @property boughtOverEquityRatio20Days 20日買超股本比(‰)
 * @property boughtOverEquityRatio120Days 120日買超股本比(‰)
 * @property boughtOver1Days 主力近1日買超
 * @property boughtOver20Days 主力近20日買超
 * @property boughtOver120Days 主力近120日買超
 * @property chipConcentration 近60日籌碼集中度
 * @property sixty 60
 * @property closing1 收1
 * @property closing5 收5
 * @property closing10 收10
 * @property closing20 收20
 * @property closing40 收40
 * @property closing60 收60
 * @property closing120 收120
 * @property closing240 收240
 * @property biasRatio5 乖5
 * @property biasRatio10 乖10
 * @property biasRatio20 乖20
 * @property biasRatio40 乖40
 * @property biasRatio60 乖60
 * @property biasRatio120 乖120
 * @property biasRatio240 乖240
 * @property explosiveVolume 爆量
 * @property totalBoughtOver20Days 近20日買超合計
 * @property totalSoldOver20Days 近20日賣超合計
 * @property totalBoughtOver120Days 近120日買超合計
 * @property totalSoldOver120Days 近120日賣超合計
 * @property totalBoughtOver1Days 近1日買超合計
 * @property totalSoldOver1Days 近1日賣超合計
 * @property capitalStock 股本(億)
 */
data class MainForceHidden(
    @SerializedName("股票代號")
    val stockId: String = "",
    @SerializedName("股票名稱")
    val stockName: String = "",
    @SerializedName("收盤價")
    val closingPrice: Float = 0f,
    @SerializedName("漲幅(%)")
    val quoteChange: Float = 0f,
    @SerializedName("成交量")
    val totalVolume: Long = 0,
    @SerializedName("月均量")
    val monthlyAverageVolume: Float = 0f,
    @SerializedName("買超股本比(‰)")
    val boughtOverEquityRatio: Float = 0f,
    @SerializedName("20日買超股本比(‰)")
    val boughtOverEquityRatio20Days: Float = 0f,
    @SerializedName("120日買超股本比(‰)")
    val boughtOverEquityRatio120Days: Float = 0f,
    @SerializedName("主力近1日買超")
    val boughtOver1Days: Int = 0,
    @SerializedName("主力近20日買超")
    val boughtOver20Days: Float = 0f,
    @SerializedName("主力近120日買超")
    val boughtOver120Days: Int = 0,
    @SerializedName("近60日籌碼集中度")
    val chipConcentration: Double = 0.0,
    @SerializedName("60")
    val sixty: Float = 0f,
    @SerializedName("收1")
    val closing1: Float = 0f,
    @SerializedName("收5")
    val closing5: Float = 0f,
    @SerializedName("收10")
    val closing10: Float = 0f,
    @SerializedName("收20")
    val closing20: Float = 0f,
    @SerializedName("收40")
    val closing40: Float = 0f,
    @SerializedName("收60")
    val closing60: Float = 0f,
    @SerializedName("收120")
    val closing120: Float = 0f,
    @SerializedName("收240")
    val closing240: Float = 0f,
    @SerializedName("乖5")
    val biasRatio5: Float = 0f,
    @SerializedName("乖10")
    val biasRatio10: Float = 0f,
    @SerializedName("乖20")
    val biasRatio20: Float = 0f,
    @SerializedName("乖40")
    val biasRatio40: Float = 0f,
    @SerializedName("乖60")
    val biasRatio60: Float = 0f,
    @SerializedName("乖120")
    val biasRatio120: Float = 0f,
    @SerializedName("乖240")
    val biasRatio240: Float = 0f,
    @SerializedName("爆量")
    val explosiveVolume: Float = 0f,
    @SerializedName("近20日買超合計")
    val totalBoughtOver20Days: Int = 0,
    @SerializedName("近20日賣超合計")
    val totalSoldOver20Days: Int = 0,
    @SerializedName("近120日買超合計")
    val totalBoughtOver120Days: Int = 0,
    @SerializedName("近120日賣超合計")
    val totalSoldOver120Days: Int = 0,
    @SerializedName("近1日買超合計")
    val totalBoughtOver1Days: Int = 0,
    @SerializedName("近1日賣超合計")
    val totalSoldOver1Days: Int = 0,
    @SerializedName("股本(億)")
    val capitalStock: Float = 0f
)
