/*
 * Holds one stock row of a JSON response, mapped by Gson from the serialized key names; every
 * value stays a String and is not parsed as a number.
 */
package com.privovio.mobilebackend.dataservice.model

import com.google.gson.annotations.SerializedName

data class ResponseBrokerTradeStock(
  /** 個股代號 */
  @SerializedName("個股代號")
  val stockId: String = "",
  @SerializedName("個股名稱")
  val stockName: String = "",
  @SerializedName("排名")
  val rank: String = "",
  @SerializedName("買張")
  val boughtShare: String = "",
  @SerializedName("買金額")
  val boughtVolumeForThousand: String = "",
  @SerializedName("賣張")
  val soldShared: String = "",
  @SerializedName("賣金額")
  val soldVolumeForThousand: String = ""
)
