/*
 * Gson-mapped record of one stock's industry classification for a year: industry and
 * industry-index codes and names, index compilation category and operating items. Each
 * SerializedName holds the JSON key, so properties can be renamed without affecting parsing.
 */
package com.privovio.chipk.model.data

import com.google.gson.annotations.SerializedName

data class IndustryDistribution(
    //股票代號
    @SerializedName("股票代號")
    val stockId: String?,
    //股票名稱
    @SerializedName("股票名稱")
    val stockName: String?,
    //年度
    @SerializedName("年度")
    val year: String?,
    //產業代號
    @SerializedName("產業代號")
    val industryId: String?,
    //產業名稱
    @SerializedName("產業名稱")
    val industryName: String?,
    //產業指數代號
    @SerializedName("產業指數代號")
    val industryIndexId: String?,
    //產業指數名稱
    @SerializedName("產業指數名稱")
    val industryIndexName: String?,
    //指數彙編分類代號
    @SerializedName("指數彙編分類代號")
    val indexCompilationClassificationId: String?,
    //指數彙編分類
    @SerializedName("指數彙編分類")
    val indexCompilationClassification: String?,
    //經營項目
    @SerializedName("經營項目")
    val operatingItem: String?
)
