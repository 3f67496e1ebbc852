package com.privovio.mobilebackend.mobileService.customgroup.model

import com.google.gson.annotations.SerializedName

/**
 * 新增自訂類股後回應的類股資料
 * @property groupId 類股編號
 * @property groupName 類股名稱
 * */
internal data class ResponseNewCustomGroup(

    @SerializedName(value = "DocNo")
    val groupId: String = "",

    @SerializedName(value = "DocName")
    val groupName: String = ""

)
