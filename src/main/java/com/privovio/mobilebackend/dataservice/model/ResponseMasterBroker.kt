/*
 * Holds one broker row of a JSON response, mapped by Gson through the serialized keys; all values
 * remain unparsed Strings.
 */
package com.privovio.mobilebackend.dataservice.model

import com.google.gson.annotations.SerializedName

data class ResponseMasterBroker(
  /** 代號 */
  @SerializedName("代號")
  val brokerId: String = "",
  @SerializedName("名稱")
  val brokerName: String = "",
  @SerializedName("平均報酬率(%)")
  val profitAndLoss5Day: String = "",
  @SerializedName("勝率(%)")
  val profitAndLoss20Day: String = ""
)
