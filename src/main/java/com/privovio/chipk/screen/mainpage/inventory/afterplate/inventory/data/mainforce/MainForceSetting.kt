package com.privovio.chipk.screen.mainpage.inventory.afterplate.inventory.data.mainforce

import android.os.Parcelable

import com.privovio.chipk.model.data.inventory.mainforce.Legend
import com.privovio.chipk.model.data.inventory.mainforce.Period
import kotlinx.android.parcel.Parcelize

/**
 * 主力動向檢索條件
 *
 * @property period 日期區間
 * @property legend 顯示
 */
@Parcelize
data class MainForceSetting(
    val period: Period,
    val legend: Legend
) : Parcelable
