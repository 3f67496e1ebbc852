/*
 * Gson model of the UseTrial reply; an absent flag stays false.
 */
package com.privovio.mobilebackend.trialService.model

import com.google.gson.annotations.SerializedName

data class UseTrialResponse(
    @SerializedName("hasTrialAuth") val hasTrialAuth: Boolean = false
)
