/*
 * Holds three integer values that Gson binds from JSON keys; each defaults to 0, so an absent key
 * reads as 0.
 */
package com.privovio.mobilebackend.mobileService.model

import com.google.gson.annotations.SerializedName

data class DiamondInfo(
    @SerializedName("IntervalOfDiamondLevel")
    val intervalOfDiamondLevel: Int = 0,
    @SerializedName("Level")
    val level: Int = 0,
    @SerializedName("Quantity")
    val quantity: Int =  0
)
