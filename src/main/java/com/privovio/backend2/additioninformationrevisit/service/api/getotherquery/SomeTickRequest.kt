/*
 * Holds the fields that GetSomeTick serializes; each SerializedName annotation fixes the JSON key
 * for its property.
 */
package com.privovio.backend2.additioninformationrevisit.service.api.getotherquery

import com.google.gson.annotations.SerializedName

internal data class SomeTickRequest(
    @SerializedName("CommKey")
    val commKey: String,
    @SerializedName("StartSeqNo")
    val startSeqNo: Long,
    @SerializedName("RequiredQuantity")
    val quantity: Long
)
