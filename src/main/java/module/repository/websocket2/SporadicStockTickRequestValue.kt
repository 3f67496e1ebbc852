/*
 * Gson-annotated request body whose three fields serialize under the keys CommKey, StartSeqNo and
 * RequiredQuantity.
 */
package module.repository.websocket2

import com.google.gson.annotations.SerializedName

internal data class SporadicStockTickRequestValue(
    @SerializedName("CommKey") val commKey: String,
    @SerializedName("StartSeqNo") val startSeqNo: Int,
    @SerializedName("RequiredQuantity") val requireQuantity: Int,
)
