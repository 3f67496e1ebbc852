/*
 * Requests a purchase URL for one media item, looking up the backend service and current user from
 * Koin and sending the user's guid, auth token and app id with the media id.
 */
package com.privovio.chipk.screen.chatroom

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.model.GetMediaPurchaseUrlResponse
import io.reactivex.Single
import org.koin.core.context.KoinContextHandler

fun getMediaPurchaseUrl(mediaId: Long): Single<GetMediaPurchaseUrlResponse> {
    val mobileService = KoinContextHandler.get().get<MobileService>()
    val user = KoinContextHandler.get().get<User>()
    return mobileService.getMediaPurchaseUrl(
        user.guid,
        user.authToken,
        user.appId,
        mediaId
    )
}
