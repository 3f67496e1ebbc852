/*
 * Gson-read response extending CMoneyError; a missing CanTrial or TrialRemainingSeconds key leaves
 * that field null.
 */
package com.privovio.backend2.common.service.api.starttrialtiming

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.google.gson.annotations.SerializedName

data class TrialBeginStatus(
    @SerializedName("CanTrial")
    val canTrial: Boolean?,
    @SerializedName("TrialRemainingSeconds")
    val trialRemainingSeconds: Int?,
) : CMoneyError()
