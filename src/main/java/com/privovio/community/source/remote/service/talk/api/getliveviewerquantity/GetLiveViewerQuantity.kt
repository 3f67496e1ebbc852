package com.privovio.community.source.remote.service.talk.api.getliveviewerquantity

/**
 * 直播人數回應結構
 *
 * @property count 直播人數
 */
data class GetLiveViewerQuantity(
    val count: Int?
)
