package com.privovio.backend2.ocean.service.api.getmanagerlist

/**
 * A club's creator and its managers.
 */
data class GetManagerList(
    val creator: ManagerInfo?,
    val managers: List<ManagerInfo>?
)

/**
 * A club owner's or manager's channel.
 */
data class ManagerInfo(
    val channelId: Long?,
    val channelName: String?,
    val image: String?
)
