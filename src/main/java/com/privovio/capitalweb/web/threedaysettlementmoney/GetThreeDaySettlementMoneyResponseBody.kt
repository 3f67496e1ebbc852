/*
 * Models the JSON reply to the three-day settlement money request; Gson fills each nullable field
 * from its SerializedName key, leaving absent keys null.
 */
package com.privovio.capitalweb.web.threedaysettlementmoney

import com.google.gson.annotations.SerializedName

data class GetThreeDaySettlementMoneyResponseBody(
	@SerializedName("Code")
	val code: String?,

	@SerializedName("Message")
	val message: String?,

	@SerializedName("datas")
	val datas: List<Data>?
) {
	/**
	 * Keys prefixed T_ fill the fields ending in 1, T1_ those ending in 2, and T2_ those ending in
	 * 3.
	 */
	data class Data(
		@SerializedName("T_TX_YMD")
		val dealDay1: String?,
		@SerializedName("T_CLOSE_YMD")
		val settlement1: String?,
		@SerializedName("T_DUEAMT")
		val money1: String?,

		@SerializedName("T1_TX_YMD")
		val dealDay2: String?,
		@SerializedName("T1_CLOSE_YMD")
		val settlement2: String?,
		@SerializedName("T1_DUEAMT")
		val money2: String?,

		@SerializedName("T2_TX_YMD")
		val dealDay3: String?,
		@SerializedName("T2_CLOSE_YMD")
		val settlement3: String?,
		@SerializedName("T2_DUEAMT")
		val money3: String?,

		@SerializedName("CURRENCY")
		val currency: String?
	)
}
