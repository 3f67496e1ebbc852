package com.privovio.mobilebackend.activityservice.loginreward.model

import com.google.gson.annotations.SerializedName

/**
 * 登入獎勵detail相關
 * @param backgroundImage 背景圖
 * @param giftDetail1 第1天獎品說明
 * @param giftDetail2 第2 ~ 20天獎品說明以此類推
 */
data class ExtraInfo(
    @SerializedName("background_image")
    val backgroundImage: String = "",
    @SerializedName("gift_detail_1")
    val giftDetail1: String = "",
    @SerializedName("gift_detail_2")
    val giftDetail2: String = "",
    @SerializedName("gift_detail_3")
    val giftDetail3: String = "",
    @SerializedName("gift_detail_4")
    val giftDetail4: String = "",
    @SerializedName("gift_detail_5")
    val giftDetail5: String = "",
    @SerializedName("gift_detail_6")
    val giftDetail6: String = "",
    @SerializedName("gift_detail_7")
    val giftDetail7: String = "",
    @SerializedName("gift_detail_8")
    val giftDetail8: String = "",
    @SerializedName("gift_detail_9")
    val giftDetail9: String = "",
    @SerializedName("gift_detail_10")
    val giftDetail10: String = "",
    @SerializedName("gift_detail_11")
    val giftDetail11: String = "",
    @SerializedName("gift_detail_12")
    val giftDetail12: String = "",
    @SerializedName("gift_detail_13")
    val giftDetail13: String = "",
    @SerializedName("gift_detail_14")
    val giftDetail14: String = "",
    @SerializedName("gift_detail_15")
    val giftDetail15: String = "",
    @SerializedName("gift_detail_16")
    val giftDetail16: String = "",
    @SerializedName("gift_detail_17")
    val giftDetail17: String = "",
    @SerializedName("gift_detail_18")
    val giftDetail18: String = "",
    @SerializedName("gift_detail_19")
    val giftDetail19: String = "",
    @SerializedName("gift_detail_20")
    val giftDetail20: String = "")
