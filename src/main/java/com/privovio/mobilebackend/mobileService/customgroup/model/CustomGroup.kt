package com.privovio.mobilebackend.mobileService.customgroup.model

import com.google.gson.annotations.SerializedName

/**
 * 自訂類股
 * @property groupId 類股編號
 * @property groupName 類股名稱
 * @property groupOrder 類股排序
 * @property stockIds 股票編號
 * */
internal data class CustomGroup(

     @SerializedName(value = "Order")
     val groupOrder: Int = 0,

     @SerializedName(value = "DocNo")
     val groupId: String = "",

     @SerializedName(value = "DocName")
     val groupName: String = "",

     @SerializedName(value = "ItemList")
     val stockIds: List<String> = emptyList()
)
