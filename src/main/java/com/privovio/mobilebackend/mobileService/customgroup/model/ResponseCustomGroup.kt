package com.privovio.mobilebackend.mobileService.customgroup.model

import com.google.gson.annotations.SerializedName

/**
 * 回應自訂類股列表
 * @property customGroup 自訂類股列表
 * */
internal data class ResponseCustomGroup(

    @SerializedName(value = "Group")
    val customGroup: List<CustomGroup> = emptyList()
)
